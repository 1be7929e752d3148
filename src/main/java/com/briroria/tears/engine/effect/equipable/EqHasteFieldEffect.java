/*
 * Equipment subtype of HasteFieldEffect that inherits all its behavior unchanged.
 */
package com.briroria.tears.engine.effect.equipable;

import com.briroria.tears.engine.effect.HasteFieldEffect;

public class EqHasteFieldEffect extends HasteFieldEffect {
	private static final long serialVersionUID = 1L;
}
