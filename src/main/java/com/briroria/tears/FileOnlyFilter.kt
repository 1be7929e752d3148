/*
 * Accepts everything that is not a directory, through one shared instance; SaveManager uses it to
 * empty the legacy save folder.
 */
package com.briroria.tears

import java.io.File
import java.io.FileFilter

class FileOnlyFilter private constructor() : FileFilter {
    override fun accept(pathname: File?): Boolean {
        return !pathname!!.isDirectory
    }

    companion object {
        private val INSTANCE = FileOnlyFilter()
        @kotlin.jvm.JvmField val FILE_ONLY_FILTER: FileFilter = INSTANCE
    }
}
