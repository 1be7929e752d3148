/*
 * Builds a VisLabel from the toString() text of any value, with line wrapping turned on.
 */
package com.lantafen.gdx.widget

import com.kotcrab.vis.ui.widget.VisLabel

object LabelFactory {

    fun createLabel(cotent: Any): VisLabel {
        val label = VisLabel(cotent.toString())
        with(label) {
            setWrap(true)
        }
        return label
    }
}
