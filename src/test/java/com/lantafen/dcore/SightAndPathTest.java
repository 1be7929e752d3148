/*
 * Builds an 11 by 6 floor from FLOOR: two rooms split by a wall column at x 5 whose only opening
 * is the '@' at (5,3). FieldOfView is tested for blocking, radius, the remembered seen cells and
 * more than one source, with '#' and '@' opaque and blank and '_' clear. TilePathFinder is tested
 * for a four-way path through the opening and for no path once it is walled.
 */
package com.lantafen.dcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lantafen.dcore.fov.FieldOfView;
import com.lantafen.dcore.generator.Point;
import com.lantafen.dcore.pathfinding.Tile;
import com.lantafen.dcore.pathfinding.TilePathFinder;
import com.badlogic.gdx.utils.Array;

import java.util.List;

import kotlin.Pair;

import org.junit.Test;

/** Field of view and path finding over a hand-made floor. */
public class SightAndPathTest {
    /**
     * Each string is one row: index y, then character x.
     */
    private static final String[] FLOOR = {
            "###########",
            "#    #    #",
            "#    #    #",
            "#    @    #",
            "#    #    #",
            "###########",
    };

    /**
     * A fresh mutable copy per test, so tests that overwrite the door cell leave FLOOR unchanged.
     */
    private static char[][] grid() {
        char[][] g = new char[FLOOR.length][];
        for (int y = 0; y < FLOOR.length; y++)
            g[y] = FLOOR[y].toCharArray();
        return g;
    }

    private static FieldOfView fov(char[][] g) {
        // The predicate is true where sight is blocked: anything but blank or '_', so the '@' door
        // blocks and a '_' lets sight through.
        return new FieldOfView(g[0].length, g.length, (x, y) -> g[y][x] != ' ' && g[y][x] != '_');
    }

    @Test
    public void sightStopsAtWallsAndClosedDoors() {
        FieldOfView fov = fov(grid());
        // One source at (2,2) with radius 8, enough to cover the left room.
        fov.castFrom(List.of(new Pair<>(new Point(2, 2), 8)));
        boolean[][] visible = fov.getVisible();
        assertTrue(visible[2][2]);
        assertTrue(visible[4][4]);
        // Arrays are indexed [y][x]: this is x 5, y 2, a wall cell.
        assertTrue("the wall itself is seen", visible[2][5]);
        assertTrue("the door itself is seen", visible[3][5]);
        assertFalse("behind the wall", visible[2][7]);
        assertFalse("behind the door", visible[3][7]);
        assertTrue(fov.getSeen()[4][4]);
    }

    @Test
    public void sightEndsAtItsRadiusAndSeenKeepsWhatWasVisible() {
        FieldOfView fov = fov(grid());
        // Radius 2 from (1,1): x 3, y 2 is in reach, while x 4, y 1, three columns off, is not.
        fov.castFrom(List.of(new Pair<>(new Point(1, 1), 2)));
        assertTrue(fov.getVisible()[2][3]);
        assertFalse(fov.getVisible()[1][4]);
        // A second cast replaces visible but keeps seen.
        fov.castFrom(List.of(new Pair<>(new Point(4, 4), 1)));
        assertFalse(fov.getVisible()[1][1]);
        assertTrue(fov.getSeen()[1][1]);
    }

    @Test
    public void eachSourceLightsWhatItSees() {
        char[][] g = grid();
        // '_' at the door's cell makes it clear, opening the right room to sight.
        g[3][5] = '_';
        FieldOfView fov = fov(g);
        // The second source at (8,1) sits in the right room.
        fov.castFrom(List.of(new Pair<>(new Point(2, 2), 8), new Pair<>(new Point(8, 1), 1)));
        assertTrue("the first source's room stays lit", fov.getVisible()[2][2]);
        assertTrue(fov.getVisible()[2][8]);
    }

    @Test
    public void pathStepsOnlyOnFloorAndThroughTheDoor() {
        char[][] g = grid();
        // From the left room's corner (1,1) to (9,4) in the right room.
        Array<Tile> path = new TilePathFinder(g, false, false).findPath(new Point(1, 1), new Point(9, 4));
        assertTrue(path.size > 0);
        Tile first = path.first(), last = path.peek();
        assertEquals(1, first.x);
        assertEquals(1, first.y);
        assertEquals(9, last.x);
        assertEquals(4, last.y);
        boolean door = false;
        for (int i = 0; i < path.size; i++) {
            Tile t = path.get(i);
            assertTrue(g[t.y][t.x] == ' ' || g[t.y][t.x] == '@');
            // The door is the wall column's only opening, so any path must cross it.
            door |= t.x == 5 && t.y == 3;
            if (i > 0)
                assertEquals(1, Math.abs(t.x - path.get(i - 1).x) + Math.abs(t.y - path.get(i - 1).y));
        }
        assertTrue(door);
    }

    @Test
    public void noPathIntoAWalledOffRoom() {
        char[][] g = grid();
        // Closing the opening leaves the right room unreachable, and findPath gives an empty
        // array.
        g[3][5] = '#';
        assertEquals(0, new TilePathFinder(g, false, false).findPath(new Point(1, 1), new Point(9, 4)).size);
    }
}
