/*
 * Shows a blocking, animated list of labelled actions under a title, with an optional close
 * button. onInitialize builds a background and one table with the title, a separator, a list whose
 * adapter reads actionItems back from this scene, and then the button. Clicks on entries and on
 * the button reach the game's runInScene through their listeners.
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
import com.kotcrab.vis.ui.widget.Separator
import ktx.scene2d.vis.KVisTable
import ktx.scene2d.vis.visLabel
import lib.common.util.ActionItem

class ActionListScene(
    overLayer: GameApplication,
    private val title: String,
    val actionItems: List<ActionItem>,
    private val showCloseButton: Boolean
) : GameStage(overLayer, ScreenViewport()) {
    override fun isAnimated(): Boolean = true

    override fun isBlocking(): Boolean = true

    override fun onInitialize() {
        val width = width
        // Leaves room for the button row and the top bar; for example, a height of 800 with a
        // button size of 100 and a bar of 60 leaves 640.
        val height = height - Config.buttonSize - UiBackground.topBarHeight
        // Padding is five times GameRegistry.cameraX, and the row and button heights below are six
        // times padding.
        val padding = GameRegistry.cameraX * 5f

        addActor(UiBackground(game.shapeRenderer).apply {
            setBounds(0f, 0f, width, height)
        })

        val table = KVisTable(false)
        table.setSize(width, height)
        val label = table.visLabel(title)
        with(table) {
            // cell is a KVisTable extension, so it needs the table as receiver; row = true ends
            // the title row.
            label.cell(expandX = true, fill = true, pad = padding, row = true)
        }
        table.add(Separator()).padLeft(padding).padRight(padding).padTop(padding).padBottom(padding).expandX().fill()
        table.row()
        // The adapter gets this scene so it can read actionItems; expand and fill give the list
        // all the remaining space.
        table.add(SimpleListView(Config.fontSize, ActionItemListAdapter(table, this, width, height, padding))).expand().fill()
        // Without the button, the list is the table's last row.
        if (showCloseButton) {
            table.row()
            table.add(MinHeightVisTextButton(Messages.translate("닫기"), padding * 6f).apply {
                addListener(CloseClickListener(this@ActionListScene, width, height, padding))
            }).expandX().fill()
        }
        addActor(table)
    }
}
