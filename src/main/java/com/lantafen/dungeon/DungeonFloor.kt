/*
 * Keeps one dungeon floor: its tile grid and rooms, the NPCs, world objects, traps and gates
 * placed on it, and the searches for free tiles to put them on. generateLayout fills the grid and
 * the room list. Nearly every placement then draws a random room and a random passable tile in it,
 * and rejects the tile if an object in a given list already stands there. The NPC list is locked
 * on itself. Existences and traps are locked only in some methods. Gates are shown or hidden by
 * adding them to or removing them from existences.
 */
package com.lantafen.dungeon

import com.lantafen.dcore.generator.DungeonGenerator
import com.lantafen.dungeon.obj.Chest
import com.lantafen.dungeon.obj.Creature
import com.lantafen.dungeon.obj.FloorGate
import com.lantafen.dungeon.obj.ObjectTag
import com.lantafen.dungeon.obj.QuadTree
import com.lantafen.dungeon.obj.WorldObject
import com.lantafen.dungeon.obj.catalog.Player
import com.lantafen.dungeon.obj.npc.NpcBase
import com.lantafen.dungeon.obj.npc.bullet.Bullet
import com.lantafen.dungeon.obj.npc.bullet.PlayerBullet
import com.lantafen.dungeon.obj.npc.monster.Monster
import com.lantafen.dungeon.obj.trap.Buff
import com.lantafen.tool.ObjectChecks
import com.lantafen.tool.RandomUtils
import geometry.PointF
import geometry.RectF2

/**
 * Subclasses supply the three text properties and setAlerted; tiles, rooms and placement live
 * here.
 */
abstract class DungeonFloor(tileSize: Int, dungeon: ActionPlace, mapWidth: Int, mapHeight: Int) : DungeonMap(tileSize, mapWidth, mapHeight) {
    val dungeon = dungeon
    var isPaused = false
    var isActive = false
    var isSolved = false
    var isLit = false
    var threat = 0f
    private var tag: String? = null
    private var secondaryTag: String? = null
    var entrance : FloorGate? = null
    var exit : FloorGate? = null
    /**
     * Guarded by synchronizing on the list itself; every public mutator below takes that lock.
     */
    private val npcs: MutableList<NpcBase> = ArrayList<NpcBase>()

    /**
     * Returns the backing list, not a snapshot; the lock is released on return, so callers iterate
     * it without holding it.
     */
    fun getNpcs() : List<NpcBase> {
        synchronized(npcs) { return npcs }
    }

    /**
     * A monster counts when dungeon.findApproachTarget gives a non-null result for it, with the
     * damaged living monsters from getAliveMonsters as candidates; that list is built under a
     * separate, earlier lock.
     */
    fun hasReachableMonster() : Boolean {
        val alive = getAliveMonsters()
        synchronized(npcs) {
            for (n in npcs) {
                if (n is Monster && dungeon.findApproachTarget(n, alive) != null) return true
            }
        }
        return false
    }
    /**
     * Lets subclasses reach the list without taking the lock.
     */
    protected val npcsUnsynced: MutableList<NpcBase> get() = npcs
    fun findEmptyTile(maxAttempts: Int, fallbackToRandom: Boolean) : PointF? {
        synchronized(npcs) {
            return findTileInRooms(npcs, maxAttempts, fallbackToRandom)
        }
    }
    /**
     * Draws until isPassable accepts the tile and has no attempt limit, so the room must contain
     * at least one passable tile.
     */
    protected fun randomTileInRoom(room: MapArea): PointF {
        var pt: PointF
        do {
            pt = PointF(
                (room.x + RandomUtils.randomIntInRange(0, room.width - 1)).toFloat(),
                (room.y + RandomUtils.randomIntInRange(0, room.height - 1)).toFloat())
        } while (!isPassable(pt.x.toInt(), pt.y.toInt()))
        return pt
    }
    override fun resolvePosition(tilePosition: PointF): PointF? { return findAdjacentTileAvoiding(tilePosition, npcs) }
    /**
     * Only the first room that contains the tile is searched, and avoidPlayerRadius is passed as
     * the attempt count: with 3, up to three random tiles in that room are tried before the
     * fallback. The result is null when no room contains the tile.
     */
    override fun findSpawnPosition(tilePosition: PointF, avoidPlayerRadius: Int, fallback: Boolean): PointF? {
        for (i in rooms.indices) {
            if (rooms[i].containsPoint(tilePosition.x.toInt(), tilePosition.y.toInt())) { // within area
                val single = ArrayList<MapArea>()
                single.add(rooms[i])
                val result = findRoomTileAvoiding(single, npcs, avoidPlayerRadius)
                return if (result == null && fallback) pickRoomTile(single, null) else result
            }
        }
        return null
    }

