/*
 * Drives a new adventure through the HUD areas and checks the game state that each touch should
 * change: the status screen shows hit and magic points and closes, one area drinks the healing
 * potion, the active skill costs magic points and then waits out its cooldown, and camping is
 * refused or broken off. Each test gets an area's rectangle from a find method given the view's
 * width and height, touches it, and polls player state or the message strip with until and await.
 * Where a monster's hit would disturb the touches, the floor's monsters are cleared first.
 */
package com.briroria.tears;

import static org.junit.Assert.*;

import com.briroria.tears.common.ui.view.MessageListView;
import com.briroria.tears.common.ui.widget.StateView;
import com.briroria.tears.engine.object.dungeon.DungeonPortal;
import com.briroria.tears.player.StartingHero;
import com.lantafen.dungeon.DungeonFloor;
import com.lantafen.dungeon.obj.catalog.SkillCatalog;
import com.lantafen.dungeon.obj.item.potion.Potion;
import com.lantafen.dungeon.obj.npc.NpcBase;
import com.lantafen.dungeon.obj.npc.bullet.Barrier;
import com.lantafen.dungeon.obj.npc.monster.Monster;
import com.lantafen.dungeon.obj.skill2.TimedSkill;
import com.lantafen.gdx.Messages;
import geometry.RectF2;
import java.util.ArrayList;
import org.junit.Test;

/** The HUD's status, potion, skill and camping areas, from a new adventure. */
public class StatusPlayTest extends Playing {
    /** Whether the message strip shows a message ending with text (a number may lead it). */
    private boolean toldEndingWith(String text) {
        // The strip is read as the second child of the game container and compared with endsWith,
        // so a message whose number was filled in at its front still matches.
        return ((MessageListView) a.gameContainer.getChildAt(1)).getMessages().stream().anyMatch(m -> m.toString().endsWith(text));
    }

    private boolean statusShown() {
        // The check goes through onGlUnchecked, and the status screen counts as shown while
        // findAll finds at least one StateView.
        return onGlUnchecked(() -> findAll(StateView.class).notEmpty());
    }

    private static long count(DungeonFloor floor, Class<?> type) {
        // Counts over a copy of the floor's NPC list, not the live list, which the running game
        // may change while the stream walks it.
        return new ArrayList<>(floor.getNpcs()).stream().filter(type::isInstance).count();
    }

    @Test
    public void theStatusScreenShowsThePlayersValuesAndCloses() throws Exception {
        StartingHero player = cs.getPlayer();
        // The status screen is opened from the area findAtSpotAlt returns for the full view size,
        // with the touch handed to until along with the StateView check.
        until("the status screen", this::statusShown, () -> touch(cs.findAtSpotAlt(view.getWidth(), view.getHeight())));
        // The int casts truncate both values, so 37.6 of 50 hit points must read as "37 / 50".
        label((int) player.getHitPoint() + " / " + (int) player.getMaxHitPoint());
        label((int) player.getMagicPoint() + " / " + (int) player.getMaxMagicPoint());
        tap(Messages.translate("닫기"));
        // Closing counts only once no StateView is left and the touch controller reports active
        // again.
        await("the status screen closed", () -> !statusShown() && a.touchController.isActive());
    }

    @Test
    public void aHealingPotionIsDrunkFromTheLeftArea() throws Exception {
        StartingHero player = cs.getPlayer();
        // A quarter of the maximum, e.g. 20 of 80, so the full heal shows as reaching the maximum
        // exactly.
        player.setHitPoint(player.getMaxHitPoint() / 4);
        // The potion and the potion count are taken before the touch, so the checks afterwards
        // prove that this very potion was the one used.
        Potion potion = player.getItems().findHealPotion();
        int potions = player.getItems().getPotions().getItems().size();
        // this potion heals fully
        until("the potion drunk", () -> player.getHitPoint() == player.getMaxHitPoint(), () -> touch(cs.findNearby(view.getWidth(), view.getHeight())));
        // The drunk potion is gone from all items and the potion list is one shorter, e.g. 3
        // potions become 2.
        assertFalse(player.getItems().getAllItems().contains(potion));
        assertEquals(potions - 1, player.getItems().getPotions().getItems().size());
    }

