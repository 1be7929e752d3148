/*
 * Returns a deferred step that makes sure a directory chain exists under a root, creating missing
 * levels, then reports success.
 */
package com.lantafen.android.tool

import androidx.documentfile.provider.DocumentFile

class PathExistsProvider(private val toDir: DocumentFile?) : (List<String>) -> () -> Boolean {

    /**
     * An entry that exists but is not a directory is passed over and a directory is created
     * instead; any failed create gives false.
     */
    override fun invoke(names: List<String>): () -> Boolean = {
        var dir = toDir
        names.forEach { name ->
            dir = dir?.let { parent ->
                parent.findFile(name)?.takeIf { it.isDirectory } ?: parent.createDirectory(name)
            }
        }
        dir != null
    }

}
