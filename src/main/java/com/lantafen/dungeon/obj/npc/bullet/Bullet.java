package com.lantafen.dungeon.obj.npc.bullet;

/**
 * 弾。
 */
public abstract class Bullet extends Thrown {
}
