package com.lantafen.dungeon.obj.npc;

import java.util.List;

/**
 * npc 로 변신 가능한 버전 
 *
 */
public interface NpcWithParts extends NpcConvertible {

	/**
	 * Adds access to the sub-parts in NpcBase form.
	 */
	public List<NpcBase> getPartsAsNPC();
	
	public List<NpcBase> initSubParts();
	
}
