/*
 * Drives the town through the game screen with GameViewTest's helpers. Each test enters the town
 * and sets resident counts on TownState. It adds time, builds from the build list on the hero's
 * tile, then taps entries in the building's menu. The asserts read back cs.getRemaining(), the
 * resident counts, and the town's level, grid width and defence to see what each action took or
 * gave. Results that follow a tap play out on the game's frames, so they are waited for with await
 * instead of asserted at once.
 */
package com.briroria.tears.engine.object.town;

import static org.junit.Assert.*;

import com.briroria.tears.GameViewTest;
import com.briroria.tears.engine.object.world.Bouncer;
import com.briroria.tears.engine.object.world.TownWorld;
import com.lantafen.gdx.Messages;
import org.junit.Test;

/** The town's buildings, built, used and pulled down from the game screen. */
public class TownTest extends GameViewTest {

    @Test
    public void buildingOneFromTheListPlacesItAndTakesItsCostInTheTownAndTheWorld() throws Exception {
        enterTown();
        Town town = cs.getTown();
        TownState residents = town.getTownState();
        // The asserts expect 8 remaining after the wall and 4 after the bouncer, so the bouncer
        // takes 4 of this count.
        cs.addTime(10);
        // Three spinebashers: the wall uses one and the bouncer two, leaving 0 at the end.
        residents.setResidentSpinebasherCount(3);
        buildHere(Messages.translate("약한방벽"));
        assertTrue("on the hero's tile", town.isWalkable(cs.getPlayer()) instanceof WeakDefensiveWall);
        assertEquals(8, cs.getRemaining());
        assertEquals(2, residents.getResidentSpinebasherCount());
        // 4000 with the wall standing; the next test sees 2000 once the wall comes down, so the
        // wall adds 2000.
        assertEquals(4000, town.getDefencePointMax(), 0);

        TownWorld world = cs.getWorld();
        // Leaving the town puts the second build on a world tile instead of the town grid; the
        // residents and the remaining count carry over, as the last asserts show.
        steer(-40, 0, "the hero out of the town", () -> place() == world);
        // the world is the place before its onEnter sets the hero down on the town's tile
        await("the hero on the town's tile", () -> town.getTileFromPosition().equals(cs.getPlayer().getTileFromPosition()));
        // The hero walks on until its world tile holds nothing, so isWalkable afterwards can only
        // be the new bouncer.
        steer(-40, 0, "the hero clear of the town", () -> world.isWalkable(cs.getPlayer()) == null);
        buildHere(Messages.translate("바운서"));
        assertTrue(world.isWalkable(cs.getPlayer()) instanceof Bouncer);
        assertEquals(4, cs.getRemaining());
        assertEquals(0, residents.getResidentSpinebasherCount());
    }

    @Test
    public void aBuildingComesDownOnlyAfterItsConfirmation() throws Exception {
        enterTown();
        Town town = cs.getTown();
        // The same time and one spinebasher as the wall used in the first test.
        cs.addTime(2);
        town.getTownState().setResidentSpinebasherCount(1);
        buildHere(Messages.translate("약한방벽"));
        // Acting on the built wall asks for confirmation; refusing leaves it standing.
        pressActionAndClick(Messages.translate("아니오"));
        assertTrue(town.isWalkable(cs.getPlayer()) instanceof WeakDefensiveWall);
        pressActionAndClick(Messages.translate("예"));
        assertNull(town.isWalkable(cs.getPlayer()));
        // Back to the 2000 the town has without the wall.
        assertEquals(2000, town.getDefencePointMax(), 0);
    }

    @Test
    public void theTownHallRaisesTheLevelAfterConfirmationUpToTheGridWhichExpansionWidens() throws Exception {
        enterTown();
        Town town = cs.getTown();
        // The town hall's tile, whose menu carries the level upgrade.
        walkTo(1, 1);
        for (int level = 2; level <= 3; level++) {
            pressActionAndTap(Messages.translate("마을레벨_업그레이드"));
            click(Messages.translate("예"));
            // A fresh copy per pass, because the lambda may only capture an effectively final
            // local.
            int expected = level;
            await("level " + level, () -> town.getLevel() == expected);
        }
        // At level 3 the upgrade is refused with this message while the grid is still narrow.
        pressActionAndTap(Messages.translate("마을레벨_업그레이드"));
        tap(Messages.translate("영역을확장해야마을레벨을업그레이드할수있습니다"));
        assertEquals(3, town.getLevel());

        // Three girls and 27 of time pay for the expansion; the remaining count is 0 right after
        // it.
        town.getTownState().setResidentGirlCount(3);
        cs.addTime(27);
        walkTo(0, 0);
        buildHere(Messages.translate("영역확장"));
        assertEquals(5, town.getTileWCount());
        assertEquals(0, cs.getRemaining());
        // With the grid 5 wide, the same upgrade now goes through to level 4.
        pressActionAndClick(Messages.translate("마을레벨_업그레이드"));
        click(Messages.translate("예"));
        await("level 4", () -> town.getLevel() == 4);
    }

