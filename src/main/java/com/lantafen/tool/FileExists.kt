/*
 * Adapts File.exists into a function value for callers taking predicates.
 */
package com.lantafen.tool

import java.io.File

object FileExists : (File) -> Boolean {
    override fun invoke(file: File): Boolean = file.exists()
}
