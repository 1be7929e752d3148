/*
 * Defers opening a FileInputStream on the given file until invoked.
 */
package com.lantafen.tool

import java.io.File
import java.io.FileInputStream

class FileInputStreamOpener(private val file: File) : () -> FileInputStream {
    override fun invoke(): FileInputStream = FileInputStream(file)
}
