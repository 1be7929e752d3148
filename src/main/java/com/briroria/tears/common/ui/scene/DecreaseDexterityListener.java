package com.briroria.tears.common.ui.scene;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class DecreaseDexterityListener extends ChangeListener {
    final PointAllocationScene owner;
    
    DecreaseDexterityListener(PointAllocationScene owner) {
        this.owner = owner;
    }
    
    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // Moves one point from dexterity back to the pool. It is skipped at zero, and the labels
        // refresh either way.
        if (owner.statSource.getDexterity() > 0) {
            owner.statSource.setDexterity(owner.statSource.getDexterity() - 1);
            owner.statSource.setRemainingPoints(owner.statSource.getRemainingPoints() + 1);
        }
        owner.refreshLabels();
    }
}
