package com.briroria.tears.common.ui.scene;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class IncreaseIntelligenceListener extends ChangeListener {
    final PointAllocationScene owner;
    
    IncreaseIntelligenceListener(PointAllocationScene owner) {
        this.owner = owner;
    }
    
    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // Moves one point from the pool to intelligence only while points remain. The labels
        // refresh either way.
        if (owner.statSource.getRemainingPoints() > 0) {
            owner.statSource.setRemainingPoints(owner.statSource.getRemainingPoints() - 1);
            owner.statSource.setIntelligence(owner.statSource.getIntelligence() + 1);
        }
        owner.refreshLabels();
    }
}
