/*
 * Dialogue queue read forward one line at a time.
 */
package com.lantafen.dungeon.dataholder

class Talking {
    private val speakingList: MutableList<Speaking> = ArrayList()
    private var currentIdx = -1

    /**
     * The index starts at -1 and advances before the check, so the first call gives entry 0 and
     * calls past the end give null.
     */
    fun nextSpeaking(): Speaking? {
        currentIdx++
        if (currentIdx >= speakingList.size)
            return null
        return speakingList[currentIdx]
    }


    fun addSpeaking(speaking: Speaking) {
        speakingList.add(speaking)
    }

    class Speaking internal constructor(
            var speaker: String,
            var expression: String?,
            var content: String
    )
}
