/*
 * Mutable holder of per-floor dungeon settings. Every field starts at an empty or zero default
 * until set, and groups collects the Level entries passed to addReservedRoom in call order.
 */
package com.lantafen.dcore.dungeon

/**
 * Settings of one dungeon floor, as FloorLoader reads them from the dungeon XML.
 */
class DungeonInfo {
    var type: String = ""
    var width: Int = 0
    var height: Int = 0
    var roomMinCount: Int = 0
    var roomMaxCount: Int = 0
    var roomMinSize: Int = 0
    var roomMaxSize: Int = 0
    var dark: String = ""
    var resetNpcWithEnter: String = ""
    var regenNpcOnMove: Float = 0f
    var groundColor: Int = 0
    var wallColor: Int = 0
    var bossFloor: Boolean = false
    var prohibitAdditional: Boolean = false
    var overlapable: Boolean = false
    var flagForNextFloor: String = ""
    var flagForPrevFloor: String = ""
    var eventDirectingForEnterFloor: String = ""
    var eventDirectingForNextFloor: String = ""
    var eventDirectingForPrevFloor: String = ""
    val groups: MutableList<Level> = mutableListOf()

    fun addReservedRoom(level: Level) {
        // Duplicates are kept; nothing checks whether a level was already added.
        groups.add(level)
    }
}
