/*
 * Enters the three floors of dungeon_small_cave through Hooks and checks each built floor against
 * its XML. The checks cover width, NPC kinds, counts and levels, traps and chests, entrance and
 * exit, and the field of view at the player. A second test builds a Hooks.Spawner over a floor's
 * DungeonInfo and changes the info's settings to see which generator buildGenerator returns.
 */
package com.lantafen.dungeon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lantafen.dcore.dungeon.DungeonInfo;
import com.lantafen.dcore.generator.CorridorGenerator;
import com.lantafen.dcore.generator.DeadEndDungeonGenerator;
import com.lantafen.dcore.generator.TriangulatedDungeonGenerator;
import com.lantafen.dungeon.obj.Chest;
import com.lantafen.dungeon.obj.WorldObject;
import com.lantafen.dungeon.obj.catalog.Player;
import com.lantafen.dungeon.obj.npc.NpcBase;
import com.lantafen.dungeon.obj.npc.monster.Bear;
import com.lantafen.dungeon.obj.npc.monster.PoisonBear;
import com.briroria.tears.engine.object.npc.resident.May;
import com.lantafen.dungeon.obj.trap.Buff;
import com.lantafen.dungeon.obj.trap.DarkBuff;
import com.lantafen.dungeon.obj.trap.PoisonBuff;

import geometry.PointF;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** dungeon_small_cave built from its XML and entered floor by floor. */
public class DungeonFloorTest {
    private Player player;

    @Before
    public void setUp() {
        player = Hooks.wire();
    }

    /**
     * Counts the items that are instances of type, subclasses included.
     */
    private static long count(List<?> list, Class<?> type) {
        return list.stream().filter(type::isInstance).count();
    }

    /**
     * Each object must stand on a floor tile of the floor.
     */
    private static void onFloor(DungeonFloor floor, List<? extends WorldObject> objects) {
        for (WorldObject o : objects)
            assertTrue(o + " stands on floor", floor.isFloorTile(o.getTileFromPosition()));
    }

    @Test
    public void buildsEachFloorWithWhatItsXmlGives() {
        // Five runs, since the layout is generated anew each time.
        for (int run = 0; run < 5; run++) {
            // Cleared at the start of each run; within a run, the three floors share Hooks.place.
            Hooks.place = null;
            for (int n = 0; n < 3; n++) {
                DungeonFloor floor = Hooks.enter(n);
                assertSame(floor, Hooks.place.dungeon.getSegment(n));
                // Floor 2 is 21 wide and the others 29, as FloorLoaderTest reads from the XML.
                assertEquals(n == 2 ? 21 : 29, floor.getWidth());
                List<NpcBase> npcs = floor.getNpcs();
                List<Buff> traps = floor.getTraps();
                onFloor(floor, npcs);
                onFloor(floor, traps);
                onFloor(floor, floor.getExistences());
                for (NpcBase npc : npcs)
                    assertEquals(npc instanceof PoisonBear ? (n == 2 ? 3 : 1) : n + 1, npc.getLevel());
                long chests = count(floor.getExistences(), Chest.class);
                if (n == 0) {
                    // the reserved room brings May, a poison bear, a dark trap, a chest and an object
                    assertEquals(1, count(floor.getRooms(), DungeonLevel.class));
                    assertEquals(1, count(npcs, May.class));
                    assertEquals(1, count(npcs, PoisonBear.class));
                    // May and the poison bear are among 3 to 5 NPCs.
                    assertTrue(npcs.size() >= 3 && npcs.size() <= 5);
                    assertEquals(1, count(traps, DarkBuff.class));
                    // At least one poison trap, and at most 3 traps in all.
                    assertTrue(count(traps, PoisonBuff.class) >= 1 && traps.size() <= 3);
                    assertEquals(1, count(floor.getExistences(), DungeonObject.class));
                    assertTrue(chests >= 2 && chests <= 4);
                } else {
                    assertEquals(0, count(floor.getRooms(), DungeonLevel.class));
                    // Floors 1 and 2 hold only bears: 2 to 4 on floor 1 and 2 to 3 on floor 2.
                    assertTrue(count(npcs, Bear.class) == npcs.size() && npcs.size() >= 2 && npcs.size() <= (n == 1 ? 4 : 3));
                    assertTrue(traps.size() <= (n == 1 ? 3 : 1));
                    assertTrue(chests <= 1);
                }
                assertTrue(floor.getExistences().contains(floor.getEntrance()));
                // Floors 0 and 1 list their exit among their existences.
                if (n < 2)
                    assertTrue(floor.getExistences().contains(floor.getExit()));
                else
                    assertNull("the last floor has no way on", floor.getExit());
                PointF at = player.getTileFromPosition();
                // visible is indexed [y][x].
                assertTrue("lit where the player stands", floor.getFov().getVisible()[(int) at.y][(int) at.x]);
            }
        }
        // Comparing with List.of() puts any recorded errors in the failure message.
        assertEquals(List.of(), Hooks.errors);
    }

    private static Object generatorFor(DungeonInfo info) {
        // Built only to call buildGenerator, with the grid fixed at 29 by 29, sizes 3 to 7, and
        // the info's own room counts and overlap flag.
        Hooks.Spawner floor = new Hooks.Spawner(info, Hooks.place.dungeon.getParser(), 1, Hooks.place);
        return floor.buildGenerator(29, 29, 3, 7, info.getRoomMinCount(), info.getRoomMaxCount(),
                info.getOverlapable(), null);
    }

    @Test
    public void floorSettingsPickTheGenerator() {
        // Entered first so that Hooks.place and its dungeon exist.
        Hooks.enter(0);
        DungeonInfo info = Hooks.place.dungeon.getParser().getFloor(1);
        // Floor 1's settings as loaded select the triangulated generator.
        assertTrue(generatorFor(info) instanceof TriangulatedDungeonGenerator);
        info.setRoomMinCount(1);
        info.setRoomMaxCount(1);
        // A single room, with min and max both 1, gives the corridor generator.
        assertTrue(generatorFor(info) instanceof CorridorGenerator);
        // The info is changed in place, so settings pile up from step to step: the minimum stays 1
        // from here on.
        info.setRoomMaxCount(6);
        info.setOverlapable(true);
        // Allowing overlap also gives the corridor generator, even with up to 6 rooms.
        assertTrue(generatorFor(info) instanceof CorridorGenerator);
        info.setOverlapable(false);
        info.setType("2");
        // Type 2 picks the dead-end generator.
        assertTrue(generatorFor(info) instanceof DeadEndDungeonGenerator);
        info.setType("1");
        info.addReservedRoom(Hooks.place.dungeon.getParser().getFloor(0).getGroups().get(0));
        // A reserved room, here floor 0's first group, gives the corridor generator again under
        // type 1.
        assertTrue(generatorFor(info) instanceof CorridorGenerator);
    }
}
