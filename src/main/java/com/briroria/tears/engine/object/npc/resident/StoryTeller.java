/*
 * Base class for NPCs that tell one story, with zero attack and defence and mutual facing when
 * hit. After the hit animation it shows a dialog with the subclass's name and getStory text, only
 * to the player and with no follow-up.
 */
package com.briroria.tears.engine.object.npc.resident;

import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.ObjectTag;
import com.lantafen.dungeon.obj.npc.HumanCharacter;
import com.lantafen.dungeon.obj.npc.NpcBase;
import com.briroria.tears.core.CurrentState;

import geometry.PointF;

import java.util.List;

/**
 * 이야기를 들려주는 주민.
 */
public abstract class StoryTeller extends HumanCharacter implements ObjectTag {

	@Override
	public int getApproachType() {
		return 0;
	}

	@Override
	public float getAttackPoint() {
		return 0;
	}

	@Override
	public float getDefencePoint() {
		return 0;
	}

	/**
	 * 이야기.
	 */
	public abstract String getStory();

	@Override
	public void onHitted(Creature attacker) {
		PointF me = getPosition(),
				other = attacker.getPosition();
		this.setRadian(Math.atan2(other.y - me.y, other.x - me.x));
		attacker.setRadian(Math.atan2(me.y - other.y, me.x - other.x));
	}

	@Override
	public Runnable onHittedAfterAnimation(Creature attacker) {
		return () -> {
			CurrentState s = CurrentState.getInstance();
			// A runnable is always returned; the attacker check happens when it runs, so for other
			// attackers it does nothing.
			if (attacker == s.getPlayer()) {
				s.getMessageBox()
						.showDialog(this.getName(), getStory(), null);
			}
		};
	}

	@Override
	public List<NpcBase> onMove(Creature hero) {
		return null;
	}

}
