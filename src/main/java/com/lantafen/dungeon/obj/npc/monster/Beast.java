/*
 * Beast base: ShapeMonster built with null options and a fixed colour.
 */
package com.lantafen.dungeon.obj.npc.monster;

public abstract class Beast extends ShapeMonster {

	public Beast() {
		super(null);
	}

	@Override
	public int getInitialColor() {
		return 0xff351c75;
	}		
	
}
