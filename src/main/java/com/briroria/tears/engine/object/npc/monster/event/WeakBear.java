/*
 * Defines a weakened Bear. A static factory creates new instances, and its attack damage is the
 * Bear value scaled to a tenth. When it is defeated, it refreshes the dungeon map of the current
 * place.
 */
package com.briroria.tears.engine.object.npc.monster.event;

import com.lantafen.dungeon.DungeonMap;
import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.npc.NpcBase;
import com.briroria.tears.engine.object.npc.monster.Bear;

/**
 * 약해진 곰.
 */
public class WeakBear extends Bear {

	public static NpcBase realizeNewNpc() {
		return new WeakBear();
	}

	/**
	 * 공격 데미지를 10%로 줄인다.
	 */
	@Override
	public float getAttackDemage(Creature attacker) {
		// Example: a parent damage of 50 becomes 5.0.
		return super.getAttackDemage(attacker)*0.1f;
	}
	
	
	@Override
	public void init(int level) {
		super.init(level);
	}

	@Override
	public void onDefeated() {
		// 쓰러지면 현재 던전 맵을 갱신한다.
		DungeonMap h = GameRegistry.currentPlaceProvider.get().getPathfinder();
		// If the current place gives a null map, the refresh is skipped.
		if (h != null) {
			h.update();
		}
	}

}
