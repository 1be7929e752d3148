/*
 * Abstract base holding dungeon size and room limits for subclasses that build layouts in
 * generate; CorridorGenerator reads the dungeon size and calls generate. Room size bounds are
 * forced to odd values, reserved rooms must have odd sizes, and availForNewRoom gives subclasses
 * an overlap test against existing rooms.
 */
package com.lantafen.dcore.generator

abstract class RoomSupplier @JvmOverloads constructor(
        dungeonWidth: Int,
        dungeonHeight: Int,
        roomSizeMin: Int,
        roomSizeMax: Int,
        roomCountMin: Int = Int.MAX_VALUE,
        roomCountMax: Int = Int.MAX_VALUE,
        overlappable: Boolean = false
) {

    protected var roomCountMin: Int = roomCountMin
    protected var roomCountMax: Int = roomCountMax
    @get:JvmName("isOverlappable")
    protected var overlappable = overlappable
    var reserved = listOf<Pair<Any, Room>>()
    var dungeonWidth = dungeonWidth
    var dungeonHeight = dungeonHeight

    /**
     * An even min rounds up and an even max rounds down, so min 4 with max 10 becomes 5..9.
     */
    var roomSizeMin = if(roomSizeMin % 2 == 1) roomSizeMin else roomSizeMin + 1
    var roomSizeMax = if(roomSizeMax % 2 == 1) roomSizeMax else roomSizeMax - 1

    class GeneratedRooms(val rooms: List<Room>, val reserved: Map<Any, Room>)

    fun reserve(reserved: List<Pair<Any, Room>>): RoomSupplier {
        reserved.forEach {
            // Any reserved room with an even width or height throws Error before assignment, so a
            // failed call leaves reserved unchanged.
            if((it.second.width % 2 == 0) || (it.second.height % 2 == 0)) {
                throw Error("사이즈는 홀수 크기여야 함")
            }
        }
        this.reserved = reserved
        return this
    }


    abstract fun generate(): GeneratedRooms

    /**
     * Calls overlaps with 1 for each room and returns false on the first hit; an empty list gives
     * true.
     */
    protected fun availForNewRoom(rooms: List<Room>, rect: Rect2): Boolean {
        rooms.forEach {
            if(rect.overlaps(it, 1)) return false
        }
        return true
    }

}
