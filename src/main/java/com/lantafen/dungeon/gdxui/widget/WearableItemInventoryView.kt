/*
 * Builds a vertically scrolling inventory panel in which each named group of equippable items is a
 * toggle whose detail lists one collapsible entry per item. The supplier is read once, during
 * construction. Each item entry starts with empty subject and detail tables, which rebuildItem
 * fills from the item's current state. rebuildItem clears and refills both tables, so it can be
 * called again later to refresh an entry in place. Each group's entries share one sibling list,
 * which every toggle in that group holds by reference.
 */
package com.lantafen.dungeon.gdxui.widget

import com.lantafen.dungeon.dataholder.EquippableItem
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
import ktx.scene2d.vis.visLabel
import ktx.scene2d.vis.visTable

class WearableItemInventoryView(
    private val padding: Float,
    private val shapeRenderer: ShapeRenderer,
    itemSupplier: () -> List<Pair<String, List<EquippableItem>>>
) : VisTable() {
    init {
        val scrollTable = KVerticalGroup().apply {
            grow()
            // The supplier is invoked only here, so later changes to its result do not add or
            // remove entries; existing entries can only be refreshed through rebuildItem.
            val items = itemSupplier.invoke()
            items.forEach { (subjectText: String, group: List<EquippableItem>) ->
                actor(
                    DetailToggleItem(
                        subject = visTable {
                            actor(
                                MinHeightVisLabel(
                                    "$subjectText ...(${group.size})",
                                    padding * 6
                                )
                            ) {}.cell(growX = true, padTop = padding, padBottom = padding)
                        },
                        detail = visTable {
                            pad(padding)
                            // collects every toggle item built for this group
                            val siblingGroup = ArrayList<DetailToggleItemForWearableItem>()
                            group.forEach { item: EquippableItem ->
                                visTable {
                                    background = RectOutlineDrawable(shapeRenderer, Color.WHITE)

                                    val subjectTable = visTable { }
                                    val detailTable = visTable { }

                                    actor(
                                        DetailToggleItemForWearableItem(
                                            group = siblingGroup,
                                            info = item,
                                            subject = subjectTable,
                                            detail = detailTable,
                                            startAsCollapse = true,
                                            animate = false
                                        )
                                    ) {
                                        // The entry is registered with its siblings before its
                                        // tables are filled, so the list is complete once the loop
                                        // ends.
                                        siblingGroup.add(this)
                                        rebuildItem(this)
                                    }.cell(growX = true)
                                }.cell(growX = true, padBottom = padding)
                                row()
                            }
                        },
                        startAsCollapse = false,
                        animate = false
                    )
                ) {}
            }
        }
        add(VisScrollPane(scrollTable).apply {
            // Horizontal scrolling is disabled and vertical scrolling stays on.
            setScrollingDisabled(true, false)
        }).expand().fill()
    }

    /**
     * Fills or refreshes both halves of an entry from its item; both rebuild helpers clear the
     * table first, so repeated calls replace content rather than append to it.
     */
    fun rebuildItem(item: DetailToggleItemForWearableItem) {
        item.subject.rebuildItemSubject(item)
        item.detail.rebuildItemDetail(item)
    }

    private fun KVisTable.rebuildItemDetail(
        item: DetailToggleItemForWearableItem
    ) {
        // Padding is set again on every rebuild; setting the same values each time has no
        // cumulative effect.
        padLeft(padding)
        padRight(padding)
        padBottom(padding)
        clearChildren()
        with(item.info) {
            // A flagged item keeps an empty detail table, leaving only its subject label.
            if (!flagged) {
                // All three buttons below wrap this one row object, which links the view, the item
                // and its toggle entry.
                val row = WearableItemRow(this@WearableItemInventoryView, this, item)
                val text = StringBuilder().apply {
                    // Until the item is identified, its stats are hidden behind a placeholder.
                    if (identified.invoke()) {
                        append(M.translate("별표") + "$requiredLevel ")
                        if (attackBonus != null)
                            append(M.translate("약_공격") + " $attackBonus% ")
                        if (defenseBonus != null)
                            append(M.translate("약_방어") + " $defenseBonus% ")
                        if (speedBonus != null)
                            append(
                                M.translate("약_견고") + " $speedBonus% "
                            ).append(
                                M.translate("약_내구") + " ${(magicBonus ?: 0) - (critBonus ?: 0)}/$magicBonus "
                            )
                        append("\n")
                        effects().forEach {
                            append("$it\n")
                        }
                    } else {
                        append("????")
                    }
                }.toString()
                visLabel(text) {
                    setWrap(true)
                }.cell(growX = true)
                row()
                visTable {
                    add().expandX()
                    // The empty expanding cell before this button pushes all three buttons to the
                    // right edge.
                    actor(
                        MinHeightVisTextButton(
                            M.translate(if (isWorn.invoke()) "장비해제" else "장비"),
                            padding * 6
                        )
                    ) {
                        pad(padding)
                        addListener(
                            WearableItemGroupToggleListener(
                                WearableItemGroupToggleHolder(row)
                            )
                        )
                    }
                    actor(
                        MinHeightVisTextButton(
                            M.translate("강화"),
                            padding * 6
                        )
                    ) {
                        pad(padding)
                        addListener(
                            WearableItemEquipListener(WearableItemEquipHolder(row))
                        )
                    }.cell(padLeft = padding)
                    actor(
                        MinHeightVisTextButton(
                            M.translate("버리기"),
                            padding * 6
                        )
                    ) {
                        pad(padding)
                        addListener(
                            WearableItemToggleListener(WearableItemToggleHolder(row))
                        )
                    }.cell(padLeft = padding)
                }.cell(growX = true)
            }
        }
    }

    private fun KVisTable.rebuildItemSubject(
        item: DetailToggleItemForWearableItem
    ) {
        clearChildren()
        with(item.info) {
            // A flagged item shows only a translated message instead of its name.
            val subjectText = if (flagged) {
                M.translate("버렸습니다")
            } else {
                name.invoke()
                    .let {
                        // A name is wrapped in green color markup when the item has effects, and a
                        // yellow "[E]" is appended when it is worn; for example a worn "Ring" with
                        // effects becomes "[#00ff00]Ring[] [#ffff00][E][]".
                        if (effects().isNotEmpty())
                            "[#00ff00]$it[]"
                        else
                            it
                    }
                    .let {
                        if (isWorn()) {
                            "$it [#ffff00][E][]"
                        } else
                            it
                    }
            }
            actor(MinHeightVisLabel(subjectText, padding * 6)) {}
                .cell(growX = true, pad = padding)
        }
    }

    /**
     * A detail toggle that also carries its item and the shared list of its group's entries, so
     * that rebuildItem and the buttons can reach both.
     */
    class DetailToggleItemForWearableItem(
        val group: List<DetailToggleItemForWearableItem>,
        val info: EquippableItem,
        subject: KVisTable,
        detail: KVisTable,
        startAsCollapse: Boolean,
        animate: Boolean
    ) : DetailToggleItem<KVisTable, KVisTable>(
        subject, detail, startAsCollapse, animate
    )
}
