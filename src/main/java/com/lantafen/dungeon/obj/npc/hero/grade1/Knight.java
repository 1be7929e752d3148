/*
 * Defensive hero with a tenth of Hero's attack and one and a half times its defence. It moves as
 * Hero does and adds a Barrier skill on top.
 */
package com.lantafen.dungeon.obj.npc.hero.grade1;

import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.Tuning;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.npc.NpcBase;
import com.lantafen.dungeon.obj.npc.bullet.Barrier;
import com.lantafen.dungeon.obj.npc.hero.Hero;
import com.lantafen.gdx.Messages;
import com.lantafen.tool.RandomUtils;

import geometry.MathUtils;

import java.util.ArrayList;
import java.util.List;

public class Knight extends Hero {
    private long skillLastInvoked;

    @Override
    public float getAttackPoint() {
        float v = super.getAttackPoint() * 0.1f;
        return v;
    }

    @Override
    public float getDefencePoint() {
        float v = super.getDefencePoint() * 1.5f;
        return v;
    }

    @Override
    public int getInitialColor() {
        return 0xff000088;
    }

    @Override
    public String getName() {
        return Messages.translate("기사");
    }

    @Override
    public String getSpeechForPlayer() {
        String[] list = {"기사_대사1", "기사_대사2"};
        return Messages.translate(list[RandomUtils.randomInt(0, list.length)]);
    }

    @Override
    public void init(int level) {
        super.init(level);
        setSpeed(Tuning.getCurrentZoom() * 0.6f);
    }

    @Override
    public List<NpcBase> onMove(Creature to) {
        // Movement comes from Hero first, and the barrier is appended to whatever list that
        // returns.
        List<NpcBase> rv = super.onMove(to);

        // The skill fires at most once per 5000 of game time and only when the target is within
        // four of the knight's radii. skillLastInvoked starts at zero, unlike the Healer and Witch
        // timers.
        if (to != null && GameRegistry.timeProvider.get() - skillLastInvoked > 5000 && MathUtils.distance(getPosition(), to.getPosition()) < getRadius() * 4) {
            skillLastInvoked = GameRegistry.timeProvider.get();
            Barrier barrier = new Barrier();
            barrier.init(getLevel());
            barrier.setPosition(getPosition());
            // Hero returns null, so the list is created here when needed.
            if (rv == null) {
                rv = new ArrayList<>();
            }
            rv.add(barrier);
        }

        return rv;
    }
}
