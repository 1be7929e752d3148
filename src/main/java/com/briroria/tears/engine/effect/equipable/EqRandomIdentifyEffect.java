/*
 * RandomIdentifyEffect for equipment whose onExecute is replaced by a single identifyRandomOne
 * call on the context; the source item is not used.
 */
package com.briroria.tears.engine.effect.equipable;

import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.effect.RandomIdentifyEffect;
import com.briroria.tears.engine.object.item.Item;

public class EqRandomIdentifyEffect extends RandomIdentifyEffect {
	private static final long serialVersionUID = 1L;

	@Override
	public void onExecute(GameContext context, Item source) {
		identifyRandomOne(context);
	}

}
