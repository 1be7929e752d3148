/*
 * Handles a row button's change event by either selecting the notice through the adapter or
 * running the notice's own action.
 */
package com.briroria.tears.common.ui.widget;

import com.lantafen.dungeon.obj.catalog.PlayerNotice;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class ItemClickListener extends ChangeListener {
    final ChoiceListAdapter adapter;
    final Runnable lockedAction;
    final PlayerNotice choice;

    ItemClickListener(ChoiceListAdapter adapter, Runnable lockedAction, PlayerNotice choice) {
        this.adapter = adapter;
        this.lockedAction = lockedAction;
        this.choice = choice;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // No action means the choice is unlocked and can be selected.
        if (lockedAction == null) {
            // Passes the onSelect call to the application's runInScene as a lambda instead of
            // calling it directly in the handler.
            adapter.context.runInScene(() -> adapter.onSelect.accept(choice));
        } else {
            lockedAction.run();
        }
    }
}
