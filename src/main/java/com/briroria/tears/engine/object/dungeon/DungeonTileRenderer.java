/*
 * Paints the floor grid into the tile cache for one visible rectangle. Cells whose square lies
 * wholly outside the rectangle are skipped; every other cell gets a wall, door or ground bitmap,
 * or a black fill.
 */
package com.briroria.tears.engine.object.dungeon;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.lantafen.dungeon.DungeonFloor;
import com.briroria.tears.render.HudRenderer;
import com.briroria.tears.render.TileCache;
import com.briroria.tears.core.Config;
import com.briroria.tears.core.CurrentState;

import geometry.RectF2;

/**
 * 던전 타일 렌더러.
 */
class DungeonTileRenderer implements TileCache.TileContentRenderer {

    final DungeonPortal portal;
    final DungeonFloor map;

    DungeonTileRenderer(final DungeonPortal portal, final DungeonFloor map) {
        this.portal = portal;
        this.map = map;
    }

    @Override
    public void render(final Canvas canvas, final RectF2 visible) {
        // All three bitmaps are loaded again on every render call.
        CurrentState cs = CurrentState.getInstance();
        Bitmap ground = cs.getSettings().loadDefaultTile("dungeon_ground");
        Bitmap wall = cs.getSettings().loadDefaultTile("dungeon_wall");
        Bitmap door = cs.getSettings().loadTile("dungeon_obj_door_close");

        for (int y = 0, ylen = map.getHeight(); y < ylen; y++) {
            float start = Config.offsetY * y;
            // A row is skipped when its pixel span lies outside the visible rectangle; with
            // offsetY 48, row 3 spans 144 to 192.
            if (start > visible.bottom || start + Config.offsetY < visible.top) {
                continue;
            }

            for (int x = 0, xlen = map.getWidth(); x < xlen; x++) {
                float startx = Config.offsetY * x;
                if (startx > visible.right || startx + Config.offsetY < visible.left) {
                    continue;
                }

                // Solid beats occupied, which beats passable; any other cell is filled black.
                if (map.isSolid(x, y)) {
                    HudRenderer.drawScaledBitmap(canvas, wall, x, y);
                } else if (map.isOccupied(x, y)) {
                    HudRenderer.drawScaledBitmap(canvas, door, x, y);
                } else {
                    if (map.isPassable(x, y)) {
                        HudRenderer.drawScaledBitmap(canvas, ground, x, y);
                    } else {
                        // The clip limits drawColor to this one cell.
                        canvas.save();
                        canvas.clipRect(
                                x * Config.offsetY,
                                y * Config.offsetY,
                                (x * Config.offsetY) + Config.offsetY,
                                (y * Config.offsetY) + Config.offsetY
                        );
                        canvas.drawColor(Color.BLACK);
                        canvas.restore();
                    }
                }
            }
        }
    }

}
