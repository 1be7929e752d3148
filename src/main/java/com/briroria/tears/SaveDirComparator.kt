/*
 * Orders save slot directories newest first by the modification time of the save file inside each
 * one.
 */
package com.briroria.tears

import android.content.Context
import java.io.File
import java.util.Comparator
import kotlin.math.abs
import kotlin.math.sign

class SaveDirComparator internal constructor(private val manager: SaveManager, private val context: Context) : Comparator<File?> {
    override fun compare(o1: File?, o2: File?): Int {
        val file1 = File(o1!!.absolutePath + File.separator + manager.getSaveFileName(context))
        val file2 = File(o2!!.absolutePath + File.separator + manager.getSaveFileName(context))
        // Example: o1's save modified at 100 and o2's at 200 gives sign 1, so o1 sorts after o2; a
        // missing file counts as time 0.
        val result = (file2.lastModified() - file1.lastModified()).sign
        return if (result != 0) {
            result / abs(result)
        } else {
            0
        }
    }
}
