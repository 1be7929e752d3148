/*
 * Equipment subtype of TeleportEffect that inherits all its behavior unchanged.
 */
package com.briroria.tears.engine.effect.equipable;

import com.briroria.tears.engine.effect.TeleportEffect;

public class EqTeleportEffect extends TeleportEffect {
	private static final long serialVersionUID = 1L;
}
