/*
 * Carves rooms and corridors into the inherited grid. generate calls fill, takes rooms and
 * reserved entries from the RoomSupplier, and plans corridors with buildCorridors. It then opens
 * each room's rectangle and writes the room's cells back as '#'. Finally it walks each corridor
 * horizontally, then vertically. A corridor Rect2 starts at a random point in the first room, and
 * its signed width and height reach a random point in the second room. rooms and reserved are kept
 * after generate so getRooms can return them.
 */
package com.lantafen.dcore.generator

import com.lantafen.tool.RandomUtils
import geometry.MathUtils

class CorridorGenerator(private val roomSupplier: RoomSupplier) : DungeonGenerator(roomSupplier.dungeonWidth, roomSupplier.dungeonHeight) {
    private var rooms: List<Room>? = null
    private var reserved: Map<Any, Room>? = null

    private fun corridorBetween(roomA: Room, roomB: Room): Rect2 {
        val originX = RandomUtils.randomIntInRange(roomA.x, roomA.x + roomA.width - 1)
        val originY = RandomUtils.randomIntInRange(roomA.y, roomA.y + roomA.height - 1)
        // Cells are stored relative to the room; if the chosen point is a cell, the whole method
        // restarts with new endpoints.
        if(roomA.cells?.contains(Point(originX - roomA.x, originY - roomA.y)) == true) return corridorBetween(roomA, roomB)

        val targetX = RandomUtils.randomIntInRange(roomB.x, roomB.x + roomB.width - 1)
        val targetY = RandomUtils.randomIntInRange(roomB.y, roomB.y + roomB.height - 1)
        if(roomB.cells?.contains(Point(targetX - roomB.x, targetY - roomB.y)) == true) return corridorBetween(roomA, roomB)

        // Width and height may be negative. Origin (5,3) and target (2,8) give
        // Rect2(5,3,-3,5).
        val corridor = Rect2(originX, originY, targetX - originX, targetY - originY)
        val x = corridor.x
        val y = corridor.y
        val w = corridor.width
        val h = corridor.height



        val x1a = roomA.x
        val y1a = roomA.y
        val w1 = roomA.width
        val h1 = roomA.height

        val x1b = roomB.x
        val y1b = roomB.y
        val w2 = roomB.width
        val h2 = roomB.height
        // Rejects the corridor when either end's x or y equals the coordinate one step outside
        // either room's edge, then retries; for a room at x=4 with width 5, x values 3 and 9 are
        // refused.
        if(
                x != x1a - 1 && x != x1a + w1 && x != x1b - 1 && x != x1b + w2
                &&
                x + w != x1a - 1 && x + w != x1a + w1 && x + w != x1b - 1 && x + w != x1b + w2
                &&
                y != y1a - 1 && y != y1a + h1 && y != y1b - 1 && y != y1b + h2
                &&
                y + h != y1a - 1 && y + h != y1a + h1 && y + h != y1b - 1 && y + h != y1b + h2
        ) {
            return corridor
        }else {
            return corridorBetween(roomA, roomB)
        }

    }

    // links every ungrouped room to its nearest neighbour, then chains the resulting groups together
    private fun buildCorridors(list: List<Room>): List<Rect2> {
        val corridors = mutableListOf<Rect2>()
        // Fewer than two rooms yields no corridors.
        if(list.size < 2) return corridors


        // Groups of rooms already joined; each group starts as a room and its nearest neighbour.
        val pairs = mutableListOf<MutableList<Room>>()
        for(fromIndex in list.indices) {
            val fromRoom = list[fromIndex]

            var paired = false
            for(i in pairs) {
                if(i.contains(fromRoom)) {
                    paired = true
                    break
                }
            }
            // Rooms already grouped are skipped as sources but can still be chosen as targets.
            if(paired) continue

            var nearestRoom: Room? = null
            var distance = Float.MAX_VALUE

            val center = fromRoom.center()

            for(toIndex in list.indices) {
                if(fromIndex == toIndex) continue;
                val toRoom = list[toIndex]
                val otherCenter = toRoom.center()
                // Euclidean distance between centres; on a tie the first room found is kept.
                val d = MathUtils.distance(center.x.toFloat(), center.y.toFloat(), otherCenter.x.toFloat(), otherCenter.y.toFloat())
                if (d < distance) {
                    distance = d
                    nearestRoom = toRoom
                }
            }

            // With at least two rooms, any finite distance beats Float.MAX_VALUE, so nearestRoom
            // is set here.
            corridors.add(corridorBetween(fromRoom, nearestRoom!!))

            // fromRoom joins the group of its nearest room if that room has one; for example, if A
            // and C are both nearest to B, this gives one group [A,B,C] with two corridors.
            val pair = pairs.indexOfFirst { list ->  list.contains(nearestRoom) }
            if(pair < 0) {
                val newPair = mutableListOf<Room>()
                newPair.add(fromRoom)
                newPair.add(nearestRoom)
                pairs.add(newPair)
            }else {
                pairs[pair].add(fromRoom)
            }
        }
        // Consecutive groups are chained through their first rooms, so n groups add n-1 corridors.
        for(i in 0 until pairs.size - 1) {
            corridors.add(corridorBetween(pairs[i][0], pairs[i + 1][0]))
        }

        return corridors
    }

    override fun generate(): DungeonGenerator {
        fill()
        // Inside with, this is the supplier, so this calls the supplier's generate and does not
        // recurse into this generator.
        val generated = with(roomSupplier) { this.generate() }
        this.reserved = generated.reserved
        this.rooms = generated.rooms

        val corridors = buildCorridors(generated.rooms)

        // The room rectangle is opened to ' ' first, so its cells must be set to '#' afterwards.
        generated.rooms.forEach { room ->
            for(y in room.y until room.y + room.height) {
                for(x in room.x until room.x + room.width) {
                    grid[y][x] = ' '
                }
            }

            room.cells?.forEach {
                grid[room.y + it.y][room.x + it.x] = '#'
            }
        }

        // Walks row y from x toward x+width (end excluded), then column x+width from y toward
        // y+height (end excluded); Rect2(5,3,-3,5) opens (5..3,3), then (2,3..7). The target (2,8)
        // is not carved, but it lies in the already opened room.
        corridors.forEach { corridor ->
            var x = corridor.x
            while(x != corridor.x + corridor.width) {
                grid[corridor.y][x] = ' '
                x += if(corridor.width > 0) 1 else -1
            }
            var y = corridor.y
            while(y != corridor.y + corridor.height) {
                grid[y][x] = ' '
                y += if(corridor.height > 0) 1 else -1
            }
        }

        return this
    }

    /**
     * Null until generate has run.
     */
    override fun getRooms(): List<Room>? {
        return this.rooms
    }

}
