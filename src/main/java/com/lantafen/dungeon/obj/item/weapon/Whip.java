package com.lantafen.dungeon.obj.item.weapon;

/**
 * 채찍 
 *
 */
public class Whip extends Weapon {

}
