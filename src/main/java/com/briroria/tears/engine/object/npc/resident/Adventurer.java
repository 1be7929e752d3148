/*
 * Resident NPC whose job name comes from the shared message table and whose response to being hit
 * depends on who struck it and where it stands.
 */
package com.briroria.tears.engine.object.npc.resident;

import com.briroria.tears.engine.Message;
import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.object.Actor;
import com.briroria.tears.engine.object.MapPlace;
import com.briroria.tears.engine.object.dungeon.Dungeon;
import com.briroria.tears.engine.object.player.Player;

/**
 * 모험가.
 *
 */
public class Adventurer extends Resident {

	public Adventurer(GameContext gameContext) {
		super(gameContext, 0xFFC9A22A);
	}

	@Override
	public String getJobName() {
		return Message.instance().getString(2131099852);
	}

	@Override
	public Runnable onHittedAfterAnimation(GameContext gameContext, Actor attacker) {
		// The place is read before the type checks, and a place that is not a Dungeon skips the
		// floor lookup because the && chain short-circuits.
		final MapPlace placeActors = gameContext.p().getCurrentPlace();
		
		// 10층에서 플레이어에게 맞은 경우 별도의 동작을 한다.
		if (attacker instanceof Player && placeActors instanceof Dungeon
				&& ((Dungeon)placeActors).getCurrentFloor().s() == 10) {
			return new AdventurerHitAction(this);
		}

		// Any other attacker, place or floor falls back to the ordinary Resident reaction.
		return super.onHittedAfterAnimation(gameContext, attacker);
	}

}
