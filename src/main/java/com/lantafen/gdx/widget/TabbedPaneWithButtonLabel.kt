/*
 * Builds a TabbedPane whose tab labels are Buttons in one ButtonGroup. Because the group keeps a
 * single button checked, the checked button follows the selected tab. Each button gets a
 * TabClickListener that holds the shared reference. That reference is filled only after the pane
 * exists.
 */
package com.lantafen.gdx.widget

import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.ui.Button
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup
import com.badlogic.gdx.scenes.scene2d.ui.Table
import kotlin.jvm.internal.Ref

class TabbedPaneWithButtonLabel<C: Actor> : Table() {

    companion object {

        @JvmStatic
        fun<C: Actor> create(items: List<Pair<Button, () -> C>>, headerAlign: Int): TabbedPane<Button, C> {
            // The pane is created after the listeners, so they read it through a shared reference
            val tab = Ref.ObjectRef<TabbedPane<Button, C>?>()
            tab.element = null
            val pane2Items = ArrayList<TabbedPane.Item<Button, C>>()
            // With the ButtonGroup default of one checked button, checking a button unchecks the
            // one checked before it.
            val buttonGroup = ButtonGroup<Button>()
            for (i in items.indices) {
                items[i].first.addListener(TabClickListener(tab, i))
                pane2Items.add(TabbedPane.Item(items[i].first, items[i].second))
                buttonGroup.add(items[i].first)
            }
            // This callback also runs for select(0) inside the constructor, before tab.element is
            // set. It reads the pane2Items list and not the reference, so it still works at that
            // point.
            val pane = TabbedPane(pane2Items, headerAlign) { idx ->
                pane2Items[idx].label.isChecked = true
            }
            tab.element = pane
            return pane
        }
    }
}
