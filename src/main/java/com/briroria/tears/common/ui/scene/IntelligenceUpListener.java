/*
 * Moves one point from max HP into intelligence on each change event, so max HP works as the pool
 * that points are spent from.
 */
package com.briroria.tears.common.ui.scene;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class IntelligenceUpListener extends ChangeListener {
    final PointAllocationScene owner;
    
    IntelligenceUpListener(PointAllocationScene owner) {
        this.owner = owner;
    }
    
    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // With max HP 3 and intelligence 2, a click gives 2 and 3; at max HP 0 nothing moves, but
        // the labels are still refreshed.
        if (owner.statSource.getMaxHp() > 0) {
            owner.statSource.setMaxHp(owner.statSource.getMaxHp() - 1);
            owner.statSource.setIntelligence(owner.statSource.getIntelligence() + 1);
        }
        owner.refreshLabels();
    }
}
