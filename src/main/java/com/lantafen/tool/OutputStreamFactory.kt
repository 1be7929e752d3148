/*
 * Maps path segments to a deferred opener for that file under toDir.
 */
package com.lantafen.tool

import java.io.File
import java.io.FileOutputStream

class OutputStreamFactory(private val toDir: File) : (List<String>) -> () -> FileOutputStream {
    override fun invoke(names: List<String>): () -> FileOutputStream = FileOutputStreamOpener(names)

    private inner class FileOutputStreamOpener(private val names: List<String>) : () -> FileOutputStream {
        // Opening truncates an existing file and throws if parent directories are missing.
        override fun invoke(): FileOutputStream = FileOutputStream(File(toDir, names.joinToString(separator = File.separator)))
    }
}
