/*
 * Equipment type that inherits all HasteFieldEffect behaviour and overrides nothing.
 */
package com.lantafen.dungeon.obj.effect.equipable;

import com.lantafen.dungeon.obj.effect.HasteFieldEffect;

public class EqHasteFieldEffect extends HasteFieldEffect {}
