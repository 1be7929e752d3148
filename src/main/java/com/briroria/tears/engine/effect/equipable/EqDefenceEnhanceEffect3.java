/*
 * Defence enhancement adding 0.15 to defence adjustment; describe shows 15 percent.
 */
package com.briroria.tears.engine.effect.equipable;

public class EqDefenceEnhanceEffect3 extends EqDefenceEnhanceEffect {
	
	@Override
	protected float getAdj(){
		return 0.15f;
	}
}
