package com.briroria.tears.common.ui.scene;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class IncreaseDexterityListener extends ChangeListener {
    final PointAllocationScene owner;
    
    IncreaseDexterityListener(PointAllocationScene owner) {
        this.owner = owner;
    }
    
    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // Moves one point from the pool to dexterity only while points remain. The labels refresh
        // either way.
        if (owner.statSource.getRemainingPoints() > 0) {
            owner.statSource.setRemainingPoints(owner.statSource.getRemainingPoints() - 1);
            owner.statSource.setDexterity(owner.statSource.getDexterity() + 1);
        }
        owner.refreshLabels();
    }
}
