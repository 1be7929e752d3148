package com.briroria.tears.engine.object.world;

import android.graphics.Canvas;

/**
 * Tile-unit grid. TownWorld treats contains() as walkability and clears the grid on exit.
 */
public interface TileGrid {

    void setListener(TileGridListener listener);

    boolean contains(int tx, int ty);

    void clear();

    void draw(Canvas cv, float cx, float cy, float width, float height, float scale);

    float getHeight();

    float getWidth();

    /**
     * TownWorld registers its listener in loadWorld; each callback receives tile coordinates.
     */
    interface TileGridListener {
        
        void setSpawnPosition(int tx, int ty);

        void addDungeonObject(int tx, int ty, String type);

        void addTownObject(int tx, int ty, String type);

        void addNpc(int tx, int ty, String type);

        void addObject(int tx, int ty, String type);

        void addStartPoint(int tx, int ty);
        
    }

}