    @Test
    public void theMarketPaysItsTaxAndTheInnRestsTheHeroForTwoGold() throws Exception {
        enterTown();
        Town town = cs.getTown();
        town.getTownState().setResidentMerchantCount(1);
        town.getTownState().setResidentSpinebasherCount(1);
        cs.addTime(15);
        buildHere(Messages.translate("시장"));
        Market market = (Market) town.isWalkable(cs.getPlayer());
        // three minutes since the market's last collection
        market.taxCollectTime -= 3 * 60_000 + 1000;
        pressActionAndTap(Messages.translate("세금징수"));
        // The tax shows as the remaining count rising to 8.
        await("the tax", () -> cs.getRemaining() == 8);

        walkTo(0, 0);
        buildHere(Messages.translate("여관"));
        // The inn took 5 of the 8.
        assertEquals(3, cs.getRemaining());
        cs.getPlayer().setHitPoint(1);
        cs.getPlayer().setMagicPoint(0);
        cs.getPlayer().registerPoison();
        // The label carries the price; the rest takes 2, from 3 down to 1.
        pressActionAndTap(Messages.translate("휴식") + " - 2gold");
        await("the rest", () -> cs.getRemaining() == 1);
        assertEquals(cs.getPlayer().getMaxHitPoint(), cs.getPlayer().getHitPoint(), 0);
        assertEquals(cs.getPlayer().getMaxMagicPoint(), cs.getPlayer().getMagicPoint(), 0);
        // curePoison returning false is read as nothing left to cure after the rest.
        assertFalse("poison cured", cs.getPlayer().curePoison());
    }

    @Test
    public void theMagicalShopSellsItsStockAndTheRepairShopMendsDamagedGear() throws Exception {
        enterTown();
        Town town = cs.getTown();
        // One level up before the magical shop is built.
        town.levelUp();
        town.getTownState().setResidentMerchantCount(1);
        town.getTownState().setResidentEngineerCount(1);
        cs.addTime(106);
        buildHere(Messages.translate("마법상점"));
        MagicalShop shop = (MagicalShop) town.isWalkable(cs.getPlayer());
        // The first stock entry's quantity doubles as its gold price: both the tapped label and
        // the expected gold use it.
        MagicalShop.StockEntry first = shop.goods.get(0);
        int items = cs.getPlayer().getItems().getAllItems().size();
        pressActionAndTap(Messages.translate("구입"));
        tap(first.item.getKnownName() + " - " + first.quantity + "gold");
        // 103 is what the asserts expect to remain after building the shop; the purchase then
        // takes the entry's quantity.
        await("the purchase", () -> cs.getRemaining() == 103 - first.quantity);
        assertEquals(items + 1, cs.getPlayer().getItems().getAllItems().size());
        // Bought stock leaves the shop's list.
        assertFalse(shop.goods.contains(first));

        walkTo(0, 0);
        buildHere(Messages.translate("수리점"));
        com.lantafen.dungeon.obj.item.Item sword = cs.getPlayer().getItems().getWeapon();
        sword.setDamaged(2);
        long gold = cs.getRemaining();
        // 10 gold per point of rarity per point of damage. For example, rarity 3 with damage 2
        // gives 60.
        int price = 10 * sword.getRarity() * 2;
        pressActionAndTap(Messages.translate("수리"));
        tap(Messages.translate(sword.getNameKey()) + " - " + price + "gold");
        // The repair is waited for on the damage reaching 0, then the gold taken is checked
        // against the price.
        await("the repair", () -> sword.getDamaged() == 0);
        assertEquals(gold - price, cs.getRemaining());
    }

    @Test
    public void eachSchoolTrainsASpinebasherIntoItsTradeOrAWreck() throws Exception {
        enterTown();
        Town town = cs.getTown();
        TownState residents = town.getTownState();
        // Three level-ups before any school is built.
        for (int i = 0; i < 3; i++) town.levelUp();
        residents.setResidentArtistCount(4);
        residents.setResidentEngineerCount(4);
        residents.setResidentMerchantCount(4);
        residents.setResidentSpinebasherCount(3);
        cs.addTime(15);
        // The order matches the first three slots of counts(), so x indexes both the school and
        // its trade's count.
        String[] schools = {"예술가학교", "기술자학교", "상인학교"};
        for (int x = 0; x < 3; x++) {
            walkTo(x, 0);
            buildHere(Messages.translate(schools[x]));
            int[] before = counts(residents);
            pressActionAndTap(Messages.translate("교육"));
            // Each training uses one of the three spinebashers: 2, 1 and then 0 remain.
            int left = 2 - x;
            await("the training at the " + schools[x], () -> residents.getResidentSpinebasherCount() == left);
            int[] after = counts(residents);
            // The gains in slot x (the trade) and slot 3 (the wreck) add up to exactly one.
            assertEquals("one more of the trade or a wreck", 1, after[x] - before[x] + after[3] - before[3]);
        }
    }

    /**
     * Artist, engineer, merchant and crock counts, in the order of the schools array, with crock
     * last as slot 3.
     */
    private static int[] counts(TownState residents) {
        return new int[] {residents.getResidentArtistCount(), residents.getResidentEngineerCount(),
                residents.getResidentMerchantCount(), residents.getResidentCrockCount()};
    }
}
