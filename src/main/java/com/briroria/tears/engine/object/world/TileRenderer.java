/*
 * Draws the world map's terrain by mapping each tile code in the owning WorldMap to one of seven
 * bitmaps, skipping tiles outside the requested display rectangle. Codes "1" to "6" pick grass,
 * plain, desert, forest, mountain and ice. Any other code falls through to the sea bitmap.
 */
package com.briroria.tears.engine.object.world;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.briroria.tears.core.Config;
import com.briroria.tears.render.HudRenderer;
import com.briroria.tears.render.TileCache.TileContentRenderer;
import geometry.RectF2;

class TileRenderer implements TileContentRenderer {

	/**
	 * The bitmaps are supplied by WorldMap and held for the renderer's lifetime.
	 */
	final Bitmap iceTile;
	final Bitmap desertTile;
	final Bitmap mountainTile;
	final Bitmap grassTile;
	final Bitmap plainTile;
	final Bitmap forestTile;
	final Bitmap seaTile;
	final WorldMap owner;

	TileRenderer(WorldMap map, Bitmap grass_tile, Bitmap plain_tile, Bitmap desert_tile,
			Bitmap forest_tile, Bitmap mountain_tile, Bitmap ice_tile, Bitmap sea_tile) {
		owner = map;
		grassTile = grass_tile;
		plainTile = plain_tile;
		desertTile = desert_tile;
		forestTile = forest_tile;
		mountainTile = mountain_tile;
		iceTile = ice_tile;
		seaTile = sea_tile;
	}

	@Override
	public void render(Canvas c, RectF2 display) {
		for (int y = 0; y < owner.height; ++y) {
			// Rows whose Config.offsetY-pixel span lies wholly above or below the display are
			// skipped; for example, row 3 with offsetY 32 covers 96 to 128.
			if (y * Config.offsetY > display.bottom || y * Config.offsetY + Config.offsetY < display.top) {
				continue;
			}
			for (int x = 0; x < owner.width; ++x) {
				// Columns also use Config.offsetY as the tile width.
				if (x * Config.offsetY > display.right || x * Config.offsetY + Config.offsetY < display.left) {
					continue;
				}
				String code = owner.tileCodes[y][x];
				// dec stays -1 for unmatched codes, which selects the sea tile below.
				int dec = -1;
				switch (code) {
					case "1": dec = 0; break;
					case "2": dec = 1; break;
					case "3": dec = 2; break;
					case "4": dec = 3; break;
					case "5": dec = 4; break;
					case "6": dec = 5; break;
				}
				Bitmap tile = null;
				switch (dec) {
					case 0:
						tile = grassTile;
						break;
					case 1:
						tile = plainTile;
						break;
					case 2:
						tile = desertTile;
						break;
					case 3:
						tile = forestTile;
						break;
					case 4:
						tile = mountainTile;
						break;
					case 5:
						tile = iceTile;
						break;
					default:
						tile = seaTile;
						break;
				}
				// The tile indexes x and y are passed, not pixel positions.
				HudRenderer.drawScaledBitmap(c, tile, x, y);
			}
		}
	}
}
