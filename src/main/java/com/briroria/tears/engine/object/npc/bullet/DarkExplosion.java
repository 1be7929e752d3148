/*
 * An explosion drawn in black. Unlike Explosion, it drops NonPlayerCharacter from its targets and
 * keeps Bullet and Player.
 */
package com.briroria.tears.engine.object.npc.bullet;

import android.graphics.Color;

import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.object.npc.NonPlayerCharacter;

public class DarkExplosion extends Explosion {

	public DarkExplosion(GameContext gameContext, long gap) {
		super(gameContext, gap);
		removeAttackIntentTo(NonPlayerCharacter.class);
	}

	@Override
	int getColor(int alpha) {
		return Color.argb(alpha, 0, 0, 0);
	}

}
