package com.lantafen.dungeon.obj.item.weapon;

/**
 * 활 
 *
 */
public class Bow extends Weapon {

}
