package com.lantafen.dungeon.obj.item.weapon;

/**
 * 도끼   
 *
 */
public class Axe extends Weapon {

}
