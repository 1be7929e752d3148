/*
 * Wearable weapon holding two slay multipliers and an equip type; invocation reaches the base item
 * handling only with a non-null target.
 */
package com.lantafen.dungeon.obj.item.weapon;

import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.item.WearableItem;
import com.lantafen.gdx.Messages;

/**
 * 무기 
 *
 */
public class Weapon extends WearableItem {

	/**
	 * Unset multipliers stay 0 and the getters report 0 as 1, so a zero factor cannot be stored,
	 * while a value such as 1.5 is returned as is.
	 */
	private float ghostSlayAdj;
	
	private float beastSlayAdj;
	
	private WeaponEquipType weaponEquipType;
	
	public float getBeastSlayAdj() {
		return beastSlayAdj == 0? 1: beastSlayAdj;
	}

	public float getGhostSlayAdj() { 
		return ghostSlayAdj == 0? 1: ghostSlayAdj;
	}
	
	@Override
	public Messages.Key getKindNameKey() {
		return new Messages.Key("무기");
	}

	/**
	 * Returns null until setWeaponEquipType has been called.
	 */
	public WeaponEquipType getWeaponEquipType() {
		return weaponEquipType;
	}
	


	@Override
	public void onInvoked(Creature user, Creature target) {
		if(target != null) {
			super.onInvoked(user, target);
		}
	}
	
	@Override
	public void onPutOn(Creature user) {}
	
	@Override
	public void onTakeOff(Creature user) {}

	public void setBeastSlayAdj(float beastSlayAdj) {
		this.beastSlayAdj = beastSlayAdj;
	}

	public void setGhostSlayAdj(float ghostSlayAdj) {
		this.ghostSlayAdj = ghostSlayAdj;
	}
	
	public void setWeaponEquipType(WeaponEquipType equipType) {
		this.weaponEquipType = equipType;
	}

}
