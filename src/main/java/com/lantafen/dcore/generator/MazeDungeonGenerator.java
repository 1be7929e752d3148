/*
 * Carves a dungeon by placing the layout's rectangular rooms, filling each wall cell left at odd
 * coordinates with randomly grown maze corridors, then opening doors between regions. Each room
 * and each grown maze gets its own region id in regionGrid, a grid that runs parallel to grid. Ids
 * start at 0 because regionCount is reset to -1 and incremented before use. Connectors are wall
 * cells whose two opposite neighbours lie in different regions. One connector is picked at random
 * for each pair of touching regions and marked '@', and a door that touches a room is recorded on
 * that room.
 */
package com.lantafen.dcore.generator;

import com.lantafen.tool.RandomUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MazeDungeonGenerator extends DungeonGenerator {
    private RoomSupplier layout;
    private LinkedList<Point> stack;
    private List<Room> rooms;
    private Map<Object, Room> roomMap;
    /**
     * Region id per cell, written only where a room or maze cell is carved, and compared only for
     * cells that are not '#'.
     */
    private int[][] regionGrid;
    private int regionCount;
    /**
     * Maps a region id to its room; maze regions have no entry, so their doors are recorded
     * nowhere.
     */
    private Map<Integer, Room> roomsById;

    public MazeDungeonGenerator(RoomSupplier layout) {
        super(layout.getDungeonWidth(), layout.getDungeonHeight());
        this.layout = layout;
        stack = new LinkedList<>();
        rooms = new ArrayList<>();
        regionGrid = new int[height][width];
        roomsById = new HashMap<>();
    }

    private void carveRoom(Room room) {
        regionCount++;
        rooms.add(room);
        roomsById.put(regionCount, room);
        // A reserved room comes back on every run, so the doors of an earlier run are dropped.
        room.getConnectors().clear();
        for (int y = room.y, end = y + room.height; y < end; y++) {
            for (int x = room.x, end2 = x + room.width; x < end2; x++) {
                grid[y][x] = ' ';
                regionGrid[y][x] = regionCount;
            }
        }
    }

    private void growMaze(Point startPoint) {
        stack.clear();

        regionCount++;
        carveCell(startPoint);

        Point next;
        while (!stack.isEmpty()) {
            // The stack holds each carved cell, and the wall cell between two maze cells is pushed
            // before the cell beyond it.
            Point lastPoint = stack.getLast();
            List<Direction> cellExits = getExits(lastPoint);

            // With no exits, the cell and the wall cell that led to it are both popped, which
            // backs up to the previous maze cell; the start cell is pushed alone, hence the
            // emptiness check. Example: going Right from (1,1) pushes (2,1) and (3,1); if (3,1)
            // has no exits, both are popped and (1,1) is tried again.
            if (cellExits.isEmpty()) {
                stack.removeLast();
                if (!stack.isEmpty())
                    stack.removeLast();
                continue;
            }

            switch (cellExits.get(RandomUtils.randomIntInRange(0, cellExits.size() - 1))) {
                case Left:
                    carveCell(new Point(lastPoint.x - 1, lastPoint.y));
                    next = new Point(lastPoint.x - 2, lastPoint.y);
                    break;
                case Bottom:
                    carveCell(new Point(lastPoint.x, lastPoint.y + 1));
                    next = new Point(lastPoint.x, lastPoint.y + 2);
                    break;
                case Top:
                    carveCell(new Point(lastPoint.x, lastPoint.y - 1));
                    next = new Point(lastPoint.x, lastPoint.y - 2);
                    break;
                case Right:
                    carveCell(new Point(lastPoint.x + 1, lastPoint.y));
                    next = new Point(lastPoint.x + 2, lastPoint.y);
                    break;
                default:
                    continue;
            }

            carveCell(next);
        }
    }

    private void carveCell(Point point) {
        stack.addLast(point);
        grid[point.y][point.x] = ' ';
        regionGrid[point.y][point.x] = regionCount;
    }

    private List<Wall> findConnectors() {
        List<Wall> connectors = new ArrayList<>();
        for (int y = 0; y < this.height; y++) {
            for (int x = 0; x < this.width; x++) {
                if (grid[y][x] == '#') {
                    Wall wall;

                    // The horizontal case is tested first, so a cell that splits regions both ways
                    // yields one connector with its left and right regions.
                    if (x > 0 && x < this.width - 1 && grid[y][x - 1] != '#' && grid[y][x + 1] != '#' && regionGrid[y][x - 1] != regionGrid[y][x + 1]) {
                        wall = new Wall(x, y, regionGrid[y][x - 1], regionGrid[y][x + 1]);
                    } else if (y > 0 && y < this.height - 1 && !(grid[y - 1][x] == '#' || grid[y + 1][x] == '#' || regionGrid[y - 1][x] == regionGrid[y + 1][x])) {
                        wall = new Wall(x, y, regionGrid[y - 1][x], regionGrid[y + 1][x]);
                    } else
                        continue;

                    connectors.add(wall);
                }
            }
        }
        return connectors;
    }

    private void placeRooms() {
        rooms.clear();
        roomsById.clear();
        roomMap = null;

        RoomSupplier.GeneratedRooms generatedRooms = layout.generate();
        roomMap = generatedRooms.getReserved();

        for (Room room : generatedRooms.getRooms()) {
            // Rooms with reserved cells are not carved here; any such room aborts generation.
            if (room.getCells() != null)
                throw new GenerationFailureException("Not Supported Feature");
            carveRoom(room);
        }
    }

    @Override
    public DungeonGenerator generate() {
        return generateMaze();
    }

    public synchronized MazeDungeonGenerator generateMaze() {
        if (layout.isOverlappable())
            throw new GenerationFailureException("Unsupported Feature");

        fill();
        regionCount = -1;

        placeRooms();

        // Maze cells sit on odd coordinates so that walls fall between them; each odd cell still
        // '#' after the rooms are placed starts a new maze region.
        for (int y = 1; y < this.height; y += 2) {
            for (int x = 1; x < this.width; x += 2) {
                if (grid[y][x] == '#') {
                    growMaze(new Point(x, y));
                }
            }
        }

        List<Wall> connectors = findConnectors();
        while (!connectors.isEmpty()) {
            Wall wall = connectors.remove(RandomUtils.randomIntInRange(0, connectors.size() - 1));

            grid[wall.y][wall.x] = '@';

            for (int i = 0, regionsLength = wall.regions.length; i < regionsLength; i++) {
                Room room = roomsById.get(wall.regions[i]);
                if (room != null) {
                    room.getConnectors().add(wall);
                }
            }

            // Walking backward keeps indices valid while removing. Every other connector between
            // the same two regions goes, so each touching pair of regions gets exactly one door.
            for (int i = connectors.size() - 1; i > -1; i--) {
                Wall c = connectors.get(i);
                if (wall.sameRegions(c))
                    connectors.remove(c);
            }
        }

        return this;
    }

    @Override
    public List<Room> getRooms() {
        return rooms;
    }

    protected static class Wall extends Point {
        public int[] regions = new int[2];

        Wall(int x, int y, int regionA, int regionB) {
            super(x, y);
            regions[0] = regionA;
            regions[1] = regionB;
        }

        /**
         * Order-insensitive: regions {2,5} and {5,2} match.
         */
        public boolean sameRegions(Wall other) {
            return ((regions[0] == other.regions[0]) && (regions[1] == other.regions[1])) || ((regions[0] == other.regions[1]) && (regions[1] == other.regions[0]));
        }
    }
}
