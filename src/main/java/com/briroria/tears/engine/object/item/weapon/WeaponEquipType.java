/*
 * Whether a Weapon takes one hand or both, as stored on each weapon.
 */
package com.briroria.tears.engine.object.item.weapon;

public enum WeaponEquipType {
	OneHanded,
	TwoHanded,
}
