/*
 * Exposes File.length as a function object; missing files yield zero.
 */
package com.lantafen.android.tool

import java.io.File

object FileLength : (File) -> Long {

    override fun invoke(file: File): Long = file.length()

}
