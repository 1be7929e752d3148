package com.briroria.tears.common.ui.scene;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class IncreaseStrengthListener extends ChangeListener {
    final PointAllocationScene owner;
    
    IncreaseStrengthListener(PointAllocationScene owner) {
        this.owner = owner;
    }
    
    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // Moves one point from the pool to strength only while points remain. The labels refresh
        // either way.
        if (owner.statSource.getRemainingPoints() > 0) {
            owner.statSource.setRemainingPoints(owner.statSource.getRemainingPoints() - 1);
            owner.statSource.setStrength(owner.statSource.getStrength() + 1);
        }
        owner.refreshLabels();
    }
}
