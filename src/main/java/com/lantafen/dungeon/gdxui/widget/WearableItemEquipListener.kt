/*
 * On click, asks the item data to enhance the item and, only when that returns true, rebuilds its
 * toggle item through the outer view.
 */
package com.lantafen.dungeon.gdxui.widget

import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener

class WearableItemEquipListener(private val detailHolder: WearableItemEquipHolder) : ClickListener() {
    override fun clicked(event: InputEvent, x: Float, y: Float) {
        if (detailHolder.outer.itemData.onRequestEnhance()) {
            detailHolder.outer.outer.rebuildItem(detailHolder.outer.toggleItem)
        }
    }
}
