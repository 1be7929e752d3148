/*
 * Passive equipment bonus that adds getAdj() to the bound item's attack adjustment when granted
 * and does nothing when triggered. Subclasses only choose the fraction; describe shows it as a
 * percentage with one decimal.
 */
package com.lantafen.dungeon.obj.effect.equipable;

import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.effect.PassiveEffect;
import com.lantafen.dungeon.obj.item.Item;
import com.lantafen.gdx.Messages;

public abstract class EqAttackEnhanceEffect implements PassiveEffect {
    @Override
    public String describe(Item refItem) {
        // Truncates to tenths of a percent: 0.05 gives (int)(50.0) = 50, then 50 * 0.1f, shown as
        // about 5.0.
        return Messages.translate("패시브_장비공격력강화{0}퍼센트", "" + (((int)(1000 * getAdj())) * 0.1f));
    }

    @Override
    public void onGrant(Item refItem) {
        // Adds to the current value, so each onGrant call stacks another full increment on the
        // same item.
        refItem.setAttackAdj(refItem.getAttackAdj() + getAdj());
    }

    @Override
    public boolean isAvail(Item refItem) {
        // Never available, so the bonus comes only from onGrant and never from onExecute.
        return false;
    }

    @Override
    public void onExecute(Item refItem, Creature me, Creature enemy) {
        // do nothing
    }

    protected abstract float getAdj();
}
