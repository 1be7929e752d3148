/*
 * Accepts only directories, through one shared instance; a null path throws. SaveManager uses it
 * to find save slot folders.
 */
package com.briroria.tears

import java.io.File
import java.io.FileFilter

class DirectoryFilter private constructor() : FileFilter {
    override fun accept(pathname: File?): Boolean {
        return pathname!!.isDirectory
    }

    companion object {
        private val INSTANCE = DirectoryFilter()
        @kotlin.jvm.JvmField val DIRECTORY_FILTER: FileFilter = INSTANCE
    }
}
