/*
 * Builds one dungeon floor from a DungeonInfo record and the FloorLoader's per-floor lists. The
 * init block first copies config flags into base-class state, then lays out rooms and places the
 * entrance and exit gates in buildFloor, then sets up field of view, then fills the floor in
 * populateFloor. That order is needed because buildGenerator reads randomLayout and
 * useStairGenerator, buildFloor reads isLit and isPaused, and populateFloor walks the rooms the
 * layout produced. After setup, setAlerted rebuilds the npc list, and onPlayerMoved tops monsters
 * up toward a target derived from monsterCount and threat.
 */
package com.lantafen.dungeon

import com.lantafen.dcore.dungeon.DungeonInfo
import com.lantafen.dcore.dungeon.FloorLoader
import com.lantafen.dcore.dungeon.Item2
import com.lantafen.dcore.dungeon.Level
import com.lantafen.dcore.generator.CorridorGenerator
import com.lantafen.dcore.generator.DeadEndDungeonGenerator
import com.lantafen.dcore.generator.DungeonGenerator
import com.lantafen.dcore.generator.Room
import com.lantafen.dcore.generator.RoomPlacer
import com.lantafen.dcore.generator.TriangulatedDungeonGenerator
import com.lantafen.dungeon.obj.FloorGate
import com.lantafen.dungeon.obj.item.ItemFactory
import com.lantafen.dungeon.obj.npc.NpcBase
import com.lantafen.dungeon.obj.npc.monster.Monster
import com.lantafen.dungeon.obj.trap.TrapFactory
import com.lantafen.tool.ObjectChecks
import com.lantafen.tool.RandomUtils
import geometry.PointF

