/*
 * Weapon impact whose damage and size both grow with the owner's master level.
 */
package com.lantafen.dungeon.obj.npc.bullet;

import com.lantafen.dungeon.Tuning;
import com.lantafen.dungeon.obj.Creature;

/**
 * 剣インパクト。
 */
public class SwordWeaponImpact extends WeaponImpact {

    /** オーナーの達人レベル。 */
    private int masterLevel;

    /**
     * コンストラクタ。
     *
     * @param owner オーナー
     */
    public SwordWeaponImpact(Creature owner, int masterLevel) {

        super(owner);

        this.masterLevel = masterLevel;
    }

    @Override
    public float getAttackPoint() {

        // Damage is 1 percent of getSpawnX per master level plus one; level 0 gives 1 percent.
        return Tuning.getSpawnX(getLevel()) * 0.01f * (this.masterLevel + 1);
    }

    @Override
    public float getSizeAdj() {
        // Size grows by 0.06 per master level: level 3 gives 0.2 + 0.18 = 0.38.
        return 0.2f + 0.06f * this.masterLevel;
    }
}
