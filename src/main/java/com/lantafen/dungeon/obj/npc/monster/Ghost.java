/*
 * Ghost base with a fixed colour that is not limited to movable tiles and can be pushed only by
 * creatures it has no attack intent toward.
 */
package com.lantafen.dungeon.obj.npc.monster;

import com.lantafen.dungeon.obj.Creature;

public abstract class Ghost extends ShapeMonster {
	
	public Ghost() {
		super(null);
	}
		
	@Override
	public int getInitialColor() {
		return 0x88545a6e;
	}
	
	@Override
	protected boolean isMovableTileOnly() {
		return false;
	}
	
	@Override
	public boolean isUnpushable(Creature clickedBy) {
		return getAttackIntent(clickedBy) == false;
	}
	
}
