/*
 * Short-lived attack object tied to an owner that targets monsters and lasts a fixed number of
 * onMove calls. Subclasses provide the damage and size, usually from the owner's master level. It
 * has no defence, is unpushable, and ends by zeroing its own single hit point.
 */
package com.lantafen.dungeon.obj.npc.bullet;

import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.ObjectMarker;
import com.lantafen.dungeon.obj.npc.NoWillObject;
import com.lantafen.dungeon.obj.npc.NpcBase;
import com.lantafen.dungeon.obj.npc.monster.Monster;

import geometry.PointF;

import java.util.List;

public abstract class WeaponImpact extends NoWillObject implements BulletMarker, ObjectMarker {

    /** フレーム合計。 */
    private int frameTotal = 10;

    /** フレーム現在値。 */
    private int frameCurrent = 0;

    /**
     * コンストラクタ。
     *
     * @param owner オーナー
     */
    public WeaponImpact(Creature owner) {

        // Monsters are the only attack target added here.
        addAttackIntentTo(Monster.class);
        // Records who the impact belongs to for the rest of its life.
        setOwner(owner);
    }

    @Override
    public float getDefencePoint() {
        return 0f;
    }

    @Override
    public float getDirectionPoints(double radian, PointF target) {
        return 1f;
    }

    @Override
    public List<NpcBase> onMove(Creature player) {

        // Calls 1 to 10 advance the counter; the 11th zeroes hit points, so the impact lasts ten
        // active frames.
        if (this.frameCurrent >= this.frameTotal) {
            setHitPoint(0f);
            return null;
        }

        this.frameCurrent++;

        return null;
    }

    @Override
    public void init(int level) {

        super.init(level);

        // One hit point, so the final setHitPoint(0f) fully empties it.
        setMaxHitPoint(1f);
        cureHitPointAll();
    }

    @Override
    public boolean isUnpushable(Creature another) {
        return true;
    }

    @Override
    public String getName() {
        return null;
    }
}