    /**
     * Scans the 3x3 block around the tile. The centre is skipped only for whole-number
     * coordinates. For (4.5, 2) the x range is 3..5, no x equals 4.5, so all nine cells are
     * candidates.
     */
    fun findAdjacentTileAvoiding(tilePosition: PointF, tgts: List<WorldObject>): PointF? {
        val candidates = ArrayList<PointF>()
        for (x in (tilePosition.x.toInt() - 1)..(tilePosition.x.toInt() + 1)) for (y in (tilePosition.y.toInt() - 1)..(tilePosition.y.toInt() + 1)) {
            if (x.toFloat() != tilePosition.x || y.toFloat() != tilePosition.y) {
                val pt = PointF(x.toFloat(), y.toFloat())
                if (isFloorTile(pt) && isTileFreeOf(pt, tgts)) candidates.add(pt)
            }
        }
        return if (ObjectChecks.isEmpty(candidates)) null else candidates[RandomUtils.randomIntInRange(0, candidates.size - 1)]
    }
    override fun getPlayerPosition(player: Any): PointF { return (player as Player).getTileFromPosition() }
    /**
     * The fallback ignores tgts, so the returned tile may be occupied.
     */
    fun findTileInRooms(tgts: List<WorldObject>, maxAttempts: Int, fallbackToRandom: Boolean): PointF? {
        val result = findRoomTileAvoiding(rooms, tgts, maxAttempts)
        return if (result == null && fallbackToRandom) pickRoomTile(rooms, null) else result
    }

    /**
     * Each attempt is an independent random draw. Objects with no position are ignored, and a
     * maxAttempts of zero or less returns null at once.
     */
    protected fun findRoomTileAvoiding(aRooms: List<MapArea>, tgts: List<WorldObject>, maxAttempts: Int): PointF? {
        for (attempt in 0 until maxAttempts) {
            val pt = pickRoomTile(aRooms, null)
            var occupied = false
            for (t in tgts) {
                val tPos = if (t.getPosition() == null) null else t.getTileFromPosition()
                if (tPos != null && pt.x == tPos.x && pt.y == tPos.y) { occupied = true; break }
            }
            if (!occupied) return pt
        }
        return null
    }
    /**
     * Any index listed in occRoomIndices is redrawn by recursion; with null there is a single
     * draw.
     */
    protected fun pickRoomTile(aRooms: List<MapArea>, occRoomIndices: IntArray?): PointF {
        val idx = RandomUtils.randomIntInRange(0, aRooms.size - 1)
        if (occRoomIndices != null && ObjectChecks.containsInt(idx, occRoomIndices)) return pickRoomTile(aRooms, occRoomIndices)
        return randomTileInRoom(aRooms[idx])
    }
    /**
     * The whole width by height grid is first set to '#'. Then the top-left actualWidth by
     * actualHeight block is copied from the generated grid, read as [y][x]. Rooms come from gen,
     * not from the hook's result, and are appended to the existing list without clearing it.
     */
    fun generateLayout(gen: DungeonGenerator, actualWidth: Int, actualHeight: Int, afterGenerate: ((DungeonGenerator) -> DungeonGenerator)?) {
        val generator = gen.generate()
        generator.outlineWalls()
        val final = if (afterGenerate != null) afterGenerate(generator) else generator
        val tiles = final.grid
        for (y in 0 until height) for (x in 0 until width) setTile(x, y, '#')
        for (y in 0 until actualHeight) for (x in 0 until actualWidth) setTile(x, y, tiles[y][x])
        for (g in gen.rooms) {
            val area = if (g is MapArea) g else MapArea(g.x, g.y, g.width, g.height)
            rooms.add(area)
        }
    }
    /**
     * A blank tag changes nothing. "hidden" always removes the gate; any other tag shows it only
     * when the flags provider maps it to true, and a missing entry counts as false.
     */
    protected fun applyTagToGate(gate: FloorGate?, tag: String?) {
        if (ObjectChecks.isBlank(tag)) return
        val hasFlag = if (tag == "hidden") false else GameRegistry.flagsProvider.get().get(tag) ?: false
        if (hasFlag) addGate(gate) else removeGate(gate)
    }
    abstract val description: String
    abstract val subtitle: String
    abstract val nameText: String
    /**
     * Both gate methods change existences only when membership would change, so repeated calls
     * neither duplicate nor fail.
     */
    fun removeGate(gate: FloorGate?) { if (gate != null && spreadTrail(gate)) removeExistence(gate) }
    fun addGate(gate: FloorGate?) { if (gate != null && !spreadTrail(gate)) addExistence(gate) }
    fun addNpc(newNpc: NpcBase) { synchronized(npcs) { npcs.add(newNpc) } }

