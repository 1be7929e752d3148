/*
 * A hero companion with weakened combat stats: attack is a fifth and defence half of what Hero
 * gives, max hit points are half of the level's Tuning points, and every move follows the player
 * in the current place instead of acting on the given creature.
 */
package com.briroria.tears.engine.object.npc.hero.event;

import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.Tuning;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.npc.NpcBase;
import com.lantafen.dungeon.obj.npc.hero.Hero;
import com.lantafen.gdx.Messages;
import com.lantafen.tool.RandomUtils;
import com.briroria.tears.core.Config;

import java.util.List;

public class May extends Hero {

	@Override
	public float getAttackPoint() {
		// Scales the inherited value, e.g. a base attack of 50 becomes 10.
		return super.getAttackPoint() * 0.2f;
	}

	@Override
	public float getDefencePoint() {
		return super.getDefencePoint() * 0.5f;
	}

	@Override
	public int getInitialColor() {
		return Config.highlightColor;
	}

	@Override
	public String getName() {
		return Messages.translate("메이");
	}

	@Override
	protected float getPlayerApproachDistance() {
		return Config.offsetY * 1f;
	}

	@Override
	public String getSpeechForPlayer() {
		final String[] candidates = new String[] {
				"시작.1.2.메이",
				"시작.1.3.메이",
				"시작.2.메이"
		};
		// Picks one of the three message keys at random; the index stays valid only while
		// randomInt returns values below candidates.length.
		return Messages.translate(candidates[RandomUtils.randomInt(0, candidates.length)]);
	}

	@Override
	public void init(int level) {
		super.init(level);

		// Set after super.init so base initialisation cannot overwrite this speed.
		setSpeed(Tuning.getCurrentZoom() * 0.7f);
	}

	@Override
	public List<NpcBase> onMove(Creature subject) {
		moveFollowPlayer(GameRegistry.currentPlaceProvider.get());
		// The subject argument is ignored.
		return null;
	}

	@Override
	public void updateStatusForLevel(int level) {
		super.updateStatusForLevel(level);

		// Applied after the base update, so a level worth 200 points gets 100 max hit points.
		setMaxHitPoint(Tuning.getPointsFor(level) * 0.5f);
	}

}
