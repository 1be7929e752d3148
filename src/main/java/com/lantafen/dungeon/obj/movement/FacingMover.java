/*
 * AngleMover whose heading is the creature's facing at construction; it stops when blocked and
 * never turns the creature.
 */
package com.lantafen.dungeon.obj.movement;

import com.lantafen.dungeon.ActionPlace;
import com.lantafen.dungeon.obj.Creature;

/**
 * 바라보는 방향으로 이동시키는 도우미
 */
public class FacingMover extends AngleMover {

    public FacingMover(Creature creature, ActionPlace place, float distance, float speedScale, Runnable onFinish) {
        super(creature, place, creature.getRadian(), distance, speedScale, true, false, onFinish);
    }
}
