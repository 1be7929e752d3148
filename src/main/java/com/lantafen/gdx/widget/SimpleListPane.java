/*
 * Scroll pane that scrolls only vertically, holding a vertical group of items with even spacing.
 * It has no selection or other behavior.
 */
package com.lantafen.gdx.widget;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.kotcrab.vis.ui.widget.VisScrollPane;

/**
 * 아무런 기능이 없고 단순한 항목으로 이루어진 리스트 패인 위젯
 */
public class SimpleListPane extends VisScrollPane {

    private float spacing;
    private VerticalGroup list;

    public SimpleListPane(float spacing) {
        super(new VerticalGroup());
        // vertical only
        setScrollingDisabled(true, false);

        this.spacing = spacing;
        list = (VerticalGroup) getActor();
        list.space(spacing);
        // For spacing 4: items are 4 apart, with 4 padding at top and bottom and 8 at left and
        // right.
        list.padLeft(spacing * 2).padRight(spacing * 2).padTop(spacing).padBottom(spacing).expand().fill();
    }

    /**
     * Items are appended to the end of the list in the order added.
     */
    public void addItem(Actor item) {
        list.addActor(item);
    }
}
