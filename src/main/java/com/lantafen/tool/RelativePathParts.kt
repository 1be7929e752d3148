package com.lantafen.tool

import java.io.File

// Splits the path of current, relative to base, into its name segments.
object RelativePathParts : (File, File) -> List<String> {
    /**
     * Example: base /a and current /a/b/c give [b, c].
     */
    override fun invoke(base: File, current: File): List<String> = current.absolutePath
            .replace(base.absolutePath, "")
            .replace("^/".toRegex(), "")
            .split(File.separator)
}