    /**
     * A player that reaches a new tile updates the field of view; any other creature (bullets,
     * explosions, summons) joins the npcs.
     */
    fun addObject(creature: Creature) {
        if (creature is Player) updateForPlayer(creature) else if (creature is NpcBase) addNpc(creature)
    }

    /**
     * Only NPCs without a position are placed; positioned ones are appended as they are. With both
     * gates set there are ten avoided tiles: the exit plus the 3x3 block around the entrance. The
     * list is trimmed from its end, so the entrance block is relaxed first.
     */
    fun addNpcs(newNpcs: List<NpcBase>, avoidPlayerFov: Boolean) {
        synchronized(npcs) {
            if (ObjectChecks.isEmpty(newNpcs)) return
            val avoidTiles = ArrayList<PointF>()
            val exitGate = exit
            if (exitGate != null) avoidTiles.add(exitGate.getTileFromPosition())
            val entranceGate = entrance
            if (entranceGate != null) { val entPos = entranceGate.getTileFromPosition(); for (iy in -1..1) for (ix in -1..1) avoidTiles.add(PointF(entPos.x + ix, entPos.y + iy)) }
            for (m in newNpcs) {
                val m2 = m
                if (m2.getPosition() == null) {
                    var placed = false
                    // each failed round relaxes the avoided tiles by one and tries again
                    while (!placed) {
                        for (attempt in 0..100) {
                            // Each placed NPC is added to npcs before the next is handled, so
                            // later draws avoid it too.
                            val pt = findTileInRooms(npcs, 100, false)
                            if (pt != null) {
                                var ok = ObjectChecks.isEmpty(avoidTiles)
                                if (!ok) {
                                    ok = true; for (a in avoidTiles) if (a.x == pt.x && a.y == pt.y) { ok = false; break }
                                }
                                // visible is indexed row-first, as [y][x].
                                if (ok && avoidPlayerFov) { val fv = fov; if (fv != null && fv.visible[pt.y.toInt()][pt.x.toInt()]) ok = false }
                                if (ok) { m2.setPositionFromTile(pt); placed = true; break }
                            }
                        }
                        // A full failed round drops one avoided tile. An ObjectTag NPC is then
                        // stacked on the last NPC's tile if any exist; any other NPC leaves the
                        // loop unplaced.
                        if (!placed) {
                            if (ObjectChecks.isNotEmpty(avoidTiles)) avoidTiles.removeAt(avoidTiles.size - 1)
                            if (m2 !is ObjectTag) break
                            if (!npcs.isEmpty()) { m2.setPositionFromTile(npcs[npcs.size - 1].getTileFromPosition()); placed = true }
                        }
                    }
                    // npcs that found no tile are dropped
                    if (!placed) continue
                }
                npcs.add(m2)
            }
        }
    }
    abstract fun setAlerted(alerted: Boolean)

    fun removeNpc(npc: NpcBase) { synchronized(npcs) { npcs.remove(npc) } }
    protected fun setSecondaryTag(secondaryTag: String?) { this.secondaryTag = secondaryTag }

    /**
     * Chests avoid the tiles of current existences, and fallback is on, so a tile is always
     * returned even if it is occupied.
     */
    fun addItemHeaps(itemHeaps: List<Chest>) {
        if (ObjectChecks.isEmpty(itemHeaps)) return

        for (eh in itemHeaps) {
            if (eh.getPosition() == null) eh.setPositionFromTile(findTileInRooms(existences, 100, true))
            addExistence(eh)
        }
    }

