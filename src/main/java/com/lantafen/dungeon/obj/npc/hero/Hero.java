/*
 * Base for allied human NPCs that attack monsters and otherwise trail the nearest player. A caller
 * with several candidate targets uses onMove(List), which picks one and remembers it in prevTo
 * before calling onMove(Creature). That call is virtual, so subclass overrides receive the chosen
 * target. With no target, moveFollowPlayer walks toward the player one pathfinding tile at a time
 * and caches the next step in wayToPlayer. onHitted keeps the time of the last player bump, so a
 * quick second bump swaps the two and pushes this hero clear.
 */
package com.lantafen.dungeon.obj.npc.hero;

import com.lantafen.dcore.generator.Point;
import com.lantafen.dcore.pathfinding.Node2;
import com.lantafen.dcore.pathfinding.Tile;
import com.lantafen.dungeon.ActionPlace;
import com.lantafen.dungeon.DungeonMap;
import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.Tuning;
import com.lantafen.dungeon.effects.DamageText;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.WorldObject;
import com.lantafen.dungeon.obj.catalog.Player;
import com.lantafen.dungeon.obj.npc.HumanCharacter;
import com.lantafen.dungeon.obj.npc.NpcBase;
import com.lantafen.dungeon.obj.npc.monster.Monster;
import com.lantafen.tool.ObjectChecks;
import com.badlogic.gdx.utils.Array;

import geometry.MathUtils;
import geometry.PointF;

import java.util.List;

import kotlin.Pair;

public abstract class Hero extends HumanCharacter {
    private PointF wayToPlayer;
    private Creature prevTo;

    public Hero() {
        addAttackIntentTo(Monster.class);
    }

    /**
     * Game time of the most recent hit from a player, which onHitted compares against a 1000
     * window; it starts at zero.
     */
    private long lastHitWitPlayer;

    @Override
    public float getAttackPoint() {
        // A main player of species 3 raises the value by half. For example, spawn X 10 gives 20,
        // or 30 with species 3.
        float v = Tuning.getSpawnX(getLevel()) * 2;
        if (GameRegistry.playerProvider.get().getMainPlayer().getSpecies() == 3)
            v *= 1.5f;
        return v;
    }

    @Override
    public float getDefencePoint() {
        // Same rule as attack: spawn Y 10 gives 30, or 45 with species 3.
        float v = Tuning.getSpawnY(getLevel()) * 3;
        if (GameRegistry.playerProvider.get().getMainPlayer().getSpecies() == 3)
            v *= 1.5f;
        return v;
    }

    protected float getPlayerApproachDistance() {
        return GameRegistry.cameraY * 3;
    }

    @Override
    public int getApproachType() {
        return 0;
    }

    @Override
    public double getRotateAmount() {
        return MathUtils.TWO_PI;
    }

    public abstract String getSpeechForPlayer();

    @Override
    public void init(int level) {
        super.init(level);
        // Subclasses call super.init and then set their own speed, so the last setSpeed decides.
        setSpeed(Tuning.getCurrentZoom() * 1.2f);
    }

    @Override
    public void onHitted(Creature from) {
        if (from instanceof Player) {
            long now = GameRegistry.timeProvider.get();
            // a second bump from the player within a second swaps places and pushes this hero clear
            if (now - lastHitWitPlayer < 1000) {
                PointF pos = getPosition();
                setPosition(from.getPosition());
                from.setPosition(pos);
                // Both core actions are dropped so neither keeps walking toward where the other
                // used to stand.
                setCoreAction(null);
                from.setCoreAction(null);
                double radian = MathUtils.normalizeSum(from.getRadian(), MathUtils.TWO_PI / 2);
                setRadian(radian);
                long target = System.currentTimeMillis();
                // Steps along the reversed heading until the two no longer overlap. The loop is
                // bounded by 100 ms of wall-clock time rather than game time, so it ends even if
                // slideBounds cannot move the hero.
                while (hitTest(from) && System.currentTimeMillis() - target < 100) {
                    float spt_x = (float) MathUtils.fastCos(radian) * getSpeed();
                    float spt_y = (float) MathUtils.fastSin(radian) * getSpeed();
                    PointF newPos = WorldObject.bounds2position(GameRegistry.currentPlaceProvider.get().slideBounds(getBounds(), spt_x, spt_y));
                    newPos.x = (int) newPos.x;
                    newPos.y = (int) newPos.y;
                    setPosition(newPos);
                }
            }

            // Updated on every player hit, swapped or not, so the window is measured from the
            // latest bump.
            lastHitWitPlayer = now;
        }
    }

