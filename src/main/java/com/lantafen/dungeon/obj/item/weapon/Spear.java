package com.lantafen.dungeon.obj.item.weapon;

/**
 * 창  
 *
 */
public class Spear extends Weapon {

}