    /**
     * Plain membership test on existences, used by the gate methods.
     */
    fun spreadTrail(existence: WorldObject): Boolean {
        return existences.contains(existence)
    }
    val existences: MutableList<WorldObject> = ArrayList<WorldObject>()
    val traps: MutableList<Buff> = ArrayList<Buff>()
    /**
     * Unlike findRoomTileAvoiding, this reads every target's tile without first checking
     * getPosition for null.
     */
    protected fun isTileFreeOf(pt: PointF, tgts: List<WorldObject>): Boolean {
        for (i in tgts.indices) { val t = tgts[i].getTileFromPosition(); if (t.x == pt.x && t.y == pt.y) return false }
        return true
    }
    fun addExistence(existence: WorldObject) {
        synchronized(existences) { existences.add(existence) }
    }
    fun removeTrap(t: Buff) { traps.remove(t) }
    val rooms: MutableList<MapArea> = ArrayList<MapArea>()
    /**
     * Returns the index of the first room containing the tile, in rooms order, or -1 outside every
     * room.
     */
    override fun computeLightLevel(tilePosition: PointF): Int {
        for (i in rooms.indices) if (rooms[i].containsPoint(tilePosition.x.toInt(), tilePosition.y.toInt())) return i
        return -1
    }
    /**
     * Returns the first existence whose hitTest against target succeeds, or null.
     */
    fun computeLightLevel(target: WorldObject): WorldObject? {
        for (ex in existences) if (target.hitTest(ex)) return ex
        return null
    }
    fun addAllNpcs(newNpcs: List<NpcBase>) { synchronized(npcs) { npcs.addAll(newNpcs) } }
    var progressType: ActionPlace.ProgressType = ActionPlace.ProgressType.toBottom
    /**
     * Each gate gets a square of half-width 2 around its tile. A drawn tile is accepted only when
     * it lies outside every square; an empty list accepts any tile.
     */
    fun addTraps(newTraps: List<Buff>) {
        if (ObjectChecks.isEmpty(newTraps)) return
        synchronized(traps) {
            val avoidZones = ArrayList<PointF>()
            if (entrance != null) avoidZones.add(entrance!!.getTileFromPosition())
            if (exit != null) avoidZones.add(exit!!.getTileFromPosition())
            val excludeRects = ArrayList<RectF2>()
            for (p in avoidZones) excludeRects.add(RectF2(p.x - 2f, p.y - 2f, p.x + 2f, p.y + 2f))
            for (trap in newTraps) {
                val trap2 = trap
                if (trap2.getPosition() == null) {
                    var placed = false
                    for (attempt in 0..100) {
                        // Already added traps are the obstacles, so two traps rarely share a tile
                        // unless stacked below.
                        val pt = findTileInRooms(traps, 100, false)
                        if (pt != null) {
                            var excluded = ObjectChecks.isEmpty(excludeRects)
                            if (!excluded) { excluded = true; for (r in excludeRects) { if (r.contains(pt.x, pt.y)) { excluded = false; break } } }
                            if (excluded) { trap2.setPositionFromTile(pt); placed = true; break }
                        }
                    }
                    // The removed square stays removed for the remaining traps. This trap is not
                    // retried: it is either dropped or stacked on the tile of a randomly chosen
                    // existing trap.
                    if (!placed) {
                        if (ObjectChecks.isNotEmpty(excludeRects)) excludeRects.removeAt(excludeRects.size - 1)
                        // traps that found no tile are dropped
                        if (trap2 !is ObjectTag) continue
                        trap2.setPositionFromTile(traps[RandomUtils.randomIntInRange(0, traps.size - 1)].getTileFromPosition()); placed = true
                    }
                }
                traps.add(trap2)
            }
        }
    }
    /**
     * Builds a fresh quad tree over the map's pixel bounds on every call. The cast to Buff holds
     * because only traps are inserted.
     */
    fun findTrapAt(c: WorldObject): Buff? {
        val mapRect = RectF2(0f, 0f, pixelWidth, pixelHeight)
        val tree = QuadTree<WorldObject>(mapRect, 0, 10, 6)
        for (trap in traps) tree.insert(trap)
        val nearby = tree.retrieve(c) as List<WorldObject>
        for (nc in nearby) if (c.hitTest(nc)) return nc as Buff
        return null
    }

    fun isFloorTile(tilePt: PointF): Boolean { return isFloorTile(tilePt.x.toInt(), tilePt.y.toInt()) }
    fun removeExistence(ex: WorldObject) { existences.remove(ex) }
    protected fun setTag(tag: String?) { this.tag = tag }
    /**
     * addGate ignores a gate already present, so calling initialize or update again adds nothing
     * twice.
     */
    override fun initialize() { addGate(exit) }
    override fun update() { addGate(entrance) }
    fun applyExitTag() { applyTagToGate(exit, tag) }
    fun applyEntranceTag() { applyTagToGate(entrance, secondaryTag) }
    /**
     * Non-player bullets get zero hit points but stay in the list here.
     */
    fun killBullets() { synchronized(npcs) { for (i in npcs.indices) { val a = npcs[i]; if (a is Bullet && a !is PlayerBullet) a.setHitPoint(0f) } } }
    fun getAliveMonsters() : List<Creature> {
        val list = mutableListOf<Creature>()
        synchronized(npcs) {
            for (a in npcs) {
                // Keeps only monsters that are below full hit points and not dead, so untouched
                // monsters are left out.
                if (a is Monster && !(a as Monster).hasFullHitPoint() && !a.isDead()) list.add(a)
            }
        }
        return list
    }
}
