/*
 * Defence enhancement adding 0.25 to defence adjustment; describe shows 25 percent.
 */
package com.briroria.tears.engine.effect.equipable;

public class EqDefenceEnhanceEffect5 extends EqDefenceEnhanceEffect {
	
	@Override
	protected float getAdj(){
		return 0.25f;
	}
}
