/*
 * Holds static hooks that the host assigns (level loading, party, place, flags, trigger and place
 * callbacks) plus defaults for time, count, camera and console logging. Hooks without an
 * initializer stay null until assigned, so tileCountsProvider, findNearestOther and relocate need
 * playerProvider or currentPlaceProvider set before they are called. Every method and default
 * lambda reads these fields when it is called, so a reassignment takes effect on the next call.
 */
package com.lantafen.dungeon;

import com.lantafen.dcore.generator.Point;
import com.lantafen.dungeon.loader.ItemLoader;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.Party;
import com.lantafen.dungeon.obj.catalog.Player;
import com.lantafen.dungeon.particle.ParticleEffects;

import functional.Acceptor;
import functional.Supplier;

import geometry.MathUtils;
import geometry.PointF;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.Triple;

import lib.common.util.ActionItem;

public class GameRegistry {
    public static kotlin.jvm.functions.Function1<String, InputStream> levelLoader;
    public static Supplier<Party> playerProvider;
    public static Supplier<ItemLoader> mapProvider;
    public static Supplier<ParticleEffects> configProvider;
    public static Supplier<Map<String, Boolean>> flagsProvider;
    public static kotlin.jvm.functions.Function2<String, Integer, Boolean> tileCheck;
    public static Acceptor<Triple<String, List<ActionItem>, Boolean>> triggerSource;
    public static Acceptor<ActionPlace> placeSource;
    public static Supplier<ActionPlace> currentPlaceProvider;
    public static float cameraX;
    public static float cameraY;
    /**
     * Yields one pair per player: the tile position truncated to int and the player's capacity; a
     * tile at (3.7, 2.2) becomes (3, 2).
     */
    public static Supplier<List<Pair<Point, Integer>>> tileCountsProvider = () -> {
        List<Player> players = playerProvider.get().getPlayers();
        List<Pair<Point, Integer>> counts = new ArrayList<>();
        for (Player player : players) {
            PointF tile = player.getTileFromPosition();
            counts.add(new Pair<>(new Point((int) tile.x, (int) tile.y), player.getCapacity()));
        }
        return counts;
    };
    public static Supplier<Long> timeProvider = () -> System.currentTimeMillis();
    public static Supplier<Integer> countProvider = () -> 1;
    public static Acceptor<String> logInfo = message -> System.out.println(message);
    public static Acceptor<String> logDebug = message -> System.out.println(message);
    /**
     * Prints the message, which DungeonLevel passes as null and so prints "null", then the stack
     * trace; the Throwable must not be null.
     */
    public static Acceptor<Pair<String, Throwable>> logError = pair -> {
        System.out.println(pair.getFirst());
        pair.getSecond().printStackTrace();
    };
    /**
     * Reads cameraX on each call, so updates to the field show through; Tuning.getCurrentZoom
     * returns this value.
     */
    public static Supplier<Float> cameraXProvider = () -> cameraX;

    /**
     * Scans party members, skipping the reference itself by identity and any non-Player; the
     * strict comparison keeps the first of equally distant players, and null comes back when no
     * other player exists.
     */
    public static Pair<Player, Float> findNearestOther(Creature reference) {
        Player nearest = null;
        float distance = Float.MAX_VALUE;
        for (Creature entry : playerProvider.get().getMembers()) {
            if (entry != reference && entry instanceof Player) {
                Player candidate = (Player) entry;
                float candidateDistance = MathUtils.distance(candidate.getPosition(), reference.getPosition());
                if (nearest == null || distance > candidateDistance) {
                    nearest = candidate;
                    distance = candidateDistance;
                }
            }
        }
        return nearest != null ? new Pair<>(nearest, distance) : null;
    }

    public static void relocate(Creature creature) {
        // The core action is cleared even when no spawn point is found, in which case the creature
        // keeps its position.
        creature.setCoreAction(null);
        PointF target = currentPlaceProvider.get().findSpawnPoint(100, true);
        if (target != null) {
            creature.setPositionFromTile(target);
        }
    }
}
