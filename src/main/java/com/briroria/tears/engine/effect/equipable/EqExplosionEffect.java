/*
 * ExplosionEffect for equipment whose distance ratio is 4 for a blessed source, 2 for a cursed
 * one, otherwise 3; blessed is checked first.
 */
package com.briroria.tears.engine.effect.equipable;

import com.briroria.tears.engine.effect.ExplosionEffect;
import com.briroria.tears.engine.object.item.Item;

public class EqExplosionEffect extends ExplosionEffect {
	private static final long serialVersionUID = 1L;
	@Override
	protected float getDistRatio(Item source){
		return source.isBlessed() ? 4f : source.isCursed() ? 2 : 3;
	}
}
