/*
 * Attack enhancement adding 0.1 to attack adjustment; describe shows 10 percent.
 */
package com.briroria.tears.engine.effect.equipable;

public class EqAttackEnhanceEffect2 extends EqAttackEnhanceEffect {
	
	@Override
	protected float getAdj(){
		return 0.1f;
	}
}
