/*
 * Confirm handler for the move list. On a change event it gives runInScene a runnable that reads
 * the list's selected index only when it runs, fetches the ActionItem at that index from items and
 * runs its action. List positions must therefore match positions in items.
 */
package com.briroria.tears.common.ui.scene;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.kotcrab.vis.ui.widget.VisList;

import lib.common.util.ActionItem;

import java.util.List;

class MoveConfirmListener extends ChangeListener {
    final MoveSelectScene outer;
    final List items;
    final VisList list;

    MoveConfirmListener(MoveSelectScene outer, List items, VisList list) {
        this.outer = outer;
        this.items = items;
        this.list = list;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        outer.game3.runInScene((Runnable) () -> ((ActionItem) items.get(list.getSelectedIndex())).getAction().run());
    }
}
