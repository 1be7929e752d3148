/*
 * Builds and hands out a defeated monster's loot. dropLoot chooses items by monster kind and
 * passes them to processDrop, which records a boss clear for the current floor and resets that
 * map, offers the items to the player, and in a dungeon portal places an exit trigger where the
 * monster fell. giveItems moves each item the dialog hands back into the player's inventory.
 */
package com.briroria.tears.engine.object.npc.monster;

import com.lantafen.dungeon.ActionPlace;
import com.lantafen.dungeon.DungeonMap;
import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.loader.ItemLoader;
import com.lantafen.dungeon.obj.WorldObject;
import com.lantafen.dungeon.obj.item.Item;
import com.lantafen.dungeon.obj.npc.monster.Lilith;
import com.lantafen.dungeon.obj.npc.monster.Monster;
import com.lantafen.dungeon.obj.npc.monster.dragon.BeastDragon;
import com.lantafen.dungeon.obj.npc.monster.dragon.SandDragon;
import com.lantafen.tool.ObjectChecks;
import com.briroria.tears.core.CurrentState;
import com.briroria.tears.engine.object.dungeon.DungeonPortal;
import com.briroria.tears.engine.object.dungeon.PortalTrigger;

import java.util.ArrayList;
import java.util.List;

/**
 * 루트 드랍 처리 유틸.
 *
 */
public class LootDropper {

	/**
	 * 루트를 드랍한다.
	 *
	 * @param source
	 *            루트 원천
	 */
	public static void dropLoot(final Monster source) {
		final CurrentState state = CurrentState.getInstance();
		final List<Item> loots = new ArrayList<Item>();

		// Lilith yields three copies of the book item, each dragon kind one named item, and any
		// other monster a random wearable plus one book, each added only if not null.
		if (source instanceof Lilith) {
			for (int i = 0; i < 3; i++) {
				loots.add(state.getActions().getIdentifiedItem("큰깨달음의책"));
			}
		} else if (source instanceof BeastDragon) {
			final ItemLoader loader = state.getActions();
			loots.add(loader.getItem("다인슬라이프"));
		} else if (source instanceof SandDragon) {
			final ItemLoader loader = state.getActions();
			loots.add(loader.getItem("바리사다"));
		} else {
			final Item item = state.getActions().randomWearableItem(3, Integer.MAX_VALUE, 1);
			if (item != null) {
				loots.add(item);
			}

			final Item book = state.getActions().getIdentifiedItem("큰깨달음의책");
			if (book != null) {
				loots.add(book);
			}
		}

		processDrop(source, GameRegistry.currentPlaceProvider.get(), state, loots);
	}

	public static void processDrop(final Monster source, final ActionPlace place, final CurrentState state,
			final List<Item> loots) {
		final DungeonMap pathfinder = place.getPathfinder();
		// Places without a pathfinder skip both the boss-clear record and the map reset.
		if (pathfinder != null) {
			final int current = pathfinder.getFloor();
			state.getEvents().registBossClear(place.getName2(), current);
			pathfinder.initialize();
		}
		// An empty or missing list skips the item dialog entirely.
		if (ObjectChecks.isNotEmpty(loots)) {
			giveItems(state, loots);
		}
		if (place instanceof DungeonPortal) {
			final DungeonPortal dungeonPortal = (DungeonPortal) place;
			final WorldObject exitTile = new PortalTrigger(state);
			// The exit trigger sits on the tile the defeated monster occupied.
			exitTile.setPositionFromTile(source.getTileFromPosition());
			dungeonPortal.getPathfinder().addExistence(exitTile);
		}
	}

	public static void giveItems(final CurrentState state, final List<Item> loots) {
		if (ObjectChecks.isEmpty(loots)) {
			return;
		}
		// Every item passed to the callback is given to the player and removed from loots, so
		// loots must be mutable; with duplicates such as three books, each call removes a single
		// matching entry.
		state.getMessageBox().showTargets(loots.toArray(), true, obj -> {
			final Item item = (Item) obj;
			state.getPlayer().gainItem(item);
			loots.remove(item);
		});
	}

}
