/*
 * Handles MultiSelectScene's confirm button: each click passes a SelectedItemsRunnable built from
 * this listener to the game's runInScene.
 */
package com.briroria.tears.common.ui.scene

import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener

class ConfirmClickListener(
    @JvmField val owner: MultiSelectScene,
    private val width: Float,
    private val height: Float,
    private val padding: Float
) : ClickListener() {
    override fun clicked(event: InputEvent, x: Float, y: Float) {
        owner.game.runInScene(SelectedItemsRunnable(this))
    }
}
