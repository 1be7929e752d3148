/*
 * Splits a file's path relative to a base into name segments; for example, /a/b/c.txt under /a
 * gives [b, c.txt].
 */
package com.lantafen.android.tool

import java.io.File

object RelativePath : (File, File) -> List<String> {

    override fun invoke(base: File, current: File): List<String> {
        val relativePath = current.absolutePath
            .removePrefix(base.absolutePath)
            .replace("^/".toRegex(), "")
        // A current path equal to base gives a single empty segment.
        return relativePath.split(File.separator)
    }

}
