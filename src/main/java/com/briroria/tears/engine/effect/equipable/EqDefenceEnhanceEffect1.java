/*
 * Defence enhancement adding 0.05 to defence adjustment; describe shows 5 percent.
 */
package com.briroria.tears.engine.effect.equipable;

public class EqDefenceEnhanceEffect1 extends EqDefenceEnhanceEffect {
	
	@Override
	protected float getAdj(){
		return 0.05f;
	}
}
