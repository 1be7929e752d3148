package com.lantafen.dungeon.gdxui.widget

import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener

class WearableItemGroupToggleListener(private val detailHolder: WearableItemGroupToggleHolder) : ClickListener() {
    override fun clicked(event: InputEvent, x: Float, y: Float) {
        // Takes the item off when worn, puts it on otherwise; on success every item of the group is rebuilt
        if (
            (if (detailHolder.outer.itemData.isWorn()) detailHolder.outer.itemData.onRequestTakeOff else detailHolder.outer.itemData.onRequestPutOn)()
        ) {
            // The whole group is rebuilt, not just this row, so sibling items whose worn state
            // shifts are refreshed too.
            detailHolder.outer.toggleItem.group.forEach { item ->
                detailHolder.outer.outer.rebuildItem(item)
            }
        }
    }
}
