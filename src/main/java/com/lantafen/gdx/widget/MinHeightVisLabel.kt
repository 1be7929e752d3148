/*
 * A VisLabel whose preferred height is never below a fixed minimum.
 */
package com.lantafen.gdx.widget

import com.kotcrab.vis.ui.widget.VisLabel
import kotlin.math.max

class MinHeightVisLabel(text : String, private val fixedMinHeight : Float) : VisLabel(text) {
    override fun getPrefHeight(): Float {
        // For example, a natural height of 20 with a minimum of 32 reports 32, while taller text
        // still reports its own height.
        return max(super.getPrefHeight(), fixedMinHeight)
    }
}
