/*
 * Base class for rescuable townspeople, with zero attack and defence, a name made from the
 * translated resident label plus an optional job suffix, and mutual facing when hit. After the hit
 * animation, only the player's hit opens a thanks dialog. When that dialog closes and the player's
 * battle place is a DungeonPortal, it places a PortalTrigger on this NPC's tile, removes the NPC
 * from the floor and saves it to the town state.
 */
package com.briroria.tears.engine.object.npc.resident;

import com.lantafen.dungeon.DungeonFloor;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.WorldObject;
import com.lantafen.dungeon.obj.npc.HumanCharacter;
import com.lantafen.dungeon.obj.npc.NpcBase;
import com.lantafen.gdx.Messages;
import com.lantafen.tool.ObjectChecks;
import com.briroria.tears.battle.BattlePlace;
import com.briroria.tears.battle.scene.DungeonScene;
import com.briroria.tears.core.CurrentState;
import com.briroria.tears.engine.object.dungeon.DungeonPortal;
import com.briroria.tears.engine.object.dungeon.PortalTrigger;
import com.briroria.tears.player.StartingHero;

import geometry.PointF;

import java.util.List;

/**
 * 일반 주민.
 */
public abstract class Resident extends HumanCharacter {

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

	/** 직업. */
	public abstract String getJobName();

	/**
	 * 직업 이름이 있을 때와 없을 때를 구분하여 이름을 만든다.
	 */
	@Override
	public String getName() {
		String retV = Messages.translate("주민");
		// Example: a job label of Merchant gives the resident label followed by (Merchant); a job
		// without text leaves only the label.
		if (ObjectChecks.hasText(getJobName())) {
			retV += "(" + getJobName() + ")";
		}
		return retV;
	}

	/**
	 * 서로 마주본다.
	 */
	@Override
	public void onHitted(Creature attacker) {
		PointF me = getPosition(),
				other = attacker.getPosition();
		this.setRadian(Math.atan2(other.y - me.y, other.x - me.x));
		attacker.setRadian(Math.atan2(me.y - other.y, me.x - other.x));
	}

	/**
	 * 감사 인사 후 제자리에 포탈을 남기고 사라진다.
	 */
	@Override
	public Runnable onHittedAfterAnimation(Creature attacker) {
		CurrentState s = CurrentState.getInstance();
		// Attackers other than the player get null instead of a runnable.
		return (attacker != s.getPlayer()) ?
						null
				: 
						() -> {
							s.getMessageBox().showDialog(
									getName(),
									Messages.translate("구해줘서고마워요"),
									() -> {
										StartingHero x = (StartingHero)attacker;
										BattlePlace battle = x.weaponAttackMultiplier();
										if (battle instanceof DungeonPortal) {
											DungeonScene h = (DungeonPortal)battle;
											WorldObject t = new PortalTrigger(s);
											// The trigger takes this NPC's tile before the NPC is
											// removed from the floor.
											t.setPositionFromTile(this.getTileFromPosition());
											DungeonFloor pia = h.getPathfinder();
											pia.addExistence(t);
											pia.removeNpc(this);
											// The resident is saved to the town state only after
											// it has left the floor, and only on the DungeonPortal
											// path.
											s.getTown().getTownState().saveResident(s, this);
										}
									}
							);
						};
	}

	@Override
	public List<NpcBase> onMove(Creature hero) {
		return null;
	}

}
