/*
 * Darkness base: ShapeMonster built with null options and a fixed colour.
 */
package com.lantafen.dungeon.obj.npc.monster;

public abstract class Darkness extends ShapeMonster {
	
	public Darkness() {
		super(null);
	}
	
	@Override
	public int getInitialColor() {
		return 0xff000000;
	}
	
}
