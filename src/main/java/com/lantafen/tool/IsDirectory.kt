/*
 * Adapts File.isDirectory into a predicate; false when the path is missing.
 */
package com.lantafen.tool

import java.io.File

object IsDirectory : (File) -> Boolean {
    override fun invoke(file: File): Boolean = file.isDirectory
}
