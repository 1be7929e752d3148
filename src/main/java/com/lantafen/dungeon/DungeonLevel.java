/*
 * Builds a level area from a Level layout whose title string holds one character per cell, row
 * after row. The constructor turns that string into a grid of '#' and ' ' tiles, records the solid
 * cells and the start and end markers, and places the bounds and viewport at the given offset.
 * containsPoint tests walkability in world coordinates, and setPosition keeps the offset and both
 * rectangles in step with the base area. Each of the four getters rescans the string, and the n-th
 * marker of its symbol takes the n-th entry of its own list (tags, items, markers or labels), so
 * marker order in the string must match list order.
 */
package com.lantafen.dungeon;

import com.lantafen.dcore.dungeon.Level;
import com.lantafen.dcore.generator.Point;
import com.lantafen.dungeon.obj.Chest;
import com.lantafen.dungeon.obj.item.ItemFactory;
import com.lantafen.dungeon.obj.npc.NpcBase;
import com.lantafen.dungeon.obj.trap.Buff;
import com.lantafen.dungeon.obj.trap.TrapFactory;

import geometry.PointF;
import geometry.Rect2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.Pair;

public class DungeonLevel extends MapArea {
    private int offsetX;
    private int offsetY;
    private DungeonFloor2 owner;
    private Level layout;
    private Rect2 bounds;
    private Rect2 viewport;
    private char[][] tiles;
    private PointF startPoint;
    private PointF endPoint;
    /**
     * The title string must hold at least width * height characters, or charAt throws. Start and
     * end stay null when their marker is absent, and a later marker overwrites an earlier one.
     */
    public DungeonLevel(int x, int y, Level dat, DungeonFloor2 floor2) {
        super(x, y, dat.width, dat.height);
        offsetX = x;
        offsetY = y;
        owner = floor2;
        layout = dat;
        bounds = new Rect2(0, 0, dat.width, dat.height);
        bounds.moveTo(x, y);
        viewport = new Rect2(dat.spawn.left, dat.spawn.top, dat.spawn.right, dat.spawn.bottom);
        viewport.moveTo(x, y);
        // The grid is indexed [row][column], that is [y][x], which containsPoint relies on.
        int[] size = new int[] { dat.height, dat.width };
        tiles = new char[size[0]][size[1]];
        int index = 0;
        // Only solid cells are collected, and setCells is called only when at least one exists, so
        // a layout with no solid cell never calls it.
        Set<Point> cells = new HashSet<>();
        // The layout string is read row by row; '□' cells are solid, everything else is walkable.
        for (int j = 0; j < dat.height; j++) {
            for (int i = 0; i < dat.width; i++) {
                char symbol = dat.title.charAt(index);
                if (symbol == '□') {
                    tiles[j][i] = '#';
                    cells.add(new Point(i, j));
                } else {
                    tiles[j][i] = ' ';
                    if (symbol == '◁') {
                        startPoint = new PointF(i, j);
                    } else if (symbol == '▷') {
                        endPoint = new PointF(i, j);
                    }
                }
                // The index advances once per cell, so the character for column i of row j sits at
                // j * width + i; with width 5, cell (2, 1) reads index 7.
                index++;
            }
        }
        if (!cells.isEmpty()) {
            setCells(cells);
        }
    }

    @Override
    public boolean containsPoint(int x, int y) {
        // The bounds test comes first so the subtraction below cannot index outside the grid.
        if (!bounds.contains(x, y)) {
            return false;
        }
        Rect2 bounds = this.bounds;
        // Offsets are measured from bounds.left and bounds.top, so those must match the grid
        // origin that setPosition moves the bounds to.
        int px = x - bounds.left;
        int py = y - bounds.top;
        // Start and end marker cells were stored as ' ', so they count as walkable.
        return tiles[py][px] == ' ';
    }

    @Override
    public void setPosition(int x, int y) {
        super.setPosition(x, y);
        offsetX = x;
        offsetY = y;
        bounds.moveTo(x, y);
        viewport.moveTo(x, y);
    }

