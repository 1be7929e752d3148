/*
 * Plays story scenes from a new adventure: May on the small cave's first floor and her lines on
 * the second, a resident rescued from a sorrow floor, Lass summoning a KingCaveRhino, and two
 * world map conversations. Each scene strips the floor down to the one NPC under test with only,
 * sets the player on a tile beside it with meet, then taps through the translated lines in order
 * with says. Sorrow floors are reached by walking out to the world, registering the floor as
 * explored when it is past the first, and picking it from the floor list.
 */
package com.briroria.tears;

import static org.junit.Assert.*;

import com.briroria.tears.engine.object.dungeon.DungeonPortal;
import com.briroria.tears.engine.object.dungeon.PortalTrigger;
import com.briroria.tears.engine.object.npc.resident.Dietrich;
import com.briroria.tears.engine.object.npc.resident.Lass;
import com.briroria.tears.engine.object.npc.resident.May;
import com.briroria.tears.engine.object.npc.resident.Resident;
import com.briroria.tears.engine.object.npc.resident.SealerLachesis;
import com.briroria.tears.engine.object.town.TownState;
import com.lantafen.dungeon.DungeonFloor;
import com.lantafen.dungeon.obj.WorldObject;
import com.lantafen.dungeon.obj.npc.NpcBase;
import com.lantafen.dungeon.obj.npc.hero.Hero;
import com.lantafen.dungeon.obj.npc.monster.KingCaveRhino;
import com.lantafen.gdx.Messages;
import geometry.PointF;
import java.util.ArrayList;
import org.junit.Test;

/** Residents and the story's characters where the data puts them, met from a new adventure. */
public class StoryPlayTest extends Playing {

    private void says(String... keys) throws Exception {
        // Each key is translated before it is tapped, so callers pass data keys, not the text on
        // screen.
        for (String key : keys) tap(Messages.translate(key));
    }

    /** The one NPC of type on floor; every other NPC goes, so no monster knocks the player about. */
    private <T extends NpcBase> T only(DungeonFloor floor, Class<T> type) {
        // The first NPC of the type is kept; every other NPC, later ones of that type included, is
        // removed, so exactly one remains.
        T found = null;
        // Walking a copy lets removeNpc change the floor's live list during the loop.
        for (NpcBase npc : new ArrayList<>(floor.getNpcs())) {
            if (type.isInstance(npc) && found == null) found = type.cast(npc);
            else floor.removeNpc(npc);
        }
        // Fails with the type's name and the floor index when the data puts none there.
        assertNotNull("the data puts a " + type.getSimpleName() + " on floor " + floor.getFloor(), found);
        return found;
    }

    /** Sets the player on the tile beside npc and walks into it until what it says, line, shows. */
    private void meet(NpcBase npc, PointF beside, String line) throws Exception {
        // The player is set on the given tile, and the push toward the NPC ends once the
        // translated line is shown.
        cs.getPlayer().setPositionFromTile(beside);
        push(npc, "the talk of " + npc.getName(), () -> shows(Messages.translate(line)));
    }

    private void meet(DungeonFloor floor, NpcBase npc, String line) throws Exception {
        // The free tile is sought around the NPC's tile, with a copy of all the floor's NPCs
        // passed as those to avoid.
        meet(npc, floor.findAdjacentTileAvoiding(npc.getTileFromPosition(), new ArrayList<>(floor.getNpcs())), line);
    }

    /** Enters sorrow's floor of index from the world's floor picker, as reached before. */
    private DungeonFloor sorrowFloor(int index) throws Exception {
        // Leaves the current floor through its entrance until the world is the place.
        actOn(((DungeonPortal) place()).getPathfinder().getEntrance(), "the world", () -> place() == cs.getWorld());
        DungeonPortal sorrow = cs.getWorld().findDungeonById("dungeon_of_sorrow");
        // Floor 0 needs no mark; a later floor is registered as explored first, e.g. index 4 for
        // the fifth floor, so the picker offers it.
        if (index > 0) cs.getEvents().registExplored(cs, sorrow, index);
        walkTo(sorrow, "the floor picker", () -> !a.touchController.isActive());
        // The picker numbers floors from one, so index 4 is chosen as the text for 5.
        choose(Messages.translate("{0}층", index + 1));
        tap("진입");
        // Waits for the portal's pathfinder to exist and stand on the chosen index, not only for
        // the place to switch.
        await("the floor", () -> place() == sorrow && sorrow.getPathfinder() != null && sorrow.getPathfinder().getFloor() == index);
        return sorrow.getPathfinder();
    }

