/*
 * Protector kind that only adds its own fixed kind-name message key.
 */
package com.lantafen.dungeon.obj.item.protector;

import com.lantafen.gdx.Messages;

/**
 * 아머 
 *
 */
public class Armor extends Protector {

	@Override
	public Messages.Key getKindNameKey() {
		return new Messages.Key("아머");
	}

}
