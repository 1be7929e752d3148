package com.lantafen.gdx.widget

import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.ui.Image
import geometry.RectF2

/**
 * A panel image filling bounds with an icon inset by pad over it. A disabled item is drawn faded.
 */
open class PanelItem(panel: Image, icon: Image, bounds: RectF2, pad: Float) : Group() {
    var isEnabled = true
        set(value) {
            field = value
            color.a = if (value) 1f else 0.4f
        }

    init {
        setBounds(bounds.left, bounds.top, bounds.width(), bounds.height())
        panel.setSize(width, height)
        icon.setBounds(pad, pad, width - pad * 2, height - pad * 2)
        addActor(panel)
        addActor(icon)
    }
}
