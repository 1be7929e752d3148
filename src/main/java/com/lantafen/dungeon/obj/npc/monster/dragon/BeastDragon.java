/*
 * Defines a dragon boss that owns arm parts and keeps them attached to its body. initSubParts
 * builds two arms, stores them in parts and returns them as NPCs. After that, each setPosition,
 * setRadian and onDefeated call on the dragon is relayed to every stored arm. Attack is scaled
 * down and defence up from the inherited values, and init replaces the hit points.
 */
package com.lantafen.dungeon.obj.npc.monster.dragon;

import com.lantafen.dungeon.Tuning;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.ObjectTag;
import com.lantafen.dungeon.obj.npc.NpcBase;
import com.lantafen.dungeon.obj.npc.NpcConvertible;
import com.lantafen.dungeon.obj.npc.NpcWithParts;
import com.lantafen.dungeon.obj.npc.ParentPartObserver;
import com.lantafen.dungeon.obj.npc.bullet.Bomb;
import com.lantafen.dungeon.obj.npc.bullet.Bullet;
import com.lantafen.dungeon.obj.npc.monster.DarkMagician;
import com.lantafen.dungeon.obj.npc.monster.part.BeastDragonArm;
import com.lantafen.gdx.Messages;
import geometry.MathUtils;
import geometry.PointF;

import java.util.ArrayList;
import java.util.List;

public class BeastDragon extends DarkMagician implements ObjectTag, NpcWithParts {

    /**
     * Arms registered by initSubParts. Subclasses add to it directly, and it is never cleared, so
     * a second initSubParts call appends another set of arms.
     */
    List<ParentPartObserver> parts = new ArrayList<>();

    @Override
    public float getAttackPoint() {
        return super.getAttackPoint() * 0.7f;
    }

    @Override
    public float getDefencePoint() {
        return super.getDefencePoint() * 1.4f;
    }

    @Override
    public int getExplosionCount() {
        return 5;
    }

    @Override
    public String getId() {
        return "N7";
    }

    @Override
    public int getInitialColor() {
        return -4118588;
    }

    @Override
    public String getName() {
        return Messages.translate("비스트드래곤");
    }

    @Override
    public List<NpcBase> getPartsAsNPC() {
        List<NpcBase> list = new ArrayList<>();
        for (NpcConvertible nc : parts) {
            list.add(nc.toNPC());
        }
        return list;
    }

    @Override
    public double getRotateAmount() {
        return 0.008;
    }

    @Override
    public String getSignature() {
        return "D";
    }

    @Override
    public float getSizeAdj() {
        return 1.5f;
    }

    @Override
    public boolean hasRetinue() {
        return false;
    }

    @Override
    public void init(int level) {
        super.init(level);
        // Max hit points become getPointsFor(level) × 40, replacing whatever super.init set.
        // cureHitPointAll follows so the dragon starts at that new maximum.
        setMaxHitPoint(Tuning.getPointsFor(level) * 20f * 2f);
        cureHitPointAll();

        setSpeed(Tuning.getCurrentZoom() * 0.7f);
    }

    @Override
    public List<NpcBase> initSubParts() {
        // The arms sit 72° (2π/5) either side of the facing and read getLevel(), so they only
        // match the dragon's level once init has run.
        BeastDragonArm left = new BeastDragonArm(this, -MathUtils.TWO_PI / 5.0);
        left.init(getLevel());
        parts.add(left);

        BeastDragonArm right = new BeastDragonArm(this, +MathUtils.TWO_PI / 5.0);
        right.init(getLevel());
        parts.add(right);

        return getPartsAsNPC();
    }

    @Override
    public boolean isUnpushable(Creature pusher) {
        // Only bombs and bullets get true; any other pusher gets false and so can push the dragon.
        if (pusher instanceof Bomb || pusher instanceof Bullet) {
            return true;
        }

        return false;
    }

    @Override
    public void onDefeated() {
        super.onDefeated();

        for (ParentPartObserver p : parts) {
            p.onParentPartDepeated();
        }
    }

    @Override
    public void setPosition(PointF position) {
        // super runs first because each arm ignores the passed point and re-reads the parent's
        // stored position when it recomputes its own.
        super.setPosition(position);
        for (ParentPartObserver p : parts) {
            p.onParentPartPositionChange(position);
        }
    }

    @Override
    public void setRadian(double radian) {
        super.setRadian(radian);
        for (ParentPartObserver p : parts) {
            p.onParentPartDegreeChange(radian);
        }
    }

    @Override
    public NpcBase toNPC() {
        return this;
    }
}
