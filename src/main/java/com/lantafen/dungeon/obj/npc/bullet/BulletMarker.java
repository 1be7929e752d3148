package com.lantafen.dungeon.obj.npc.bullet;

/**
 * 弾マーカー。
 */
public interface BulletMarker {
}
