/*
 * A Yokai with reduced attack, defence and hit points. When the runnable from
 * onHittedAfterAnimation runs, it jumps either to the point mirrored behind its attacker or to a
 * spawn spot near the attacker's tile. After a successful jump it may shoot a fan of four stones
 * at the attacker. These wait in the fired list and are released only when onMove next runs, which
 * merges them into its own result and clears the list. A blocked mirror jump moves back and fires
 * nothing.
 */
package com.lantafen.dungeon.obj.npc.monster;

import com.lantafen.dungeon.DungeonMap;
import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.Tuning;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.WorldObject;
import com.lantafen.dungeon.obj.npc.NpcBase;
import com.lantafen.dungeon.obj.npc.bullet.Stone;
import com.lantafen.gdx.Messages;
import com.lantafen.tool.ObjectChecks;
import com.lantafen.tool.RandomUtils;

import geometry.MathUtils;
import geometry.PointF;

import java.util.ArrayList;
import java.util.List;

public class Teleporter extends Yokai {

    @Override
    public float getAttackPoint() {
        return super.getAttackPoint() * 0.3f;
    }

    @Override
    public float getDefencePoint() {
        return super.getDefencePoint() * 0.2f;
    }

    @Override
    public String getId() {
        return "PYO1";
    }

    @Override
    public String getName() {
        return Messages.translate("구미호");
    }

    @Override
    public double getRotateAmount() {
        return 0.1;
    }

    @Override
    public String getSignature() {
        return "f";
    }

    @Override
    public void init(final int level) {
        super.init(level);
        // Speed follows the current zoom, not the level.
        setSpeed(Tuning.getCurrentZoom() * 0.8f);
        // Halves the hit points that super.init set for this level.
        setHitPoint(getHitPoint() * 0.5f);
    }

    @Override
    public Runnable onHittedAfterAnimation(final Creature attacker) {
        // The jump is deferred until the caller runs the runnable. A draw of 0 picks the jump
        // behind the attacker; any other value picks the spawn-spot jump.
        return () -> {
            if (RandomUtils.randomIntInRange(0, 2) == 0)
                teleportToPlayerBack(attacker);
            else
                teleport(attacker);
        };
    }

    @Override
    public List<NpcBase> onMove(final Creature target) {
        List<NpcBase> fires = super.onMove(target);
        // Shots made during a teleport leave here, and clearing afterwards makes each shot leave
        // once. A null result from super is replaced only when there is something to add.
        if (ObjectChecks.isNotEmpty(fired)) {
            if (fires == null)
                fires = new ArrayList<>();
            fires.addAll(fired);
            fired.clear();
        }
        return fires;
    }

    List<NpcBase> onTeleported(final Creature target) {
        // Fires only when the draw is 0; otherwise it returns null, which the callers skip through
        // isNotEmpty.
        if (RandomUtils.randomIntInRange(0, 2) != 0)
            return null;
        final List<NpcBase> shots = new ArrayList<>();
        // 플레이어를 향해 발사하는 부채꼴 형태의 4개의 총알을 생성한다.
        final PointF destination = target.getPosition();
        final PointF source = getPosition();
        final double rad = Math.atan2(destination.y - source.y, destination.x - source.x);
        // The outer offset is exactly twice the inner one, giving four evenly spaced directions,
        // two on each side of the line to the target and none along it.
        final double radians[] = new double[] {
                MathUtils.subtractAngle(rad, 0.6981317007977318),
                MathUtils.subtractAngle(rad, 0.3490658503988659),
                MathUtils.normalizeSum(rad, 0.3490658503988659),
                MathUtils.normalizeSum(rad, 0.6981317007977318)
                };
        for (int a = 0; a < radians.length; a++) {
            final Stone s = new Stone();
            s.init(getLevel());
            s.setRadian(radians[a]);
            // Each stone starts two radii out along its own direction, just outside the body.
            s.setPosition(new PointF(
                    source.x + (float) MathUtils.fastCos(radians[a]) * getRadius() * 2.0f,
                    source.y + (float) MathUtils.fastSin(radians[a]) * getRadius() * 2.0f));
            shots.add(s);
        }
        return shots;
    }

