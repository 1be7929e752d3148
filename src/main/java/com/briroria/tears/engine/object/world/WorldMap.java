/*
 * Loads the world map from a TMX file, turning its terrain and mountain layers into a grid of tile
 * codes and a walkability grid. It also reports placed objects to a listener as tile coordinates.
 * setListener does all the loading, so it must run before draw, contains or clear, which rely on
 * the paint, grids and tile cache it creates. Drawing goes through a TileCache that wraps a
 * TileRenderer reading tileCodes. Parts of the view outside the map are filled with a repeating
 * sea pattern.
 */
package com.briroria.tears.engine.object.world;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.lantafen.tool.ObjectChecks;
import com.lantafen.tool.XmlReader;
import com.briroria.tears.core.Config;
import com.briroria.tears.battle.AssetSource;
import com.briroria.tears.render.TileCache;

import org.w3c.dom.Element;

public class WorldMap implements TileGrid {

	private Paint paint;
	String[][] tileCodes;// grass = 1, plain = 2, desert = 3, forest = 4, mountain = 5, ice = 6, anything else is sea
	/**
	 * Width and height are counted in tiles and read from the map root; pixel sizes multiply them
	 * by Config.offsetY.
	 */
	int width;
	int height;
	private TileCache tileRenderer;
	/**
	 * Indexed [y][x], like tileCodes.
	 */
	private boolean[][] walkable;
	private TownWorld world;

	WorldMap(TownWorld world) {
		this.world = world;
	}

	@Override
	public float getWidth() {
		return width * Config.offsetY;
	}

	@Override
	public float getHeight() {
		return height * Config.offsetY;
	}

	@Override
	public void draw(Canvas c, float x, float y, float w, float h, float scale) {
		final float cx = x + w;
		final float cy = y + h;
		final float wid = getWidth();
		final float hei = getHeight();
		// When the view reaches past any map edge, a sea-patterned rectangle is drawn first so the
		// cached tiles paint over it.
		if (x < 0 || y < 0 || cx > wid || cy > hei) {
			// The rectangle spans from w left of x to w right of cx, and likewise vertically with
			// h.
			c.drawRect(x - w, y - h, cx + w, cy + h, paint);
		}
		tileRenderer.drawTiles(c, x, y, w, h, scale);
	}

	@Override
	public void setListener(TileGridListener listener) {
		final AssetSource source = world.state2.getSettings();
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(source.loadDefaultTile("world/tsx_sea"),
				Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
		XmlReader reader = new XmlReader(source.openStream("tile/world/world.tmx"));
		Element root = reader.getRootElement();
		width = Integer.parseInt(root.getAttribute("width"));
		height = Integer.parseInt(root.getAttribute("height"));
		// Both grids are indexed row first.
		tileCodes = new String[height][width];
		walkable = new boolean[height][width];
		Element[] layers = reader.getElements("layer");
		String[] terrain_data = null, mountain_data = null;
		for (Element child : layers) {
			switch (child.getAttribute("name")) {
				case "terrain":
					// Layer data is comma-separated; whitespace around the commas and at the ends
					// is dropped.
					terrain_data = XmlReader.getChildText(child, "data").trim().split("\\s*,\\s*");
					break;
				case "mountain":
					mountain_data = XmlReader.getChildText(child, "data").trim().split("\\s*,\\s*");
					break;
			}
		}
		for (int y = 0; y < height; ++y) {
			for (int x = 0; x < width; ++x) {
				// Layers are stored row-major, so on a 100-wide map tile (3, 2) is entry 203.
				int id = y * width + x;
				String terrain_tile = terrain_data[id];
				String mountain_tile = mountain_data[id];
				// A "5" in the mountain layer overrides the terrain, so mountains come from that
				// layer alone.
				tileCodes[y][x] = mountain_tile.equals("5") ? mountain_tile : terrain_tile;
				// Codes 1, 2, 3, 4 and 6 are walkable; mountain "5" and sea codes are not.
				walkable[y][x] = ObjectChecks.equalsAnySafe(tileCodes[y][x], new String[] { "1", "2", "3", "4", "6" });
			}
		}
		Element[] objects = reader.getElements("object");
		for (Element child : objects) {
			String type = child.getAttribute("type");
			String name = child.getAttribute("name");
			// Pixel coordinates become tiles by dividing by 32, with y first shifted up one tile;
			// for example, x 96 and y 64 give tile (3, 1).
			int xi = Integer.parseInt(child.getAttribute("x")) / 32;
			int yi = (Integer.parseInt(child.getAttribute("y")) - 32) / 32;
			// Object types other than the listed ones are ignored.
			switch (type) {
				case "last_shrine":
					listener.onLastShrine(xi, yi);
					break;
				case "start":
					listener.onStartPoint(xi, yi);
					break;
				case "dungeon":
					listener.onDungeon(xi, yi, name);
					break;
				case "town":
					listener.onTown(xi, yi, name);
					break;
				case "npc":
					listener.onNpc(xi, yi, name);
					break;
				case "world_link":
					listener.onWorldObject(xi, yi, name);
					break;
			}
		}
		final Bitmap plain_t = source.loadDefaultTile("world/tsx_plain");
		final Bitmap sea_t = source.loadDefaultTile("world/tsx_sea");
		final Bitmap mount_t = source.loadDefaultTile("world/tsx_mountain");
		final Bitmap desert_t = source.loadDefaultTile("world/tsx_desert");
		final Bitmap grass_t = source.loadDefaultTile("world/tsx_grass");
		final Bitmap forest_t = source.loadDefaultTile("world/tsx_forest");
		final Bitmap ice_t = source.loadDefaultTile("world/tsx_ice");
		// The cache is sized to the map in pixels.
		tileRenderer = new TileCache(new TileRenderer(this, grass_t, plain_t, desert_t, forest_t, mount_t, ice_t, sea_t), getWidth(), getHeight());
	}

	@Override
	public boolean contains(int xi, int yi) {
		// Border tiles are never walkable, whatever their code.
		if (xi == 0 || yi == 0 || xi == width - 1 || yi == height - 1) {
			return false;
		}
		return walkable[yi][xi];
	}

	@Override
	public void clear() {
		tileRenderer.clear();
	}
}
