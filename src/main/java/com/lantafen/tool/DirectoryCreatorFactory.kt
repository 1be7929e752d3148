/*
 * Turns path segments into a deferred action that creates those nested directories under toDir.
 */
package com.lantafen.tool

import java.io.File

class DirectoryCreatorFactory(private val toDir: File) : (List<String>) -> () -> Boolean {
    override fun invoke(names: List<String>): () -> Boolean = DirectoryCreator(names)

    private inner class DirectoryCreator(private val names: List<String>) : () -> Boolean {
        override fun invoke(): Boolean = createDirectory()

        // mkdirs returns false when the directory already exists or cannot be created.
        private fun createDirectory(): Boolean = File(toDir, names.joinToString(separator = File.separator)).mkdirs()
    }
}
