/*
 * HealEffect for equipment that overrides getRatio to 0.01 and, on execution, cures the player's
 * hit points by getStatedRatio for the source item, then registers a heal animation in the
 * player's current place.
 */
package com.briroria.tears.engine.effect.equipable;

import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.animation.HealAnimation;
import com.briroria.tears.engine.effect.HealEffect;
import com.briroria.tears.engine.object.item.Item;

public class EqHealEffect extends HealEffect {

	private static final long serialVersionUID = 1L;
	
	@Override
	protected float getRatio(){
		return 0.01f;
	}
	
	@Override
	public void onExecute(GameContext context, Item source) {
		// The amount returned by cureHitPointRatio, not the requested ratio, is what the animation
		// receives.
		float amount = context.p().cureHitPointRatio(getStatedRatio(source));
		HealAnimation animation = new HealAnimation(context.p(),amount);
		context.p().getCurrentPlace().registerAnimation(animation);
	}
}
