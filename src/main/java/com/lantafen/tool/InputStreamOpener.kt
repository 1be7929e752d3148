/*
 * Maps a file to a deferred opener of its FileInputStream.
 */
package com.lantafen.tool

import java.io.File
import java.io.FileInputStream

object InputStreamOpener : (File) -> () -> FileInputStream {
    override fun invoke(file: File): () -> FileInputStream = FileInputStreamOpener(file)
}
