/*
 * A Weapon subtype that adds nothing and inherits all Weapon behaviour.
 */
package com.briroria.tears.engine.object.item.weapon;

public class ShortSword extends Weapon{

	private static final long serialVersionUID = 1L;

}
