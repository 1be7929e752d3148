/*
 * Listens for a change event and hands the owning PointAllocationScene's statSource to that
 * scene's onChange callback, scheduled through game.runInScene rather than called directly.
 */
package com.briroria.tears.common.ui.scene;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class ConfirmListener extends ChangeListener {
    final PointAllocationScene owner;
    
    ConfirmListener(PointAllocationScene owner) {
        this.owner = owner;
    }
    
    @Override
    public void changed(ChangeEvent event, Actor actor) {
        owner.game.runInScene(() -> owner.onChange.accept(owner.statSource));
    }
}
