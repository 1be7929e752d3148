/*
 * Checks a Creature through a wired Player: that a libGDX Json save and load keeps its state, how
 * getAttackDemage weighs where a blow lands and what each target ignores, and how
 * StatusAdjustments stack, end and save timed effects. Time is Hooks.now, the clock that wire
 * installs as GameRegistry.timeProvider, so a test moves it by hand.
 */
package com.lantafen.dungeon.obj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.Hooks;
import com.lantafen.dungeon.loader.ItemLoader;
import com.lantafen.dungeon.obj.catalog.Player;
import com.lantafen.dungeon.obj.item.WearableItem;
import com.lantafen.dungeon.obj.npc.monster.Bear;
import com.lantafen.dungeon.obj.npc.monster.GuardMachine;
import com.lantafen.dungeon.obj.npc.monster.ShieldFrog;
import com.lantafen.serialization.SaveData;
import com.badlogic.gdx.utils.Json;

import geometry.PointF;

import org.junit.Test;

/** A creature's save and load, its damage formula and its timed adjustments. */
public class CreatureTest {
    private static <T extends Creature> T at(T creature, float x, float y, double radian) {
        creature.setPosition(new PointF(x, y));
        creature.setRadian(radian);
        return creature;
    }

    /** Saved as SaveManager writes it (libGDX Json) and loaded again. */
    @Test
    public void whatIsLoadedEqualsWhatWasSaved() {
        // Twelve experience passes the ten that a first level takes (see PlayerTest), so the
        // player is at level 2 with one skill point for swordArt. The worn blessed shield, a five
        // second attack boost, poison and 700 hit points complete the state.
        Player player = Hooks.wire();
        ItemLoader items = GameRegistry.mapProvider.get();
        player.gainItem(items.getItem("힐링포션_특"));
        WearableItem shield = (WearableItem) items.getItem("청동방패").bless();
        player.gainItem(shield);
        player.getItems().tryPutOn(shield);
        player.gainExp(12, null);
        player.getSkills().allocatePoints(player.getSkills().swordArt, 1);
        player.registerAttackPointAdj(5_000, 1.5f);
        player.registerPoison();
        player.setHitPoint(700);

        String saved = new Json().toJson(player.saveState());
        Player loaded = new Player();
        loaded.loadState(new Json().fromJson(SaveData.class, saved));
        // Comparing the two JSON strings checks every saved field at once.
        assertEquals(saved, new Json().toJson(loaded.saveState()));
        assertEquals(700, loaded.getHitPoint(), 0f);
        assertEquals(2, loaded.getLevel());
        assertEquals(1, loaded.getSkills().swordArt.level);
        assertEquals(1.5f, loaded.getAttackPointAdj(), 0f);
        // StatusAdjustments.toSaveData leaves out hitPointIncAdj (see the last test), so this
        // equality needs the load to restore the poison's drain some other way.
        assertEquals(player.getHitPointIncAdj(), loaded.getHitPointIncAdj(), 0f);
        assertEquals(player.getDefencePoint(), loaded.getDefencePoint(), 0f);
        assertTrue(loaded.getItems().getShield().isWorn());
        assertEquals(2, loaded.getItems().getAllItems().size());
    }

    @Test
    public void damageDependsOnWhereTheBlowLandsAndWhatTheTargetIgnores() {
        // attack 98 against a level 3 bear's defence 25.6; the player faces east
        Player player = at(Hooks.wire(), 0, 0, 0);
        Bear bear = new Bear();
        bear.init(3);
        // The bear stands east of the player and also faces east, so the blow lands on its back.
        // Turned to -π/2 it shows its side instead, which gives 147 × 100 / 112.8, about 130.3.
        assertEquals("from behind: doubled, no defence", 196f, player.getAttackDemage(at(bear, 15, 0, 0)), 1e-3f);
        assertEquals("from the side", 1.5f * 98 * 100 / (100 + 25.6f * 0.5f),
                player.getAttackDemage(at(bear, 15, 0, -Math.PI / 2)), 1e-2f);
        assertEquals("behind the attacker", 0f, player.getAttackDemage(at(bear, -15, 0, -Math.PI / 2)), 0f);
        ShieldFrog frog = new ShieldFrog();
        frog.init(3);
        // Turned by atan2 toward the player, the frog meets the blow with its front, and the
        // ignore constant comes back.
        assertEquals(Creature.ATTACK_DAMAGE_DEFINE_IGNORE_FRONT,
                player.getAttackDemage(at(frog, 15, 1, Math.atan2(-1, -15))), 0f);
        assertTrue(player.getAttackDemage(at(frog, 15, 0, 0)) > 0);
        GuardMachine guard = new GuardMachine();
        guard.init(3);
        assertEquals("below its 222", Creature.ATTACK_DAMAGE_DEFINE_IGNORE_BELOW,
                player.getAttackDemage(at(guard, 15, 0, 0)), 0f);
        // Before the boost, 98 doubled from behind is 196, which is under the guard's 222. With
        // the adjustment 2 it becomes 98 × 2 × 2 = 392, against no defence.
        player.registerAttackPointAdj(1_000, 2f);
        assertEquals(392f, player.getAttackDemage(guard), 1e-3f);
    }

    @Test
    public void timedAdjustmentsStackByAveragingAndLapseAfterTheirTime() {
        Player player = Hooks.wire();
        StatusAdjustments adjustments = player.getTemporaryStateAdjs();
        adjustments.applyAttackPoint(4_000, 2f);
        // When the second boost comes, the first has 2000 ms left, hence the average. Three
        // thousand ms later the boost still holds, and one more ms ends it.
        Hooks.now += 2_000;
        adjustments.applyAttackPoint(4_000, 1f);
        assertEquals(1.5f, adjustments.getAttackPointMultiplier(), 0f);
        assertEquals("(2000 left + 4000) / 2", 3_000, adjustments.getAttackPointRemaining());
        Hooks.now += 3_000;
        assertEquals(1.5f, player.getAttackPointAdj(), 0f);
        Hooks.now += 1;
        assertEquals(1f, player.getAttackPointAdj(), 0f);
        assertEquals(0, adjustments.getAttackPointRemaining());

        adjustments.applyHiding(1_000, 1.5f);
        adjustments.applyHiding(1_000, 3f);
        assertEquals("hiding takes the new value", 3f, adjustments.getHidingMultiplier(), 0f);
        assertEquals(0f, player.getHitPointIncAdj(), 0f);
        player.registerPoison();
        assertEquals("1% of 1400 a tick", -14f, player.getHitPointIncAdj(), 0f);
        assertTrue(player.curePoison());
        assertFalse(player.curePoison());
        assertFalse(adjustments.toSaveData().containsKey("hitPointIncAdj"));
    }
}
