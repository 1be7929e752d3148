/*
 * Lists a directory's children, keeping only those the optional filter accepts; null means the
 * listing failed.
 */
package com.lantafen.android.tool

import java.io.File

object FilteredFileList : (File, ((File) -> Boolean)?) -> Array<File>? {

    override fun invoke(file: File, filter: ((File) -> Boolean)?): Array<File>? {
        val files = file.listFiles()
        return when {
            // Without a filter, the raw listing is returned unchanged, even when it is null.
            filter == null -> files
            files == null -> null
            files.isEmpty() -> emptyArray()
            else -> files.filter(filter).toTypedArray()
        }
    }

}
