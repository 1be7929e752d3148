/*
 * Builds a vertically scrolling inventory panel of usable items grouped into categories. The
 * constructor reads itemSupplier once and makes one collapsible group per pair. Each group's
 * header shows the category name and item count, and its body holds one outlined, collapsible
 * entry per item. rebuildItem fills each entry's head and body and clears them first, so it can be
 * called again to refresh an entry. The action buttons share a ConsumableItemRow that links this
 * view, the item and its entry.
 */
package com.lantafen.dungeon.gdxui.widget

import com.lantafen.dungeon.dataholder.UsableItem
import com.lantafen.gdx.Messages as M
import com.lantafen.gdx.drawable.RectOutlineDrawable
import com.lantafen.gdx.widget.DetailToggleItem
import com.lantafen.gdx.widget.MinHeightVisLabel
import com.lantafen.gdx.widget.MinHeightVisTextButton
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.glutils.ShapeRenderer
import com.kotcrab.vis.ui.widget.VisScrollPane
import com.kotcrab.vis.ui.widget.VisTable
import ktx.scene2d.KVerticalGroup
import ktx.scene2d.actor
import ktx.scene2d.vis.KVisTable
import ktx.scene2d.vis.visTable

/**
 * padding is the base spacing unit, and labels and buttons get a minimum height of six times
 * padding.
 */
class ConsumableItemInventoryView(
    private val padding: Float,
    private val shapeRenderer: ShapeRenderer,
    val closeMethod: () -> Unit,
    itemSupplier: () -> List<Pair<String, List<UsableItem>>>
): VisTable() {

    init {
        val itemList = KVerticalGroup().apply {
            grow()
            // The supplier is read only here, so a pair like ("Potions", three items) gives a
            // fixed header reading "Potions ...(3)".
            itemSupplier().forEach { pair ->
                actor(DetailToggleItem(
                    visTable {
                        actor(MinHeightVisLabel("${pair.first} ...(${pair.second.size})", padding * 6)) {}
                            .cell(growX = true, padTop = padding, padBottom = padding)
                    },
                    visTable {
                        pad(padding)
                        pair.second.forEach { ei ->
                            visTable {
                                setBackground(RectOutlineDrawable(shapeRenderer, Color.WHITE))
                                val headTable = visTable {}
                                val bodyTable = visTable {}
                                actor(DetailToggleItem(headTable, bodyTable, true, false)) {
                                    rebuildItem(this, ei)
                                }.cell(growX = true)
                            }.cell(growX = true, padBottom = padding)
                            // Starting a new row after each entry stacks the entries vertically in
                            // the group body.
                            row()
                        }
                    },
                    false, false
                )) {}
            }
        }
        val itemScrollPane = VisScrollPane(itemList).apply {
            // Only horizontal scrolling is disabled, so long lists scroll vertically while the
            // width follows the panel.
            setScrollingDisabled(true, false)
        }
        this.add(itemScrollPane).expand().fill()
    }

    /**
     * The entry itself is passed on to the detail rebuild so the buttons' row can refer back to
     * it.
     */
    fun rebuildItem(item: DetailToggleItem<KVisTable, KVisTable>, ei: UsableItem) {
        rebuildItemSubject(item.subject, ei)
        rebuildItemDetail(item.detail, item, ei)
    }

    private fun rebuildItemSubject(table: KVisTable, ei: UsableItem) {
        // Clearing first means a repeated rebuild replaces the label instead of adding a second
        // one.
        table.clearChildren()
        // A flagged item shows a translated discarded notice in place of its name.
        val name = if (ei.flagged) {
            M.translate("버려졌습니다")
        }
        else {
            ei.name()
        }
        with(table) {
            actor(MinHeightVisLabel(name, padding * 6)) {}.cell(growX = true, pad = padding)
        }
    }

    private fun rebuildItemDetail(table: KVisTable, item: DetailToggleItem<KVisTable, KVisTable>, ei: UsableItem) {
        table.padLeft(padding).padRight(padding).padBottom(padding)
        // This clears the old buttons, so a flagged item ends up with an empty detail.
        table.clearChildren()
        // Abandoned items get no action buttons
        if (!ei.flagged) {
            val row = ConsumableItemRow(this, ei, item)
            with(table) {
                visTable {
                    // This empty expanding cell pushes both buttons to the right edge.
                    add().expandX()
                    actor(MinHeightVisTextButton(M.translate("사용"), padding * 6)) {
                        pad(padding)
                        addListener(ConsumableItemUseListener(ConsumableItemUseHolder(row)))
                    }.cell(padLeft = padding)
                    actor(MinHeightVisTextButton(M.translate("버리기"), padding * 6)) {
                        pad(padding)
                        addListener(ConsumableItemToggleListener(ConsumableItemToggleHolder(row)))
                    }.cell(padLeft = padding)
                }.cell(growX = true)
            }
        }
    }
}
