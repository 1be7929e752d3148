/*
 * Equipment type that inherits all CurePoisonEffect behaviour and overrides nothing.
 */
package com.lantafen.dungeon.obj.effect.equipable;

import com.lantafen.dungeon.obj.effect.CurePoisonEffect;

public class EqCurePoisonEffect extends CurePoisonEffect {}
