/*
 * Turns the markers that a TileGrid reports into world content, placing each one at its tile
 * position in the shared TownWorld. Portals, towns and generic entities go into the world's object
 * list, and NPCs go into its NPC list. Two specific names are also remembered on the world: the
 * town "town0" and the dungeon "dungeon_of_sorrow", whose map is loaded straight away.
 */
package com.briroria.tears.engine.object.world;

import com.lantafen.android.tool.DebugLog;
import com.lantafen.dungeon.obj.WorldObject;
import com.lantafen.dungeon.obj.npc.NpcBase;
import com.briroria.tears.engine.object.dungeon.DungeonPortal;
import com.briroria.tears.engine.object.dungeon.LastShrinePortal;
import com.briroria.tears.engine.object.town.Town;
import geometry.PointF;

class ObjectSpawner implements TileGrid.TileGridListener {
	
	final TownWorld world;
	
	ObjectSpawner(TownWorld world) {
		this.world = world;
	}

	@Override
	public void onLastShrine(int x, int y) {
		// A later shrine callback replaces the stored portal, but the earlier one stays in the
		// object list.
		world.dungeonState = new LastShrinePortal(world.state2);
		world.dungeonState.setPositionFromTile(new PointF(x, y));
		world.objects.add(world.dungeonState);
	}

	@Override
	public void onTown(int x, int y, String name) {
		Town t = new Town(name, world.state2);
		t.setPositionFromTile(new PointF(x, y));
		world.objects.add(t);
		
		if (t.getName2().equals("town0")) {
			world.town = t;
		}
	}

	@Override
	public void onStartPoint(int x, int y) {
		// The start point creates no object; it only sets the tile the world focuses on.
		world.focusTile = new PointF(x, y);
		
	}

	@Override
	public void onDungeon(int x, int y, String name) {
		DungeonPortal d = new DungeonPortal(name, world.state2);
		d.setPositionFromTile(new PointF(x, y));
		world.objects.add(d);
		
		if (d.getName2().equals("dungeon_of_sorrow")) {
			world.dungeon = d;
			world.dungeon.loadMap();
		}

	}

	@Override
	public void onWorldObject(int x, int y, String name) {
		WorldObject e = new WorldEntity(world.state2, name);
		e.setPositionFromTile(new PointF(x, y));
		world.objects.add(e);
	}

	@Override
	public void onNpc(int x, int y, String name) {
		try {
			// "#embed#" in the class name stands for the engine's package
			String clsStr = name.replace("#embed#", "com.briroria.tears.engine");
			// The class needs a public no-argument constructor; a missing class or a failed cast
			// is caught below, logged, and the NPC is skipped.
			NpcBase e = (NpcBase) Class.forName(clsStr).newInstance();
			e.setPosition(WorldObject.calcuratePositionFromTile(new PointF(x, y)));
			e.init(1);
			world.npcs.add(e);
		} catch (Exception e) {
			DebugLog.exception(e);
		}
	}

}
