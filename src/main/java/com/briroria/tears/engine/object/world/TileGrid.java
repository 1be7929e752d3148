/*
 * Contract for a tile map that tests integer tile coordinates for membership, clears, draws a
 * region at a scale and reports its size; its listener gets tile coordinates for shrine, dungeon,
 * town, NPC, object and start tiles.
 */
package com.briroria.tears.engine.object.world;

import android.graphics.Canvas;

public interface TileGrid {

    void setListener(TileGridListener listener);

    boolean contains(int tx, int ty);

    void clear();

    void draw(Canvas cv, float cx, float cy, float width, float height, float scale);

    float getHeight();

    float getWidth();

    interface TileGridListener {
        
        void onLastShrine(int tx, int ty);

        void onDungeon(int tx, int ty, String type);

        void onTown(int tx, int ty, String type);

        void onNpc(int tx, int ty, String type);

        void onWorldObject(int tx, int ty, String type);

        void onStartPoint(int tx, int ty);
        
    }

}
