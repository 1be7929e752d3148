/*
 * Defence enhancement adding 0.2 to defence adjustment; describe shows 20 percent.
 */
package com.briroria.tears.engine.effect.equipable;

public class EqDefenceEnhanceEffect4 extends EqDefenceEnhanceEffect {
	
	@Override
	protected float getAdj(){
		return 0.2f;
	}
}