    List<NpcBase> onTeleportedToPlayerBack(final Creature target) {
        // Builds the same fan as onTeleported, aimed from the spot just reached.
        if (RandomUtils.randomIntInRange(0, 2) != 0)
            return null;
        final List<NpcBase> shots = new ArrayList<>();
        // 플레이어를 향해 발사하는 부채꼴 형태의 4개의 총알을 생성한다.
        final PointF destination = target.getPosition();
        final PointF source = getPosition();
        final double rad = Math.atan2(destination.y - source.y, destination.x - source.x);
        final double radians[] = new double[] {
                MathUtils.subtractAngle(rad, 0.6981317007977318),
                MathUtils.subtractAngle(rad, 0.3490658503988659),
                MathUtils.normalizeSum(rad, 0.3490658503988659),
                MathUtils.normalizeSum(rad, 0.6981317007977318)
                };
        for (int a = 0; a < radians.length; a++) {
            final Stone s = new Stone();
            s.init(getLevel());
            s.setRadian(radians[a]);
            s.setPosition(new PointF(
                    source.x + (float) MathUtils.fastCos(radians[a]) * getRadius() * 2.0f,
                    source.y + (float) MathUtils.fastSin(radians[a]) * getRadius() * 2.0f));
            shots.add(s);
        }
        return shots;
    }

    /**
     * Shots made by either teleport, waiting for the next onMove to hand them out.
     */
    private List<NpcBase> fired = new ArrayList<>();

    /** 플레이어의 타일을 기준으로 찾은 위치로 텔레포트 시킨다. */
    void teleport(final Creature target) {
        final DungeonMap map = GameRegistry.currentPlaceProvider.get().getPathfinder();
        final PointF destination = target.getPosition();
        // Searches for a spawn spot from the target's tile. With none found, the monster stays put
        // and fires nothing.
        final PointF tile = map.findSpawnPosition(target.getTileFromPosition(), 100, true);
        if (tile == null)
            return;

        final PointF destinationPoint = WorldObject.calcuratePositionFromTile(tile);
        setPosition(destinationPoint);
        // Faces the target from the new spot, using the target position read before the move.
        setRadian(Math.atan2(destination.y - destinationPoint.y, destination.x - destinationPoint.x));
        final List<NpcBase> shot = onTeleported(target);
        if (ObjectChecks.isNotEmpty(shot)) {
            fired.addAll(shot);
        }
    }

    /** 플레이어의 반대편으로 텔레포트 시킨다. */
    void teleportToPlayerBack(final Creature target) {
        final PointF destination = target.getPosition();
        final PointF source = getPosition();

        // Mirror of the current position through the target, 2 × target − source. Example: source
        // (10, 0) and target (4, 0) give (−2, 0).
        final PointF dammyPosition = new PointF(
                destination.x - (source.x - destination.x),
                destination.y - (source.y - destination.y));

        // Starts as blocked, so an exception during the check leaves it true and the move is
        // undone.
        boolean anyBlok = true;
        try {
            // The trial position is set first because getBounds must reflect it for the tile
            // check.
            setPosition(dammyPosition);
            // 모든 타일이 검사를 통과해야 이동할 수 있다.
            boolean failed = false;
            // Every tile under the bounds must be walkable; one failure blocks the jump.
            for (final PointF dblocked : WorldObject.calcurateTilesFromBounds(getBounds())) {
                if (!GameRegistry.currentPlaceProvider.get().isWalkable(dblocked)) {
                    failed = true;
                    break;
                }
            }
            anyBlok = failed;
        } catch (final Exception any) {
            // 던전 범위를 넘었나보다.
        }

        if (anyBlok) {
            // Restores the starting point read before the trial move.
            setPosition(source);
        } else {
            setRadian(Math.atan2(destination.y - dammyPosition.y, destination.x - dammyPosition.x));
            final List<NpcBase> shot = onTeleportedToPlayerBack(target);
            if (ObjectChecks.isNotEmpty(shot)) {
                fired.addAll(shot);
            }
        }
    }
}
