/*
 * Convertible NPC part told by callbacks when its parent part's rotation or position changes, plus
 * onParentPartDepeated.
 */
package com.lantafen.dungeon.obj.npc;

import geometry.PointF;

/**
 * 부모 파트 오브저버 
 *
 */
public interface ParentPartObserver extends NpcConvertible {

	public void onParentPartDegreeChange(double rotateDegree);
	
	public void onParentPartDepeated();
	
	public void onParentPartPositionChange(PointF position);
	
}
