/*
 * Timed skill that finds the monster nearest the caster in the current place. If that monster lies
 * within five caster radii, the skill spawns an Explosion owned by the caster at the monster's
 * position, seeded from caster level plus skill level. A fade effect of the search radius is added
 * at the caster's position in every case.
 */
package com.lantafen.dungeon.obj.skill2;

import com.lantafen.dungeon.ActionPlace;
import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.effects.TimedFade;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.WorldObject;
import com.lantafen.dungeon.obj.npc.bullet.Explosion;
import com.lantafen.dungeon.obj.npc.NpcBase;
import com.lantafen.dungeon.obj.npc.monster.Monster;
import com.lantafen.gdx.Messages;

import geometry.MathUtils;
import geometry.PointF;

import java.util.List;

import kotlin.Pair;

public class HellFire extends TimedSkill {
    public HellFire() {
        super();
        this.name = Messages.translate("지옥불");
        this.description = Messages.translate("지옥불_설명");
    }

    @Override
    public long getDuration(int lv) {
        return Math.max(15000 - (lv - 1) * 1000, 5000);
    }

    @Override
    public float getValue(int lv) {
        return 550 + 55 * (lv - 1);
    }

    @Override
    public Runnable createAction(Creature player) {
        return () -> {
            ActionPlace place = GameRegistry.currentPlaceProvider.get();
            PointF pos = player.getPosition();
            List<NpcBase> npcs = place.getNpcs();
            WorldObject target = null;
            float dist = Float.MAX_VALUE;
            try {
                // Walks the list from the end and keeps the closest Monster, so on a tie the
                // higher index wins. Other NPC types are skipped.
                for (int i = npcs.size() - 1; i > -1; i--) {
                    WorldObject npc = npcs.get(i);
                    if (npc instanceof Monster) {
                        float tmp = MathUtils.distance(npc.getPosition(), pos);
                        if (tmp < dist) {
                            dist = tmp;
                            target = npc;
                        }
                    }
                }
            } catch (Exception e) {
                // If the scan throws, the error is logged and the skill goes on with whatever
                // closest monster was found before the failure, possibly none.
                GameRegistry.logError.accept(new Pair<>(null, e));
            }

            float baseRadius = player.getRadius();
            // Unlike Ambush, this radius does not grow with skill level: a caster radius of 20
            // always gives 100.
            float radius = baseRadius * 5;

            // The distance test is strict, so a monster exactly at the radius is not targeted.
            if (null != target && dist < radius) {
                Explosion explosion = new Explosion();
                explosion.setOwner(player);
                // A caster at level 10 with skill level 3 seeds the explosion with 13.
                explosion.init(player.getLevel() + this.level);
                explosion.setPosition(target.getPosition());
                place.addObject(explosion);
            }

            place.addEffect(new TimedFade(pos, radius, -256, 0));
        };
    }
}
