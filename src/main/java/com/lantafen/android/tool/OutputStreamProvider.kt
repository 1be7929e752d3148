/*
 * Builds a deferred writer for a chain of names under a document tree root. Nothing is created or
 * opened until the returned function runs.
 */
package com.lantafen.android.tool

import android.content.Context
import androidx.documentfile.provider.DocumentFile
import java.io.OutputStream

class OutputStreamProvider(private val toDir: DocumentFile?, private val context: Context) : (List<String>) -> () -> OutputStream {

    // Walks the path, creating missing directories and the final file, then opens it for writing.
    override fun invoke(names: List<String>): () -> OutputStream = {
        var dir = toDir
        names.forEachIndexed { i, name ->
            val thisDir = dir?.findFile(name)
            // A found entry is reused whatever its type. Once dir is null it stays null, which
            // ends in the exception below.
            dir = when {
                thisDir != null -> thisDir
                // Every name but the last becomes a directory; for example, [a, b, c.txt] creates
                // a and b, then the file c.txt. Unknown extensions get a generic binary MIME type.
                i < names.size - 1 -> dir?.createDirectory(name)
                else -> dir?.let { d ->
                    val mimeType = MimeUtils.getMimeType(name) ?: "application/octet-stream"
                    d.createFile(mimeType, name)
                }
            }
        }
        dir?.let { d ->
            context.contentResolver.openOutputStream(d.uri)
        } ?: throw RuntimeException()
    }

}
