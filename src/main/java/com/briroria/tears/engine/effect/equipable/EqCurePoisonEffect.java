/*
 * Equipment subtype of CurePoisonEffect that inherits all its behavior unchanged.
 */
package com.briroria.tears.engine.effect.equipable;

import com.briroria.tears.engine.effect.CurePoisonEffect;

public class EqCurePoisonEffect extends CurePoisonEffect {
	private static final long serialVersionUID = 1L;
}
