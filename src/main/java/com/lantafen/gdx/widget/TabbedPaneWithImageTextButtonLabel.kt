/*
 * Wraps a button-labelled TabbedPane. Each (icon, text, contents factory) triple becomes a
 * toggle-styled VisImageTextButton tab label, padded by labelPadding.
 */
package com.lantafen.gdx.widget

import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.ui.Table
import com.badlogic.gdx.scenes.scene2d.utils.Drawable
import com.kotcrab.vis.ui.widget.VisImageTextButton

class TabbedPaneWithImageTextButtonLabel<C : Actor>(items: List<Triple<Drawable, String, (() -> C)>>,
                                          headerAlign: Int,
                                          minHeight: Float,
                                          labelPadding : Float): Table()  {

    init {
        add(TabbedPaneWithButtonLabel.create(items.map {
            // A positive minHeight picks MinHeightVisImageTextButton, and zero or a negative value
            // uses the plain button.
            val tabLabel = if (minHeight > 0)
                MinHeightVisImageTextButton(it.second, "toggle", it.first, minHeight)
            else
                VisImageTextButton(it.second, "toggle", it.first)
            tabLabel.pad(labelPadding)
            // The factory is passed on without being called, so the pane builds the contents only
            // when the tab is selected.
            Pair(tabLabel, it.third)
        }, headerAlign)).expand().fill()
    }
}
