/*
 * Splits a map into a grid of fixed-size tiles and keeps one bitmap per tile, rendered on worker
 * threads through a supplied content renderer. On each pass, getVisibleTiles (also called by
 * drawTiles) starts a render for visible tiles without a bitmap and a redraw for visible dirty
 * tiles. It also recycles the bitmaps of tiles outside the view. A tile's busy flag is set before
 * its thread starts and cleared when the thread ends, so the cache neither starts a second thread
 * for that tile nor recycles its bitmap meanwhile. markRegionDirty only flags tiles; the next
 * visible pass redraws them.
 */
package com.briroria.tears.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import com.lantafen.android.tool.DebugLog;
import com.lantafen.android.tool.RectFUtils;
import com.briroria.tears.core.Config;

import geometry.RectF2;

import java.util.ArrayList;
import java.util.List;

public class TileCache {
    private TileContentRenderer renderer;
    private float mapWidth;
    private float mapHeight;

    private Tile cachedTile;
    /**
     * The tile side is four times Config.offsetY, fixed at class load.
     */
    private static final float TILE_SIZE = Config.offsetY * 4;

    private List<Tile> tiles;

    public TileCache(TileContentRenderer renderer, float mapWidth, float mapHeight) {
        this.renderer = renderer;

        this.mapWidth = mapWidth;
        this.mapHeight = mapHeight;

        tiles = new ArrayList<Tile>();
        // Loop counters are truncated to int after each step and bounds are cast the same way, so
        // adjacent tiles meet exactly. The last row and column are clipped to the map size: a side
        // of 100 and a width of 250 give tiles ending at 100, 200 and 250.
        for (int y = 0; y < mapHeight; y = (int) (y + TILE_SIZE)) {
            for (int x = 0; x < mapWidth; x = (int) (x + TILE_SIZE)) {
                Tile tile = new Tile();
                tile.scale = 1f;
                tile.bounds = new RectF2(x, y, (int) Math.min((x + TILE_SIZE), mapWidth), (int) Math.min((y + TILE_SIZE),
                        mapHeight));
                tiles.add(tile);
            }
        }
    }

    Bitmap renderTile(float scale, float x, float y, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        renderTileInto(bitmap, scale, x, y, width, height);
        return bitmap;
    }

    void renderTileInto(Bitmap bitmap, float scale, float x, float y, int width, int height) {
        Canvas canvas = new Canvas(bitmap);
        canvas.save();
        canvas.translate(-x * scale, -y * scale);
        if (scale != 1f) {
            canvas.scale(scale, scale);
        }
        // The area passed in is the tile rectangle divided by scale. With scale 1, a 64 by 64 tile
        // at (100, 200) is translated by (-100, -200) and renders (100, 200)-(164, 264).
        renderer.render(canvas, new RectF2(x / scale, y / scale, (x + width) / scale, (y + height) / scale));
        canvas.restore();
    }

    public List<Tile> getVisibleTiles(float left, float top, float width, float height, float scale) {
        RectF2 expected = new RectF2(left, top, width + left, height + top);
        List<Tile> result = new ArrayList<Tile>();
        for (Tile tile : tiles) {
            if (RectF2.intersects(expected, tile.getScaledBounds())) {
                // A tile without a bitmap is left out of this pass and is drawn once its thread
                // has filled it.
                if (tile.bitmap == null) {
                    if (!tile.busy) {
                        new TileRenderThread(this, tile).start();
                    }
                } else {
                    // A dirty tile is still returned and drawn with its old contents while its
                    // redraw runs.
                    if (!tile.busy && tile.dirty) {
                        new TileDrawThread(this, tile).start();
                    }
                    result.add(tile);
                }
            } else {
                if (tile.bitmap != null && !tile.busy) {
                    Bitmap old = tile.bitmap;
                    tile.bitmap = null;
                    old.recycle();
                }
            }
        }
        return result;
    }

    public void clear() {
        if (cachedTile != null) {
            Bitmap old = cachedTile.bitmap;
            cachedTile = null;
            old.recycle();
        }
        for (Tile tile : tiles) {
            if (tile.bitmap != null && !tile.busy) {
                Bitmap old = tile.bitmap;
                tile.bitmap = null;
                old.recycle();
            }
        }
    }

    public void markRegionDirty(float left, float top, float width, float height) {
        RectF2 expected = new RectF2(left, top, width + left, height + top);
        for (Tile tile : tiles) {
            if (RectF2.intersects(expected, tile.getScaledBounds())) {
                tile.dirty = true;
            }
        }
    }

    public void drawTiles(Canvas canvas, float left, float top, float width, float height, float scale) {
        List<Tile> tiles = getVisibleTiles(left, top, width, height, scale);
        if (tiles.size() < 1) {
            DebugLog.debug("!! NO RENDERED BITMAP..");
        }
        for (Tile tile : tiles) {
            final RectF2 scaled = tile.getScaledBounds();
            Rect src = new Rect(0, 0, tile.bitmap.getWidth(), tile.bitmap.getHeight());
            RectF dst = RectFUtils.toRectF(scaled);
            canvas.drawBitmap(tile.bitmap, src, dst, null);
        }
    }

    public interface TileContentRenderer {
        public void render(Canvas canvas, RectF2 area);
    }

    public static class Tile {
        public Bitmap bitmap;
        public RectF2 bounds;
        public float scale;
        volatile boolean dirty;
        volatile boolean busy;

        public RectF2 getScaledBounds() {
            return new RectF2(bounds.left / scale, bounds.top / scale, bounds.right / scale, bounds.bottom / scale);
        }
    }
}
