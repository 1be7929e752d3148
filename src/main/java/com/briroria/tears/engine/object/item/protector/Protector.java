/*
 * Abstract base for worn protective gear whose equip and take-off hooks do nothing, so a subclass
 * overrides them only when wearing it changes the actor, as Shield does.
 */
package com.briroria.tears.engine.object.item.protector;

import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.object.Actor;
import com.briroria.tears.engine.object.item.EquipableItem;

public abstract class Protector extends EquipableItem {

	private static final long serialVersionUID = 1L;

	@Override
	public void onEquip(GameContext gameContext, Actor actor) {

	}

	@Override
	public void onTakeOff(GameContext gameContext, Actor actor) {

	}

}
