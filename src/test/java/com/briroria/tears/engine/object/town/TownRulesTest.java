/*
 * Checks the town rules under building and services on a game held still by holdStill, so only the
 * test changes the gold, residents and level. Each test sets residents and gold, the value read
 * through getRemaining, calls Town, BuildingSpec or action methods directly, and asserts the
 * counts and sums left afterward. The canBuild helper asks a spec against the shared town, its
 * resident state and the player.
 */
package com.briroria.tears.engine.object.town;

import static org.junit.Assert.*;

import com.briroria.tears.battle.GdxLayerTest;
import com.briroria.tears.core.CurrentState;
import com.lantafen.dungeon.obj.item.Item;
import geometry.PointF;
import org.junit.Before;
import org.junit.Test;

/** The rules under the town's jobs: what building takes, the level's cap, the grid, and the services' prices. */
public class TownRulesTest extends GdxLayerTest {
    private CurrentState cs;
    private Town town;
    private TownState residents;

    @Before
    public void town() throws Exception {
        // The frames are stopped before the town is read, so no game step changes it between
        // assertions.
        cs = holdStill();
        town = cs.getTown();
        residents = town.getTownState();
    }

    private boolean canBuild(BuildingSpec spec) {
        return spec.canBuild(town, residents, cs.getPlayer());
    }

    @Test
    public void buildingNeedsEachResidentTheGoldTheLevelAndRoomUnderItsLimit() {
        // A market needs a girl, a merchant and 10 gold: 9 gold fails, exactly 10 passes, and
        // removing the girl fails again.
        residents.setResidentGirlCount(1);
        residents.setResidentMerchantCount(1);
        cs.setRemaining(9);
        assertFalse("a gold short", canBuild(Market.BUILDABLE));
        cs.setRemaining(10);
        assertTrue("all met exactly", canBuild(Market.BUILDABLE));
        residents.setResidentGirlCount(0);
        assertFalse("a girl short", canBuild(Market.BUILDABLE));

        // The magical shop is refused at level 1 and allowed after one levelUp, with the same 3
        // gold.
        cs.setRemaining(3);
        assertFalse("a level 1 town has no magical shop", canBuild(MagicalShop.BUILDABLE));
        town.levelUp();
        assertTrue(canBuild(MagicalShop.BUILDABLE));

        // The town already has one committee, so one more reaches the limit of two, and a third is
        // refused.
        assertTrue("one of two committees stands", canBuild(ReconstructionCommittee.BUILDABLE));
        town.attachBuilding(ReconstructionCommittee.BUILDABLE, new PointF(0, 0));
        assertFalse("two of two", canBuild(ReconstructionCommittee.BUILDABLE));
    }

    @Test
    public void buildingTakesItsResidentsAndGoldAndItsEffectOnTheTownLastsWhileItStands() {
        // The statue takes one artist and 20 gold (50 to 30) and sets the divine point to 3.
        residents.setResidentArtistCount(2);
        cs.setRemaining(50);
        town.attachBuilding(GuardianStatue.BUILDABLE, new PointF(0, 0));
        assertEquals(1, residents.getResidentArtistCount());
        assertEquals(30, cs.getRemaining());
        assertEquals(3, town.getDivinePoint());

        // The wall costs 4 gold (30 to 26). Its spinebasher count drops from 1 to 0 and stops
        // there, and the defence is filled to the new maximum.
        residents.setResidentSpinebasherCount(1);
        town.attachBuilding(StrongDefensiveWall.BUILDABLE, new PointF(2, 0));
        assertEquals("residents never go below none", 0, residents.getResidentSpinebasherCount());
        assertEquals(26, cs.getRemaining());
        assertEquals(8000, town.getDefencePointMax(), 0);
        assertEquals("a new wall fills the defence", 8000, town.getDefencePoint(), 0);

        // The wall is looked up by its tile through isWalkable. After it is handed to addBuilding,
        // the defence maximum reads 2000 and one committee is counted.
        PointF at = new PointF(2, 0);
        com.lantafen.dungeon.obj.WorldObject spot = new com.lantafen.dungeon.obj.WorldObject();
        spot.setPositionFromTile(at);
        town.addBuilding((Building) town.isWalkable(spot));
        assertEquals(2000, town.getDefencePointMax(), 0);
        assertEquals(1, town.countBuildings(ReconstructionCommittee.class));
    }

