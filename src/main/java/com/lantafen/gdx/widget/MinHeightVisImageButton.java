/*
 * VisImageButton whose preferred height never falls below minHeight.
 */
package com.lantafen.gdx.widget;

import com.kotcrab.vis.ui.widget.VisImageButton;

public final class MinHeightVisImageButton extends VisImageButton {

    protected MinHeightVisImageButton() {
        // The cast picks the constructor that takes a style name.
        super((String) null);
    }


    private float minHeight;

    @Override
    public float getPrefHeight() {
        // With minHeight still 0, the button's own height is used.
        return Math.max(minHeight, super.getPrefHeight());
    }

}
