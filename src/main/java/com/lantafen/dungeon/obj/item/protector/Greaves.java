package com.lantafen.dungeon.obj.item.protector;

import com.lantafen.gdx.M;

/**
 * 신발
 *
 */
public class Greaves extends Protector {

	/**
	 * Returns a new key built from this kind's name on every call.
	 */
	@Override
	public M.Key getKindNameKey() {
		return new M.Key("신발");
	}
	
}
