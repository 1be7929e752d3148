/*
 * Plays item handling from a new adventure on the Playing base. It opens a chest on the first
 * floor and steps on a poison trap. It then uses the item list to discard, use, put on, refuse to
 * discard a worn item, enhance and take off. It also checks the aether price of enhancing, which
 * is the square of the effect count, and the cap that rarity sets. gain, count and openItemList
 * are the shared helpers, and items are found in the list by their known names.
 */
package com.briroria.tears;

import static org.junit.Assert.*;

import com.briroria.tears.engine.object.dungeon.DungeonPortal;
import com.briroria.tears.player.StartingHero;
import com.lantafen.dungeon.DungeonFloor;
import com.lantafen.dungeon.obj.Chest;
import com.lantafen.dungeon.obj.WorldObject;
import com.lantafen.dungeon.obj.item.Item;
import com.lantafen.dungeon.obj.item.ItemFactory;
import com.lantafen.dungeon.obj.item.WearableItem;
import com.lantafen.dungeon.obj.trap.Buff;
import com.lantafen.dungeon.obj.trap.PoisonBuff;
import com.lantafen.dungeon.ui.HudLayout;
import com.lantafen.gdx.Messages;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** The item jobs, played from a new adventure. */
public class ItemPlayTest extends Playing {
    @Test
    public void aChestsItemsGoToTheInventoryAndATrapPoisonsThePlayer() throws Exception {
        DungeonFloor floor = ((DungeonPortal) place()).getPathfinder();
        StartingHero player = cs.getPlayer();
        Chest chest = null;
        // Keeps the last chest found, and stays null if the floor has none.
        for (WorldObject o : floor.getExistences()) if (o instanceof Chest) chest = (Chest) o;
        assertNotNull("the first floor's XML gives it item heaps", chest);
        List<Item> before = player.getItems().getAllItems();
        // chest is reassigned in the loop, so it cannot be captured by the lambdas; this final
        // copy can.
        Chest heap = chest;
        actOn(heap, "the chest's item chooser", () -> !a.touchController.isActive());
        tap("확인");
        // Both must hold: the chest is off the floor and touches are back, which means the chooser
        // has closed.
        await("the chest emptied into the inventory", () -> !floor.getExistences().contains(heap) && a.touchController.isActive());
        List<Item> gained = player.getItems().getAllItems();
        // What remains after removing the items held before is what the chest gave.
        gained.removeAll(before);
        assertFalse(gained.isEmpty());

        Buff trap = null;
        for (Buff b : floor.getTraps()) if (b instanceof PoisonBuff) trap = b;
        assertNotNull("the first floor's XML lays poison traps", trap);
        // beside it, off every trap: a trap already under the player would hold the next one off
        player.setPositionFromTile(floor.findAdjacentTileAvoiding(trap.getTileFromPosition(), new ArrayList<>(floor.getTraps())));
        // Pushes the player towards the trap until the trap reports it is applied.
        push(trap, "the player to step on the trap", trap::isApplied);
        // A negative hit point multiplier means hit points drain over time, which is the poison.
        assertTrue("poisoned", player.getTemporaryStateAdjs().getHitPointIncMultiplier() < 0);
    }

