/*
 * Runnable that, when run, adds a new Explosion at the stored point to the current place,
 * initialised to the blaster's level and with NpcBase removed from its attack intents.
 */
package com.lantafen.dungeon.obj.npc.monster;

import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.obj.npc.NpcBase;
import com.lantafen.dungeon.obj.npc.bullet.Explosion;

import geometry.PointF;

class ExplosionTask implements Runnable {
    final Blaster blaster;
    final PointF p;
    ExplosionTask(final Blaster blaster, final PointF p) {
        this.blaster = blaster;
        this.p = p;
    }

    @Override
    public void run() {
        final Explosion e = new Explosion();
        e.init(blaster.getLevel());
        e.removeAttackIntentTo(NpcBase.class);
        e.setPosition(p);
        GameRegistry.currentPlaceProvider.get().addObject(e);
    }
}
