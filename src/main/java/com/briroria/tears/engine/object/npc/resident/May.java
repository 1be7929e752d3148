/*
 * Defines May, a zero-attack NPC who turns into a hero after talking to the player. Being hit only
 * turns her and the attacker to face each other. After the hit animation, six lines play through
 * showShop, and the message box's afterAnimation then queues five more. Closing those replaces
 * this NPC with an event-hero May at the same position and angle.
 */
package com.briroria.tears.engine.object.npc.resident;

import com.lantafen.dungeon.DungeonFloor;
import com.lantafen.dungeon.dataholder.Talking;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.ObjectTag;
import com.lantafen.dungeon.obj.npc.HumanCharacter;
import com.lantafen.dungeon.obj.npc.NpcBase;
import com.lantafen.gdx.Messages;
import com.briroria.tears.core.Config;
import com.briroria.tears.core.CurrentState;
import com.briroria.tears.engine.object.dungeon.DungeonPortal;

import geometry.PointF;

import java.util.List;

/**
 * 메이.
 */
public class May extends HumanCharacter implements ObjectTag {

	/**
	 * Portrait key passed with every spoken line of both conversations.
	 */
	public static final String PORTRAIT_KEY = "메이2";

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

	@Override
	public int getInitialColor() {
		return Config.highlightColor;
	}

	@Override
	public String getName() {
		return Messages.translate("메이");
	}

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
			// Attackers other than the player get a runnable that does nothing.
			if (attacker != s.getPlayer()) {
				return;
			}
			String name = getName();
			Talking is = new Talking();
			is.addSpeaking(new Talking.Speaking(name, PORTRAIT_KEY, Messages.translate("시작.1.1.메이")));
			is.addSpeaking(new Talking.Speaking(name, PORTRAIT_KEY, Messages.translate("시작.1.2.메이")));
			is.addSpeaking(new Talking.Speaking(name, PORTRAIT_KEY, Messages.translate("시작.1.3.메이")));
			is.addSpeaking(new Talking.Speaking(name, PORTRAIT_KEY, Messages.translate("시작.2.메이")));
			is.addSpeaking(new Talking.Speaking(name, PORTRAIT_KEY, Messages.translate("시작.3.1.메이")));
			is.addSpeaking(new Talking.Speaking(name, PORTRAIT_KEY, Messages.translate("시작.3.2.메이")));
			s.getScreen().showShop(is, () -> {
				// The second conversation runs from the first one's callback and is deferred
				// through the message box's afterAnimation.
				s.getMessageBox().afterAnimation(() -> {
					String name1 = getName();
					Talking it = new Talking();
					it.addSpeaking(new Talking.Speaking(name1, PORTRAIT_KEY, Messages.translate("시작.4.메이")));
					it.addSpeaking(new Talking.Speaking(name1, PORTRAIT_KEY, Messages.translate("시작.5.메이")));
					it.addSpeaking(new Talking.Speaking(name1, PORTRAIT_KEY, Messages.translate("시작.6.메이")));
					it.addSpeaking(new Talking.Speaking(name1, PORTRAIT_KEY, Messages.translate("시작.7.메이")));
					it.addSpeaking(new Talking.Speaking(name1, PORTRAIT_KEY, Messages.translate("시작.8.메이")));
					s.getScreen().showShop(it, () -> {
						// 같은 자리에 영웅 메이를 세우고 이 NPC는 사라진다.
						DungeonFloor h = ((DungeonPortal)s.getCurrentPlace()).getPathfinder();
						h.update();
						com.briroria.tears.engine.object.npc.hero.event.May m
								= new com.briroria.tears.engine.object.npc.hero.event.May();
						// The new hero starts at level 1 and takes this NPC's position and angle.
						// It is registered with the state before joining the floor, and this NPC
						// is removed last.
						m.init(1);
						m.setPosition(this.getPosition());
						m.setRadian(this.getRadian());
						s.addHero(m);
						h.addNpc(m);
						h.removeNpc(this);
					});
				});
			});
		};
	}

	@Override
	public List<NpcBase> onMove(Creature hero) {
		return null;
	}

}
