/*
 * Change listener that runs the given action when the button it listens to fires a change.
 */
package com.lantafen.gdx.widget;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class CloseListener extends ChangeListener {

    final ClosablePane pane;

    final Runnable action;

    CloseListener (ClosablePane pane, Runnable action) {
        this.pane = pane;
        this.action = action;
    }

    @Override
    public void changed (ChangeEvent event, Actor actor) {
        // The action is run unchecked, so a null action throws when the event fires.
        this.action.run();
    }
}
