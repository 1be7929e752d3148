/*
 * Exposes File.parentFile as a (File) -> File function object.
 */
package com.lantafen.android.tool

import java.io.File

object ParentFile : (File) -> File {

    override fun invoke(file: File): File = file.parentFile

}
