/*
 * Time-delayed area object that grows and fades over a fixed number of move frames, then zeroes
 * its own hit points. The constructor fixes the activation time; until then onMove does nothing
 * and the radius is 0. After activation, each onMove call advances one frame, getBounds inflates
 * in proportion to the frame, and getAlpha falls toward 0. Subclasses choose the colour and can
 * change the growth through getBoundsRatio.
 */
package com.lantafen.dungeon.obj.npc.bullet;

import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.Tuning;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.npc.NoWillObject;
import com.lantafen.dungeon.obj.npc.NpcBase;

import geometry.MathUtils;
import geometry.PointF;
import geometry.RectF2;

import java.util.List;

public abstract class Bomb extends NoWillObject implements BulletMarker {

    /** フレーム合計。 */
    private int frameTotal = 20;

    /** フレーム現在値。 */
    private int frameCurrent = 0;

    /** アクティブ時刻。 */
    private long activeFrom;

    /**
     * コンストラクタ。
     */
    public Bomb() {
        // A zero delay makes the bomb active from its first move.
        this(0);
    }

    /**
     * コンストラクタ。
     *
     * @param delay 発動遅延時間（ミリ秒）
     */
    public Bomb(long delay) {

        // Absolute time, on the same clock onMove and getRadius read.
        this.activeFrom = GameRegistry.timeProvider.get() + delay;
    }

    /**
     * アクティブ開始時刻
     *
     * @return アクティブ開始時刻
     */
    public long getActiveFrom() {
        return this.activeFrom;
    }

    /**
     * Subclasses supply the draw colour as an int.
     */
    public abstract int getColor();

    @Override
    public float getAttackPoint() {
        return Tuning.getSpawnX(getLevel());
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

        long now = GameRegistry.timeProvider.get();
        // Not yet active: the frame counter does not advance, so bounds stay at their base size.
        if (now < this.activeFrom) {
            return null;
        }

        // Frames are counted per active onMove call. With 20 frames, calls 1 to 20 advance the
        // counter and the 21st sets hit points to 0, so the counter never passes frameTotal.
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

        // A single hit point means setHitPoint(0f) at the end fully empties it.
        setMaxHitPoint(1f);
        cureHitPointAll();
    }

    @Override
    public float getRadius() {

        long now = GameRegistry.timeProvider.get();
        // A zero radius before activation keeps the pending bomb from overlapping anything by
        // radius.
        if (now < this.activeFrom) {
            return 0f;
        }
        return super.getRadius();
    }

    @Override
    public RectF2 getBounds() {

        RectF2 rect = super.getBounds();
        // Growth is linear in frames. With width 10, ratio 3 and frame 5, inflate = 10 * 3 / 20 *
        // 5 = 7.5; at frame 20 it reaches 30.
        float inflate = rect.width() * getBoundsRatio() / this.frameTotal * this.frameCurrent;
        return MathUtils.inflateRect(rect, inflate);
    }

    /**
     * Default growth factor; subclasses override it to make smaller or larger areas.
     */
    protected float getBoundsRatio() {
        return 3f;
    }

    @Override
    public boolean isUnpushable(Creature another) {
        return true;
    }

    /**
     * アルファ値。
     *
     * @return アルファ値
     */
    public int getAlpha() {
        // Fades linearly from 255 at frame 0 to 0 at the last frame. At frame 10 of 20, 12.75 * 10
        // = 127.5 truncates to 127.
        return (int) (255f / this.frameTotal * (this.frameTotal - this.frameCurrent));
    }
}
