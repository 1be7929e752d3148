/*
 * Checks Tuning's formulas against fixed numbers, then the stats that a freshly wired level 1
 * player and a level 3 bear take. The level 3 figures match those formulas: attack 128 is
 * computeArea(14, 14, 3) and hit points 1600 are scoreFor(14, 3).
 */
package com.lantafen.dungeon;

import static org.junit.Assert.assertEquals;

import com.lantafen.dungeon.obj.catalog.Player;
import com.lantafen.dungeon.obj.npc.monster.Bear;

import org.junit.Test;

/** The stat formulas of Tuning and the stats creatures take from them. */
public class TuningTest {
    @Test
    public void statsGrowWithLevelAndBaseStats() {
        assertEquals(128, Tuning.computeArea(14, 14, 3));
        assertEquals("integer halves", 105, Tuning.computeArea(14, 14, 2));
        assertEquals(112, Tuning.computeBArea(14, 16, 1));
        assertEquals(1600, Tuning.scoreFor(14, 3));
        assertEquals(1300, Tuning.scoreForTime(12, 2));
        assertEquals(10, Tuning.timeBonus(2));
        assertEquals("from level 3 on, times level / 3 + 1", 105, Tuning.timeBonus(7));

        Player player = Hooks.wire();
        assertEquals(98f, player.getAttackPoint(), 0f);
        assertEquals(98f, player.getDefencePoint(), 0f);
        assertEquals(1400f, player.getMaxHitPoint(), 0f);
        assertEquals(1200f, player.getMaxMagicPoint(), 0f);
        // Raising the level lifts the maximum hit points from 1400 to 1600 but leaves the current
        // 1400 as it was.
        player.updateStatusForLevel(3);
        assertEquals(128f, player.getAttackPoint(), 0f);
        assertEquals(1600f, player.getMaxHitPoint(), 0f);
        assertEquals("a level alone does not heal", 1400f, player.getHitPoint(), 0f);

        // The bear takes 0.6 of the level 3 attack as its attack and 0.2 of it as defence, and
        // init fills its hit points to the full 1600.
        Bear bear = new Bear();
        bear.init(3);
        assertEquals(128 * 0.6f, bear.getAttackPoint(), 1e-3f);
        assertEquals(128 * 0.2f, bear.getDefencePoint(), 1e-3f);
        assertEquals(1600f, bear.getHitPoint(), 0f);
    }
}
