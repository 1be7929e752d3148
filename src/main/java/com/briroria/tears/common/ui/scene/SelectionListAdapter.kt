/*
 * Feeds MultiSelectScene's items into a SimpleListView as checkboxes labelled by toString. Each
 * box starts with its tick from selections, and a change listener writes the new state back at the
 * same index.
 */
package com.briroria.tears.common.ui.scene

import com.lantafen.gdx.widget.SimpleListView
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.utils.Align
import com.kotcrab.vis.ui.widget.VisCheckBox

class SelectionListAdapter(
    val owner: MultiSelectScene,
    private val width: Float,
    private val height: Float,
    private val padding: Float
) : SimpleListView.ListAdapter<Any>() {

    override fun getCount(): Int {
        return owner.items.size
    }

    override fun getView(item: Any): Actor {
        // indexOf returns the first equal element, so duplicate items all map to the first index
        // and share one selection; an item missing from items gives −1.
        val index = owner.items.indexOf(item)
        // The box reads the current selection, so a rebuilt view shows the latest tick rather than
        // the initial one.
        return VisCheckBox(item.toString(), owner.selections[index]).apply {
            pad(padding)
            align(Align.left)
            // The listener gets the box itself so it can read isChecked when the box changes.
            addListener(CheckBoxChangeListener(this, index, owner = this@SelectionListAdapter, value = item))
        }
    }

    override fun getItem(position: Int): Any {
        return owner.items[position]
    }
}
