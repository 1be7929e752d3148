/*
 * Maps a file to a lazy opener; each call opens a new FileInputStream.
 */
package com.lantafen.android.tool

import java.io.File
import java.io.FileInputStream

object FileInputStreamProvider : (File) -> () -> FileInputStream {

    override fun invoke(file: File): () -> FileInputStream = { FileInputStream(file) }

}