    public PointF getEndPoint() {
        // A new point is built on each call from the current offset, so it follows later
        // setPosition calls; null when the layout has no '▷'.
        return endPoint != null ? new PointF(endPoint.x + offsetX, endPoint.y + offsetY) : null;
    }

    public PointF getStartPoint() {
        return startPoint != null ? new PointF(startPoint.x + offsetX, startPoint.y + offsetY) : null;
    }

    public List<Chest> getItems() {
        List<Chest> chests = new ArrayList<>();
        int index = 0;
        // Here i is the row, j2 the column, and j the cursor into the matching list.
        int j = 0;
        for (int i = 0; i < layout.height; i++) {
            for (int j2 = 0; j2 < layout.width; j2++) {
                char symbol = layout.title.charAt(index);
                index++;
                if (symbol == '※') {
                    try {
                        // Failures, including a tags list shorter than the number of '※' markers,
                        // are logged and that chest is left out.
                        Chest chest = ItemFactory.createItemSet(layout.tags.get(j));
                        chest.setPositionFromTile(new PointF(offsetX + j2, offsetY + i));
                        chests.add(chest);
                    } catch (Exception e) {
                        GameRegistry.logError.accept(new Pair<>(null, e));
                    }
                    // The cursor advances even after a failure, so one bad entry does not shift
                    // the entries used by later markers.
                    j++;
                }
            }
        }
        return chests;
    }

    public List<NpcBase> getNpcs() {
        List<NpcBase> entities = new ArrayList<>();
        int index = 0;
        int j = 0;
        for (int i = 0; i < layout.height; i++) {
            for (int j2 = 0; j2 < layout.width; j2++) {
                char symbol = layout.title.charAt(index);
                index++;
                if (symbol == '＆') {
                    try {
                        // This loop only positions the returned entity; the returned list holds
                        // whatever owner.spawnNpc puts into the list it is given.
                        NpcBase entity = owner.spawnNpc(layout.items.get(j), owner.getFloor(), entities);
                        entity.setPositionFromTile(new PointF(offsetX + j2, offsetY + i));
                    } catch (Exception e) {
                        GameRegistry.logError.accept(new Pair<>(null, e));
                    }
                    j++;
                }
            }
        }
        return entities;
    }

    public List<DungeonObject> getSpawnedObjects() {
        List<DungeonObject> objects = new ArrayList<>();
        int index = 0;
        int j = 0;
        for (int i = 0; i < layout.height; i++) {
            for (int j2 = 0; j2 < layout.width; j2++) {
                char symbol = layout.title.charAt(index);
                index++;
                if (symbol == '◎') {
                    try {
                        // The marker text is a class name, instantiated through its no-argument
                        // constructor; a class that is not a DungeonObject fails the cast, and
                        // that error is logged like any other.
                        DungeonObject object = (DungeonObject) Class.forName(layout.markers.get(j).text).newInstance();
                        object.setPositionFromTile(new PointF(offsetX + j2, offsetY + i));
                        objects.add(object);
                    } catch (Exception e) {
                        GameRegistry.logError.accept(new Pair<>(null, e));
                    }
                    j++;
                }
            }
        }
        return objects;
    }

    public List<Buff> getTraps() {
        List<Buff> traps = new ArrayList<>();
        int index = 0;
        int j = 0;
        for (int i = 0; i < layout.height; i++) {
            for (int j2 = 0; j2 < layout.width; j2++) {
                char symbol = layout.title.charAt(index);
                index++;
                if (symbol == '＃') {
                    try {
                        // Trap names come from labels, consumed in the same order as the '＃'
                        // markers appear.
                        Buff trap = TrapFactory.INSTANCE.createTrap(layout.labels.get(j));
                        trap.setPositionFromTile(new PointF(offsetX + j2, offsetY + i));
                        traps.add(trap);
                    } catch (Exception e) {
                        GameRegistry.logError.accept(new Pair<>(null, e));
                    }
                    j++;
                }
            }
        }
        return traps;
    }
}
