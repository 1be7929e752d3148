/*
 * Builds an inventory screen with two tabs, one for consumable items and one for wearable items,
 * each labelled by an icon and a translated title. Each tab's content comes from a lambda that
 * builds its view and hands it the matching grouped-list supplier. The tabbed pane is padded,
 * wrapped in a ClosablePane that receives closeMethod, and made to fill this Table.
 */
package com.lantafen.dungeon.gdxui.widget

import com.lantafen.dungeon.dataholder.EquippableItem
import com.lantafen.dungeon.dataholder.UsableItem
import com.lantafen.gdx.Messages
import com.lantafen.gdx.widget.ClosablePane
import com.lantafen.gdx.widget.TabbedPaneWithImageTextButtonLabel
import com.badlogic.gdx.graphics.glutils.ShapeRenderer
import com.badlogic.gdx.scenes.scene2d.ui.Table
import com.badlogic.gdx.scenes.scene2d.utils.Drawable
import ktx.scene2d.vis.KVisTable

class ItemInventoryView(
    padding: Float,
    shapeRenderer: ShapeRenderer,
    closeMethod: () -> Unit,
    consumableIcon: Drawable,
    consumableItemSupplier: () -> List<Pair<String, List<UsableItem>>>,
    wearableIcon: Drawable,
    wearableItemSupplier: () -> List<Pair<String, List<EquippableItem>>>
) : Table() {
    init {
        val table = KVisTable(false).apply {
            pad(padding)
            add(
                TabbedPaneWithImageTextButtonLabel(
                    listOf(
                        Triple(consumableIcon, Messages.translate("아이템")) {
                            // Of the two tab views, only this one is given closeMethod.
                            ConsumableItemInventoryView(padding, shapeRenderer, closeMethod, consumableItemSupplier)
                        },
                        Triple(wearableIcon, Messages.translate("장비")) {
                            WearableItemInventoryView(padding, shapeRenderer, wearableItemSupplier)
                        }
                    ),
                    8, padding * 6, padding
                )
            ).grow()
        }
        // expand().fill() makes the closable pane take all the space this Table gives its cell.
        add(ClosablePane(table, padding, padding * 6, closeMethod)).expand().fill()
    }
}
