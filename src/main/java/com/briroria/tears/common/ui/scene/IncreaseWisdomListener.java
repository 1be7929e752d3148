package com.briroria.tears.common.ui.scene;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class IncreaseWisdomListener extends ChangeListener {
    final PointAllocationScene owner;
    
    IncreaseWisdomListener(PointAllocationScene owner) {
        this.owner = owner;
    }
    
    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // Moves one point from the pool to wisdom only while points remain. The labels refresh
        // either way.
        if (owner.statSource.getRemainingPoints() > 0) {
            owner.statSource.setRemainingPoints(owner.statSource.getRemainingPoints() - 1);
            owner.statSource.setWisdom(owner.statSource.getWisdom() + 1);
        }
        owner.refreshLabels();
    }
}