    @Test
    public void theActiveSkillTakesEffectForItsMagicPointsAndWaitsOutItsCooldownAndMagicPoints() throws Exception {
        StartingHero player = cs.getPlayer();
        // The current place is a DungeonPortal whose pathfinder is the floor the player stands on.
        DungeonFloor floor = ((DungeonPortal) place()).getPathfinder();
        TimedSkill shield = player.getSkills().shield;
        // no monster knocks the player about, which drops its presses
        clearMonsters(floor);
        a.runOnUi(null);
        // The skill is picked by the label of slot 1 joined to the skill's name, then confirmed
        // with the translated choose button.
        press(SkillCatalog.labelOf(1) + " - " + shield.name, Messages.translate("선택"), true);
        await("the skill chosen", () -> player.getSkills().getActiveSkill() == shield && a.touchController.isActive());
        // The shield must have a level before its cost and cooldown are measured.
        assertTrue(shield.level > 0);
        float cost = shield.getValue();
        float recovery = player.getMagicPointRecovery();
        float magicPoint = player.getMagicPoint();
        RectF2 right = cs.findFar(view.getWidth(), view.getHeight());
        // The cast shows as a Barrier appearing among the floor's NPCs.
        until("the barrier", () -> count(floor, Barrier.class) > 0, () -> touch(right));
        float left = player.getMagicPoint();
        // One recovery step may land between the cast and this reading, e.g. 30 magic points, cost
        // 10 and recovery 1 must leave at most 21.
        assertTrue("the cost taken", left <= magicPoint - cost + recovery);

        // a press can be dropped (see until), so it is made again while the cooldown lasts
        String cooldown = Messages.translate("{0}초후에스킬을다시사용할수있습니다", "");
        while (!toldEndingWith(cooldown)) {
            // Each pass needs over a second of cooldown still left, so the message must come while
            // the cooldown runs, not near its end.
            assertTrue("the cooldown told before it is over", shield.getRemainingTime() > 1000);
            // A touch is sent only while the touch controller is active.
            if (a.touchController.isActive()) touch(right);
            // Polls for up to 300 ms before touching again; the await with a constant true
            // condition serves only as a pause between polls.
            long next = System.currentTimeMillis() + 300;
            while (!toldEndingWith(cooldown) && System.currentTimeMillis() < next) await("the cooldown told", () -> true);
        }
        // A touch during the cooldown must take no magic points, so the value can only have grown
        // through recovery.
        assertTrue("nothing taken", player.getMagicPoint() >= left);

        // magic points just equal to the cost are too few
        await("the cooldown over", () -> shield.getRemainingTime() == 0);
        // A maximum equal to the cost and a full refill give exactly the cost, e.g. 10 of 10 for a
        // cost of 10, which the game must still refuse.
        player.setMaxMagicPoint(cost);
        player.cureMagicPointAll();
        until("too few magic points told", () -> told(Messages.translate("매직포인트가부족합니다")), () -> touch(right));
        // Neither the magic points nor the cooldown moved, so the refusal came before any cast.
        assertEquals(cost, player.getMagicPoint(), 0);
        assertEquals("not cast", 0, shield.getRemainingTime());
    }

    @Test
    public void campingIsRefusedUntiredAndNearEnemiesAndMayBringAnAmbush() throws Exception {
        StartingHero player = cs.getPlayer();
        DungeonFloor floor = ((DungeonPortal) place()).getPathfinder();
        // Every camping touch goes to the area findAround returns for the view size.
        RectF2 centre = cs.findAround(view.getWidth(), view.getHeight());
        clearMonsters(floor);
        until("no camp untired", () -> told(Messages.translate("캠핑해야할정도로피곤하지는않습니다")), () -> touch(centre));
        // the clock's drain tires the player in a few minutes, here hastened; each quiet rest cures it
        int energy = player.getEnergy();
        Thread.sleep(3500);
        // After 3.5 seconds at least two drain steps must be taken, e.g. 100 energy with a drain
        // of 5 must be down to 90 or less.
        assertTrue("the clock's drain each second", player.getEnergy() <= energy - 2 * player.getEnergyDrainPerSeconds());
        // At most 30 rounds: each drains the player to lack level 1 directly, then camps until a
        // rest resets the level to 0 or a monster appears, which ends the loop.
        for (int round = 0; round < 30 && count(floor, Monster.class) == 0; round++) {
            while (player.getCurrentEnergyLackLevel() < 1) player.consumeEnergyForSeconds();
            until("a rest or an ambush", () -> player.getCurrentEnergyLackLevel() == 0 || count(floor, Monster.class) > 0, () -> touch(centre));
        }
        // Thirty quiet rests with no ambush fail the test.
        assertTrue("an ambush came", count(floor, Monster.class) > 0);
        // the player's blows can fell a lone ambusher before a touch is taken, and the camp then rests the player
        for (NpcBase n : new ArrayList<>(floor.getNpcs())) if (n instanceof Monster) n.setHitPoint(1e6f);
        await("the rest broken told", () -> told("적이나타나휴식을방해했습니다"));
        while (player.getCurrentEnergyLackLevel() < 1) player.consumeEnergyForSeconds();
        // Tired again with the ambushers still on the floor, camping must now be refused and the
        // lack level stays above zero.
        until("no camp near enemies", () -> told(Messages.translate("주변에적이있어서캠핑할수없습니다")), () -> touch(centre));
        assertTrue(player.getCurrentEnergyLackLevel() > 0);
    }
}
