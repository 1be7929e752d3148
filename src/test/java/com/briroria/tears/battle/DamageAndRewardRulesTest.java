/*
 * Checks combat and reward rules directly on game objects, with no touches: blows as the cave's
 * movement frame resolves them, the push-back, a vampire's starting hit points, and the
 * experience, score, gold and aether a kill gives. Setup holds the game still, empties the first
 * floor of monsters and makes the player species 1 at level 5 with items reset. Bears are placed a
 * step ahead of the player and resolved with one moveAll frame; kills are resolved with one
 * updateMonsters frame.
 */
package com.briroria.tears.battle;

import static org.junit.Assert.*;

import com.briroria.tears.core.CurrentState;
import com.briroria.tears.engine.object.dungeon.DungeonPortal;
import com.briroria.tears.engine.object.npc.monster.Bear;
import com.briroria.tears.player.StartingHero;
import com.lantafen.dungeon.DungeonFloor;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.item.WearableItem;
import com.lantafen.dungeon.obj.movement.AngleMover;
import com.lantafen.dungeon.obj.npc.monster.Monster;
import com.lantafen.dungeon.obj.npc.monster.RunningBomb;
import com.lantafen.dungeon.obj.npc.monster.Vampire;
import geometry.PointF;
import org.junit.Before;
import org.junit.Test;

/** The rules under the fights of the small cave's first floor: blows as contacts resolve them, and a kill's rewards. */
public class DamageAndRewardRulesTest extends GdxLayerTest {
    /**
     * Set afresh by cave() before each test.
     */
    private CurrentState cs;
    private StartingHero player;
    private DungeonPortal cave;
    private DungeonFloor floor;

    @Before
    public void cave() throws Exception {
        cs = holdStill();
        player = cs.getPlayer();
        // The cave is the DungeonPortal returned by weaponAttackMultiplier; its pathfinder is the
        // floor used throughout.
        cave = (DungeonPortal) player.weaponAttackMultiplier();
        floor = cave.getPathfinder();
        clearMonsters(floor);
        player.setSpecies(1);
        player.updateStatusForLevel(5);
        player.resetAllItems();
    }

    /** A bear of the player's level a step ahead of from, facing as from faces: from strikes its back. */
    private Bear bearAhead(Creature from) {
        Bear bear = new Bear();
        // Level 5 to match the level cave() gives the player.
        bear.init(5);
        bear.setRadian(from.getRadian());
        // 15 units along the facing: at radian 0 from (100, 50) the bear stands at (115, 50),
        // facing away.
        bear.setPosition(new PointF(from.getPosition().x + 15 * (float) Math.cos(from.getRadian()),
                from.getPosition().y + 15 * (float) Math.sin(from.getRadian())));
        floor.addNpc(bear);
        return bear;
    }

    /** One contact frame; the hit points the bear lost. */
    private float blow(Bear bear) {
        float hitPoint = bear.getHitPoint();
        // One moveAll frame resolves the contact; removing the bear afterwards keeps the floor
        // empty for the next one.
        cave.moveAll(true);
        floor.removeNpc(bear);
        return hitPoint - bear.getHitPoint();
    }

