/*
 * Loads dungeon_small_cave through DungeonXmlLoader and reads floors, NPC lists, item heaps, traps
 * and reserved groups back from the FloorLoader. Floor 2 keeps its own type and width and takes
 * the rest from the default. Floors 3 and 7 return the default itself, and additional objects add
 * to the lists of floors 0 and 1.
 */
package com.lantafen.dcore.dungeon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.briroria.tears.engine.object.dungeon.DungeonXmlLoader;
import com.lantafen.dungeon.Hooks;
import com.lantafen.tool.XmlReader;

import geometry.Rect2;

import org.junit.Test;

/** Floor settings of dungeon_small_cave: what a floor leaves blank comes from the default floor. */
public class FloorLoaderTest {
    @Test
    public void floorsInheritBlankAttributesAndListsOfTheDefault() {
        // Wired first; the test ends by asserting that Hooks.errors stayed empty.
        Hooks.wire();
        FloorLoader loader = new DungeonXmlLoader(new XmlReader(Hooks.open("dungeon_small_cave")), Hooks::open);
        DungeonInfo maze = loader.getFloor(2);
        assertEquals("2", maze.getType());
        // 21 is floor 2's own width; the room counts, sizes and colours below come from the
        // default.
        assertEquals(21, maze.getWidth());
        assertEquals(4, maze.getRoomMinCount());
        assertEquals(7, maze.getRoomMaxSize());
        assertEquals("false", maze.getDark());
        assertEquals(0xFF6B5B45, maze.getGroundColor());
        assertEquals(0xFF3A2E22, maze.getWallColor());
        assertFalse(maze.getOverlapable());
        // Floor 1 sets its own dark value and type and is 29 wide.
        assertEquals("random", loader.getFloor(1).getDark());
        assertEquals("1", loader.getFloor(1).getType());
        assertEquals(29, loader.getFloor(1).getWidth());
        assertSame("a floor no element names is the default", loader.getFloor(3), loader.getFloor(7));
        assertEquals(29, loader.getFloor(3).getHeight());

        // The first NPC entry of floor 1 spawns from 2 to 4.
        assertEquals(2, loader.getNpcs(1).get(0).minCount);
        assertEquals(4, loader.getNpcs(1).get(0).maxCount);
        assertEquals(2, loader.getNpcs(2).get(0).items.size());
        // additional objects add to a floor's own lists
        assertEquals(2, loader.getItemHeaps(0).size());
        assertEquals(1, loader.getItemHeaps(1).size());
        assertEquals(1, loader.getTraps(0).size());
        assertEquals(2, loader.getTraps(1).size());
        assertEquals("com.lantafen.dungeon.obj.trap.PoisonBuff", loader.getTraps(0).get(0).labels.get(0).text);

        // Floor 0's first group is its reserved room; floor 1 has no groups.
        Level room = loader.getFloor(0).getGroups().get(0);
        assertEquals(0, loader.getFloor(1).getGroups().size());
        assertEquals(9, room.width);
        // The group's spawn area is given as a Rect2.
        assertEquals(new Rect2(1, 1, 8, 4), room.spawn);
        assertEquals(45, room.title.length());
        assertEquals("해독포션", room.tags.get(0).text);
        assertEquals(0, Hooks.errors.size());
    }
}
