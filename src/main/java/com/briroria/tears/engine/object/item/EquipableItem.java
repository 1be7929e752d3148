/*
 * An item kind with equip and take-off hooks for subclasses. Its onInvoked runs each of the item's
 * effects that reports itself available for this item.
 */
package com.briroria.tears.engine.object.item;

import com.lantafen.tool.CollectionUtil;
import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.effect.Effect;
import com.briroria.tears.engine.object.Actor;

import java.util.List;

public abstract class EquipableItem extends Item {

	private static final long serialVersionUID = 1L;
	
	public abstract void onEquip(GameContext g, Actor user);
	
	public abstract void onTakeOff(GameContext g, Actor user);
	
	public void onInvoked(GameContext g, Actor user, Actor target) {

		List<Effect> effects = getEffects();

		// A null or empty effect list does nothing. The user and target are not passed on to the
		// effects.
		if(CollectionUtil.isNotEmpty(effects)) {
			for(Effect effect : effects) {

				if(effect.isAvail(g, this)) {

					effect.onExecute(g, this);
				}
			}
		}
	}
}
