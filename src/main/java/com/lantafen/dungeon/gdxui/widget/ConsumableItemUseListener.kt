/*
 * On click, first calls the outer view's closeMethod, then asks the item data to use the item,
 * ignoring any result.
 */
package com.lantafen.dungeon.gdxui.widget

import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener

class ConsumableItemUseListener(private val detailHolder: ConsumableItemUseHolder) : ClickListener() {
    override fun clicked(event: InputEvent, x: Float, y: Float) {
        detailHolder.outer.outer.closeMethod()
        detailHolder.outer.itemData.onRequestUse()
    }
}
