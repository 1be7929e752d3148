/*
 * Reports whether the path formed by joining the segments under toDir exists.
 */
package com.lantafen.tool

import java.io.File

class ExistsInDirectory(private val toDir: File) : (List<String>) -> Boolean {
    override fun invoke(names: List<String>): Boolean = File(toDir, names.joinToString(separator = File.separator)).exists()
}
