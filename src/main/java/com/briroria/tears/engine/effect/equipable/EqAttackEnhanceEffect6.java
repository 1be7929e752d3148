/*
 * Attack enhancement adding 0.3 to attack adjustment; describe shows 30 percent.
 */
package com.briroria.tears.engine.effect.equipable;

public class EqAttackEnhanceEffect6 extends EqAttackEnhanceEffect {
	
	@Override
	protected float getAdj(){
		return 0.3f;
	}
}
