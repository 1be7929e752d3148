/*
 * A FlyingSquirrel variant whose attack and defence come from level tuning values, and whose
 * colour and turn rate depend on its move type. Its init also allows normal movement. While in the
 * special move type, each onMove has a small random chance of adding one stone aimed at the
 * nearest player through onBounce. Bullets can never push it, while other objects fall back to the
 * parent's rule.
 */
package com.lantafen.dungeon.obj.npc.monster;

import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.Tuning;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.ObjectTag;
import com.lantafen.dungeon.obj.catalog.Player;
import com.lantafen.dungeon.obj.npc.NpcBase;
import com.lantafen.dungeon.obj.npc.bullet.Bullet;
import com.lantafen.dungeon.obj.npc.bullet.Stone;
import com.lantafen.gdx.Messages;
import com.lantafen.tool.RandomUtils;

import geometry.MathUtils;
import geometry.PointF;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

public class Vampire extends FlyingSquirrel implements ObjectTag {

    @Override
    public float getAttackPoint() {
        return Tuning.getSpawnX(getLevel());
    }

    @Override
    public float getDefencePoint() {
        return Tuning.getSpawnX(getLevel()) * 2.5f;
    }

    @Override
    public String getId() {
        return "N6";
    }

    @Override
    public int getInitialColor() {
        return getMoveType() == MoveType.Nomal ? 0xFFC127C4 : 0xFF000000;
    }

    @Override
    public String getName() {
        return Messages.translate("뱀파이어");
    }

    @Override
    public double getRotateAmount() {
        // The special move type turns ten times faster than the normal one (0.2 against 0.02).
        return getMoveType() == MoveType.Nomal ? 0.02 : 0.2;
    }

    @Override
    public String getSignature() {
        return "V";
    }

    @Override
    public void init(final int level) {
        super.init(level);
        // Max HP is 80 times the level points (40 × 2); cureHitPointAll then fills HP to that max.
        setMaxHitPoint(Tuning.getPointsFor(getLevel()) * 40 * 2);
        cureHitPointAll();
        setCanNormalMove(true); // 뱀파이어는 일반 이동도 가능
    }

    @Override
    public boolean isUnpushable(final Creature objects) {
        if (objects instanceof Bullet) {
            return true;
        }
        return super.isUnpushable(objects);
    }

    @Override
    protected List<NpcBase> onBounce() {
        final PointF source = getPosition();
        // With no other player found there is no target and no shot.
        final Pair<Player, Float> pair = GameRegistry.findNearestOther(this);
        if (pair == null)
            return null;
        final PointF p = pair.getFirst().getPosition();
        final double rad = Math.atan2(p.y - source.y, p.x - source.x);
        final List<NpcBase> shot = new ArrayList<>();
        final Stone s = new Stone();
        s.removeAttackIntentTo(Monster.class);
        s.init(getLevel());
        s.setRadian(rad);
        // The stone starts two radii out toward the player, outside the vampire's body.
        s.setPosition(new PointF(
                source.x + (float) MathUtils.fastCos(rad) * getRadius() * 2.0f,
                source.y + (float) MathUtils.fastSin(rad) * getRadius() * 2.0f));
        shot.add(s);
        return shot;
    }

    @Override
    public List<NpcBase> onMove(final Creature target) {
        List<NpcBase> shots = super.onMove(target);
        // Needs the special move type and a draw of 0 from the range 0 to 100. Once both hold, a
        // list is returned even when onBounce yields null, so it may be empty rather than null.
        if (getMoveType() == MoveType.Special && RandomUtils.randomIntInRange(0, 100) == 0) {
            if (shots == null) {
                shots = new ArrayList<>();
            }
            final List<NpcBase> bounced = onBounce();
            if (bounced != null) {
                shots.addAll(bounced);
            }
        }
        return shots;
    }
}
