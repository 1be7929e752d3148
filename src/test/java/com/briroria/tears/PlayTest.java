package com.briroria.tears;

import static org.junit.Assert.*;

import com.briroria.tears.engine.object.dungeon.DungeonPortal;
import com.lantafen.dungeon.DungeonFloor;
import com.lantafen.dungeon.DungeonLevel;
import com.lantafen.dungeon.MapArea;
import com.lantafen.dungeon.ui.HudLayout;
import geometry.PointF;
import com.lantafen.dungeon.obj.item.Item;
import com.lantafen.gdx.Messages;
import com.briroria.tears.engine.object.npc.monster.Bear;
import com.lantafen.gdx.actor.TextureRegionActor;
import com.briroria.tears.player.StartingHero;
import org.junit.Test;

/** Moving between places and fighting, played from a new adventure. */
public class PlayTest extends Playing {
    @Test
    public void gatesPortalsFloorPickerAndAMagicPortalScroll() throws Exception {
        DungeonPortal cave = (DungeonPortal) place();
        actOn(cave.getPathfinder().getEntrance(), "the world", () -> place() == cs.getWorld());

        DungeonPortal sorrow = cs.getWorld().findDungeonById("dungeon_of_sorrow");
        walkTo(sorrow, "the floor picker", () -> !a.touchController.isActive());
        choose(Messages.translate("{0}층", 1));
        tap("진입");
        await("the dungeon's first floor", () -> place() == sorrow && sorrow.getPathfinder() != null && on(sorrow.getPathfinder().getEntrance()));
        // no monster knocks the player off the gates or kills it on the way
        clearMonsters(sorrow.getPathfinder());
        actOn(sorrow.getPathfinder().getExit(), "its second floor", () -> sorrow.getPathfinder().getFloor() == 1 && on(sorrow.getPathfinder().getEntrance()));
        clearMonsters(sorrow.getPathfinder());
        actOn(sorrow.getPathfinder().getEntrance(), "up again", () -> sorrow.getPathfinder().getFloor() == 0 && on(sorrow.getPathfinder().getExit()));
        actOn(sorrow.getPathfinder().getExit(), "down again", () -> sorrow.getPathfinder().getFloor() == 1 && on(sorrow.getPathfinder().getEntrance()));

        Item scroll = cs.getActions().getItem("매직포탈스크롤").identify();
        // blessed, the scroll always opens the portal; a copy may come cursed, which one bless only lifts
        scroll.setBless(1);
        cs.getPlayer().gainItem(scroll);
        until("the item list", () -> !a.touchController.isActive(), () -> touch(HudLayout.skillButton(view.getWidth(), view.getHeight())));
        PointF left = cs.getPlayer().getTileFromPosition();
        press(scroll.getKnownName(), "사용", true);
        await("the world, the list closed", () -> place() == cs.getWorld() && a.touchController.isActive());
        assertFalse("the scroll is used up", cs.getPlayer().getItems().getAllItems().contains(scroll));
        actOn(sorrow, "the floor picker", () -> !a.touchController.isActive());
        choose(Messages.translate("{0}층", 2) + " - " + Messages.translate("매직포탈"));
        tap("진입");
        await("the floor left", () -> place() == sorrow && sorrow.getPathfinder() != null && sorrow.getPathfinder().getFloor() == 1);
        assertEquals(left, cs.getPlayer().getTileFromPosition());
    }

    private boolean banner;

    /** Looks for the level-up banner, which shows for 0.7 s after the kill that brings a level; always true. */
    private boolean lookForBanner() {
        banner |= onGlUnchecked(() -> findAll(TextureRegionActor.class).notEmpty());
        return true;
    }

    @Test
    public void monstersComeAndHitAndThePlayersBlowsKillThemForRewardsAndALevelUp() throws Exception {
        DungeonFloor floor = ((DungeonPortal) place()).getPathfinder();
        // May and the room's poison bear go: a blow meant for a bear could open May's talk
        clearMonsters(floor);
        StartingHero player = cs.getPlayer();
        // the fight is in a room of the generator's: a bear beside the player on the reserved room's edge row never struck
        for (MapArea room : floor.getRooms()) {
            if (!(room instanceof DungeonLevel)) {
                player.setPositionFromTile(new PointF(room.center().x, room.center().y));
                break;
            }
        }
        long gold = cs.getRemaining();
        long aether = player.getAether();
        int statusPoints = player.getStatusPoint();
        int skillPoints = player.getSkills().getPoints();
        // gold and aether come with a kill or not at random: a few kills bring both
        for (int round = 0; round < 12 && (round == 0 || cs.getRemaining() == gold || player.getAether() == aether); round++) {
            Bear bear = new Bear();
            bear.init(player.getLevel());
            bear.setHitPoint(bear.getHitPoint() / 10);
            bear.setPositionFromTile(behind(floor));
            float hitPoint = player.getHitPoint();
            floor.addNpc(bear);
            await("the bear to come and hit from behind", () -> lookForBanner() && player.getHitPoint() < hitPoint);
            push(bear, "the player's blows to kill it", () -> lookForBanner() && !floor.getNpcs().contains(bear));
            assertSame(player, bear.getLastAttackedFrom());
        }
        assertTrue(cs.getRemaining() > gold && player.getAether() > aether);
        int levels = player.getLevel() - 1;
        assertTrue("a kill of its level gives the level's experience", levels > 0);
        await("the level-up banner", () -> lookForBanner() && banner);
        assertTrue(player.getStatusPoint() >= statusPoints + 2 * levels && player.getSkills().getPoints() >= skillPoints + levels);
        assertNotNull("the HUD offers the status points", cs.getUpArea(view.getWidth(), view.getHeight()));
    }
}
