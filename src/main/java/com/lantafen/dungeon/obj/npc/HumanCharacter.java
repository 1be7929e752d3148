package com.lantafen.dungeon.obj.npc;

/**
 * NPC 캐릭터 
 *
 */
public abstract class HumanCharacter extends NpcBase {
	
	/**
	 * 
	 * @return int 초기 색상을 리턴한다.
	 */
	public abstract int getInitialColor();
	
}
