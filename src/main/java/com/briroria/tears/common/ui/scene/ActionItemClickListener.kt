/*
 * Turns a tap on a list entry into a scene action: each click hands the game's runInScene an
 * ActionRunnable built from this listener, which carries the entry's item.
 */
package com.briroria.tears.common.ui.scene

import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import lib.common.util.ActionItem

class ActionItemClickListener(
    private val owner: ActionItemListAdapter,
    @JvmField val item: ActionItem
) : ClickListener() {
    override fun clicked(event: InputEvent, x: Float, y: Float) {
        owner.owner.game.runInScene(ActionRunnable(this))
    }
}
