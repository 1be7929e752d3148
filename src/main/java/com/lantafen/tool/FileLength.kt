/*
 * Exposes File.length as a function; yields zero for missing files.
 */
package com.lantafen.tool

import java.io.File

object FileLength : (File) -> Long {
    override fun invoke(file: File): Long = file.length()
}
