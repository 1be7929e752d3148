/*
 * Equipment subtype of UnderdogFieldEffect that inherits all its behavior unchanged.
 */
package com.briroria.tears.engine.effect.equipable;

import com.briroria.tears.engine.effect.UnderdogFieldEffect;

public class EqUnderdogFieldEffect extends UnderdogFieldEffect {
	private static final long serialVersionUID = 1L;
}
