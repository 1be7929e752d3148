/*
 * Weapon impact whose damage scales with the owner's master level and whose size is fixed, unlike
 * the sword impact.
 */
package com.lantafen.dungeon.obj.npc.bullet;

import com.lantafen.dungeon.Tuning;
import com.lantafen.dungeon.obj.Creature;

/**
 * 斧インパクト。
 */
public class AxeWeaponImpact extends WeaponImpact {

    /** オーナーの達人レベル。 */
    private int masterLevel;

    /**
     * コンストラクタ。
     *
     * @param owner オーナー
     */
    public AxeWeaponImpact(Creature owner, int masterLevel) {

        super(owner);

        this.masterLevel = masterLevel;
    }

    @Override
    public float getAttackPoint() {

        // Damage is one percent of getSpawnX for the level per master level plus one: level 0
        // gives 1 percent, level 2 gives 3 percent.
        return Tuning.getSpawnX(getLevel()) * 0.01f * (this.masterLevel + 1);
    }

    @Override
    public float getSizeAdj() {
        return 0.26f;
    }
}
