/*
 * Equipment type that inherits all TeleportEffect behaviour and overrides nothing.
 */
package com.lantafen.dungeon.obj.effect.equipable;

import com.lantafen.dungeon.obj.effect.TeleportEffect;

public class EqTeleportEffect extends TeleportEffect {}
