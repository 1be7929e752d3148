package com.briroria.tears.common.ui.scene;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class DecreaseWisdomListener extends ChangeListener {
    final PointAllocationScene owner;
    
    DecreaseWisdomListener(PointAllocationScene owner) {
        this.owner = owner;
    }
    
    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // Moves one point from wisdom back to the pool. It is skipped at zero, and the labels
        // refresh either way.
        if (owner.statSource.getWisdom() > 0) {
            owner.statSource.setWisdom(owner.statSource.getWisdom() - 1);
            owner.statSource.setRemainingPoints(owner.statSource.getRemainingPoints() + 1);
        }
        owner.refreshLabels();
    }
}
