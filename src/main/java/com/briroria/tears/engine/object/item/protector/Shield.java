/*
 * A Protector that gives the wearer an attack intent toward Bullet while worn, adding it on equip
 * and removing it on take-off.
 */
package com.briroria.tears.engine.object.item.protector;

import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.Message;
import com.briroria.tears.engine.object.Actor;
import com.briroria.tears.engine.object.npc.bullet.Bullet;

public class Shield extends Protector {

	private static final long serialVersionUID = 1L;

	@Override
	public String getKindName() {
		return Message.instance().getString(2131099869);
	}

	@Override
	public void onEquip(GameContext gameContext, Actor actor) {
		actor.addAttackIntentTo(Bullet.class);
	}

	@Override
	public void onTakeOff(GameContext gameContext, Actor actor) {
		// Mirrors onEquip so the intent is dropped once the shield comes off.
		actor.removeAttackIntentTo(Bullet.class);
	}

}
