/*
 * Feeds the ActionListScene's actionItems into a SimpleListView. Count and positions read the
 * scene's list directly, and each entry's view is a label that carries a click listener bound to
 * that item.
 */
package com.briroria.tears.common.ui.scene

import com.lantafen.gdx.widget.MinHeightVisLabel
import com.lantafen.gdx.widget.SimpleListView
import com.badlogic.gdx.scenes.scene2d.Actor
import ktx.scene2d.vis.KVisTable
import lib.common.util.ActionItem

class ActionItemListAdapter(
    private val table: KVisTable,
    val owner: ActionListScene,
    private val width: Float,
    private val height: Float,
    private val padding: Float
) : SimpleListView.ListAdapter<ActionItem>() {

    override fun getCount(): Int {
        return owner.actionItems.size
    }

    override fun getView(item: ActionItem): Actor {
        // The minimum height is six paddings, the same factor the close button uses, so rows and
        // button match; for example, padding 10 gives 60.
        return MinHeightVisLabel(item.label, padding * 6).apply {
            // This pads the scene's shared table, not the label. Every call passes the same value,
            // so calling it once per row leaves the table unchanged.
            table.pad(padding)
            addListener(ActionItemClickListener(this@ActionItemListAdapter, item))
        }
    }

    override fun getItem(position: Int): ActionItem {
        return owner.actionItems[position]
    }
}
