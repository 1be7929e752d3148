/*
 * Item effect for a magic portal. It describes itself with a translated label, and it can be used
 * only when the player's weaponAttackMultiplier result is a DungeonPortal. On use it rolls a
 * random number whose lower bound depends on blessing, and it activates that portal when the roll
 * is above 5.
 */
package com.briroria.tears.engine.effect;

import com.lantafen.android.tool.DebugLog;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.effect.Effect;
import com.lantafen.dungeon.obj.item.Item;
import com.lantafen.gdx.Messages;
import com.lantafen.tool.RandomUtils;
import com.briroria.tears.core.CurrentState;
import com.briroria.tears.engine.object.dungeon.DungeonPortal;

/**
 * 매직 포탈 아이템을 구현하고, 실제로 사용하는 포탈 아이템.
 */
public class MagicPortalEffect implements Effect {

    private static final long serialVersionUID = 1L;

    /**
     * @see com.lantafen.dungeon.obj.effect.Effect#describe(Item)
     */
    @Override
    public String describe(Item itemFor) {
        String string = "";

        // Any throwable from translation is logged and swallowed, so describe returns an empty
        // string instead of failing.
        try {
            string += Messages.translate("매직포탈");
        } catch (Throwable e) {
            DebugLog.exception(e);
        }

        return string;
    }

    /**
     * @see com.lantafen.dungeon.obj.effect.Effect#isAvail(Item)
     */
    @Override
    public boolean isAvail(Item itemFor) {
        CurrentState state = CurrentState.getInstance();
        Object focused = state.getPlayer().weaponAttackMultiplier();
        if (focused instanceof DungeonPortal) {
            return true;
        }

        return false;
    }

    /**
     * @see com.lantafen.dungeon.obj.effect.Effect#onExecute(Item, Creature,
     *      Creature)
     */
    @Override
    public void onExecute(Item itemFor, Creature user, Creature target) {
        int randomResult;
        CurrentState state = CurrentState.getInstance();
        // The lower bound is 8 for blessed items, 0 for cursed items and 4 otherwise, with 10 as
        // the upper bound. For example, a blessed roll of 8 passes the check, while a cursed roll
        // can fall to 0 and fail.
        randomResult = RandomUtils.randomIntInRange(
                (itemFor.isBlessed() ? 8 : (itemFor.isCursed() ? 0 : 4)), 10);
        if (randomResult > 5) {
            // The cast assumes weaponAttackMultiplier still returns a DungeonPortal, which is what
            // isAvail checks.
            DungeonPortal dungeonPortal = (DungeonPortal) state.getPlayer()
                    .weaponAttackMultiplier();
            dungeonPortal.activatePortal();
        } else {
            state.getMessageBox().showMessage(Messages.translate("실패했습니다"));
        }
    }

}