    @Test
    public void aNewGameMeetsMayOnTheFirstFloorWhoJoinsAndSpeaksAtTheSecondFloorsEntryAndGates() throws Exception {
        DungeonPortal cave = (DungeonPortal) place();
        DungeonFloor first = cave.getPathfinder();
        // A new game must start on floor 0 of the cave it is in.
        assertEquals("a new game starts on the small cave's first floor", 0, first.getFloor());
        May may = only(first, May.class);
        meet(first, may, "시작.1.1.메이");
        says("시작.1.1.메이", "시작.1.2.메이", "시작.1.3.메이", "시작.2.메이", "시작.3.1.메이", "시작.3.2.메이");
        // Takes the choice button at index 1; the player's equipmentDefenceMultiplier is checked
        // later against this choice.
        tap("선택", 1);
        says("시작.4.메이", "시작.5.메이", "시작.6.메이", "시작.7.메이", "시작.8.메이");
        // Her joining shows as her NPC leaving the floor and a hero appearing among the heroes.
        await("May a hero in her place", () -> !first.getNpcs().contains(may) && !cs.getHeroes().isEmpty());
        Hero hero = cs.getHeroes().get(0);
        // The class is fully qualified because May already names the resident type.
        assertTrue(hero instanceof com.briroria.tears.engine.object.npc.hero.event.May);

        // Walking through the exit loads floor 1 into the same portal.
        actOn(first.getExit(), "the second floor", () -> cave.getPathfinder().getFloor() == 1);
        DungeonFloor second = cave.getPathfinder();
        label(Messages.translate("시작.9.메이"));
        // only must leave the very same hero object as the floor's single Hero, removing
        // everything else.
        assertSame("May set down on the floor", hero, only(second, Hero.class));
        assertTrue(second.isFloorTile(hero.getTileFromPosition()));
        says("시작.9.메이", "시작.10.메이");
        tap("선택", 0);
        says("시작.11.메이");
        // Checked after the choice at index 0: species 6 now, and the multiplier still 1 from the
        // first floor's choice.
        assertEquals("the species offered at the entry", 6, cs.getPlayer().getSpecies());
        assertEquals("the disposition chosen with May stays", 1, cs.getPlayer().equipmentDefenceMultiplier());

        // At the exit her warning shows instead of the next floor loading, so the floor object
        // stays the same.
        actOn(second.getExit(), "May at the next gate", () -> shows(Messages.translate("시작.17.메이")));
        says("시작.17.메이");
        assertSame("the step keeps the player on the floor", second, cave.getPathfinder());
        // At the entrance her longer talk plays, after which the player goes back to the first
        // floor.
        actOn(second.getEntrance(), "May at the previous gate", () -> shows(Messages.translate("시작.12.메이")));
        says("시작.12.메이", "시작.13.메이", "시작.14.메이", "시작.15.메이", "시작.16.메이");
        await("back on the first floor", () -> cave.getPathfinder() == first);
        actOn(first.getExit(), "the second floor again", () -> cave.getPathfinder() == second);
        label(Messages.translate("시작.9.메이"));
        // Coming back again must not set her down twice: the hero object appears once among the
        // floor's NPCs.
        assertEquals("May once on the floor", 1, second.getNpcs().stream().filter(n -> n == hero).count());
    }

    @Test
    public void aResidentOnASorrowFloorIsRescuedToTheTown() throws Exception {
        DungeonFloor floor = sorrowFloor(0);
        Resident resident = only(floor, Resident.class);
        TownState town = cs.getTown().getTownState();
        // The count is summed over all five kinds, since the rescued one may be of any.
        int residents = town.getResidentSpinebasherCount() + town.getResidentMerchantCount() + town.getResidentEngineerCount()
                + town.getResidentArtistCount() + town.getResidentGirlCount();
        meet(floor, resident, "구해줘서고마워요");
        says("구해줘서고마워요");
        // The rescue completes when the message carrying the resident's name appears.
        await("the resident gone home", () -> told(Messages.translate("{0}은마을로돌아갔다", resident.getName())));
        assertEquals(residents + 1, town.getResidentSpinebasherCount() + town.getResidentMerchantCount() + town.getResidentEngineerCount()
                + town.getResidentArtistCount() + town.getResidentGirlCount());
        assertFalse(floor.getNpcs().contains(resident));
        boolean portal = false;
        // A PortalTrigger must stand on the tile the resident held; the OR keeps any single match.
        for (WorldObject o : floor.getExistences()) portal |= o instanceof PortalTrigger && o.getTileFromPosition().equals(resident.getTileFromPosition());
        assertTrue("a portal back where it stood", portal);
    }

    @Test
    public void lassOnSorrowsFifthFloorSummonsTheKingCaveRhinoAndFlees() throws Exception {
        DungeonFloor floor = sorrowFloor(4);
        Lass lass = only(floor, Lass.class);
        meet(floor, lass, "래스_대사1");
        says("래스_대사1");
        // The summon message is built from Lass's name and a new KingCaveRhino's name; tapping it
        // goes on, and the rhino is then on the floor.
        tap(Messages.translate("{0}은{1}를소환했습니다", lass.getName(), new KingCaveRhino().getName()));
        assertTrue(floor.getNpcs().stream().anyMatch(n -> n instanceof KingCaveRhino));
        says("래스_나를쫓지마");
        tap(Messages.translate("{0}은도망쳤습니다", lass.getName()));
        // After the flee message she is gone from the floor.
        assertFalse(floor.getNpcs().contains(lass));
    }

    /** Meets the world map's NPC of type from its left. */
    private void meetOnTheWorld(Class<? extends NpcBase> type, String line) throws Exception {
        // The first NPC of the type in the world map's NPC list.
        NpcBase npc = cs.getWorld().getNpcs().stream().filter(type::isInstance).findFirst().orElse(null);
        assertNotNull("the world map's data puts a " + type.getSimpleName() + " on it", npc);
        PointF tile = npc.getTileFromPosition();
        // One tile to the left, e.g. an NPC at (12, 7) is met from (11, 7).
        meet(npc, new PointF(tile.x - 1, tile.y), line);
    }

    @Test
    public void dietrichTalksOnTheWorldMapAndASealerBesideTheLastShrineTellsHerStory() throws Exception {
        // Both talks are on the world map, so the cave is left first.
        actOn(((DungeonPortal) place()).getPathfinder().getEntrance(), "the world", () -> place() == cs.getWorld());
        meetOnTheWorld(Dietrich.class, "디트리히.필드.1.1");
        says("디트리히.필드.1.1", "디트리히.필드.1.2", "디트리히.필드.1.3");
        // Touch control comes back before the next meeting begins.
        await("the game back", a.touchController::isActive);
        meetOnTheWorld(SealerLachesis.class, "봉인사_라케시스_1");
        says("봉인사_라케시스_1");
    }
}
