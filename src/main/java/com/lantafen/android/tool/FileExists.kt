/*
 * Exposes File.exists as a (File) -> Boolean function object.
 */
package com.lantafen.android.tool

import java.io.File

object FileExists : (File) -> Boolean {

    override fun invoke(file: File): Boolean = file.exists()

}
