/*
 * On click, asks the item data to abandon the item. On success it flags the item and rebuilds its
 * toggle item, passing only the toggle item to rebuildItem.
 */
package com.lantafen.dungeon.gdxui.widget

import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener

class WearableItemToggleListener(private val detailHolder: WearableItemToggleHolder) : ClickListener() {
    override fun clicked(event: InputEvent, x: Float, y: Float) {
        if (detailHolder.outer.itemData.onRequestAbandon()) {
            detailHolder.outer.itemData.flagged = true
            detailHolder.outer.outer.rebuildItem(detailHolder.outer.toggleItem)
        }
    }
}
