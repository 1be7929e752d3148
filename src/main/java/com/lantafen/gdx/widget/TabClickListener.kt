/*
 * A click listener that selects its index in a TabbedPane it reaches through a shared reference.
 */
package com.lantafen.gdx.widget

import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import kotlin.jvm.internal.Ref

class TabClickListener(val tab: Ref.ObjectRef<out TabbedPane<*, *>?>, val index: Int) : ClickListener() {

    override fun clicked(event: InputEvent?, x: Float, y: Float) {
        // A null reference means the pane is not built yet, so the click is ignored.
        tab.element?.select(index)
    }
}
