/*
 * Aura that heals the creature it touches by a random amount within a stored range and shows that
 * amount as a floating number.
 */
package com.lantafen.dungeon.obj.npc.bullet;

import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.effects.NumberEffects;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.tool.RandomUtils;

public class MagicalAuraHealing extends MagicalAura {

    private int healMin;
    private int healMax;

    /**
     * Use this overload instead of init(int) to set the range; otherwise both bounds stay 0.
     */
    public void init(int level, int healMin, int healMax) {

        super.init(level);

        this.healMin = healMin;
        this.healMax = healMax;
    }

    @Override
    public void onHitted(Creature target) {

        // Runs first, so the aura zeroes its own hit points before healing.
        super.onHitted(target);

        int heal = RandomUtils.randomIntInRange(this.healMin, this.healMax);
        // The amount is added directly to current hit points.
        target.setHitPoint(target.getHitPoint() + heal);

        // The number is drawn at the aura's position, not the target's.
        GameRegistry.currentPlaceProvider.get().
                addEffects(NumberEffects.createNumbers(getPosition(), "HP+" + heal));
    }
}
