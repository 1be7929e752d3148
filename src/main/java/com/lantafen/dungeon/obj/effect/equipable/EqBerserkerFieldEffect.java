/*
 * Equipment type that inherits all BerserkerFieldEffect behaviour and overrides nothing.
 */
package com.lantafen.dungeon.obj.effect.equipable;

import com.lantafen.dungeon.obj.effect.BerserkerFieldEffect;

public class EqBerserkerFieldEffect extends BerserkerFieldEffect {}
