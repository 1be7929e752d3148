/*
 * Attack enhancement adding 0.05 to attack adjustment; describe shows 5 percent.
 */
package com.briroria.tears.engine.effect.equipable;

public class EqAttackEnhanceEffect1 extends EqAttackEnhanceEffect {
	
	@Override
	protected float getAdj(){
		return 0.05f;
	}
}
