package com.briroria.tears.render;

import geometry.RectF2;

/**
 * Creates a tile's bitmap off the calling thread. busy, set on the calling thread before the start,
 * keeps the cache from starting another thread for the tile or recycling it meanwhile.
 */
class TileRenderThread extends Thread {
    final TileCache cache;
    final TileCache.Tile tile;

    TileRenderThread(TileCache cache, TileCache.Tile tile) {
        this.cache = cache;
        this.tile = tile;
        tile.busy = true;
    }

    public void run() {
        RectF2 bounds = tile.bounds;
        tile.bitmap = cache.renderTile(tile.scale, bounds.left, bounds.top, (int) bounds.width(),
                (int) bounds.height());
        tile.busy = false;
    }
}
