/*
 * Picks an identify action from the used item's state, using methods inherited from
 * IdentifyEffect. Blessed identifies all, cursed forgets one at random, and any other state
 * identifies one at random.
 */
package com.briroria.tears.engine.effect;

import com.briroria.tears.R;
import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.Message;
import com.briroria.tears.engine.object.item.Item;

public class RandomIdentifyEffect extends IdentifyEffect {
	private static final long serialVersionUID = 1L;

	@Override
	public String describe(GameContext gc, Item target) {
		return Message.instance().getString(R.string.random_identify);
	}

	@Override
	public void onExecute(GameContext gc, Item target) {
		if (target.isBlessed()) {
			identifyAll(gc);
		} else if (target.isCursed()) {
			forgetRandomOne(gc);
		} else {
			identifyRandomOne(gc);
		}
	}
}
