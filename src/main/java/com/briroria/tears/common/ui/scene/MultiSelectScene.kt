/*
 * Lets the user tick any of a set of items and confirm the choice. selections holds one Boolean
 * per entry of items, matched by index; checkbox listeners write to it, and the confirm listener
 * hands the scene onward through runInScene. onInitialize builds a background, a checkbox list and
 * a confirm button in half of the usable height.
 */
package com.briroria.tears.common.ui.scene

import com.lantafen.dungeon.GameRegistry
import com.lantafen.dungeon.gdxui.actor.UiBackground
import com.lantafen.gdx.Messages
import com.lantafen.gdx.widget.MinHeightVisTextButton
import com.lantafen.gdx.widget.SimpleListView
import com.badlogic.gdx.utils.viewport.ScreenViewport
import com.briroria.tears.battle.GameApplication
import com.briroria.tears.core.Config
import ktx.scene2d.vis.KVisTable

class MultiSelectScene(
    overLayer: GameApplication,
    val items: Array<Any>,
    initiallyChecked: Boolean,
    val callback: (Any) -> Unit
) : GameStage(overLayer, ScreenViewport()) {
    override fun isAnimated(): Boolean = true

    override fun isBlocking(): Boolean = true

    /**
     * Built once at construction, so indices line up only while items keeps its size; for example,
     * three items with initiallyChecked false give [false, false, false].
     */
    val selections: MutableList<Boolean> = mutableListOf<Boolean>().apply {
        items.forEach { _ ->
            add(initiallyChecked)
        }
    }

    override fun onInitialize() {
        val width = width
        // Half of the height left after the button row and top bar; for example, 800 − 100 − 60 =
        // 640, halved to 320.
        val height = (height - Config.buttonSize - UiBackground.topBarHeight) / 2f
        val padding = GameRegistry.cameraX * 5f

        addActor(UiBackground(game.shapeRenderer).apply {
            setBounds(0f, 0f, width, height)
        })

        val table = KVisTable(false)
        table.setSize(width, height)
        // The adapter reads both items and selections from this scene.
        table.add(SimpleListView(Config.fontSize, SelectionListAdapter(this, width, height, padding))).expand().fill()
        table.row()
        table.add(MinHeightVisTextButton(Messages.translate("확인"), padding * 6f).apply {
            addListener(ConfirmClickListener(this@MultiSelectScene, width, height, padding))
        }).expandX().fill()
        addActor(table)
    }
}
