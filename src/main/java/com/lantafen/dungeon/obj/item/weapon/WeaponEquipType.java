package com.lantafen.dungeon.obj.item.weapon;

/**
 * 무기 장착 유형
 *
 */
public enum WeaponEquipType {
	/** 한손 */
	OneHanded,
	/** 양손 */
	TwoHanded;
}