    @Test
    public void theLevelStopsAtTheGridWidthWhichExpansionWidensAndAFallNarrowsNoFurtherThanThree() {
        // Two level-ups reach level 3, which equals the 3-wide grid, so no further level-up is
        // allowed.
        town.levelUp();
        town.levelUp();
        assertFalse("level 3 on a 3 wide grid", town.canLevelUp());
        TownExpansion small = new TownExpansion(cs);
        assertEquals(3, small.getRequiredGirlCount());
        assertEquals(27, small.getCost());

        residents.setResidentGirlCount(3);
        cs.setRemaining(27);
        PointF hero = cs.getPlayer().getPosition();
        // The expansion is attached with no position. It uses its 3 girls and 27 gold and widens
        // the grid to 5 by 5.
        town.attachBuilding(small, null);
        assertEquals("the hero, in the cave, stays put", hero, cs.getPlayer().getPosition());
        assertEquals(5, town.getTileWCount());
        assertEquals(5, town.getTileHCount());
        assertTrue(town.canLevelUp());
        TownExpansion large = new TownExpansion(cs);
        // The next expansion asks for more: 8 girls and 75 gold.
        assertEquals(8, large.getRequiredGirlCount());
        assertEquals(75, large.getCost());

        // the hall keeps the middle; a building on the edge falls with the outer ring
        com.lantafen.dungeon.obj.WorldObject edge = new com.lantafen.dungeon.obj.WorldObject();
        edge.setPositionFromTile(new PointF(4, 4));
        // Tile (4, 4) lies on the outer ring of the 5 by 5 grid.
        town.attachBuilding(LocalStation.BUILDABLE, new PointF(4, 4));
        assertTrue(town.isWalkable(edge) instanceof LocalStation);
        assertTrue(town.shrinkTown());
        // One shrink and one levelDown leave a 3-wide grid at level 2, with one LocalStation
        // counted.
        town.levelDown();
        assertEquals(3, town.getTileWCount());
        assertEquals(2, town.getLevel());
        assertEquals(1, town.countBuildings(LocalStation.class));
        assertFalse("never narrower than three", town.shrinkTown());
        // Two more levelDowns from level 2 stop at level 1.
        town.levelDown();
        town.levelDown();
        assertEquals(1, town.getLevel());
    }

    @Test
    public void taxGrowsByTheMinuteUpToThirtyAndEachServiceWantsItsGold() {
        Market market = new Market();
        // Construction sets the collect time, so collecting at once yields nothing.
        market.onConstructed(cs, town);
        new CollectTaxAction(market, cs).run();
        assertEquals("nothing in the first minute", 0, cs.getRemaining());
        // Moving the collect time back 12 minutes and one second gives 12, one gold per whole
        // minute. A further hour would give 72, which is capped at 30.
        market.taxCollectTime -= 12 * 60_000 + 1000;
        assertEquals(12, market.getExpectedTex());
        market.taxCollectTime -= 60 * 60_000;
        assertEquals(30, market.getExpectedTex());
        new CollectTaxAction(market, cs).run();
        assertEquals(30, cs.getRemaining());
        // Collecting pays the 30 and starts the count again from zero.
        assertEquals("collected", 0, market.getExpectedTex());

        cs.setRemaining(1);
        cs.getPlayer().registerPoison();
        // With 1 gold the rest is refused: the gold stays, and the poison remains for curePoison
        // to find.
        new InnRestAction(new Inn(), cs).run();
        assertEquals(1, cs.getRemaining());
        assertTrue("a rest costs two", cs.getPlayer().curePoison());

        Item sword = cs.getPlayer().getItems().getWeapon();
        sword.setDamaged(3);
        RepairMenuAction menu = new RepairMenuAction(new RepairShop(), cs);
        // The price is 10 times rarity times damage; a rarity of 1 with damage 3 gives 30.
        int price = 10 * sword.getRarity() * 3;
        cs.setRemaining(price - 1);
        // One gold short, the repair is refused and the damage stays. The exact price repairs it
        // fully and spends all the gold.
        new RepairItemAction(menu, price, sword).run();
        assertEquals(3, sword.getDamaged());
        cs.setRemaining(price);
        new RepairItemAction(menu, price, sword).run();
        assertEquals(0, sword.getDamaged());
        assertEquals(0, cs.getRemaining());

        residents.setResidentSpinebasherCount(0);
        // With no spinebashers, training produces neither an artist nor a crock.
        new ArtistTraining(new ArtistSchool(), cs).run();
        assertEquals("no one to train", 0, residents.getResidentArtistCount() + residents.getResidentCrockCount());
    }
}
