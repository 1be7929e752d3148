/*
 * Places a subject actor above a detail actor held in a CollapsibleWidget, and gives the subject a
 * CollapseToggleListener that gets that widget and the animate flag.
 */
package com.lantafen.gdx.widget

import com.badlogic.gdx.scenes.scene2d.Actor
import com.kotcrab.vis.ui.widget.CollapsibleWidget
import com.kotcrab.vis.ui.widget.VisTable
import ktx.scene2d.vis.KVisTable

open class DetailToggleItem<A : Actor, B : Actor>(val subject: A, val detail: B,
                                             startAsCollapse: Boolean,
                                             animate: Boolean) : VisTable() {

    init {
        val table = KVisTable(false).apply {
            setFillParent(true)
            add(detail).expandX().fill()
        }
        val widget = CollapsibleWidget(table)
        // The starting state is set with animation off, so the item is already in that state when
        // first shown.
        widget.setCollapsed(startAsCollapse, false)
        add(subject).expandX().fill()
        row()
        add(widget).expandX().fill()
        subject.addListener(CollapseToggleListener(widget, animate))
    }
}
