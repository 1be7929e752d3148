/*
 * Base for places where a battle happens. It turns monster events into log lines and rewards, and
 * it keeps a reward multiplier that getProgress reports. In onMonsterAdded, the monster's
 * experience, gold and aether are read only while isFinished() is true. They are then logged and
 * granted: experience through gainExp, gold through state.addTime, and aether to the player.
 * onMonsterLeft records a boss clear when the place is a DungeonPortal, then hands the state one
 * blessed, identified item.
 */
package com.briroria.tears.battle;

import com.lantafen.dungeon.ActionPlace;
import com.lantafen.dungeon.DungeonFloor;
import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.obj.item.Item;
import com.lantafen.dungeon.obj.npc.monster.Monster;
import com.lantafen.gdx.Messages;
import com.briroria.tears.common.ui.scene.BaseScene;
import com.briroria.tears.core.CurrentState;
import com.briroria.tears.engine.object.dungeon.DungeonPortal;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 배틀이 벌어지는 장소를 나타냅니다.
 */
public abstract class BattlePlace extends ActionPlace
{
    /**
     * Field initializers run in this class's constructor before any subclass fields are set, so an
     * override of defaultRewardMultiplier cannot rely on them.
     */
    protected float rewardMultiplier = defaultRewardMultiplier();
    protected CurrentState state;

    public BattlePlace(CurrentState state, String name2)
    {
        super(name2);
        this.state = state;
    }

    /**
     * Clamps into [0.3, 10]: 0.1 becomes 0.3, 12 becomes 10 and 2.5 is kept. NaN fails both
     * comparisons and is stored unchanged.
     */
    public void setRewardMultiplier(float v)
    {
        if(v < 0.3f) v = 0.3f;
        else if(v > 10) v = 10;
        rewardMultiplier = v;
    }

    @Override
    protected void onMonsterAdded(Monster monster)
    {
        long exp;
        long gold;
        long aether;
        // When isFinished() is false, all three amounts stay zero, so only the kill line is logged
        // and nothing is granted or registered.
        if(isFinished())
        {
            exp = monster.getExpForDead(player);
            gold = monster.getGoldForDead();
            aether = monster.getAetherForDead();
        }
        else
        {
            exp = 0;
            gold = 0;
            aether = 0;
        }

        String logmsg = Messages.translate("{0}을죽였습니다", monster.getName());

        if(exp > 0)
        {
            // Each clause is appended only for a positive amount, formatted with the default
            // locale's grouping.
            logmsg += " " + Messages.translate("{0}의경험치를얻었습니다", NumberFormat.getNumberInstance().format(exp));
        }
        if(gold > 0)
        {
            logmsg += " " + Messages.translate("{0}의골드를얻었습니다", NumberFormat.getNumberInstance().format(gold));
        }
        if(aether > 0)
        {
            logmsg += " " + Messages.translate("{0}의에테르를얻었습니다", NumberFormat.getNumberInstance().format(aether));
        }

        GameRegistry.logInfo.accept(logmsg);

        // Short-circuit: gainExp is skipped when exp is 0. A true result triggers onStart, a
        // level-up log line and the scene's level-up display.
        boolean levelup = exp > 0 && player.gainExp(exp, GameRegistry.playerProvider.get().getHeroes());
        if(levelup)
        {
            onStart();
            String msg = Messages.translate("레벨이올랐습니다{0}", player.getLevel());
            GameRegistry.logInfo.accept(msg);
            BaseScene scene = state.getScreen().getCurrentScene();
            // With no current scene, the level-up is only logged.
            if(scene != null)
            {
                scene.showLevelUp();
            }
        }

        if(gold > 0)
        {
            // give gold
            state.addTime(gold);
        }

        if(aether > 0)
        {
            // give aether
            state.getPlayer().addAether(aether);
        }

        if(isFinished())
        {
            state.getEvents().registDefeated(monster, state);
        }
    }

    @Override
    protected void onMonsterLeft(Monster monster)
    {
        // The floor number is read before initialize() is called on that floor.
        if(this instanceof DungeonPortal)
        {
            DungeonPortal portal = (DungeonPortal) this;
            DungeonFloor m = portal.getPathfinder();
            int floor = m.getFloor();
            state.getEvents().registBossClear(portal.getName2(), floor);
            m.initialize();
        }

        List<Item> items = new ArrayList<>();
        // This one item is given on every call, whatever the place type.
        items.add(GameRegistry.mapProvider.get().getItem("큰깨달음의책").bless().identify());

        state.pickUpItems(items);
    }

    @Override
    public float getProgress()
    {
        return rewardMultiplier;
    }

    public float defaultRewardMultiplier()
    {
        return 1.0f;
    }
}
