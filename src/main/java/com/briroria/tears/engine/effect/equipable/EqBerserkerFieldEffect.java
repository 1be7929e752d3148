/*
 * Equipment subtype of BerserkerFieldEffect that inherits all behavior unchanged and declares its
 * own serialization version.
 */
package com.briroria.tears.engine.effect.equipable;

import com.briroria.tears.engine.effect.BerserkerFieldEffect;

public class EqBerserkerFieldEffect extends BerserkerFieldEffect {
	private static final long serialVersionUID = 1L;
}
