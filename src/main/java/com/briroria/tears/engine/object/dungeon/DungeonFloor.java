/*
 * Builds and holds one dungeon floor: a tile grid of rooms, L-shaped corridors and the walls
 * around them, plus the gates, characters, traps, items and room objects placed on it. The
 * constructor runs the build in a fixed order. generateLayout places the rooms, links them with
 * corridors, positions the previous and next gates and fills the grid. spawnContents then spawns
 * each room's contents and whatever the factory creates. Spawn helpers draw random room tiles and
 * retry until a tile avoids occupied tiles and gate areas. Updates to characters and traps lock on
 * those lists, and the grid feeds the cached drawing Paths and the ground checks used for
 * movement.
 */
package com.briroria.tears.engine.object.dungeon;

import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.lantafen.tool.CollectionUtil;
import com.lantafen.tool.RandomUtil;
import com.briroria.android.util.GeometryUtil;
import com.briroria.tears.engine.Configuration;
import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.event.EventFlags;
import com.briroria.tears.engine.object.Boss;
import com.briroria.tears.engine.object.Existence;
import com.briroria.tears.engine.object.dungeon.trap.Trap;
import com.briroria.tears.engine.object.npc.NonPlayerCharacter;
import com.briroria.tears.engine.object.npc.bullet.Bullet;
import com.briroria.tears.engine.object.player.Player;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DungeonFloor {

    /**
     * Block is solid fill and Ground is walkable. Wall marks Block cells that touch Ground in any
     * of the eight directions. Only Ground passes isGroundTile.
     */
    enum Tile {
        Block,
        Ground,
        Wall,
    }

    private List<Room> rooms;
    private List<Rect> corridors;
    private boolean overlapAllowed;

    /**
     * Indexed as tiles[y][x], with height rows of width columns taken from the config.
     */
    private Tile[][] tiles;
    private int width;
    private int height;

    private boolean randomized;
    private boolean bossFloor;
    private boolean forced;

    private int difficulty;
    private int level;
    private String eventFlagName;

    private int floorIndex;
    private float originX;
    private float originY;
    private float zoom = 1f;

    /**
     * Built from the tiles on first request and reused afterwards, as is wallPath.
     */
    private Path floorPath;
    private Path wallPath;

    private List<NonPlayerCharacter> characters;
    private List<Existence> objects;
    private List<Trap> traps;

    private FloorGate prevGate;
    private FloorGate nextGate;
    /**
     * When false, nextGate is never created and stays null.
     */
    private boolean hasNextGate;
    private Dungeon.ProgressType progressType;

    private GameContext session;
    private Dungeon dungeon;
    private DungeonFloorFactory spawner;

    /**
     * 생성자
     *
     * @param hasNextGate 다음 계단이 있는지 여부
     */
    DungeonFloor(DungeonFloorFactory spawner, GameContext session, Dungeon dungeon, Dungeon.ProgressType progressType, int floorIndex, boolean hasNextGate, FloorConfig config) {
        this.spawner = spawner;
        this.dungeon = dungeon;
        this.session = session;
        this.progressType = progressType;
        this.hasNextGate = hasNextGate;
        this.overlapAllowed = config.allowOverlap;
        this.floorIndex = floorIndex;
        this.tiles = new Tile[config.height][config.width];
        this.width = config.width;
        this.height = config.height;
        this.objects = new ArrayList<Existence>();
        // The string "random" picks true or false through randomInt(1, 2) == 1. Any other value
        // goes through Boolean.parseBoolean, so anything but a case-insensitive "true" gives
        // false.
        this.randomized = "random".equals(config.randomized) ? RandomUtil.randomInt(1, 2) == 1 : Boolean.parseBoolean(config.randomized);
        this.forced = Boolean.parseBoolean(config.forced);

        this.difficulty = config.difficulty;
        this.level = config.level;
        this.bossFloor = config.bossFloor;
        this.eventFlagName = config.eventFlagName;

        characters = new ArrayList<NonPlayerCharacter>();
        traps = new ArrayList<Trap>();
        // Layout must run before spawning, because spawning reads rooms and the gate positions.
        // Gate placement adds to objects, which is why objects is created above.
        generateLayout(session, config.minRooms, config.maxRooms, config.minRoomSize, config.maxRoomSize, config.getReservedRooms());
        spawnContents();
    }

    /**
     * Returns the next-gate position reserved by the first room, in list order, that has one, or
     * null when no room does.
     */
    private PointF findFirstRoomPosition() {
        PointF position = null;
        for (Room room : rooms) {
            position = room.getNextGatePosition();

            if (position != null)
                break;
        }

        return position;
    }

    /**
     * Tries up to retry random room tiles that no member of existences occupies. If every try
     * fails and throwException is true, it falls back to an unchecked random room tile instead of
     * returning null, so that result may sit on an occupied tile.
     */
    private PointF findFreePosition(List<? extends Existence> existences, int retry, boolean throwException) {
        PointF point = findUnoccupiedPosition(rooms, existences, retry);

        if (point == null && throwException)
            point = findRandomRoomPosition(rooms, null);

        return point;
    }

    /**
     * 이미 스폰된 객체들과 겹치지 않는 위치를 랜덤으로 리턴, 찾지 못하면 null
     */
    private PointF findUnoccupiedPosition(List<Room> rooms, List<? extends Existence> existences, int retry) {
        // Each attempt draws a fresh tile. A match with any placed object's tile jumps to the next
        // attempt through the outer label. The comparison is exact on both coordinates, and
        // objects with no position are ignored.
        outer : for (int i = 0; i < retry; i++) {
            PointF pointF = findRandomRoomPosition(rooms, null);

            for (Existence c : existences) {
                // 이미 스폰된 객체의 위치와 겹치는지 체크
                PointF targetTile = c.getPosition() != null ? c.getTileFromPosition() : null;
                if (targetTile != null && pointF.x == targetTile.x && pointF.y == targetTile.y) {
                    continue outer;
                }
            }
            return pointF;
        }

        return null;
    }

    /**
     * 이전층 계단, 다음층 계단, 아이템, 트랩등을 랜덤으로 배치하기 위해
     *
     * 모든 Room 객체에서 랜덤으로 포지션 가져와 제공하는 메소드
     */
    private PointF findRandomRoomPosition(List<Room> rooms, int[] exclusions) {
        PointF pointF;
        // Picks a room index at random, then asks that room for a random tile. An excluded index
        // makes the method call itself to draw again. Rooms must therefore be non-empty, and the
        // exclusions must leave at least one index allowed.
        int index = RandomUtil.randomInt(0, rooms.size() - 1);
        if (exclusions != null && CollectionUtil.contains(index, exclusions)) {
            pointF = findRandomRoomPosition(rooms, exclusions);
        } else {
            Room room = rooms.get(index);
            pointF = room.getRandomPosition();
        }

        return pointF;
    }

    /**
     * Picks a random interior tile in each room and returns a Rect holding the start as left/top
     * and the end as right/bottom. The Rect is not sorted, so its width or height may be negative,
     * and the corridor carving in generateLayout reads that sign as the direction to step.
     */
    private Rect connectRooms(Room first, Room second) {
        Rect firstRect = first.getInterior();
        Rect secondRect = second.getInterior();

        int startX = RandomUtil.randomInt(firstRect.left, firstRect.right - 1);
        int startY = RandomUtil.randomInt(firstRect.top, firstRect.bottom - 1);
        int endX = RandomUtil.randomInt(secondRect.left, secondRect.right - 1);
        int endY = RandomUtil.randomInt(secondRect.top, secondRect.bottom - 1);
        // If any corridor coordinate lands on the row or column just outside either interior (left
        // - 1 or right, top - 1 or bottom), the whole draw is rejected and the method recurses
        // with new points. Example: the first interior spans columns 2 to 12 and the second starts
        // at left 10, so a startX of 9 is rejected.
        Rect rect = new Rect(startX, startY, endX, endY);

        // 각 회랑의 시작점과 끝점이 벽에 붙어있지 않도록
        if (rect.left == firstRect.left - 1 || rect.left == firstRect.right
                || rect.left == secondRect.left - 1 || rect.left == secondRect.right
                || rect.right == firstRect.left - 1 || rect.right == firstRect.right
                || rect.right == secondRect.left - 1 || rect.right == secondRect.right
                || rect.top == firstRect.top - 1 || rect.top == firstRect.bottom
                || rect.top == secondRect.top - 1 || rect.top == secondRect.bottom
                || rect.bottom == firstRect.top - 1 || rect.bottom == firstRect.bottom
                || rect.bottom == secondRect.top - 1 || rect.bottom == secondRect.bottom)
            return connectRooms(first, second);

        return rect;
    }

    /**
     * Room 객체들 생성
     */
    private List<Room> generateRooms(GameContext session, int width, int height, int minRoomsCount, int maxRoomsCount, int minRoomSize, int maxRoomSize, boolean allowOverlap, List<RoomSize> reservedRooms) {
        // Reserved sizes are used first, one per accepted room, in list order. addAll copies them
        // into a LinkedList, so the caller's list is not changed.
        LinkedList<RoomSize> reserved = new LinkedList<RoomSize>();
        if (reservedRooms != null) {
            // reserved 에 저장된 RoomSize 로 ConnectedRoom 들이 먼저 만들어지고,
            // 이후부터는 일반 RectangleRoom 들이 만들어집니다.
            reserved.addAll(reservedRooms);
        }

        // The room count is drawn between minRoomsCount and maxRoomsCount; the loop below keeps
        // going until that many rooms are accepted.
        int count = RandomUtil.randomInt(minRoomsCount, maxRoomsCount);
        List<Room> rooms = new ArrayList<Room>(count);
        Room room;
        int repeatCount = 0;

        for (int i = 0; i < count; i++) {
            if (CollectionUtil.isEmpty(reserved)) {
                // 예약된 RoomSize가 없을 경우 일반적인 RectangleRoom 생성
                int sizeX = RandomUtil.randomInt(minRoomSize, maxRoomSize);
                int sizeY = RandomUtil.randomInt(minRoomSize, maxRoomSize);
                // The start leaves room for the whole size inside the grid. For example, with
                // width 40 and sizeX 10, startX is drawn between 1 and 29, so the right edge sizeX
                // + startX stays at or below 39.
                int startX = RandomUtil.randomInt(1, width - sizeX - 1);
                int startY = RandomUtil.randomInt(1, height - sizeY - 1);
                room = new RectangleRoom(new Rect(startX, startY, sizeX+startX, sizeY+startY));
            } else {
                // 예약된 RoomSize가 있을 경우 예약된 리스트 1개를 빼면서 그 리스트가 가진 RoomSize에 따라 ConnectedRoom 생성
                RoomSize roomSize = reserved.getFirst();
                // The reserved size is only peeked here. It is removed after the room is accepted,
                // so a rejected placement retries with the same size.
                int startX = RandomUtil.randomInt(1, width - roomSize.width - 1);
                int startY = RandomUtil.randomInt(1, height - roomSize.height - 1);
                room = new ConnectedRoom(startX, startY, roomSize, this);
            }

            // The margin makes rooms that touch count as colliding, so accepted rooms keep at
            // least one tile between their bounds.
            if (!allowOverlap) {
                boolean collision = false;
                for (Room r : rooms) {
                    if (overlaps(r, room, true)) {
                        collision = true;
                        break;
                    }
                }

                if (collision) {
                    // repeatCount is never reset, so it counts collisions across all rooms. Once
                    // it passes 100, each further collision shrinks maxRoomSize by one until it
                    // reaches minRoomSize. After that, overlap is allowed so the loop can finish.
                    // Shrinking affects only new RectangleRooms, not reserved sizes.
                    if (++repeatCount > 100) {
                        if (maxRoomSize > minRoomSize)
                            maxRoomSize--;
                        else
                            allowOverlap = true;
                    }
                    // Undoes the loop increment so the same slot is tried again with a new draw.
                    i--;

                    continue;
                }
            }

            rooms.add(room);
            if (CollectionUtil.isNotEmpty(reserved))
                reserved.removeFirst();
        }

        return rooms;
    }

    /**
     * 층의 레이아웃 생성
     *
     * 1) generateRooms() - Room 객체들 생성
     * 2) buildCorridors() - Room 사이를 연결하는 회랑을 생성
     * 3) 이전층, 다음층으로 가기 위한 계단객체 생성
     * 4) 벽, 바닥, 통로 생성
     */
    private void generateLayout(GameContext session, int minRooms, int maxRooms, int minRoomSize, int maxRoomSize, List<RoomSize> reserved) {
        // overlapAllowed is passed by value, so if generateRooms switches overlap on, the field
        // keeps its configured setting.
        rooms = generateRooms(session, width, height, minRooms, maxRooms, minRoomSize, maxRoomSize, overlapAllowed, reserved);
        corridors = buildCorridors(rooms);

        // 이전층으로 가는 계단
        prevGate = new FloorGate(
            progressType == Dungeon.ProgressType.toBottom ? "<" : ">",
            FloorGate.FloorDirection.prev
            );

        // 돌아갈 계단 위치 선정, 지정된 위치가 없으면 랜덤
        PointF point = findUpGatePosition();
        // Uses the first prev-gate position that any room reserves, or else any random room tile.
        // No occupancy check is needed because nothing else is placed yet.
        if (point == null) point = findRandomRoomPosition(rooms, null);
        prevGate.setPositionFromTile(point);
        // The previous gate always goes into objects, so findCollidingObject can find it.
        objects.add(prevGate);

        // 다음층으로 가는 계단
        if (this.hasNextGate) {
            // The symbol follows progressType. A toBottom dungeon shows ">" for the next gate and
            // "<" for the previous one; other progress types use the reverse.
            nextGate = new FloorGate(
                progressType == Dungeon.ProgressType.toBottom ? ">" : "<",
                FloorGate.FloorDirection.next
                );

            point = findFirstRoomPosition();
            if (point == null) {
                // With a single room, tiles are drawn until one differs from the previous gate's
                // tile, which is the only entry in objects at this point. With two or more rooms,
                // the previous gate's room is excluded so the gates land in different rooms. A
                // findRoomIndex result of -1 excludes nothing.
                if (rooms.size() < 2) {
                    // 이전 계단 위치와 겹치지 않도록 noexcept 설정
                    point = findFreePosition(objects, Integer.MAX_VALUE, false);
                } else {
                    // 이전 계단이 있는 방은 제외
                    int prevRoom = findRoomIndex(prevGate.getTileFromPosition());
                    point = findRandomRoomPosition(rooms, new int[] { prevRoom });
                }
            }
            // The position is set even when the gate is not shown below, so spawning still avoids
            // its tile and showNextGate can add it later unchanged.
            nextGate.setPositionFromTile(point);

            // On an uncleared boss floor the gate is kept out of objects, with the one exception
            // checked by dungeon uid and floorIndex below.
            if (isBossFloor() && !session.getGameRecord().isBossCleared(dungeon.getUid(), floorIndex)) {
                // 보스가 클리어되지 않은 보스층의 경우 죽음의 던전 120층 미만에서만 다음 계단을 보여줌
                if(dungeon.getUid().equals("dungeon_of_sorrow") && floorIndex < 120) {
                    objects.add(nextGate);
                }
            } else {
                // 보스층이 아니거나 보스가 클리어된 상태일 경우
                objects.add(nextGate);
            }
        }

        // 벽 생성
        for (int y = 0; y < height; ++y)
            for (int x = 0; x < width; ++x)
                tiles[y][x] = Tile.Block;

        // 바닥 생성
        for (Room room : rooms) {
            // Every room tile becomes Ground. Where overlapping rooms were allowed, shared cells
            // are simply marked twice.
            for (Point point2 : room.getTiles()) {
                tiles[point2.y][point2.x] = Tile.Ground;
            }
        }

        // 복도 생성
        for (Rect rect : corridors) {
            // Carves an L shape. It first runs along row top from left toward right, then down
            // column right toward bottom, stepping by the sign of width() and height(). Each loop
            // stops before its end value, and a zero extent skips that leg. Example: Rect(12, 5,
            // 4, 9) has width -8, so row 5 gets columns 12 down to 5, then column 4 gets rows 5 to
            // 8.
            int x = rect.left;

            for (; x != rect.right; ) {
                tiles[rect.top][x] = Tile.Ground;

                if (rect.width() > 0)
                    x++;
                else
                    x--;
            }

            int y = rect.top;

            for (; y != rect.bottom; ) {
                tiles[y][x] = Tile.Ground;

                if (rect.height() > 0)
                    y++;
                else
                    y--;
            }
        }

        // wall
        for (int y = 0; y < height; ++y) {
            // A Block becomes Wall when any of its eight neighbours is Ground. The bounds checks
            // keep edge cells from reading outside the grid. A cell already turned to Wall is not
            // Ground, so walls never spread further.
            for (int x = 0; x < width; ++x) {
                if (tiles[y][x] == Tile.Block) {
                    if ((y > 0 && tiles[y - 1][x] == Tile.Ground) || (y < height - 1 && tiles[y + 1][x] == Tile.Ground) ||
                        (x > 0 && tiles[y][x - 1] == Tile.Ground) || (x < width - 1 && tiles[y][x + 1] == Tile.Ground) ||
                        (y > 0 && x > 0 && tiles[y - 1][x - 1] == Tile.Ground) ||
                        (y > 0 && x < width - 1 && tiles[y - 1][x + 1] == Tile.Ground) ||
                        (y < height - 1 && x > 0 && tiles[y + 1][x - 1] == Tile.Ground) ||
                        (y < height - 1 && x < width - 1 && tiles[y + 1][x + 1] == Tile.Ground))
                        tiles[y][x] = Tile.Wall;
                }
            }
        }
    }

    /**
     * Orders the two bounds by left and by top. On each axis it compares the span from the first
     * rect's start to the second's end with the sum of both sizes; overlap needs the span to be
     * shorter on both axes. With margin, touching rooms also count: lefts 0 and 5 with widths 5
     * and 5 give a span of 10, below 5 + 5 + 1. A gap of 1 gives 11, which is not below 11.
     */
    private boolean overlaps(Room roomA, Room roomB, boolean margin) {
        Rect rectA = roomA.getBounds();
        Rect rectB = roomB.getBounds();

        Rect leftRect;
        Rect rightRect;

        if (rectA.left < rectB.left) {
            leftRect = rectA;
            rightRect = rectB;
        } else {
            leftRect = rectB;
            rightRect = rectA;
        }

        Rect topRect;
        Rect bottomRect;

        if (rectA.top < rectB.top) {
            topRect = rectA;
            bottomRect = rectB;
        } else {
            topRect = rectB;
            bottomRect = rectA;
        }

        int climax = 0;
        if (margin)
            climax++;

        return (rightRect.left + rightRect.width() - leftRect.left < leftRect.width() + rightRect.width() + climax) &&
                (bottomRect.top + bottomRect.height() - topRect.top < topRect.height() + bottomRect.height() + climax);
    }

    /**
     * layout 생성용 메소드. 각 Room 들에 대해 아직 다른 Room들과 이어지지 않은경우 가장 가까운 Room 하나와 이어줍니다.
     *
     * 이때, chains 에 이어진 Room 들을 묶어두고
     * 마지막에 각 chain 의 첫 Room 끼리 이어
     * 전체가 연결되도록 합니다.
     */
    private List<Rect> buildCorridors(List<Room> rooms) {
        // Fewer than two rooms get no corridors. This also guarantees below that each room has a
        // nearest neighbour.
        List<Rect> corridors = new ArrayList<Rect>();
        if (rooms.size() < 2)
            return corridors;

        List<List<Room>> chains = new ArrayList<List<Room>>();
        for (int i = 0, count = rooms.size(); i < count; ++i) {
            Room room = rooms.get(i);
            boolean append = true;

            // A room already placed in a chain, as an earlier room's nearest neighbour, is skipped
            // because it already has a corridor.
            int chainsCount = chains.size();
            for (int j = 0; j < chainsCount; j++) {
                if (chains.get(j).contains(room)) {
                    append = false;
                    break;
                }
            }

            if (!append)
                continue;

            // Distance is measured between room centres. On a tie, the earlier room in the list
            // wins because only strictly shorter distances replace it.
            float length = Float.MAX_VALUE;
            Room nearest = null;
            PointF point = new PointF(room.getCenterX(), room.getCenterY());
            for (int j = 0; j < count; ++j) {
                if (i == j)
                    continue;

                // 각 Room 객체와의 거리를 구해 Room 하나를 골라 회랑 이어줌
                Room r = rooms.get(j);
                PointF roomPoint = new PointF(r.getCenterX(), r.getCenterY());
                float l = GeometryUtil.distance(point, roomPoint);
                if (l < length) {
                    nearest = r;
                    length = l;
                }
            }
            corridors.add(connectRooms(room, nearest));

            int index = -1;

            for (int j = 0; j < chainsCount; ++j) {
                if (chains.get(j).contains(nearest)) {
                    index = j;
                    break;
                }
            }

            // If nearest already belongs to a chain, the room joins that chain; otherwise the two
            // start a new one. Example: A's nearest is B and C's nearest is B. A and B form chain
            // 0, B is then skipped, and C joins chain 0.
            if (index < 0) {
                List<Room> chain = new ArrayList<Room>();
                chain.add(room);
                chain.add(nearest);
                chains.add(chain);
            } else {
                List<Room> chain = chains.get(index);
                chain.add(room);
            }
        }

        // Chains are linked in sequence through their first rooms, chain i to chain i + 1, so k
        // chains add k - 1 corridors and join every chain into one network.
        for (int i = 0, count = chains.size() - 1; i < count; ++i)
            corridors.add(connectRooms(chains.get(i).get(0), chains.get(i + 1).get(0)));

        return corridors;
    }

    /**
     * 1) Room들의 객체들 스폰
     * 2) DungeonFloorFactory 구현체에서 지정한 객체들 스폰
     */
    private void spawnContents() {
        // 각 Room 객체들이 저장하고 있는 객체들 로드
        for (Room room : rooms) {
            // Room contents are spawned first, so the factory's characters and traps placed
            // afterwards avoid them.
            List<NonPlayerCharacter> monsters = room.getCharacters();
            if (CollectionUtil.isNotEmpty(monsters))
                spawnCharacters(session, monsters);

            List<Trap> traps = room.getTraps();
            if (CollectionUtil.isNotEmpty(traps))
                spawnTraps(traps);

            List<ItemHeap> items = room.getItemHeaps();
            if (CollectionUtil.isNotEmpty(items))
                spawnItems(items);

            List<RoomObject> roomObjects = room.getRoomObjects();
            if (CollectionUtil.isNotEmpty(roomObjects)) {
                // Room objects are added with the positions they already have; no free-tile search
                // is made for them.
                for (RoomObject o : roomObjects)
                    objects.add(o);
            }
        }

        // 보스층이고 보스가 클리어된 경우, 몬스터를 스폰하지 않습니다.
        List<NonPlayerCharacter> fightables =
                this.isBossFloor() && this.session.getGameRecord().isBossCleared(this.dungeon.getUid(), this.floorIndex)
                ? new ArrayList<NonPlayerCharacter>()
                : spawner.createCharacters(session, floorIndex);
        // A cleared boss floor gets an empty list here, so no factory characters appear on it.
        spawnCharacters(session, fightables);

        spawnItems(spawner.createItemHeaps(floorIndex));

        List<Trap> traps = spawner.createTraps(floorIndex);
        spawnTraps(traps);
    }

    /**
     * Room 들에 지정된 이전 계단 위치를 탐색
     */
    private PointF findUpGatePosition() {
        // Returns the prev-gate position reserved by the first room, in list order, that has one,
        // or null when no room does.
        PointF position = null;
        for (Room room : rooms) {
            position = room.getPrevGatePosition();
            if (position != null)
                break;
        }

        return position;
    }

    /**
     * 캐릭터 객체를 스폰할 근처에 포지션 가져오기 위해 사용
     */
    public PointF findCharacterSpawnPosition(int retry, boolean throwException) {
        // thread-safe
        synchronized (this.characters) {
            // Holds the characters lock while the list is scanned, so spawns made under the same
            // lock cannot change it mid-search.
            return findFreePosition(characters, retry, throwException);
        }
    }

    /**
     * 대상 좌표가 들어있는 Room 안에서 캐릭터와 겹치지 않는 포지션 탐색
     */
    public PointF findPositionInRoom(PointF targetPosition, int retry, boolean throwException) {
        PointF point = null;
        int index;
        // When no room contains the target's truncated coordinates, the loop leaves index equal to
        // rooms.size(). The check below then fails and the method returns null.
        for (index = 0; index < rooms.size(); index++) {
            if (rooms.get(index).contains((int) targetPosition.x, (int) targetPosition.y))
                break;
        }

        if (index >= 0 && index < rooms.size()) {
            List<Room> list = new ArrayList<Room>();
            list.add(rooms.get(index));
            // The search is limited to the one containing room and avoids only characters, not
            // gates, traps or items.
            point = findUnoccupiedPosition(list, characters, retry);
            if (point == null && throwException)
                point = findRandomRoomPosition(list, null);
        }

        return point;
    }

    List<Trap> getTraps() {
        return this.traps;
    }

    public void setOriginX(float originX) {
        this.originX = originX;
    }

    /**
     * 캐릭터 객체 스폰
     */
    public void spawnCharacters(GameContext session, List<NonPlayerCharacter> characters) {
        synchronized (this.characters) {
            if (!CollectionUtil.isEmpty(characters)) {
                List<PointF> targets = new ArrayList<PointF>();

                // 다음 계단 위치에 배치하지 않기 위해
                if (nextGate != null)
                    targets.add(nextGate.getTileFromPosition());

                // 이전 계단 근처에 배치하지 않기 위해
                if (prevGate != null) {
                    // Blocks the 3x3 square centred on the previous gate, nine tiles in all. For
                    // example, a gate at (4, 7) blocks x 3 to 5 and y 6 to 8.
                    PointF tilePosition = prevGate.getTileFromPosition();
                    for (int y = -1; y < 2; y++)
                        for (int x = -1; x < 2; x++)
                            targets.add(new PointF(tilePosition.x + x, tilePosition.y + y));
                }

                for (int i = 0; i < characters.size(); i++) {
                    NonPlayerCharacter character = characters.get(i);
                    // Characters that already have a position are added as they are, without any
                    // check.
                    if (character.getPosition() == null) {
                        int repeat = 0;
                        while (true) {
                            // Each round tries up to 100 tiles free of placed characters. block
                            // stays true only when the tile is not in targets, and only then is
                            // the character placed.
                            PointF point = findFreePosition(this.characters, 100, false);
                            if (point != null) {
                                boolean block = true;
                                if (!CollectionUtil.isEmpty(targets)) {
                                    for (PointF targetTile : targets) {
                                        if (targetTile.x == point.x && targetTile.y == point.y)
                                            block = false;
                                    }
                                }
                                if (block) {
                                    character.setPositionFromTile(point);
                                    this.characters.add(character);
                                    break;
                                }
                            }

                            repeat++;
                            // After more than 100 failed rounds, the last target is removed from
                            // the shared list, easing the rule for this character and all later
                            // ones. A Boss is then put on the last placed character's tile. With
                            // no characters placed, its count restarts and another target is
                            // dropped after 101 more rounds. Other characters are left unplaced.
                            if (repeat > 100) {
                                // 위치를 구해오지 못했을 경우
                                if (CollectionUtil.isNotEmpty(targets))
                                    targets.remove(targets.size() - 1);

                                if (character instanceof Boss) {
                                    if (this.characters.size() > 0) {
                                        point = this.characters.get(this.characters.size() - 1).getTileFromPosition();

                                        character.setPositionFromTile(point);
                                        this.characters.add(character);
                                        break;
                                    } else {
                                        // character 가 없을 경우 처음부터 다시 시도
                                        repeat = 0;
                                    }
                                } else {
                                    // Boss 가 아닐 경우 배치하지 않음
                                    break;
                                }
                            }
                        }
                    } else {
                        this.characters.add(character);
                    }
                }
            }
        }
    }

    /**
     * 이벤트 플래그에 따라 다음 계단을 보여줄지 여부 세팅용
     */
    public void applyEventFlags(EventFlags eventFlags) {
        // Reads, through reflection, the public boolean field of EventFlags whose name is
        // eventFlagName. A missing field, a wrong type or any other failure leaves flag false,
        // which hides the next gate. Floors with no flag name keep their gate state.
        if (!CollectionUtil.isEmpty(eventFlagName)) {
            boolean flag = false;
            try {
                flag = EventFlags.class.getField(eventFlagName).getBoolean(eventFlags);
            } catch (Exception e) {}

            if(flag) showNextGate(); else hideNextGate();
        }
    }

    public void removeObject(Existence existence) {
        objects.remove(existence);
    }

    public void removeTrap(Trap trap) {
        traps.remove(trap);
    }

    public void removeCharacter(NonPlayerCharacter character) {
        synchronized (this.characters) {
            this.characters.remove(character);
        }
    }

    /**
     * 트랩 추가
     */
    void spawnTraps(List<Trap> traps) {
        if (CollectionUtil.isEmpty(traps))
            return;

        synchronized (this.traps) {
            List<PointF> occupiedPoints = new ArrayList<PointF>();

            if (getPrevGate() != null) occupiedPoints.add(getPrevGate().getTileFromPosition());
            if (getNextGate() != null) occupiedPoints.add(getNextGate().getTileFromPosition());

            // Each gate tile gets a box from -2 to +2 around it. RectF.contains includes left and
            // top but excludes right and bottom, so a gate at (10, 10) keeps traps off x and y 8
            // through 11.
            List<RectF> blocks = new ArrayList<RectF>();
            for (PointF tile : occupiedPoints)
                blocks.add(new RectF(tile.x - 2, tile.y - 2, tile.x + 2, tile.y + 2));

            for (int i = 0; i < traps.size(); i++) {
                Trap trap = traps.get(i);
                if (trap.getPosition() == null) {

                    int repeat = 0;
                    while (true) {
                        // Traps avoid other traps and the gate boxes, but not characters or items.
                        PointF point = findFreePosition(this.traps, 100, false);
                        if (point != null) {
                            boolean block = true;
                            if (!CollectionUtil.isEmpty(blocks)) {
                                for (RectF rect : blocks) {
                                    if (rect.contains(point.x, point.y)) {
                                        block = false;
                                        break;
                                    }
                                }
                            }

                            if (block) {
                                trap.setPositionFromTile(point);
                                this.traps.add(trap);
                                break;
                            }
                        }

                        repeat++;
                        // After more than 100 failed rounds, the last exclusion box is dropped for
                        // later traps and this trap's search ends.
                        if (repeat > 100) {
                            // retry over!
                            if (CollectionUtil.isNotEmpty(blocks))
                                blocks.remove(blocks.size() - 1);

                            if (trap instanceof Boss) {
                                int index = RandomUtil.randomInt(0, this.traps.size() - 1);
                                point = this.traps.get(index).getTileFromPosition();

                                trap.setPositionFromTile(point);
                                this.traps.add(trap);
                            }

                            break;
                        }
                    }
                } else {
                    // Traps with a preset position are added without any check.
                    this.traps.add(trap);
                }
            }
        }

    }

    /**
     * 캐릭터들을 다시 스폰
     *
     * @param all      전체 무조건 제거하고 다시 스폰할건지 여부
     */
    public void refreshCharacters(boolean all) {
        // thread-safe
        synchronized (this.characters) {
            // With all set, every character is dropped and each room's characters are spawned
            // again. In both cases the factory's characters are then added, unless this is a
            // cleared boss floor. spawnCharacters takes the same lock again, which Java's
            // reentrant monitors allow.
            if (all) {
                this.characters.clear();

                // 캐릭터들을 Room 에서 다시 스폰
                for (Room room : rooms) {
                    List<NonPlayerCharacter> characters = room.getCharacters();
                    if (CollectionUtil.isNotEmpty(characters)) {
                        spawnCharacters(session, characters);
                    }
                }
            }

            List<NonPlayerCharacter> fightables =
                    this.isBossFloor() && this.session.getGameRecord().isBossCleared(this.dungeon.getUid(), this.floorIndex)
                            ? new ArrayList<NonPlayerCharacter>()
                            : this.spawner.createCharacters(session, floorIndex);
            spawnCharacters(session, fightables);
        }
    }

    boolean isGroundTile(float x, float y) {
        // Coordinates are in tiles, truncated to int and read as tiles[y][x]. A value outside the
        // grid throws ArrayIndexOutOfBoundsException.
        return this.tiles[(int) y][(int) x] == DungeonFloor.Tile.Ground;
    }

    boolean isGroundAt(PointF point) {
        return isGroundTile(point.x, point.y);
    }

    /**
     * 플레이어 위치에서 주어진 타일 수만큼 떨어진 곳이 이동 가능한 곳(바닥)인지 여부를 리턴
     */
    boolean isGroundAheadOf(Player player, PointF forwardTiles) {
        // forwardTiles is an offset in tiles. For example, a player on tile (5, 5) with (1, 0)
        // checks tile (6, 5).
        return isGroundTile(player.getTileFromPosition().x + forwardTiles.x, player.getTileFromPosition().y + forwardTiles.y);
    }

    /**
     * 대상 좌표가 들어있는 room 을 찾아 그 room의 인덱스를 리턴, 없으면 -1
     */
    public int findRoomIndex(PointF target) {
        // With overlapping rooms, the first room in list order that contains the point wins.
        int index = -1;
        for (int i = 0; i < rooms.size(); i++) {
            Room room = rooms.get(i);
            if (room.contains((int) target.x, (int) target.y)) {
                index = i;
                break;
            }
        }

        return index;
    }

    public Existence findCollidingObject(Existence from) {
        Existence found = null;

        // Returns the first object in list order that from hits, or null when none does.
        for (Existence exist : objects) {
            if (from.hitTest(exist)) {
                found = exist;
                break;
            }
        }

        return found;
    }

    List<NonPlayerCharacter> getCharacters() {
        synchronized (this.characters) {
            // Returns the live list; the lock covers only reading the reference, so callers who
            // iterate it must lock it themselves.
            return this.characters;
        }
    }

    public void setOriginY(float originY) {
        this.originY = originY;
    }

    public void addCharacter(NonPlayerCharacter character) {
        synchronized (this.characters) {
            this.characters.add(character);
        }
    }

    public void addCharacters(List<NonPlayerCharacter> characters) {
        synchronized (this.characters) {
            this.characters.addAll(characters);
        }
    }

    public Trap findCollidingTrap(Existence existence) {
        Trap glass = null;

        // Returns the first trap in list order that existence hits, or null when none does.
        for (Trap trap : traps) {
            if (existence.hitTest(trap)) {
                glass = trap;
                break;
            }
        }

        return glass;
    }

    /**
     * 공격 의도가 있는 총알 제거용
     */
    void destroyBullets() {
        synchronized (this.characters) {
            // Only bullets whose attack intent targets the session player get their hit points set
            // to 0; the list itself is not changed here.
            for (int i = 0; i < this.characters.size(); i++) {
                NonPlayerCharacter character = this.characters.get(i);
                if (character instanceof Bullet) {
                    if (character.getAttackIntent(this.session.getPlayer())) {
                        character.setHitPoint(0);
                    }
                }
            }
        }
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    /**
     * 아이템객체들 스폰
     */
    public void spawnItems(List<ItemHeap> imprinters) {
        // Items without a position get a tile free of current objects. If none is found, they fall
        // back to any random room tile, so every item gets a position.
        if (!CollectionUtil.isEmpty(imprinters)) {
            for (ItemHeap imprinter : imprinters) {
                if (imprinter.getPosition() != null) {
                    addObject(imprinter);
                } else {
                    imprinter.setPositionFromTile(findFreePosition(objects, 100, true));
                    addObject(imprinter);
                }
            }
        }
    }

    FloorGate getPrevGate() {
        return prevGate;
    }

    public void addObject(Existence exist) {
        synchronized (objects) {
            objects.add(exist);
        }
    }

    FloorGate getNextGate() {
        return nextGate;
    }

    /**
     * 다음 계단을 표시합니다.
     */
    public void showNextGate() {
        // The contains check keeps nextGate from being added twice; hiding a gate that is not
        // listed does nothing.
        if (!objects.contains(nextGate))
            objects.add(nextGate);
    }

    public void hideNextGate() {
        if (objects.contains(nextGate))
            objects.remove(nextGate);
    }

    Path getFloorPath() {
        // Each Ground cell adds one square of PIXEL_FOR_TILE pixels at x and y times that size.
        // Cell (2, 3) with 32-pixel tiles becomes the square from (64, 96) to (96, 128).
        if (floorPath == null) {
            floorPath = new Path();
            for (int y = 0; y < height; ++y) {
                for (int x = 0; x < width; ++x) {
                    if (tiles[y][x] == Tile.Ground)
                        floorPath.addRect(new RectF(x * Configuration.PIXEL_FOR_TILE, y * Configuration.PIXEL_FOR_TILE,
                                x * Configuration.PIXEL_FOR_TILE + Configuration.PIXEL_FOR_TILE,
                                y * Configuration.PIXEL_FOR_TILE + Configuration.PIXEL_FOR_TILE), Path.Direction.CW);
                }
            }
        }

        return floorPath;
    }

    Path getWallPath() {
        if (wallPath == null) {
            wallPath = new Path();
            for (int y = 0; y < height; ++y) {
                for (int x = 0; x < width; ++x) {
                    if (tiles[y][x] == Tile.Wall)
                        wallPath.addRect(new RectF(x * Configuration.PIXEL_FOR_TILE, y * Configuration.PIXEL_FOR_TILE,
                                x * Configuration.PIXEL_FOR_TILE + Configuration.PIXEL_FOR_TILE,
                                y * Configuration.PIXEL_FOR_TILE + Configuration.PIXEL_FOR_TILE), Path.Direction.CW);
                }
            }
        }

        return wallPath;
    }

    int getDifficulty() {
        return difficulty;
    }

    int getLevel() {
        return level;
    }

    public RectF getBounds() {
        // Pixel rectangle of the whole grid, shifted by the origin set through setOriginX and
        // setOriginY.
        return new RectF(originX, originY, originX + getWidthPixels(), originY + getHeightPixels());
    }

    public float getWidthPixels() {
        // The grid width in tiles times PIXEL_FOR_TILE; 40 tiles at 32 pixels gives 1280.
        return width * Configuration.PIXEL_FOR_TILE;
    }

    public float getHeightPixels() {
        return height * Configuration.PIXEL_FOR_TILE;
    }

    public float getOriginX() {
        return originX;
    }

    public float getOriginY() {
        return originY;
    }

    public PointF getOrigin() {
        return new PointF(originX, originY);
    }

    public float getZoom() {
        return zoom;
    }

    public int getFloorIndex() {
        return floorIndex;
    }

    boolean isRandomized() {
        return randomized;
    }

    boolean isBossFloor() {
        return bossFloor;
    }

    boolean isForced() {
        return forced;
    }

    GameContext getSession() {
        return session;
    }

    public List<Existence> getObjects() {
        return objects;
    }
}
