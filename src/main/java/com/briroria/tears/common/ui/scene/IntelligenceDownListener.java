/*
 * Moves one point from intelligence back to max HP on each change event, so the sum of the two
 * stays the same.
 */
package com.briroria.tears.common.ui.scene;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class IntelligenceDownListener extends ChangeListener {
    final PointAllocationScene owner;
    
    IntelligenceDownListener(PointAllocationScene owner) {
        this.owner = owner;
    }
    
    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // The guard keeps intelligence from going below zero; refreshLabels still runs when
        // nothing moved.
        if (owner.statSource.getIntelligence() > 0) {
            owner.statSource.setIntelligence(owner.statSource.getIntelligence() - 1);
            owner.statSource.setMaxHp(owner.statSource.getMaxHp() + 1);
        }
        owner.refreshLabels();
    }
}
