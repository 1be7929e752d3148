/*
 * Raises item attack adjustment by 0.05, described as 5.0 percent.
 */
package com.lantafen.dungeon.obj.effect.equipable;

public class EqAttackEnhanceEffect1 extends EqAttackEnhanceEffect  {
    @Override
    protected float getAdj() {
        return 0.05f;
    }
}
