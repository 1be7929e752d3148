/*
 * Device base: ShapeMonster built with Options(true) and a fixed colour.
 */
package com.lantafen.dungeon.obj.npc.monster;

public abstract class Device extends ShapeMonster {
	
	public Device() {
		super(new ShapeMonster.Options(true));
	}
	
	@Override
	public int getInitialColor() {
		return 0xffa9775b;
	}
}
