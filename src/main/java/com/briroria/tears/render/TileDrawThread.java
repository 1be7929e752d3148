package com.briroria.tears.render;

import geometry.RectF2;

class TileDrawThread extends Thread {
    final TileCache cache;
    final TileCache.Tile tile;

    TileDrawThread(TileCache cache, TileCache.Tile tile) {
        this.cache = cache;
        this.tile = tile;
        tile.busy = true;
    }

    /**
     * Redraws into the tile's existing bitmap. dirty is cleared before drawing, so a change marked
     * meanwhile is drawn again, and busy, set before the start, guards against overlapping starts
     * and recycling.
     */
    public void run() {
        RectF2 bounds = tile.bounds;
        tile.dirty = false;
        cache.renderTileInto(tile.bitmap, tile.scale, bounds.left, bounds.top, (int) bounds.width(),
                (int) bounds.height());
        tile.busy = false;
    }
}
