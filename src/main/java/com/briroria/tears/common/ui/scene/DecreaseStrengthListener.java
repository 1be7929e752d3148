package com.briroria.tears.common.ui.scene;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class DecreaseStrengthListener extends ChangeListener {
    final PointAllocationScene owner;
    
    DecreaseStrengthListener(PointAllocationScene owner) {
        this.owner = owner;
    }
    
    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // Moves one point from strength back to the pool. It is skipped at zero, and the labels
        // refresh either way.
        if (owner.statSource.getStrength() > 0) {
            owner.statSource.setStrength(owner.statSource.getStrength() - 1);
            owner.statSource.setRemainingPoints(owner.statSource.getRemainingPoints() + 1);
        }
        owner.refreshLabels();
    }
}
