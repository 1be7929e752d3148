/*
 * A table with a horizontal header row of item labels above a body that shows the selected item.
 * select swaps the body and builds the new contents from the item's factory each time the index
 * changes. It then reports the index through onSelectionChange. The constructor selects item 0.
 */
package com.lantafen.gdx.widget

import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup
import com.badlogic.gdx.scenes.scene2d.ui.Table

class TabbedPane<L: Actor, C: Actor>(val items: List<Item<L, C>>, headerAlign: Int, val onSelectionChange: (Int) -> Unit) : Table() {

    /**
     * -1 means nothing is selected, so the first select(0) is not skipped as a repeat.
     */
    private var selectedIndex: Int = -1
    private val header = HorizontalGroup()
    private val body = Table()

    init {
        add(header).align(headerAlign)
        row()
        add(body).expand().fill()

        for (i in items.indices) {
            header.addActor(items[i].label)
        }
        // This reads items[0], so the list needs at least one item.
        select(0)
    }

    fun select(index: Int) {
        if (selectedIndex == index)
            return
        selectedIndex = index
        body.clearChildren()
        body.add(items[selectedIndex].contents()).expand().fill()
        onSelectionChange(index)
    }

    class Item<L : Actor, C : Actor>(val label: L, val contents: () -> C)
}
