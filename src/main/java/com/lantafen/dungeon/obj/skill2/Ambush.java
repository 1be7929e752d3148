/*
 * Implements a timed skill that finds the monster nearest the caster in the current place. If that
 * monster lies within a radius that grows with skill level, the skill asks the place to push back
 * between caster and target. When the push succeeds, the caster gets a short hiding adjustment. A
 * fade effect of that radius is drawn at the caster's position whether or not a target was found.
 */
package com.lantafen.dungeon.obj.skill2;

import com.lantafen.dungeon.ActionPlace;
import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.effects.TimedFade;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.npc.NpcBase;
import com.lantafen.dungeon.obj.npc.monster.Monster;
import com.lantafen.gdx.Messages;

import geometry.MathUtils;
import geometry.PointF;

import java.util.List;

import kotlin.Pair;

public class Ambush extends TimedSkill {
    public Ambush() {
        super();
        this.name = Messages.translate("배후장악");
        this.description = Messages.translate("배후장악_설명");
    }

    @Override
    public long getDuration(int lv) {
        return Math.max(15000 - (lv - 1) * 1000, 5000);
    }

    @Override
    public float getValue(int lv) {
        return 250 + 25 * (lv - 1);
    }

    @Override
    public Runnable createAction(Creature player) {
        return () -> {
            ActionPlace place = GameRegistry.currentPlaceProvider.get();
            PointF pos = player.getPosition();
            List<NpcBase> npcs = place.getNpcs();
            NpcBase target = null;
            float dist = Float.MAX_VALUE;
            try {
                // Scans the NPC list from the end and keeps the closest Monster. Non-monster NPCs
                // are ignored, and on a tie the one found first wins, which is the one at the
                // higher index.
                for (int i = npcs.size() - 1; i > -1; i--) {
                    NpcBase npc = npcs.get(i);
                    if (npc instanceof Monster) {
                        float tmp = MathUtils.distance(npc.getPosition(), pos);
                        if (tmp < dist) {
                            dist = tmp;
                            target = npc;
                        }
                    }
                }
            } catch (Exception e) {
                // If the scan throws, the error is logged and the skill continues with the closest
                // monster found so far, which may be none.
                GameRegistry.logError.accept(new Pair<>(null, e));
            }

            float playerRadius = player.getRadius();
            // For example, a caster radius of 20 at level 3 gives 20 * 13 = 260.
            float radius = playerRadius * (10 + this.level);

            if (null != target && dist < radius) {
                boolean success = place.pushBack(player, target);
                if (success) {
                    // The hiding adjustment lasts 1000 ms, with a strength of 1.5 plus 0.1 per
                    // level, so 1.8 at level 3.
                    player.registerHidingAdj(1000, 1.5f + 0.1f * this.level);
                }
            }

            place.addEffect(new TimedFade(pos, radius, -256, 0));
        };
    }
}
