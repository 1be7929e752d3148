/*
 * Exposes File.isDirectory as a function object; missing paths yield false.
 */
package com.lantafen.android.tool

import java.io.File

object IsDirectory : (File) -> Boolean {

    override fun invoke(file: File): Boolean = file.isDirectory

}
