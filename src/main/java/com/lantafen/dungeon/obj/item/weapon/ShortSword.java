package com.lantafen.dungeon.obj.item.weapon;

/**
 * 숏소드 
 *
 */
public class ShortSword extends Weapon {

}
