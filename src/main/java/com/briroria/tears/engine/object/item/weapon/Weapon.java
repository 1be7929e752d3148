/*
 * Base for wielded items: it stores whether the weapon is one- or two-handed, supplies its kind
 * name, and leaves the equip and take-off hooks empty.
 */
package com.briroria.tears.engine.object.item.weapon;

import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.Message;
import com.briroria.tears.engine.object.Actor;
import com.briroria.tears.engine.object.item.EquipableItem;

public class Weapon extends EquipableItem {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until setWeaponEquipType is called.
	 */
	private WeaponEquipType weaponEquipType;

	@Override
	public String getKindName() {
		return Message.instance().getString(2131099854);
	}

	public WeaponEquipType getWeaponEquipType() {
		return weaponEquipType;
	}

	@Override
	public void onEquip(GameContext gameContext, Actor actor) {
	}

	@Override
	public void onInvoked(GameContext gameContext, Actor actor, Actor target) {
		// Without a target the parent invocation is skipped, yet Sword and Whip still spawn their
		// impacts after calling super.
		if (target != null)
			super.onInvoked(gameContext, actor, target);
	}

	@Override
	public void onTakeOff(GameContext gameContext, Actor actor) {
	}

	public void setWeaponEquipType(WeaponEquipType weaponEquipType) {
		this.weaponEquipType = weaponEquipType;
	}

}
