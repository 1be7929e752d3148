/*
 * Attack enhancement adding 0.15 to attack adjustment; describe shows 15 percent.
 */
package com.briroria.tears.engine.effect.equipable;

public class EqAttackEnhanceEffect3 extends EqAttackEnhanceEffect {
	
	@Override
	protected float getAdj(){
		return 0.15f;
	}
}
