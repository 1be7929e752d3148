/*
 * Places rectangular rooms at random odd coordinates within the dungeon bounds, handing out the
 * reserved rooms first and then rooms of random size. Each of a randomly drawn number of rooms
 * gets up to ten random spots, and the first room that fits nowhere ends the attempt. generate
 * calls placeRooms with ten retries. The result pairs the placed rooms with a map from each
 * reserved key to the room placed for it.
 */
package com.lantafen.dcore.generator;

import com.lantafen.tool.RandomUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

/**
 * A room placer that places rooms randomly
 *
 * @see RoomSupplier
 */
public class RoomPlacer extends RoomSupplier {
  public RoomPlacer(int dungeonWidth, int dungeonHeight, int roomSizeMin, int roomSizeMax) {
    super(dungeonWidth, dungeonHeight, roomSizeMin, roomSizeMax);
  }

  public RoomPlacer(
      int dungeonWidth,
      int dungeonHeight,
      int roomSizeMin,
      int roomSizeMax,
      int roomCountMin,
      int roomCountMax,
      boolean overlappable) {
    super(
        dungeonWidth,
        dungeonHeight,
        roomSizeMin,
        roomSizeMax,
        roomCountMin,
        roomCountMax,
        overlappable);
  }

  /**
   * Retries recursively while fewer than the minimum were placed; with no retries left it returns
   * the last attempt's rooms if there is at least one, otherwise null.
   */
  private GeneratedRooms placeRooms(int retries) {
    List<Room> rooms = new ArrayList<>();
    Map reservedRoomsMap = new HashMap<>();

    // Reserved rooms go in list order; each stays at the head until accepted and counts toward the
    // drawn room count, so any beyond that count stay unplaced.
    LinkedList<Pair<?, Room>> remainingReservedRooms = new LinkedList<>();
    if (this.getReserved() != null) {
      remainingReservedRooms.addAll(this.getReserved());
    }

    int count = RandomUtils.randomIntInRange(this.getRoomCountMin(), this.getRoomCountMax());

    placing:
    for (int roomIndex = 0; roomIndex < count; roomIndex++) {
      findGoodSpot:
      {
        for (int tries = 0; tries < 10; tries++) {

          Pair<?, Room> reservedRoomPair =
              remainingReservedRooms.size() > 0 ? remainingReservedRooms.getFirst() : null;

          final int w;
          final int h;

          if (reservedRoomPair != null) {
            w = reservedRoomPair.getSecond().width;
            h = reservedRoomPair.getSecond().height;
          } else {
            // Adding an even offset keeps the minimum's parity: with min 3 and max 9, step k comes
            // from randomIntInRange(0, 3), giving 3 + 2k.
            w =
                this.getRoomSizeMin()
                    + RandomUtils.randomIntInRange(
                            0, (this.getRoomSizeMax() - this.getRoomSizeMin()) / 2)
                        * 2;
            h =
                this.getRoomSizeMin()
                    + RandomUtils.randomIntInRange(
                            0, (this.getRoomSizeMax() - this.getRoomSizeMin()) / 2)
                        * 2;
          }

          // The bound keeps a margin from the far edge: width 31 rounds down to 30, so a room of
          // width 5 draws x from randomIntInRange(1, 23).
          int x =
              RandomUtils.randomIntInRange(
                  1, this.getDungeonWidth() / 2 * 2 - w - 2); // odd postions only
          // An even draw is bumped up by one, so 8 becomes 9.
          if (x % 2 == 0) x++;

          int y =
              RandomUtils.randomIntInRange(
                  1, this.getDungeonHeight() / 2 * 2 - h - 2); // odd postions only
          if (y % 2 == 0) y++;

          Room room;
          // A reserved room is repositioned by setPosition on every try, so a rejected spot is
          // simply overwritten by the next try.
          if (reservedRoomPair != null) {
            room = reservedRoomPair.getSecond();
            room.setPosition(x, y);
          } else {
            room = new Room(x, y, w, h);
          }

          // Without overlap, a spot is accepted only if availForNewRoom clears it against the rooms
          // already placed.
          if (this.isOverlappable() || this.availForNewRoom(rooms, room)) {
            rooms.add(room);

            if (reservedRoomPair != null) {
              reservedRoomsMap.put(reservedRoomPair.getFirst(), room);
              remainingReservedRooms.remove(reservedRoomPair);
            }
            break findGoodSpot;
          }
        }
        // No free spot was found within the allowed tries
        break placing;
      }
    }
    if (rooms.size() < this.getRoomCountMin()) {
      return retries > 0 ? placeRooms(retries - 1) : rooms.size() > 0 ? new GeneratedRooms(rooms, reservedRoomsMap) : null;
    } else {
      return new GeneratedRooms(rooms, reservedRoomsMap);
    }
  }

  @Override
  public GeneratedRooms generate() {
    return placeRooms(10);
  }
}