    @Test
    public void aBlowOnTheBackGrowsWithTheTechniqueAndTheBeastSlayerAndADodgeTakesTheBearsToNothing() {
        player.setRadian(0);
        Bear bear = bearAhead(player);
        float plain = player.getAttackDemage(bear);
        // The plain blow must equal getAttackDemage against this bear to within 0.01.
        assertEquals(plain, blow(bear), 1e-2f);

        // the push-back of that blow, on a bear due east, carries the hero its whole way west
        PointF from = player.getPosition();
        float way = 3 * player.getSpeed();
        AngleMover back = AngleMover.createAimed(player, cave, new PointF(from.x + 15, from.y), way, true, false, null);
        for (int i = 0; i < 10 && !back.isFinished(); i++) back.update();
        // A push aimed from 15 east carries the player three speeds west within ten updates, e.g.
        // 12 units at speed 4, checked to half a speed.
        assertEquals(way, from.x - player.getPosition().x, player.getSpeed() / 2);

        player.setRadian((float) Math.PI - 0.01f);
        bear = bearAhead(player);
        bear.setRadian((float) -Math.PI + 0.01f);
        // π − 0.01 and −π + 0.01 lie only 0.02 apart across the wrap, so the blow is still the
        // plain one, within 2%.
        assertEquals("facing west, the facings meeting across the half turn", plain, blow(bear), plain * 0.02f);
        player.setRadian(0);
        player.getSkills().technique1.level = 2;
        assertEquals("level 2: doubled", 2 * plain, blow(bearAhead(player)), 1e-2f);
        WearableItem slayer = (WearableItem) cs.getActions().getItem("다인슬라이프");
        player.gainItem(slayer);
        assertTrue(player.getItems().tryPutOn(slayer));
        bear = bearAhead(player);
        // getAttackDemage is read after the slayer is on, and the 1.5 comes on top of the
        // technique's doubling.
        assertEquals("and 1.5 on a beast", 2 * 1.5f * player.getAttackDemage(bear), blow(bear), 1e-2f);

        player.getSkills().technique1.level = 0;
        Bear behind = bearAhead(player);
        // With the technique off, the player stands 15 east of a bear facing east, so the bear
        // faces the player.
        player.setPosition(new PointF(behind.getPosition().x + 15, behind.getPosition().y));
        float hitPoint = player.getHitPoint();
        float taken = behind.getAttackDemage(player);
        assertTrue(taken > 0);
        player.getSkills().perfectDodge.level = 100;
        blow(behind);
        // With perfectDodge at level 100, the positive damage the bear would deal leaves the hit
        // points unchanged.
        assertEquals(hitPoint, player.getHitPoint(), 0f);
    }

    @Test
    public void aVampireStartsAtItsRaisedHitPoints() {
        Vampire vampire = new Vampire();
        vampire.init(5);
        assertEquals(vampire.getMaxHitPoint(), vampire.getHitPoint(), 0f);
    }

    /** Kills m of level by by, as a frame of the floor finds it dead; the experience the player gained. */
    private long kill(Monster m, int level, Creature by) {
        m.init(level);
        m.setPosition(player.getPosition());
        floor.addNpc(m);
        // Zero hit points and the killer are set before the frame, which must remove the monster
        // and pay the rewards.
        m.setHitPoint(0);
        m.setLastAttackedFrom(by);
        long exp = player.getExp();
        cave.updateMonsters(true, false);
        assertFalse(floor.getNpcs().contains(m));
        return player.getExp() - exp;
    }

    @Test
    public void aKillGivesExperienceByLevelDifferenceAndGoldAndAetherUpToItsLevelsBounds() {
        int score = cs.getEvents().getScore();
        assertEquals("its level or more", 10, kill(new Bear(), 5, player));
        assertEquals("a level below", 5, kill(new Bear(), 4, player));
        assertEquals("two below", 0, kill(new Bear(), 3, player));
        assertEquals("a tenth", 1, kill(new RunningBomb(), 5, player));
        // The score grows by the kill levels 5 + 4 + 3 + 5 = 17.
        assertEquals("each kill of the player counts its level", score + 17, cs.getEvents().getScore());
        // A kill credited to another bear gives no experience and adds nothing to the score.
        assertEquals("a kill by another monster is no one's", 0, kill(new Bear(), 5, new Bear()));
        assertEquals(score + 17, cs.getEvents().getScore());

        for (int level : new int[] {5, 45}) {
            long most = 0, mostAether = 0;
            for (int i = 0; i < 60; i++) {
                long gold = cs.getRemaining(), aether = player.getAether();
                kill(new Bear(), level, player);
                most = Math.max(most, cs.getRemaining() - gold);
                mostAether = Math.max(mostAether, player.getAether() - aether);
                // No kill may lower gold or aether.
                assertTrue(cs.getRemaining() >= gold && player.getAether() >= aether);
            }
            // Sixty kills per level find the largest single gain: at level 45 gold tops at 4 and
            // aether at 2; at level 5 both floor at 1.
            assertEquals("gold up to a tenth of the level, at least 1", Math.max(1, level / 10), most);
            assertEquals("aether up to a twentieth, at least 1", Math.max(1, level / 20), mostAether);
        }
    }
}
