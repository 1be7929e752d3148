/*
 * Places the layout's rooms, walls back any reserved cells inside them, and links the rooms with
 * straight or L-shaped corridors. Room centres are joined by a Delaunay triangulation, and a
 * minimum spanning tree over its edges, weighted by distance, picks which pairs to connect. Each
 * pair has up to six tries to find a corridor path that crosses only solid cells. If any pair
 * fails, generate starts over, calling fill() and the layout again.
 */
package com.lantafen.dcore.generator;

import io.github.jdiemke.triangulation.DelaunayTriangulator;
import io.github.jdiemke.triangulation.NotEnoughPointsException;
import io.github.jdiemke.triangulation.Triangle2D;
import io.github.jdiemke.triangulation.Vector2D;

import com.lantafen.tool.RandomUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import kotlin.Pair;

public class TriangulatedDungeonGenerator extends DungeonGenerator {
    private RoomSupplier layout;
    private List<Room> rooms;
    private Map<Object, Room> roomMap;

    public TriangulatedDungeonGenerator(RoomSupplier layout) {
        super(layout.getDungeonWidth(), layout.getDungeonHeight());
        this.layout = layout;
        rooms = new ArrayList<>();
    }

    /**
     * Returns two candidate L-shaped paths between one anchor cell in each room. Each path is
     * listed in walking order along the L, and cells inside either room are left out.
     */
    private List<LinkedList<Point>> buildConnection(Room roomA, Room roomB) {
        List<LinkedList<Point>> connectors = new ArrayList<>();
        Set<Point> ah = roomA.getCells();
        Set<Point> bh = roomB.getCells();
        int ax, ay, bx, by;
        // both anchors are picked again whenever either one lands on a reserved cell
        while (true) {
            // Anchors sit at even offsets from the room origin, from 0 up to twice half the width
            // or height.
            ax = roomA.x + (RandomUtils.randomIntInRange(0, roomA.width / 2) *2);
            ay = roomA.y + (RandomUtils.randomIntInRange(0, roomA.height / 2)*2);
            if (ah != null && ah.contains(new Point(ax - roomA.x, ay - roomA.y)))
                continue;
            bx = roomB.x + (RandomUtils.randomIntInRange(0, roomB.width/2)*2);
            by = roomB.y + (RandomUtils.randomIntInRange(0, roomB.height/2)*2);
            if (bh == null || !bh.contains(new Point(bx - roomB.x, by - roomB.y)))
                break;
        }

        // The bounds span both anchors inclusively; anchors (2,10) and (8,4) give [2,4,7,7].
        Rect2 bounds = new Rect2(Math.min(ax, bx), Math.min(ay, by), Math.abs(ax - bx) + 1, Math.abs((ay - by)) + 1);
        LinkedList<Point> wall;
        // The test on the top-left corner picks which corners the two paths turn at: top-left and
        // bottom-right when neither room holds that corner, otherwise top-right and bottom-left.
        if (!roomA.containsGridPoint(new Point(bounds.x, bounds.y), 0) && !roomB.containsGridPoint(new Point(bounds.x, bounds.y), 0)) {
            wall = new LinkedList<>();

            // First path: up the left edge from the bottom, then right along the top edge.
            for (int y = bounds.y + bounds.height - 1; y >= bounds.y; y--) {
                Point e = new Point(bounds.x, y);
                if (!roomA.containsGridPoint(e, 0) && !roomB.containsGridPoint(e, 0)) {
                    wall.add(e);
                }
            }

            for (int x = bounds.x + 1; x < bounds.x + bounds.width; x++) {
                Point e = new Point(x, bounds.y);
                if (!roomA.containsGridPoint(e, 0) && !roomB.containsGridPoint(e, 0)) {
                    wall.add(e);
                }
            }

            connectors.add(wall);
            wall = new LinkedList<>();

            // Second path: left to right along the bottom edge, then up the right edge, skipping
            // the corner already taken.
            for (int x = bounds.x; x < bounds.x + bounds.width; x++) {
                Point e = new Point(x, bounds.y + bounds.height - 1);
                if (!roomA.containsGridPoint(e, 0) && !roomB.containsGridPoint(e, 0)) {
                    wall.add(e);
                }
            }
            for (int y = bounds.y + bounds.height - 2; y >= bounds.y; y--) {
                Point e = new Point(bounds.x + bounds.width - 1, y);
                if (!roomA.containsGridPoint(e, 0) && !roomB.containsGridPoint(e, 0)) {
                    wall.add(e);
                }
            }
        } else {
            wall = new LinkedList<>();

            // First path: along the top edge, then down the right edge.
            for (int x = bounds.x; x < bounds.x + bounds.width; x++) {
                Point e = new Point(x, bounds.y);
                if (!roomA.containsGridPoint(e, 0) && !roomB.containsGridPoint(e, 0)) {
                    wall.add(e);
                }
            }
            for (int y = bounds.y + 1; y < bounds.y + bounds.height; y++) {
                Point e = new Point(bounds.x + bounds.width - 1, y);
                if (!roomA.containsGridPoint(e, 0) && !roomB.containsGridPoint(e, 0)) {
                    wall.add(e);
                }
            }
            connectors.add(wall);
            wall = new LinkedList<>();
            // Second path: down the left edge, then right along the bottom edge.
            for (int y = bounds.y; y < bounds.y + bounds.height; y++) {
                Point e = new Point(bounds.x, y);
                if (!roomA.containsGridPoint(e, 0) && !roomB.containsGridPoint(e, 0)) {
                    wall.add(e);
                }
            }
            for (int x = bounds.x + 1; x < bounds.x + bounds.width; x++) {
                Point e = new Point(x, bounds.y + bounds.height - 1);
                if (!roomA.containsGridPoint(e, 0) && !roomB.containsGridPoint(e, 0)) {
                    wall.add(e);
                }
            }
        }
        // Both branches add their second path here.
        connectors.add(wall);
        return connectors;
    }

