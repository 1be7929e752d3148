/*
 * Moves one point from level back to max HP on each change event, keeping their sum fixed. The
 * level is never taken below zero, and the labels refresh every time.
 */
package com.briroria.tears.common.ui.scene;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class StrengthDownListener extends ChangeListener {
    final PointAllocationScene owner;
    
    StrengthDownListener(PointAllocationScene owner) {
        this.owner = owner;
    }
    
    @Override
    public void changed(ChangeEvent event, Actor actor) {
        if (owner.statSource.getLevel() > 0) {
            owner.statSource.setLevel(owner.statSource.getLevel() - 1);
            owner.statSource.setMaxHp(owner.statSource.getMaxHp() + 1);
        }
        owner.refreshLabels();
    }
}
