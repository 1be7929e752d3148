/*
 * Handles ActionListScene's close button by passing EmptyRunnable's shared instance to the game's
 * runInScene.
 */
package com.briroria.tears.common.ui.scene

import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener

class CloseClickListener(
    private val owner: ActionListScene,
    private val width: Float,
    private val height: Float,
    private val padding: Float
) : ClickListener() {
    override fun clicked(event: InputEvent, x: Float, y: Float) {
        // This follows the same path as an action entry, but the runnable carries no item and no
        // state from the scene.
        owner.game.runInScene(EmptyRunnable.instance)
    }
}