    /**
     * Carves one corridor for a pair of rooms: a straight one when their column or row ranges
     * overlap, otherwise one of the two L paths. The chosen path is opened, and its first and last
     * cells become '@' doors, added to each room whose rectangle, grown by one cell, holds them.
     * With no usable path it calls itself with one fewer retry and throws once retries reach zero,
     * so a count of 5 allows six attempts.
     */
    private void carveCorridor(Pair<Room, Room> roomPair, int retryCount) throws Exception {
        Room roomA = roomPair.getFirst();
        Room roomB = roomPair.getSecond();
        List<LinkedList<Point>> connectors = new ArrayList<>();

        if (roomA.x >= roomB.x && roomA.x < roomB.x + roomB.width || roomB.x >= roomA.x && roomB.x < roomA.x + roomA.width) {
            // The column is drawn from the shared x range and moved to an odd value. For rooms at
            // x=3 width 5 and x=5 width 6, the range is 5..7, and a draw of 6 becomes 7.
            int x = RandomUtils.randomIntInRange(Math.max(roomA.x, roomB.x), Math.min(roomA.x + roomA.width - 1, roomB.x + roomB.width - 1));
            if (x%2 == 0)
                x++;
            Room sR = roomA.y < roomB.y ? roomA : roomB;
            Room eR = sR == roomA ? roomB : roomA;
            LinkedList<Point> wall = new LinkedList<>();
            // Runs from the row below the upper room to the row above the lower one; rooms with no
            // gap between them give an empty path, which the filter below drops.
            for (int y = sR.y + sR.height; y < eR.y; y++)
                wall.add(new Point(x, y));
            connectors.add(wall);
        } else if (roomA.y >= roomB.y && roomA.y < roomB.y + roomB.height || roomB.y >= roomA.y && roomB.y < roomA.y + roomA.height) {
            int y = RandomUtils.randomIntInRange(Math.max(roomA.y, roomB.y), Math.min(roomA.y + roomA.height - 1, roomB.y + roomB.height - 1));
            if (y%2 == 0)
                y++;
            Room sR = roomA.x < roomB.x ? roomA : roomB;
            Room eR = sR == roomA ? roomB : roomA;
            LinkedList<Point> wall = new LinkedList<>();
            for (int x = sR.x + sR.width; x < eR.x; x++)
                wall.add(new Point(x, y));
            connectors.add(wall);
        } else {
            connectors.addAll(buildConnection(roomA, roomB));
        }

        // keep only candidates that are non-empty and run through solid cells only
        for (int i = connectors.size() - 1; i > -1; i--) {
            LinkedList<Point> doors = connectors.get(i);
            if (doors.size() < 1)
                connectors.remove(i);
            else {
                boolean shouldRemove = false;
                for (Point point : doors) {
                    // A path with any cell for which isSolid is false is dropped.
                    if (!isSolid(point.x, point.y)) {
                        shouldRemove = true;
                        break;
                    }
                }

                if (shouldRemove)
                    connectors.remove(i);
            }
        }

        if (connectors.size() > 0) {
            LinkedList<Point> wall = connectors.get(RandomUtils.randomIntInRange(0, connectors.size() - 1));
            for (Point point : wall) {
                grid[point.y][point.x] = ' ';
            }
            Point x = wall.getFirst(), y = wall.getLast();
            for (Point point : new Point[] {x, y}) {
                if (roomA.containsGridPoint(point, 1))
                    roomA.getConnectors().add(point);
                if (roomB.containsGridPoint(point, 1))
                    roomB.getConnectors().add(point);
                grid[point.y][point.x] = '@';
            }
        } else {
            if (retryCount > 0)
                carveCorridor(roomPair, retryCount - 1);
            else
                throw new Exception();
        }
    }

