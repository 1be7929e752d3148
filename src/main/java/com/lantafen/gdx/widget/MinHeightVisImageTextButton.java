/*
 * VisImageTextButton whose preferred height is at least minHeight.
 */
package com.lantafen.gdx.widget;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.kotcrab.vis.ui.widget.VisImageTextButton;

public class MinHeightVisImageTextButton extends VisImageTextButton {

    private float minHeight;

    public MinHeightVisImageTextButton(String text, String styleName, Drawable drawable, float minHeight) {
        super(text, styleName, drawable);
        this.minHeight = minHeight;
    }

    @Override
    public float getPrefHeight() {
        // For example, a natural height of 30 with minHeight 48 reports 48, and 60 reports 60.
        return Math.max(super.getPrefHeight(), minHeight);
    }
}
