/*
 * Raises item attack adjustment by 0.25, described as 25.0 percent.
 */
package com.lantafen.dungeon.obj.effect.equipable;

public class EqAttackEnhanceEffect5 extends EqAttackEnhanceEffect   {
    @Override
    protected float getAdj() {
        return 0.25f;
    }
}