    private boolean connectRooms() {
        // Fewer than two rooms need no corridor and count as success; exactly two rooms are joined
        // directly, without triangulating.
        if (rooms.size() < 2)
            return true;

        List<Pair<Room, Room>> corridors = new ArrayList<>();
        if (rooms.size() < 3) {
            corridors.add(new Pair<>(rooms.get(0), rooms.get(1)));

        } else {
            List<Vector2D> pointList = new ArrayList<>();
            // Maps each room centre back to its room index; the triangle vertices below are cast
            // back to int Points to look rooms up here.
            Map<Point, Integer> pointMap = new HashMap<>();
            for (int i = 0, roomsSize = rooms.size(); i < roomsSize; i++) {
                Room room = rooms.get(i);
                Point pt = room.center();
                pointList.add(new Vector2D(pt.x, pt.y));
                pointMap.put(pt, i);
            }

            DelaunayTriangulator triangulator = new DelaunayTriangulator(pointList);

            try {
                triangulator.triangulate();
            } catch (NotEnoughPointsException e) {
                e.printStackTrace();
            }
            List<Triangle2D> triangles = triangulator.getTriangles();

            // Edge equality ignores direction, so a side shared by two triangles is kept once.
            Set<Edge> lines = new HashSet<>();
            for (Triangle2D triangle : triangles) {
                lines.add(new Edge(new Point((int)triangle.a.x, (int)triangle.a.y), new Point((int)triangle.b.x, (int)triangle.b.y)));
                lines.add(new Edge(new Point((int)triangle.c.x, (int)triangle.c.y), new Point((int)triangle.b.x, (int)triangle.b.y)));
                lines.add(new Edge(new Point((int)triangle.a.x, (int)triangle.a.y), new Point((int)triangle.c.x, (int)triangle.c.y)));
            }

            if (lines.isEmpty()) {
                // Centres all on one line make no triangle: neighbours along the line are joined.
                List<Point> centres = new ArrayList<>(pointMap.keySet());
                centres.sort((p, q) -> p.x != q.x ? Integer.compare(p.x, q.x) : Integer.compare(p.y, q.y));
                for (int i = 1; i < centres.size(); i++)
                    lines.add(new Edge(centres.get(i - 1), centres.get(i)));
            }

            Edge[] uniqueEdges = lines.toArray(new Edge[0]);
            SpanningTree tree = new SpanningTree(rooms.size(), uniqueEdges.length);

            for (int i = 0, uniqueEdgesLength = uniqueEdges.length; i < uniqueEdgesLength; i++) {
                Edge edge = uniqueEdges[i];
                tree.edges[i].from = pointMap.get(edge.start);
                tree.edges[i].to = pointMap.get(edge.end);
                // Weight is the truncated Euclidean length: (0,0)-(3,4) weighs 5, and (0,0)-(1,1)
                // weighs 1.
                tree.edges[i].weight = edge.length();
            }

            for (SpanningTree.Edge edge : tree.minimumSpanningTree()) {
                // Edges that join a room to itself yield no corridor.
                if (edge.from == edge.to)
                    continue;
                corridors.add(new Pair<>(rooms.get(edge.from), rooms.get(edge.to)));
            }
        }

        // Any pair that runs out of retries fails the whole attempt, and generate then starts
        // again.
        try {
            for (Pair<Room, Room> pair : corridors) {
                carveCorridor(pair, 5);
            }
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * Opens each room rectangle, then walls back its reserved cells, which are offsets from the
     * room origin; a null result from the layout makes generate throw.
     */
    private boolean loadLayout() {
        rooms.clear();
        roomMap = null;

        RoomSupplier.GeneratedRooms generatedRooms = layout.generate();

        if (generatedRooms == null)
            return false;

        for (Room room : generatedRooms.getRooms()) {
            rooms.add(room);
            for (int y = room.y, end = y + room.height; y < end; y++)
                for (int x = room.x, end2 = x + room.width; x < end2; x++)
                    grid[y][x] = ' ';

            Set<Point> unevenDesign = room.getCells();
            if (unevenDesign != null) {
                for (Point point : unevenDesign) {
                    grid[room.y + point.y][room.x + point.x] = '#';
                }
            }
        }
        roomMap = generatedRooms.getReserved();
        return true;
    }

    @Override
    public synchronized TriangulatedDungeonGenerator generate() {
        if (layout.isOverlappable())
            throw new GenerationFailureException("Unsupported Feature");

        fill();

        if (!loadLayout())
            throw new GenerationFailureException();

        // A failed connection retries by recursion, calling fill and the layout again each time.
        return connectRooms() ? this : generate();
    }

    @Override
    public List<Room> getRooms() {
        return rooms;
    }

    /**
     * Undirected segment between two room centres.
     */
    private static class Edge {
        public Point start;
        public Point end;

        public Edge(Point p1, Point p2) {
            this.start = p1;
            this.end = p2;
        }

        public int length() {
            int x = end.x - start.x;
            int y = end.y - start.y;
            return (int)Math.sqrt(x*x + y*y);
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof Edge)
                return (((Edge) obj).start.equals(start) && ((Edge) obj).end.equals(end)) || (((Edge) obj).end.equals(start) && ((Edge) obj).start.equals(end));
            return false;
        }

        @Override
        public int hashCode() {
            // The sum is symmetric, so an edge and its reverse, which are equal, share a hash.
            return Objects.hashCode(start) + Objects.hashCode(end);
        }

        @Override
        public String toString() {
            return "[" + start + "," + end + "=>" + length() + "]";
        }
    }
}
