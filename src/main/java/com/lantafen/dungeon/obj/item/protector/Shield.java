/*
 * Protector that gives its wearer an attack intent toward Bullet objects while worn, adding it on
 * put-on and removing it on take-off, so both hooks must run in pairs.
 */
package com.lantafen.dungeon.obj.item.protector;

import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.npc.bullet.Bullet;
import com.lantafen.gdx.Messages;

/**
 * 실드 
 *
 */
public class Shield extends Protector {

	@Override
	public Messages.Key getKindNameKey() {
		return new Messages.Key("실드");
	}
	
	@Override
	public void onPutOn(Creature wearer) {
		wearer.addAttackIntentTo(Bullet.class);
	}
	
	@Override
	public void onTakeOff(Creature wearer) {
		wearer.removeAttackIntentTo(Bullet.class);
	}
	
}
