package com.lantafen.graphics;

/**
 * The size of an area, in tiles.
 */
public class Area {
    public int width;
    public int height;

    public Area(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
