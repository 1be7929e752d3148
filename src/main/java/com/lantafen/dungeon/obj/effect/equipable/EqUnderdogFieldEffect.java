/*
 * Equipment type that inherits all UnderdogFieldEffect behaviour and overrides nothing.
 */
package com.lantafen.dungeon.obj.effect.equipable;

import com.lantafen.dungeon.obj.effect.UnderdogFieldEffect;

public class EqUnderdogFieldEffect extends UnderdogFieldEffect {}
