/*
 * Mutable snapshot of a run: current floor and area, turn count and player stats.
 */
package com.lantafen.dungeon.dataholder

import com.lantafen.graphics.Area

class RunState(
        var floorId: Int,
        var area: Area,
        var turnCount: Long,
        var maxHp: Int,
        var hp: Int,
        var mp: Int,
        var maxMp: Int,
        var attack: Int,
        var defense: Int
)