    @Override
    public Runnable onHittedAfterAnimation(Creature from) {
        // The speech appears as floating text only after the hit animation; any other attacker
        // gets null.
        if (from instanceof Player)
            return () -> {
                GameRegistry.currentPlaceProvider.get().addEffect(new DamageText(this, getSpeechForPlayer(), 255, 255, 255, false, false, false));
            };
        return null;
    }

    @Override
    public List<NpcBase> onMove(Creature to) {
        if (to != null) {
            approachTo(to, 0);
        } else {
            ActionPlace ap = GameRegistry.currentPlaceProvider.get();
            moveFollowPlayer(ap);
        }

        return null;
    }

    public List<NpcBase> onMove(List<Creature> to) {
        Creature theOne = null;
        if (ObjectChecks.isNotEmpty(to)) {
            if (to.size() < 2) {
                theOne = to.get(0);
            } else {
                // With two or more candidates, the previous target is kept while it is alive and
                // still in the list, matched by identity.
                if (prevTo != null && !prevTo.isDead()) {
                    for (Creature creature : to) {
                        if (prevTo == creature) {
                            theOne = creature;
                            break;
                        }
                    }
                }
                if (theOne == null) {
                    // Otherwise the nearest wins, and on a tie the earlier one stays, since only a
                    // strictly smaller distance replaces it.
                    float distance = Float.MAX_VALUE;
                    for (Creature creature : to) {
                        float current = MathUtils.distance(getPosition(), creature.getPosition());
                        if (current < distance) {
                            theOne = creature;
                            distance = current;
                        }
                    }
                }
            }
        }

        // Saved even when null, so an empty or null list clears the sticky target and the hero
        // falls through to following the player.
        prevTo = theOne;
        return onMove(theOne);
    }

    protected void moveFollowPlayer(ActionPlace ap) {
        // Within two cameraY of the nearest player the hero does not follow and the cached step is
        // dropped.
        float range = GameRegistry.cameraY * 2;
        Pair<Player, Float> nearestPlayer = GameRegistry.findNearestOther(this);
        if (nearestPlayer != null && !(nearestPlayer.getSecond() < range)) {
            DungeonMap map = ap.getPathfinder();
            if (map != null) {
                // The cached step is walked toward before it is checked, so a step found below is
                // only approached on the next call.
                if (wayToPlayer != null) {
                    approachTo(wayToPlayer);
                }
                PointF goalTile = nearestPlayer.getFirst().getTileFromPosition();
                PointF currentTile = getTileFromPosition();

                if (wayToPlayer != null) {
                    PointF wayTile = WorldObject.calcurateTileFromPosition(wayToPlayer);
                    // Reaching the tile of the cached step clears it, so a fresh path is searched
                    // in this same call.
                    if (currentTile.x == wayTile.x && currentTile.y == wayTile.y) {
                        wayToPlayer = null;
                    }
                }

                if (wayToPlayer == null) {
                    Array result = map.getBlockMap().findPath(new Point((int) currentTile.x, (int) currentTile.y), new Point((int) goalTile.x, (int) goalTile.y));
                    // Element 1 of the path is used as the next step, so a path with one entry or
                    // none caches nothing.
                    if (result != null && result.size > 1) {
                        Tile toPosition = (Tile) result.get(1);
                        wayToPlayer = WorldObject.calcuratePositionFromTile(new PointF(toPosition.x, toPosition.y));
                    }
                }
            } else {
                approachTo(nearestPlayer.getFirst(), range);
            }
        } else {
            wayToPlayer = null;
        }
    }

}
