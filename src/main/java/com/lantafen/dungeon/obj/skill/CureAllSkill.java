/*
 * Fully restores a target's hit points at most once per cooldown, measured against
 * GameRegistry.timeProvider, and shows a Pulse from owner to target plus a "Cure All" number text
 * at the target.
 */
package com.lantafen.dungeon.obj.skill;

import com.lantafen.dungeon.ActionPlace;
import com.lantafen.dungeon.Colors;
import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.effects.NumberEffects;
import com.lantafen.dungeon.effects.Pulse;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.WorldObject;

public class CureAllSkill {
    private WorldObject owner;
    private long cooldown;
    private long lastCastTime;

    public CureAllSkill(WorldObject owner, long cooldown) {
        this.owner = owner;
        this.cooldown = cooldown;
    }

    public boolean cast(ActionPlace place, Creature target) {
        if (GameRegistry.timeProvider.get() - lastCastTime < cooldown) {
            // Returns false with no effect while on cooldown; the first cast needs the clock to
            // read at least cooldown, because lastCastTime starts at 0.
            return false;
        }
        lastCastTime = GameRegistry.timeProvider.get();
        target.cureHitPointAll();
        place.addEffect(new Pulse(owner, target, Colors.TEXT_COLOR));
        place.addEffects(NumberEffects.createNumbers(target.getPosition(), "Cure All"));
        return true;
    }
}
