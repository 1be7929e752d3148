/*
 * Takes a wired player through its first level and spends the new skill point on stealth. It then
 * times the skill's hiding and its full run on the test clock Hooks.now.
 */
package com.lantafen.dungeon.obj.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lantafen.dungeon.Hooks;
import com.lantafen.dungeon.obj.skill2.SkillTree;

import org.junit.Test;

/** The player's growth: experience, level, points, skills. */
public class PlayerTest {
    @Test
    public void levelsUpAllocatesSkillPointsAndUsesASkill() {
        Player player = Hooks.wire();
        player.setSpecies(2);
        float maxHitPoint = player.getMaxHitPoint();
        int statusPoint = player.getStatusPoint();
        SkillTree skills = player.getSkills();
        assertFalse(player.gainExp(9, Hooks.party.getHeroes()));
        assertTrue(player.gainExp(1, Hooks.party.getHeroes()));
        assertEquals(2, player.getLevel());
        assertEquals(0, player.getExp());
        assertTrue(player.getMaxHitPoint() > maxHitPoint);
        assertEquals(statusPoint + 2, player.getStatusPoint());
        assertEquals(1, skills.getPoints());

        // Stealth starts at level 1, so with only one point in hand a request for two is refused
        // whole, while a request for one takes the skill to level 2.
        skills.allocatePoints(skills.stealth, 2);
        assertEquals("more points than there are: no change", 1, skills.stealth.level);
        skills.allocatePoints(skills.stealth, 1);
        assertEquals(2, skills.stealth.level);
        assertEquals(0, skills.getPoints());

        // At level 2 the hiding lasts 3000 ms and is over at 3001. The skill itself counts its
        // full 9700 ms from activation, so it is finished at 9700 and not at 9699.
        skills.setActiveSkill(skills.stealth);
        skills.getActiveSkill().activate(player);
        assertTrue(player.isHiding());
        assertEquals(9_700, skills.stealth.getRemainingTime());
        Hooks.now += 3_001;
        assertFalse("hidden for 1.5 s a level", player.isHiding());
        Hooks.now += 6_698;
        assertFalse(skills.stealth.isFinished());
        Hooks.now += 1;
        assertTrue(skills.stealth.isFinished());
    }
}
