/*
 * NPC whose approach type is always the no-approach constant.
 */
package com.lantafen.dungeon.obj.npc;

/**
 * 자의식 없는 오브젝트 
 *
 */
public abstract class NoWillObject extends NpcBase {

	@Override
	public int getApproachType() {
		return NpcBase.APPROACH_TYPE_NO_APPROACH;
	}
	
}
