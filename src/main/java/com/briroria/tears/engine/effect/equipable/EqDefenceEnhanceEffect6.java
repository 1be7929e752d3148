/*
 * Defence enhancement adding 0.3 to defence adjustment; describe shows 30 percent.
 */
package com.briroria.tears.engine.effect.equipable;

public class EqDefenceEnhanceEffect6 extends EqDefenceEnhanceEffect {
	
	@Override
	protected float getAdj(){
		return 0.3f;
	}
}
