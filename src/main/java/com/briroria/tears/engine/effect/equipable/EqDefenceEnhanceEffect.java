/*
 * Base for equipment effects that add a fixed fraction, supplied by subclasses through getAdj, to
 * an item's defence adjustment when granted; describe shows it as a whole percent, and isAvail
 * always returns false.
 */
package com.briroria.tears.engine.effect.equipable;

import com.briroria.tears.R;
import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.Message;
import com.briroria.tears.engine.effect.Effect;
import com.briroria.tears.engine.object.item.Item;

public abstract class EqDefenceEnhanceEffect implements Effect {
	
	private static final long serialVersionUID = 1L;
	
	protected abstract float getAdj();
	
	@Override
	public String describe(GameContext context, Item source) {
		return Message.instance().getString(R.string.eq_enhance_def_desc, (int)(getAdj() * 100f));
	}

	@Override
	public boolean isAvail(GameContext context, Item source) {
		return false;
	}

	@Override
	public void onExecute(GameContext context, Item source) {

	}

	@Override
	public void onGrant(Item source) {
		// Adds to the current value rather than setting it, so each grant stacks on earlier
		// adjustments.
		source.setDefenceAdj(source.getDefenceAdj() + getAdj());
	}

}
