/*
 * Protector kind whose only addition is a fixed kind-name message key.
 */
package com.lantafen.dungeon.obj.item.protector;

import com.lantafen.gdx.Messages;

/**
 * 장갑
 *
 */
public class Gauntlets extends Protector {

	@Override
	public Messages.Key getKindNameKey() {
		return new Messages.Key("장갑");
	}
	
}
