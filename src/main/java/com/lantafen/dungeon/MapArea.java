/*
 * Room subclass that passes its four constructor arguments unchanged to Room.
 */
package com.lantafen.dungeon;

import com.lantafen.dcore.generator.Room;

public class MapArea extends Room {
    public MapArea(int x, int y, int left, int bottom) {
        super(x, y, left, bottom);
    }
}
