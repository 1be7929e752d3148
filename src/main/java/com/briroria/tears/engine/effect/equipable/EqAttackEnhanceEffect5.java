/*
 * Attack enhancement adding 0.25 to attack adjustment; describe shows 25 percent.
 */
package com.briroria.tears.engine.effect.equipable;

public class EqAttackEnhanceEffect5 extends EqAttackEnhanceEffect {
	
	@Override
	protected float getAdj(){
		return 0.25f;
	}
}
