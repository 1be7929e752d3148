/*
 * Lists a directory's entries through an optional filter; yields null when listFiles fails, all
 * entries when filter is null.
 */
package com.lantafen.tool

import java.io.File

object FilteredFileLister : (File, ((File) -> Boolean)?) -> Array<File>? {
    override fun invoke(file: File, fileFilter: ((File) -> Boolean)?): Array<File>? = file.listFiles()?.let {
        when (fileFilter) {
            null -> it
            else -> it.filter { fileFilter(it) }.toTypedArray()
        }
    }
}
