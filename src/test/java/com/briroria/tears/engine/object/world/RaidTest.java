/*
 * Checks town raids from two sides. One side is the running game: a wave is made due, and the
 * tests wait for attackers, turret fire and the town's fall. The other side calls responseToEnemy
 * directly on world buildings set on chosen tiles around an attacker. Wave timing is steered with
 * resetAttackTime, levelUp and levelDown, and awaitFrames gives the world frames before each check
 * that no wave came.
 */
package com.briroria.tears.engine.object.world;

import static org.junit.Assert.*;

import com.briroria.tears.GameViewTest;
import com.briroria.tears.engine.object.town.Town;
import com.briroria.tears.engine.object.town.TownState;
import com.lantafen.dungeon.effects.Pulse;
import com.briroria.tears.engine.object.npc.monster.DestroyerType1;
import com.lantafen.gdx.Messages;
import geometry.PointF;
import java.util.ArrayList;
import org.junit.Test;

/** Waves of attackers against the town. */
public class RaidTest extends GameViewTest {

    @Test
    public void attackersComeTheTurretFiresAndAtZeroDefenceTheTownShrinksAndLevelsDown() throws Exception {
        leaveForTheWorld();
        TownWorld world = cs.getWorld();
        Town town = cs.getTown();
        // The wider grid and the extra level give the fall something to take back; the end asserts
        // 3 tiles wide and level 1.
        town.expandTown(null);
        town.levelUp();
        TownState residents = town.getTownState();
        residents.setResidentSpinebasherCount(2);
        residents.setResidentEngineerCount(1);
        residents.setResidentArtistCount(1);
        // Residents and time for building the turret.
        cs.addTime(30);
        // beside the road from the shrine down to the town
        walkTo(19, 13);
        buildHere(Messages.translate("마법포탑"));
        // Defence is left at a single point, so the wave needs little to bring it to zero.
        town.setDefencePoint(1);

        // what the invasion simulation does: the next wave is due at once
        world.resetAttackTime();
        await("the wave", world::hasTownAttackers);
        // The check iterates a copy, since the effect list changes on the game's frames while this
        // runs.
        await("the turret firing", () -> new ArrayList<>(world.getEffects()).stream().anyMatch(e -> e instanceof Pulse));
        // The fall shows as the grid back at 3 tiles wide.
        await("the town fallen", () -> town.getTileWCount() == 3);
        assertEquals(1, town.getLevel());
    }

    @Test
    public void wavesWaitForTheirTermAndALevelOneTownIsLeftInPeace() throws Exception {
        leaveForTheWorld();
        TownWorld world = cs.getWorld();
        Town town = cs.getTown();
        // Levelling up starts the wave term; ten frames are far short of the first wave's wait.
        town.levelUp();
        awaitFrames(10);
        assertFalse("the first wave waits two minutes", world.hasTownAttackers());
        // resetAttackTime makes a wave due, but a level-1 town gets none.
        town.levelDown();
        world.resetAttackTime();
        awaitFrames(10);
        assertFalse("no wave against level 1", world.hasTownAttackers());
        // Back at level 2, the due wave is not sent at once.
        town.levelUp();
        awaitFrames(10);
        assertFalse("the due wave's term started over", world.hasTownAttackers());
    }

    @Test
    public void worldBuildingsAnswerOnlyInReachAndAfterTheirCooldown() throws Exception {
        // No game entry: each building is called directly with the town.
        Town town = cs.getTown();
        // The attacker stands on (20,10): the bunker's own tile, one row from the turret at
        // (20,11) and one column from the garrison at (21,10).
        PointF road = new PointF(20, 10);
        Turret turret = new Turret();
        turret.setBuildTileAndPosition(20, 11);
        Bunker bunker = new Bunker();
        bunker.setBuildTileAndPosition(20, 10);
        Garrison garrison = new Garrison();
        garrison.setBuildTileAndPosition(21, 10);
        DestroyerType1 attacker = new DestroyerType1();
        attacker.init(10);
        attacker.setPositionFromTile(road);
        // Hit points and speed are read before any response, to measure the turret's damage and
        // the bunker's slow.
        float hp = attacker.getHitPoint();
        float speed = attacker.getSpeed();

        assertFalse("a garrison hits only on its own tile", garrison.responseToEnemy(cs, town, attacker));
        assertTrue("the turret reaches a tile away", turret.responseToEnemy(cs, town, attacker));
        assertTrue(attacker.getHitPoint() < hp);
        assertFalse("then cools down", turret.responseToEnemy(cs, town, attacker));
        assertTrue(bunker.responseToEnemy(cs, town, attacker));
        // The bunker halves the attacker's speed.
        assertEquals(speed / 2, attacker.getSpeed(), 0.001);
        // Then the bunker cools down as the turret did.
        assertFalse(bunker.responseToEnemy(cs, town, attacker));
        // A fresh turret, so cooldown plays no part in the reach check.
        Turret rested = new Turret();
        rested.setBuildTileAndPosition(20, 11);
        // (20,9) is two rows from the turret's (20,11).
        attacker.setPositionFromTile(new PointF(20, 9));
        assertFalse("two tiles off is out of reach", rested.responseToEnemy(cs, town, attacker));
    }
}
