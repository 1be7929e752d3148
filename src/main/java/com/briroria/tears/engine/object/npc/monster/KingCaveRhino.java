/*
 * A larger, tougher CaveRhino handled as a boss, with double size adjustment, five times base hit
 * points and a 0.7 dangerous hit point ratio.
 */
package com.briroria.tears.engine.object.npc.monster;

import com.briroria.tears.engine.GameBalance;
import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.Message;
import com.briroria.tears.engine.object.Boss;
import com.briroria.tears.engine.object.MapPlace;

public class KingCaveRhino extends CaveRhino implements Boss {
	public KingCaveRhino(GameContext context) {
		super(context);
	}

	@Override
	public float getDangerousHitPointRatio() {
		return 0.7f;
	}

	@Override
	public String getName() {
		return Message.instance().getString(2131099994);
	}

	@Override
	protected float getSizeAdj() {
		return 2.0f;
	}

	@Override
	public void init(int level) {
		super.init(level);
		// The maximum is set to five times the level's base, then cureHitPointAll applies to it
		// before the appearance event.
		setMaxHitPoint(GameBalance.getBaseHitPoint(level) * 5);
		cureHitPointAll();
		getCurrentState().getEvents().onKingCaveRhinoAppeared();
	}

	@Override
	public void onDefeated(MapPlace map, GameContext context) {
		super.onDefeated(map, context);
		onBossDefeatedDefault(map, context);
	}
}
