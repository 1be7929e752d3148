/*
 * Checks whether a chain of names resolves under a document tree root, without creating anything.
 */
package com.lantafen.android.tool

import androidx.documentfile.provider.DocumentFile

class PathExists(private val toDir: DocumentFile?) : (List<String>) -> Boolean {

    override fun invoke(names: List<String>): Boolean {
        var dir = toDir
        names.forEach { name ->
            dir = dir?.findFile(name)
        }
        // One missing name leaves dir null for the rest; an empty list only checks the root.
        return dir != null
    }

}
