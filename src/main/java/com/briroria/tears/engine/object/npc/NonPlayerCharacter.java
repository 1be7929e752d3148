package com.briroria.tears.engine.object.npc;

import com.lantafen.tool.CollectionUtil;
import com.lantafen.tool.RandomUtil;
import com.briroria.android.util.GeometryUtil;
import com.briroria.tears.engine.Configuration;
import com.briroria.tears.engine.GameBalance;
import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.object.Actor;
import com.briroria.tears.engine.object.MapPlace;
import com.briroria.tears.engine.object.dungeon.DungeonFloor;
import com.briroria.tears.engine.object.item.Item;
import com.briroria.tears.engine.object.player.Player;

import java.util.List;

/**
 * Non Player Character base class
 * 
 */
public abstract class NonPlayerCharacter extends Actor {
	private boolean approachIntent; // Intent to target to player. Set true when this instance has spoted the player. 
	
	public NonPlayerCharacter(GameContext gameContext) {
		super(gameContext);
	}
	
	protected void asyncDropItem(GameContext gameContext, List<Item> items) {
		if (!CollectionUtil.isEmpty(items)) {
			gameContext.getItemDropper().dropItems(items.toArray(),
					true, new ItemDropCallback(this, gameContext, items));
		}
	}
	
	public abstract String getName();

	public double getRotateAmount() {
		return 0.01D;
	}
	
	public abstract void onDefeated(MapPlace place, GameContext gameContext);
	
	public abstract List<NonPlayerCharacter> onMove(MapPlace place, GameContext gameContext);
	
	/**
	 * Returns the EXP of this instance according to the levels of this and the actor that defeated it.
	 * Override to change the EXP dynamics.
	 */
	public int getExpForDead(Actor player)
	{
		int exp = 0;
		// Full EXP (10) at this level or higher than the defeater's, and half (5) exactly one
		// level below. Two or more levels below gives 0, e.g. player 7 vs NPC 5.
		if (getLevel() >= (player.getLevel())) {
			exp = 10;
		}
		else if (getLevel() >= (player.getLevel()-1)) {
			exp = 5;
		}
		return exp;
	}

	/**
	 * Returns the gold of this instance which will drop to ground when it's dead.
	 * Override to change the gold dynamics.
	 */
	public int getGoldForDead() {
		// Integer division, so levels 0-19 share the upper bound 1, and level 35 gives a bound of
		// 3.
		int gold = getLevel()/10;
		return RandomUtil.randomInt(0, gold >= 1 ? gold : 1);
	}
	
	public boolean hasApproachIntent(DungeonFloor f, Player player) {
		if (approachIntent) {
			// Clear approach intent If this and player are distant enough
			if (GeometryUtil.distance(player.getPosition(), getPosition()) > Configuration.PIXEL_FOR_TILE * 5) {
				// Beyond five tiles the intent is dropped, but the room check below can set it
				// again in the same call.
				approachIntent = false;
			}
		}
		
		if (!approachIntent) {
			// But if both are in the same room, force to set approach intent
			int i2 = f.findRoomIndex(getTileFromPosition());
			int i1 = f.findRoomIndex(player.getTileFromPosition());
			// An NPC outside any room (index -1) always gets approach intent, as does one sharing
			// the player's room.
			approachIntent = i2 == -1 || i2 == i1;
		}
		return approachIntent;
	}

	public void init(int level) {
		// Random heading from -3.14 to 3.14 radians, i.e. roughly -pi to pi.
		setDegree((float)RandomUtil.randomInt(-314, 314) / 100);
		setLevel(level);
		setSpeed(GameBalance.getBaseSpeed());
		float max = GameBalance.getMaxHitPoint(level);
		setMaxHitPoint(max);
		// Must follow setMaxHitPoint so the hit points start full at the new maximum.
		cureHitPointAll();
	}
}
