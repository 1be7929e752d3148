/*
 * Runs each of the four floor generators twenty times on a 41 by 31 grid and checks every result
 * with checkFloors. The checks cover grid size and no open cell on the border. Every room must lie
 * inside the grid and be fully open. A breadth-first flood from the first room must reach every
 * open cell. The remaining tests check RoomPlacer alone: room parity and separation, the retry
 * toward a least room count, reserved rooms, and refusing overlap. They also check
 * DeadEndDungeonGenerator's pruning of dead ends.
 */
package com.lantafen.dcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lantafen.dcore.generator.CorridorGenerator;
import com.lantafen.dcore.generator.DeadEndDungeonGenerator;
import com.lantafen.dcore.generator.DungeonGenerator;
import com.lantafen.dcore.generator.MazeDungeonGenerator;
import com.lantafen.dcore.generator.Room;
import com.lantafen.dcore.generator.RoomPlacer;
import com.lantafen.dcore.generator.TriangulatedDungeonGenerator;

import java.util.ArrayDeque;
import java.util.List;
import java.util.function.Supplier;

import kotlin.Pair;

import org.junit.Test;

/** Each floor generator lays out a floor whose rooms and corridors are one connected whole. */
public class FloorGenerationTest {
    /**
     * The outermost cells are column 0 and 40 and row 0 and 30.
     */
    private static final int WIDTH = 41;
    private static final int HEIGHT = 31;

    /**
     * Blank, '@' and '_' are open; every other character, '#' among them, blocks.
     */
    static boolean passable(char c) {
        return c == ' ' || c == '@' || c == '_';
    }

    /** Generates floors and checks bounds, walls on the border and that every open cell is reachable from a room. */
    private static void checkFloors(Supplier<DungeonGenerator> generator) {
        for (int run = 0; run < 20; run++) {
            // outlineWalls runs before the checks, so the border test sees the walled grid.
            DungeonGenerator gen = generator.get().generate().outlineWalls();
            char[][] grid = gen.getGrid();
            // Rows come first: grid[y][x].
            assertEquals(HEIGHT, grid.length);
            assertEquals(WIDTH, grid[0].length);
            List<Room> rooms = gen.getRooms();
            assertFalse(rooms.isEmpty());

            int open = 0;
            for (int y = 0; y < HEIGHT; y++)
                for (int x = 0; x < WIDTH; x++)
                    if (passable(grid[y][x])) {
                        open++;
                        // Besides the border rule, this keeps the flood below in range: no border
                        // cell is open, so every neighbour of an open cell lies within the grid.
                        assertTrue("open border cell " + x + "," + y, x > 0 && y > 0 && x < WIDTH - 1 && y < HEIGHT - 1);
                    }
            for (Room room : rooms) {
                // room.x + room.width is the first column past the room and must still be below
                // WIDTH. For example, x 1 with width 5 covers columns 1 to 5, and 6 < 41.
                assertTrue(room.x > 0 && room.y > 0 && room.x + room.width < WIDTH && room.y + room.height < HEIGHT);
                for (int y = room.y; y < room.y + room.height; y++)
                    for (int x = room.x; x < room.x + room.width; x++)
                        assertTrue(passable(grid[y][x]));
            }

            // The flood starts at the first room's top-left cell, which the loop above has shown
            // to be open.
            Room first = rooms.get(0);
            boolean[][] reached = new boolean[HEIGHT][WIDTH];
            ArrayDeque<int[]> queue = new ArrayDeque<>();
            queue.add(new int[] {first.x, first.y});
            reached[first.y][first.x] = true;
            int count = 0;
            while (!queue.isEmpty()) {
                int[] c = queue.poll();
                count++;
                // Four neighbours only; touching at a corner does not connect.
                for (int[] d : new int[][] {{1, 0}, {-1, 0}, {0, 1}, {0, -1}}) {
                    int x = c[0] + d[0], y = c[1] + d[1];
                    // No bounds check is needed, as the border assertion above shows.
                    if (passable(grid[y][x]) && !reached[y][x]) {
                        reached[y][x] = true;
                        queue.add(new int[] {x, y});
                    }
                }
            }
            // Equal counts mean no open cell lies outside the first room's component.
            assertEquals("every open cell is reachable", open, count);
        }
    }

