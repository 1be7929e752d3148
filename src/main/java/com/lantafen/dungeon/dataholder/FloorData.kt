/*
 * Holds one floor's name, depth and its floor-entry action list.
 */
package com.lantafen.dungeon.dataholder

import lib.common.util.ActionItem

class FloorData(
        val name: String,
        val depth: Int,
        val floorEnterActions: List<ActionItem>
)
