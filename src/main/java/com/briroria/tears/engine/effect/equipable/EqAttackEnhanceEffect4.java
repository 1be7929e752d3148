/*
 * Attack enhancement adding 0.2 to attack adjustment; describe shows 20 percent.
 */
package com.briroria.tears.engine.effect.equipable;

public class EqAttackEnhanceEffect4 extends EqAttackEnhanceEffect {
	
	@Override
	protected float getAdj(){
		return 0.2f;
	}
}
