/*
 * Moves one point from max HP into level on each change event. With max HP 0 nothing changes, but
 * refreshLabels still runs.
 */
package com.briroria.tears.common.ui.scene;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class StrengthUpListener extends ChangeListener {
    final PointAllocationScene owner;
    
    StrengthUpListener(PointAllocationScene owner) {
        this.owner = owner;
    }
    
    @Override
    public void changed(ChangeEvent event, Actor actor) {
        if (owner.statSource.getMaxHp() > 0) {
            owner.statSource.setMaxHp(owner.statSource.getMaxHp() - 1);
            owner.statSource.setLevel(owner.statSource.getLevel() + 1);
        }
        owner.refreshLabels();
    }
}