    @Test
    public void theItemListUsesAPotionDiscardsAnItemPutsOnTakesOffAndEnhancesAWearable() throws Exception {
        StartingHero player = cs.getPlayer();
        Item potion = gain("힐링포션_특");
        Item antidote = gain("해독포션");
        WearableItem shield = (WearableItem) gain("청동방패");
        // Hit points are halved so that the potion's healing can show as a rise.
        player.setHitPoint(player.getHitPoint() / 2);
        float hitPoint = player.getHitPoint();

        // rows of the same name are the same item to the player: the counts by name tell what went
        int antidotes = count(antidote.getKnownName());
        int potions = count(potion.getKnownName());

        openItemList();
        press(antidote.getKnownName(), "버리기", true);
        await("discarded", () -> told(Messages.translate("{0}를버렸습니다", antidote.getKnownName())));
        assertEquals(antidotes - 1, count(antidote.getKnownName()));
        label("버려졌습니다");
        press(potion.getKnownName(), "사용", true);
        await("the list closed", a.touchController::isActive);
        assertEquals(potions - 1, count(potion.getKnownName()));
        assertTrue("healed", player.getHitPoint() > hitPoint);

        openItemList();
        tap("장비");
        // The equipment tab lists the shield under its colour-marked known name. Once worn, the
        // row's name gains the marked E suffix used below.
        String name = "[#00ff00]" + shield.getKnownName() + "[]";
        press(name, "장비", true);
        assertTrue("put on", shield.isWorn());
        press(name + " [#ffff00][E][]", "버리기", false);
        await("refused", () -> told(Messages.translate("장비하고있는아이템은버릴수없습니다")));
        assertTrue("a worn item is kept", shield.isWorn() && player.getItems().getAllItems().contains(shield));
        player.setAether(1);
        press(name + " [#ffff00][E][]", "강화", false);
        // The shield had one effect, so enhancing costs 1 squared = 1 aether: the aether goes from
        // 1 to 0 and the effect count from 1 to 2.
        assertEquals(2, shield.getEffectCount());
        assertEquals(0, player.getAether());
        press(name + " [#ffff00][E][]", "장비해제", false);
        assertFalse("taken off", shield.isWorn());
    }

    @Test
    public void anEnhancementCostsTheSquareOfTheEffectCountInAetherUpToTheRarity() throws Exception {
        StartingHero player = cs.getPlayer();
        WearableItem sword = ItemFactory.createSword(3, 3);
        cs.getActions().addRandomEffects(sword, 2);
        WearableItem capped = ItemFactory.createHelmet(1, 1);
        cs.getActions().addRandomEffects(capped, 1);
        player.gainItem(sword.identify());
        player.gainItem(capped.identify());
        player.setAether(3);

        openItemList();
        tap("장비");
        String name = "[#00ff00]" + sword.getKnownName() + "[]";
        // The sword has 2 effects, so the price is 2 squared = 4. With 3 aether the press is
        // refused and nothing changes.
        press(name, "강화", true);
        await("refused", () -> told(Messages.translate("이장비를강화하기위해서{0}에테르가필요합니다", 4L)));
        assertEquals("too little aether changes nothing", 2, sword.getEffectCount());
        assertEquals(3, player.getAether());
        player.setAether(5);
        // With 5 aether the 4 is paid, leaving 1, and the sword gains a third effect.
        press(name, "강화", false);
        assertEquals(3, sword.getEffectCount());
        assertEquals(1, player.getAether());
        // The helmet with one effect is refused because of its rarity, not its price, so its count
        // and the aether stay the same.
        press("[#00ff00]" + capped.getKnownName() + "[]", "강화", true);
        await("refused at its rarity", () -> told(Messages.translate("이장비는더이상강화될수없습니다")));
        assertEquals(1, capped.getEffectCount());
        assertEquals(1, player.getAether());
    }

    private Item gain(String name) {
        // Each item is blessed and identified before it is given, and the same object is returned
        // so a test can find it by its known name.
        Item item = cs.getActions().getItem(name).bless().identify();
        cs.getPlayer().gainItem(item);
        return item;
    }

    private int count(String name) {
        int count = 0;
        // Counts by known name, because rows of the same name are one item to the player.
        for (Item item : cs.getPlayer().getItems().getAllItems()) if (item.getKnownName().equals(name)) count++;
        return count;
    }

    private void openItemList() throws Exception {
        // Keeps tapping the skill button until touches stop being taken, which shows the list now
        // holds the game.
        until("the item list", () -> !a.touchController.isActive(), () -> touch(HudLayout.skillButton(view.getWidth(), view.getHeight())));
    }
}
