/*
 * Click listener that flips a CollapsibleWidget between collapsed and expanded on each click.
 */
package com.lantafen.gdx.widget;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.kotcrab.vis.ui.widget.CollapsibleWidget;

public final class CollapseToggleListener extends ClickListener {

    final CollapsibleWidget widget;
    final boolean animate;

    CollapseToggleListener(CollapsibleWidget widget, boolean animate) {
        this.widget = widget;
        this.animate = animate;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // Each click reads the current state and sets the opposite, with or without animation as
        // set at construction.
        widget.setCollapsed(!widget.isCollapsed(), animate);
    }
}
