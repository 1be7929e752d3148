package com.lantafen.dungeon.obj.npc.monster;

public abstract class Corruptor extends ShapeMonster {
	
	public Corruptor() {
		super(null);
	}	

	@Override
	public int getInitialColor() {
		return 0xff2f7856;
	}
	
}
