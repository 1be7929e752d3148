package com.lantafen.dungeon.obj.npc;

/**
 * NPC 변신 가능 
 *
 */
public interface NpcConvertible {
	
	/**
	 * Returns this object in NpcBase form.
	 */
	public NpcBase toNPC();
	
}
