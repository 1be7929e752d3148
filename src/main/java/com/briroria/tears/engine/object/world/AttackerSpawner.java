/*
 * Builds a wave of town attackers around the tile reported by the world's dungeon state. Both the
 * number of attackers and the pool of attacker kinds grow with the town level. Each attacker is
 * created reflectively from a randomly picked class, given a level, and placed on a tile drawn at
 * random from a small grid.
 */
package com.briroria.tears.engine.object.world;

import com.lantafen.android.tool.DebugLog;
import com.lantafen.tool.RandomUtils;
import com.briroria.tears.core.CurrentState;
import com.briroria.tears.engine.object.npc.monster.DestroyerType1;
import com.briroria.tears.engine.object.npc.monster.DestroyerType2;
import com.briroria.tears.engine.object.npc.monster.DestroyerType3;
import com.briroria.tears.engine.object.npc.monster.DestroyerType4;
import com.briroria.tears.engine.object.npc.monster.DestroyerType5;
import com.briroria.tears.engine.object.npc.monster.TownAttacker;
import geometry.PointF;

import java.util.ArrayList;
import java.util.List;

public class AttackerSpawner {

	private TownWorld world;
	private CurrentState state;

	AttackerSpawner(CurrentState state, TownWorld world) {
		this.state = state;
		this.world = world;
	}

	List<TownAttacker> spawnAttackers() {
		List<TownAttacker> result = new ArrayList<>();
		PointF ps = world.getDungeonState().getTileFromPosition();
		List<PointF> spawn_locations = new ArrayList<>();
		// Seven columns by three rows centred on that tile give 21 candidate locations.
		for (int xi = (int) ps.x - 3; xi <= (int) ps.x + 3; ++xi) {
			for (int yi = (int) ps.y - 1; yi <= (int) ps.y + 1; ++yi) {
				spawn_locations.add(new PointF(xi, yi));
			}
		}
		int town_level = world.getTown().getLevel();
		// The count is the town level capped at 21, so a level of zero or below yields an empty
		// list.
		int spawn_count = Math.min(spawn_locations.size(), town_level);
		List<Class<?>> spawn_classes = new ArrayList<>();
		spawn_classes.add(DestroyerType1.class);
		// Each level above 1 unlocks one more kind; for example, level 3 picks among the first
		// three.
		if (town_level > 1) {
			spawn_classes.add(DestroyerType2.class);
		}
		if (town_level > 2) {
			spawn_classes.add(DestroyerType3.class);
		}
		if (town_level > 3) {
			spawn_classes.add(DestroyerType4.class);
		}
		if (town_level > 4) {
			spawn_classes.add(DestroyerType5.class);
		}
		for (int i = 0; i < spawn_count; ++i) {
			Class<?> spawn_class = spawn_classes.get(RandomUtils.randomIntInRange(0, spawn_classes.size() - 1));
			TownAttacker spawned = null;
			try {
				// A failed creation leaves spawned null, so that attacker is skipped and the list
				// can be shorter than spawn_count.
				spawned = (TownAttacker) spawn_class.newInstance();
			} catch (Exception e) {
				DebugLog.exception(e);
			}
			if (spawned instanceof TownAttacker) {
				// Level 3 gives a base of 15, plus randomIntInRange(0, 10).
				spawned.init(town_level * 5 + RandomUtils.randomIntInRange(0, 10));
				PointF loc;
				// Drawn tiles are removed so attackers do not share one, but the last remaining
				// tile is kept and reused.
				if (spawn_locations.size() == 1)  {
					loc = spawn_locations.get(0);
				} else {
					loc = spawn_locations.remove(RandomUtils.randomIntInRange(0, spawn_locations.size() - 1));
				}
				spawned.setPositionFromTile(loc);
				result.add(spawned);
			}
		}
		return result;
	}
}
