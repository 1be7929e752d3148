/*
 * Defines Dietrich, a human NPC with zero attack and defence who cannot be pushed. When hit, he
 * and the attacker turn to face each other, and a three-line translated dialogue opens through the
 * screen's showShop with no follow-up callback. Nothing runs after the hit animation, and movement
 * returns no NPC list.
 */
package com.briroria.tears.engine.object.npc.resident;

import com.lantafen.dungeon.dataholder.Talking;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.ObjectTag;
import com.lantafen.dungeon.obj.npc.HumanCharacter;
import com.lantafen.dungeon.obj.npc.NpcBase;
import com.lantafen.gdx.Messages;
import com.briroria.tears.core.CurrentState;

import geometry.PointF;

import java.util.List;

/**
 * 디트리히.
 */
public class Dietrich extends HumanCharacter implements ObjectTag {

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
	 * 검은 머리카락.
	 */
	@Override
	public int getInitialColor() {
		return 0xff000000;
	}

	@Override
	public String getName() {
		return Messages.translate("디트리히");
	}

	@Override
	public boolean isUnpushable(Creature attacker) {
		return true;
	}

	@Override
	public void onHitted(Creature attacker) {
		PointF me = getPosition(),
				other = attacker.getPosition();
		// atan2 of the offset from this NPC to the attacker gives this NPC's angle, and the
		// attacker gets the reversed offset. For example, an attacker at (+1,0) relative to this
		// NPC gives 0 here and PI for the attacker.
		this.setRadian(Math.atan2(other.y - me.y, other.x - me.x));
		attacker.setRadian(Math.atan2(me.y - other.y, me.x - other.x));

		Talking dialogue = new Talking();
		dialogue.addSpeaking(new Talking.Speaking(this.getName(), null, Messages.translate("디트리히.필드.1.1")));
		dialogue.addSpeaking(new Talking.Speaking(this.getName(), null, Messages.translate("디트리히.필드.1.2")));
		dialogue.addSpeaking(new Talking.Speaking(this.getName(), null, Messages.translate("디트리히.필드.1.3")));
		CurrentState.getInstance().getScreen().showShop(dialogue, null);
	}

	@Override
	public Runnable onHittedAfterAnimation(Creature attacker) {
		return null;
	}

	@Override
	public List<NpcBase> onMove(Creature hero) {
		return null;
	}

}
