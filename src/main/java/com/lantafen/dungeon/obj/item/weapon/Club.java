package com.lantafen.dungeon.obj.item.weapon;

/**
 * 곤봉 
 *
 */
public class Club extends Weapon {

}
