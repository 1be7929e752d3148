package com.lantafen.tool

import java.io.File

// Splits the path of current, relative to base, into its name segments.
object RelativePathParts : (File, File) -> List<String> {
    /**
     * Example: base /a and current /a/b/c give [b, c].
     */
    override fun invoke(base: File, current: File): List<String> = current.absolutePath
            .let { path ->
                val rest = path.removePrefix(base.absolutePath)
                if (rest.isEmpty() || rest.startsWith(File.separator) || base.absolutePath.endsWith(File.separator)) rest else path
            }
            .replace("^/".toRegex(), "")
            .split(File.separator)
}