open class DungeonFloor2(private val info: DungeonInfo, private val parser: FloorLoader, index: Int,
                         dungeon: ActionPlace) : DungeonFloor(index, dungeon, info.width, info.height) {

    /**
     * Number of Monster instances among the config-spawned npcs in populateFloor; onPlayerMoved
     * uses it as the base of its regeneration target.
     */
    private var monsterCount: Int = 0
    private var randomLayout: Boolean = false
    private var useStairGenerator: Boolean = false
    private var isAlerted: Boolean = false

    init {
        setSecondaryTag(info.flagForPrevFloor)
        threat = info.regenNpcOnMove
        // For "random", randomIntInRange(1, 2) == 1 makes roughly half of such floors active;
        // otherwise Boolean.valueOf yields true only for "true" in any case, and false for null or
        // any other text.
        isActive = if ("random" == info.dark) RandomUtils.randomIntInRange(1, 2) == 1 else java.lang.Boolean.valueOf(info.dark)
        isSolved = java.lang.Boolean.valueOf(info.resetNpcWithEnter)
        isAlerted = info.prohibitAdditional
        isPaused = info.bossFloor
        progressType = dungeon.progressType
        isLit = dungeon.canSpawn(index)
        randomLayout = info.overlapable
        // Stair generation applies only with no predefined groups, a non-overlapping layout and
        // more than one allowed room; it must be set before buildFloor, which reads it.
        useStairGenerator = ObjectChecks.isEmpty(info.groups) && !randomLayout && info.roomMaxCount > 1
        buildFloor(info.roomMinCount, info.roomMaxCount, info.roomMinSize, info.roomMaxSize, info.groups)
        initFov()
        populateFloor()
    }

    private fun createGenerator(width: Int, height: Int, roomSizeMin: Int, roomSizeMax: Int, roomCountMin: Int,
                        roomCountMax: Int, levels: List<Level>?): DungeonGenerator {
        // Each Level is wrapped as a DungeonLevel at 0,0 and keyed by its toString; null levels
        // give null, so nothing is reserved.
        val predefinedRooms: List<Pair<String, Room>>? = levels?.map { Pair(it.toString(), DungeonLevel(0, 0, it, this)) }
        return buildGenerator(width, height, roomSizeMin, roomSizeMax, roomCountMin, roomCountMax, randomLayout, predefinedRooms)
    }

    override val nameText: String
        get() = info.eventDirectingForEnterFloor

    override val subtitle: String
        get() = info.eventDirectingForNextFloor

    override val description: String
        get() = info.eventDirectingForPrevFloor

    protected val startTile: PointF?
        get() {
            // Returns the endPoint of the first DungeonLevel that has one, or null; buildFloor
            // places the exit here.
            for (room in rooms)
                if (room is DungeonLevel) {
                    val point = room.endPoint
                    if (point != null)
                        return point
                }

            return null
        }

    protected val endTile: PointF?
        get() {
            // Mirrors startTile but reads startPoint; buildFloor places the entrance here.
            for (room in rooms)
                if (room is DungeonLevel) {
                    val point = room.startPoint
                    if (point != null)
                        return point
                }

            return null
        }

    /**
     * Contents carried by predefined DungeonLevel rooms are added first, then the config-driven
     * npcs, item heaps and traps for this floor index.
     */
    protected fun populateFloor() {
        for (room in rooms)
            if (room is DungeonLevel) {
                val level = room as DungeonLevel?
                val npcs = level!!.npcs
                if (ObjectChecks.isNotEmpty(npcs))
                    addNpcs(npcs, false)

                val traps = level.traps
                if (ObjectChecks.isNotEmpty(traps))
                    addTraps(traps)

                val items = level.items
                if (ObjectChecks.isNotEmpty(items))
                    addItemHeaps(items)

                val objects = level.spawnedObjects
                if (ObjectChecks.isNotEmpty(objects))
                    for (obj in objects)
                        addExistence(obj)
            }

        // When isPaused and tileCheck holds for this dungeon name and floor, no config npcs are
        // spawned.
        val npcs: List<NpcBase> = if (isPaused && GameRegistry.tileCheck(dungeon.name2, floor)) ArrayList()
        else spawnNpcs(floor)

        // Only Monster instances are counted, so the regeneration target ignores other npc kinds.
        var count = 0
        for (npc in npcs)
            if (npc is Monster)
                count++
        monsterCount = count

        addNpcs(npcs, false)

        val items = parser.getItemHeaps(floor)
        if (ObjectChecks.isNotEmpty(items))
            // The parser rolls the configured heaps first, and only the rolled result becomes item
            // sets.
            addItemHeaps(ItemFactory.createItemSets(parser.rollItemHeaps(items!!)))

        val traps = parser.getTraps(floor)
        if (ObjectChecks.isNotEmpty(traps))
            addTraps(TrapFactory.createTraps(traps!!))
    }

    open fun spawnNpc(item: Item2, index: Int, npcs: MutableList<NpcBase>): NpcBase? {
        throw NullPointerException()
    }

    /**
     * Spawns configured npcs.
     *
     * @param index The index of the floor where the npc will be placed.
     * @return [List]<[NpcBase]> A list of npcs that should be added to the floor.
     */
    fun spawnNpcs(index: Int): List<NpcBase> {
        val npcs = ArrayList<NpcBase>()

        val npcGroups = parser.getNpcs(index)
        if (ObjectChecks.isNotEmpty(npcGroups))
            for (group in npcGroups!!) {
                // A count of zero or less skips the group.
                val count = RandomUtils.randomIntInRange(group.minCount, group.maxCount)
                if (count > 0)
                    for (i in 0 until count)
                        try {
                            // The return value is ignored, so spawnNpc is expected to append to
                            // npcs itself; a failing spawn is logged and the loop goes on with the
                            // next one.
                            spawnNpc(group.items[RandomUtils.randomIntInRange(0, group.items.size - 1)], index, npcs)
                        } catch (ex: Exception) {
                            GameRegistry.logError.accept(Pair(null, ex))
                        }

            }

        return npcs
    }

    protected fun buildGenerator(width: Int, height: Int, roomSizeMin: Int, roomSizeMax: Int, roomCountMin: Int,
                               roomCountMax: Int, overlappable: Boolean, predefinedRooms: List<Pair<Any, Room>>?): DungeonGenerator {
        // Type "2" uses only the room size limits, ignoring room counts, overlap and predefined
        // rooms.
        if ("2" == info.type)
            return DeadEndDungeonGenerator(RoomPlacer(width, height, roomSizeMin, roomSizeMax))

        val roomPlacer = RoomPlacer(width, height, roomSizeMin, roomSizeMax, roomCountMin, roomCountMax, overlappable)
        if (predefinedRooms != null)
            // Predefined rooms are reserved before generation so that random rooms are placed
            // around them.
            roomPlacer.reserve(predefinedRooms)
        return if (useStairGenerator) TriangulatedDungeonGenerator(roomPlacer) else CorridorGenerator(roomPlacer)
    }

    protected fun buildFloor(roomCountMin: Int, roomCountMax: Int, roomSizeMin: Int, roomSizeMax: Int, levels: List<Level>?) {
        buildLayout(roomCountMin, roomCountMax, roomSizeMin, roomSizeMax, levels)
        val rooms = rooms
        val entrance = FloorGate(FloorGate.FloorDirection.prev, progressType)
        this.entrance = entrance
        // Without a level-defined point, the entrance goes on a room tile chosen with no extra
        // constraint.
        var position: PointF? = endTile
        if (position == null)
            position = pickRoomTile(rooms, null)
        entrance.setPositionFromTile(position)
        // The gate is still stored as entrance, so its position stays usable when it is not added
        // to the floor.
        if (!dungeon.isOver)
            addExistence(entrance)

        if (isLit) {
            val exit = FloorGate(FloorGate.FloorDirection.next, progressType)
            this.exit = exit
            position = startTile
            if (position == null)
                // With fewer than two rooms, the exit search starts from the entrance tile with an
                // unbounded distance; otherwise the entrance tile's light level is passed to
                // pickRoomTile.
                position = if (rooms.size < 2) findSpawnPosition(entrance.tileFromPosition,
                        Integer.MAX_VALUE, false)
                else pickRoomTile(rooms,
                        intArrayOf(computeLightLevel(entrance.tileFromPosition)))
            exit.setPositionFromTile(position)
            // The exit is added on any unpaused floor, and on a paused one only when tileCheck
            // holds.
            if (!isPaused || GameRegistry.tileCheck(dungeon.name2, floor))
                addExistence(exit)
        }
    }

    protected fun buildLayout(roomCountMin: Int, roomCountMax: Int, roomSizeMin: Int, roomSizeMax: Int,
                              predefinedRooms: List<Level>?) {
        // the generator needs odd dimensions
        val width = if (width % 2 == 0) width - 1 else width
        val height = if (height % 2 == 0) height - 1 else height
        generateLayout(createGenerator(width, height, roomSizeMin, roomSizeMax, roomCountMin, roomCountMax, predefinedRooms),
                width, height, null)
    }

    override fun setAlerted(alerted: Boolean) {
        // The whole rebuild holds the npcsUnsynced lock; alerted clears the list and re-adds level
        // npcs, and freshly spawned config npcs are appended in both cases.
        synchronized(npcsUnsynced) {
            if (alerted) {
                npcsUnsynced.clear()
                for (room in rooms)
                    if (room is DungeonLevel) {
                        val npcs = room.npcs
                        if (ObjectChecks.isNotEmpty(npcs))
                            addNpcs(npcs, false)
                    }
            }

            addNpcs(if (isPaused && GameRegistry.tileCheck(dungeon.name2, floor)) ArrayList()
            else spawnNpcs(floor),
                    false)
        }
    }

    override fun onPlayerMoved(player: Any) {
        super.onPlayerMoved(player)

        // Regeneration runs only on unpaused floors that started with more than 10 monsters, have
        // a positive threat and more than two rooms.
        if (monsterCount > 10 && !isPaused && threat > 0 && rooms.size > 2) {
            val npcCount = npcsUnsynced.size
            // For example, monsterCount 20 with threat 0.5 gives a target of 10; with 6 npcs
            // present, at most 4 are added, and npcCount counts npcs of every kind.
            val target = (monsterCount * threat).toInt()
            if (npcCount < target) {
                val npcs = spawnNpcs(floor).toMutableList()
                // Iterating backwards keeps removeAt from shifting indices that have not been
                // visited yet.
                for (i in npcs.size - 1 downTo 0)
                    if (npcs[i] !is Monster) npcs.removeAt(i)

                if (ObjectChecks.isNotEmpty(npcs)) {
                    val count = target - npcCount
                    while (npcs.size > count)
                        // Random removal trims the batch down to exactly the shortfall.
                        npcs.removeAt(RandomUtils.randomIntInRange(0, npcs.size - 1))

                    addNpcs(npcs, true)
                    GameRegistry.logDebug.accept("MONSTER REGEN : ${npcs.size}")
                }
            }
        }
    }
}
