/*
 * Weapon impact whose damage scales with the owner's master level and whose size is a fixed 0.16,
 * the smallest of the three weapon impacts.
 */
package com.lantafen.dungeon.obj.npc.bullet;

import com.lantafen.dungeon.Tuning;
import com.lantafen.dungeon.obj.Creature;

/**
 * 鞭インパクト。
 */
public class WhipWeaponImpact extends WeaponImpact {

    /** オーナーの達人レベル。 */
    private int masterLevel;

    /**
     * コンストラクタ。
     *
     * @param owner オーナー
     */
    public WhipWeaponImpact(Creature owner, int masterLevel) {

        super(owner);

        this.masterLevel = masterLevel;
    }

    @Override
    public float getAttackPoint() {

        // Damage is 1 percent of getSpawnX per master level plus one: level 4 gives 5 percent.
        return Tuning.getSpawnX(getLevel()) * 0.01f * (this.masterLevel + 1);
    }

    @Override
    public float getSizeAdj() {
        return 0.16f;
    }
}
