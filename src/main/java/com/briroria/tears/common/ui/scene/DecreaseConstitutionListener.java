package com.briroria.tears.common.ui.scene;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class DecreaseConstitutionListener extends ChangeListener {
    final PointAllocationScene owner;
    
    DecreaseConstitutionListener(PointAllocationScene owner) {
        this.owner = owner;
    }
    
    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // Moves one point from constitution back to the pool. It is skipped at zero, and the
        // labels refresh either way.
        if (owner.statSource.getConstitution() > 0) {
            owner.statSource.setConstitution(owner.statSource.getConstitution() - 1);
            owner.statSource.setRemainingPoints(owner.statSource.getRemainingPoints() + 1);
        }
        owner.refreshLabels();
    }
}
