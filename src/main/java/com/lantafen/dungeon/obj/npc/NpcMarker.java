package com.lantafen.dungeon.obj.npc;

/**
 * 특정 NPC를 구분하기 위한 마커 인터페이스 
 *
 */
public interface NpcMarker {

}
