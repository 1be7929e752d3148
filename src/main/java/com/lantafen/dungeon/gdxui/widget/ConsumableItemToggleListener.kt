/*
 * Clicking asks the item data to abandon the item; only if that returns true is the item flagged
 * and rebuilt.
 */
package com.lantafen.dungeon.gdxui.widget

import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener

class ConsumableItemToggleListener(private val detailHolder: ConsumableItemToggleHolder) : ClickListener() {
    override fun clicked(event: InputEvent, x: Float, y: Float) {
        if (detailHolder.outer.itemData.onRequestAbandon()) {
            // Flagged before rebuildItem runs, so the rebuild receives already-flagged data.
            detailHolder.outer.itemData.flagged = true
            detailHolder.outer.outer.rebuildItem(detailHolder.outer.toggleItem, detailHolder.outer.itemData)
        }
    }
}
