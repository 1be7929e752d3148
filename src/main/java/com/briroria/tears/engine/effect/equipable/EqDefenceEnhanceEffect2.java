/*
 * Defence enhancement adding 0.1 to defence adjustment; describe shows 10 percent.
 */
package com.briroria.tears.engine.effect.equipable;

public class EqDefenceEnhanceEffect2 extends EqDefenceEnhanceEffect {
	
	@Override
	protected float getAdj(){
		return 0.1f;
	}
}
