/*
 * An item kind whose use is handled by onConsume, given the game context and the consuming actor.
 */
package com.briroria.tears.engine.object.item;

import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.object.Actor;

public abstract class ConsumableItem extends Item {

	private static final long serialVersionUID = 1L;

	public abstract void onConsume(GameContext g, Actor p);
}
