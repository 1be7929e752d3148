/*
 * Weapon that plays a sword-light effect at the user's position and facing whenever it is invoked.
 */
package com.lantafen.dungeon.obj.item.weapon;

import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.item.Material;
import com.lantafen.gdx.Messages;
import geometry.MathUtils;

/**
 * 소드 
 *
 */
public class Sword extends Weapon {

	@Override
	public Messages.Key getKindNameKey() {
		return new Messages.Key("소드");
	}

	@Override
	public void onInvoked(Creature user, Creature target) {
		// Weapon.onInvoked skips the base handling when target is null, but the light below still
		// plays.
		super.onInvoked(user, target);
		Material material = getMaterial();
		if(material != null) {
			// The user's facing is converted from radians to degrees for the effect call.
			GameRegistry.configProvider.get().playSwordLight(user.getPosition(), (float) MathUtils.radToDeg(user.getRadian()), material.color());
		} else {
			GameRegistry.configProvider.get().playSwordLightDefault(user.getPosition(), (float) MathUtils.radToDeg(user.getRadian()));
		}
	}
	
}
