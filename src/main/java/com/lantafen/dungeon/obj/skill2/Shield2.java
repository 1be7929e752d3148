/*
 * Timed skill that places a Barrier owned by the caster at the caster's position in the current
 * place. The barrier is seeded with the product of caster level and skill level.
 */
package com.lantafen.dungeon.obj.skill2;

import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.npc.bullet.Barrier;
import com.lantafen.gdx.Messages;

public class Shield2 extends TimedSkill {
    public Shield2() {
        super();
        this.name = Messages.translate("사자후");
        this.description = Messages.translate("사자후_설명");
    }

    @Override
    public long getDuration(int lv) {
        // The 500 floor would only be reached at level 10; level 9, the default cap, gives 1000.
        return Math.max(5000 - (lv - 1) * 500, 500);
    }

    @Override
    public float getValue(int lv) {
        return 300 + 30 * (lv - 1);
    }

    @Override
    public Runnable createAction(Creature player) {
        return () -> {
            Barrier barrier = new Barrier();
            barrier.setOwner(player);
            // This is a product rather than a sum: caster level 10 at skill level 3 gives 30.
            barrier.init(player.getLevel() * this.level);
            barrier.setPosition(player.getPosition());

            synchronized (barrier) {
                GameRegistry.currentPlaceProvider.get().addObject(barrier);
            }
        };
    }
}
