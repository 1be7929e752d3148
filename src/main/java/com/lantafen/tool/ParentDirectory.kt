/*
 * Adapts File.parentFile into a function mapping a file to its parent.
 */
package com.lantafen.tool

import java.io.File

object ParentDirectory : (File) -> File {
    override fun invoke(file: File): File = file.parentFile
}