    @Test
    public void corridorGeneratorJoinsItsRooms() {
        checkFloors(() -> new CorridorGenerator(new RoomPlacer(WIDTH, HEIGHT, 3, 7, 3, 8, false)));
    }

    @Test
    public void mazeGeneratorJoinsItsRooms() {
        checkFloors(() -> new MazeDungeonGenerator(new RoomPlacer(WIDTH, HEIGHT, 3, 7, 3, 8, false)));
    }

    @Test
    public void deadEndGeneratorFillsTheFloorAndPrunesDeadEnds() {
        checkFloors(() -> new DeadEndDungeonGenerator(new RoomPlacer(WIDTH, HEIGHT, 3, 7)));
        // A second floor is made without outlineWalls for the dead-end check.
        char[][] grid = new DeadEndDungeonGenerator(new RoomPlacer(WIDTH, HEIGHT, 3, 7)).generate().getGrid();
        for (int y = 1; y < HEIGHT - 1; y++)
            for (int x = 1; x < WIDTH - 1; x++) {
                if (grid[y][x] != ' ')
                    continue;
                int walls = 0;
                for (int[] d : new int[][] {{1, 0}, {-1, 0}, {0, 1}, {0, -1}})
                    if (grid[y + d[1]][x + d[0]] == '#')
                        walls++;
                // Three walled sides would make a dead end; two at most are allowed.
                assertTrue("dead end at " + x + "," + y, walls < 3);
            }
    }

    @Test
    public void triangulatedGeneratorJoinsItsRooms() {
        checkFloors(() -> new TriangulatedDungeonGenerator(new RoomPlacer(WIDTH, HEIGHT, 3, 7, 3, 8, false)));
    }

    @Test
    public void roomPlacerKeepsRoomsOddApartAndInside() {
        for (int run = 0; run < 20; run++) {
            // Size bounds of 4 and 10 are expected to come out as odd widths from 5 to 9.
            List<Room> rooms = new RoomPlacer(WIDTH, HEIGHT, 4, 10, 4, 10, false).generate().getRooms();
            for (int i = 0; i < rooms.size(); i++) {
                Room r = rooms.get(i);
                assertTrue(r.x % 2 == 1 && r.y % 2 == 1 && r.width % 2 == 1 && r.height % 2 == 1);
                assertTrue(r.width >= 5 && r.width <= 9);
                for (int j = i + 1; j < rooms.size(); j++)
                    assertFalse(r.overlaps(rooms.get(j), 1));
            }
        }
    }

    @Test
    public void roomPlacerRetriesUntilItHasItsLeastRoomCount() {
        // 300 runs on a cramped 21 by 21 grid, each expected to reach at least 4 rooms.
        for (int run = 0; run < 300; run++)
            assertTrue(new RoomPlacer(21, 21, 3, 7, 4, 6, false).generate().getRooms().size() >= 4);
    }

    @Test
    public void reservedRoomsArePlacedFirstAndMustBeOdd() {
        // 5 by 3, both odd.
        Room reserved = new Room(0, 0, 5, 3);
        RoomPlacer placer = new RoomPlacer(WIDTH, HEIGHT, 3, 5, 2, 4, false);
        placer.reserve(List.of(new Pair<>("hall", reserved)));
        // getReserved maps the name to a room equal to the one reserved.
        assertEquals(reserved, placer.generate().getReserved().get("hall"));
        try {
            // Width 4 is even and must be refused.
            placer.reserve(List.of(new Pair<>("even", new Room(0, 0, 4, 3))));
            fail();
        } catch (Error expected) {
        }
    }

    @Test(expected = RuntimeException.class)
    public void mazeGeneratorsRefuseOverlappingRooms() {
        // The last argument true allows overlapping rooms, which the maze generator answers with a
        // RuntimeException.
        new MazeDungeonGenerator(new RoomPlacer(WIDTH, HEIGHT, 3, 5, 2, 4, true)).generate();
    }
}
