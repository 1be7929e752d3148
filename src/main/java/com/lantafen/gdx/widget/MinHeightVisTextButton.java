/*
 * VisTextButton whose preferred height never drops below the given minimum.
 */
package com.lantafen.gdx.widget;

import com.kotcrab.vis.ui.widget.VisTextButton;

public class MinHeightVisTextButton extends VisTextButton {

    private float minHeight;

    public MinHeightVisTextButton(String title, float minHeight) {
        super(title);
        this.minHeight = minHeight;
    }

    @Override
    public float getPrefHeight() {
        // Only raises the height: a minHeight below the natural height has no effect.
        return Math.max(super.getPrefHeight(), minHeight);
    }
}
