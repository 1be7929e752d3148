/*
 * Wires the game with Hooks and enters floors of dungeon_small_cave, then drives Hooks.place by
 * hand. updateMonsters moves the NPCs, moveAll resolves contacts, and triggerTrap checks the tile
 * under the player. Time for the trap is moved by advancing Hooks.now, so the debuff's end is
 * checked to the millisecond.
 */
package com.lantafen.dungeon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lantafen.dungeon.obj.WorldObject;
import com.lantafen.dungeon.obj.catalog.Player;
import com.lantafen.dungeon.obj.npc.monster.Bear;
import com.lantafen.dungeon.obj.trap.Buff;
import com.lantafen.dungeon.obj.trap.DarkBuff;

import geometry.PointF;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;

/** Play on a floor of dungeon_small_cave: a frame of NPC moves and contacts, and a trap. */
public class ActionPlaceTest {
    private Player player;

    @Before
    public void setUp() {
        // A fresh player for each test, as Hooks.wire returns it.
        player = Hooks.wire();
    }

    /** Puts the player in the middle of a room of floor 2 and returns where it stands. */
    private PointF standInARoom(DungeonFloor floor) {
        // Integer halves pick the middle tile. For example, a room at x 3 that is 5 wide gives
        // column 3 + 2 = 5.
        MapArea room = floor.getRooms().get(0);
        PointF center = WorldObject.calcuratePositionFromTile(
                new PointF(room.x + room.width / 2, room.y + room.height / 2));
        player.setPosition(center);
        return center;
    }

    @Test
    public void aFrameMovesTheNpcsResolvesContactsAndRewardsAKill() {
        DungeonFloor floor = Hooks.enter(2);
        PointF center = standInARoom(floor);
        // Radian 0 faces along +x, where the bear is placed.
        player.setRadian(0);
        // alone with one bear: a bump from another NPC would clear the kill's credit
        new ArrayList<>(floor.getNpcs()).forEach(floor::removeNpc);
        Bear bear = new Bear();
        bear.init(3);
        // 15 along x and 1 along y from the player.
        bear.setPosition(new PointF(center.x + 15, center.y + 1));
        // atan2(-1, -15) points the bear back along that offset, at the player.
        bear.setRadian(Math.atan2(-1, -15));
        // 50 hit points, so the single contact in moveAll kills it.
        bear.setHitPoint(50);
        floor.addNpc(bear);
        PointF start = bear.getPosition();
        float hitPoint = player.getHitPoint();

        Hooks.place.updateMonsters(true, true);
        assertTrue("the bear steps toward the player", bear.getPosition().x < start.x);
        Hooks.place.moveAll(true);
        assertTrue(player.getHitPoint() < hitPoint);
        assertTrue(bear.isDead());
        assertEquals(player, bear.getLastAttackedFrom());

        // The next update removes the dead bear and pays its experience.
        Hooks.place.updateMonsters(true, true);
        assertFalse(floor.getNpcs().contains(bear));
        assertEquals("the kill's experience levels the player up", 2, player.getLevel());
        assertEquals(0, Hooks.errors.size());
    }

    @Test
    public void aMonsterWalkingDueWestKeepsItsHeading() {
        DungeonFloor floor = Hooks.enter(2);
        PointF center = standInARoom(floor);
        Bear bear = new Bear();
        bear.init(3);
        bear.setPosition(new PointF(center.x + 30, center.y));
        // 3.13 is just short of pi, a heading almost due west.
        bear.setRadian(3.13);
        floor.addNpc(bear);
        for (int i = 0; i < 10; i++)
            Hooks.place.updateMonsters(true, false);
        // The bear starts 30 to the right; ten steps of 0.4 bring it to 30 - 4 = 26.
        assertEquals("ten steps of 0.4", center.x + 26, bear.getPosition().x, 1e-3f);
    }

    @Test
    public void aTrapAppliesOncePerVisitAndItsDebuffWearsOff() {
        DungeonFloor floor = Hooks.enter(0);
        Buff trap = floor.getTraps().stream().filter(t -> t instanceof DarkBuff).findFirst().get();
        player.setPosition(trap.getPosition());
        Hooks.place.triggerTrap();
        assertTrue(trap.isApplied() && player.isDark());
        // The debuff runs 10 seconds from the step.
        assertEquals(10_000, player.getDarkAdjRemainTime());
        // After 4 seconds, 6 seconds remain; triggering again while still on the trap must not
        // restart it.
        Hooks.now += 4_000;
        Hooks.place.triggerTrap();
        assertEquals("still on it: not again", 6_000, player.getDarkAdjRemainTime());
        Hooks.now += 6_000;
        // At exactly 10 seconds the player is still dark; one millisecond later it has worn off.
        assertTrue(player.isDark());
        Hooks.now += 1;
        assertFalse(player.isDark());
        // Stepping off to the entrance, with a trigger, ends the visit, so the next step counts as
        // new.
        player.setPosition(floor.getEntrance().getPosition());
        Hooks.place.triggerTrap();
        player.setPosition(trap.getPosition());
        Hooks.place.triggerTrap();
        assertTrue("stepping on it again applies it again", player.isDark());
    }
}
