/*
 * Timed skill that drops a TimeCounter at the caster's position. When the counter's callback runs,
 * it spawns an Explosion there, then from level 4 up a chain of extra explosions, each randomly
 * offset from the previous one. The bomb position is copied at cast time, so later movement by the
 * caster does not shift it.
 */
package com.lantafen.dungeon.obj.skill2;

import com.lantafen.dungeon.ActionPlace;
import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.npc.bullet.Explosion;
import com.lantafen.dungeon.obj.npc.bullet.TimeCounter;
import com.lantafen.gdx.Messages;
import com.lantafen.tool.RandomUtils;

import geometry.PointF;

import java.util.Arrays;
import java.util.List;

public class TimeBomb extends TimedSkill {
    public TimeBomb() {
        super();
        this.name = Messages.translate("시한폭탄");
        this.description = Messages.translate("시한폭탄_설명");
    }

    @Override
    public long getDuration(int lv) {
        return Math.max(5000 - (lv - 1) * 500, 500);
    }

    @Override
    public float getValue(int lv) {
        return 300 + 30 * (lv - 1);
    }

    @Override
    public Runnable createAction(Creature player) {
        return () -> {
            ActionPlace place = GameRegistry.currentPlaceProvider.get();
            PointF playerPos = player.getPosition();
            // A one-element fixed-size list is used because the lambda can only capture
            // effectively final locals. Its set method still lets the callback move the chain
            // origin.
            List<PointF> lastBombPos = Arrays.asList(new PointF(playerPos.x, playerPos.y));
            TimeCounter counter = new TimeCounter(4, () -> {
                Explosion explosion = new Explosion();
                explosion.init(player.getLevel());
                explosion.setPosition(lastBombPos.get(0));
                explosion.setOwner(player);
                place.addObject(explosion);
                // The number of extra explosions is level / 2 - 1 with integer division: none for
                // levels 1 to 3, one at level 4 and three at level 9.
                for (int i = 0, n = this.level / 2 - 1; i < n; i++) {
                    // The cast truncates the radius before multiplying, so a radius of 10.7 gives
                    // r = 30. Each axis is then offset by a random amount between -30 and 30.
                    int r = (int)player.getRadius() * 3;
                    PointF startPos = new PointF(
                            lastBombPos.get(0).x + RandomUtils.randomIntInRange(-r, r),
                            lastBombPos.get(0).y + RandomUtils.randomIntInRange(-r, r)
                    );
                    Explosion explosion1 = new Explosion(i * 10000);
                    explosion1.init(player.getLevel());
                    explosion1.setPosition(startPos);
                    explosion1.setOwner(player);
                    // Storing the new point makes the next explosion offset from this one, so the
                    // chain can drift up to r per step on each axis.
                    lastBombPos.set(0, startPos);
                    place.addObject(explosion1);
                }
            });
            counter.init(player.getLevel());
            // The counter is placed at the original cast point. Because the list element is
            // replaced rather than mutated, the chain does not move the counter's position.
            counter.setPosition(lastBombPos.get(0));
            place.addObject(counter);
        };
    }
}
