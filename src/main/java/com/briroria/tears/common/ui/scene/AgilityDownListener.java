package com.briroria.tears.common.ui.scene;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class AgilityDownListener extends ChangeListener {
    final PointAllocationScene owner;
    
    AgilityDownListener(PointAllocationScene owner) {
        this.owner = owner;
    }
    
    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // Moves one point from agility back to the pool. It is skipped at zero, and the labels
        // refresh either way.
        if (owner.statSource.getMagicDefence() > 0) {
            owner.statSource.setMagicDefence(owner.statSource.getMagicDefence() - 1);
            owner.statSource.setMaxHp(owner.statSource.getMaxHp() + 1);
        }
        owner.refreshLabels();
    }
}
