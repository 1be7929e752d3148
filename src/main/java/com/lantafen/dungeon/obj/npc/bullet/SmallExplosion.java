/*
 * Explosion whose growth factor is 1, so it ends smaller than a plain Explosion.
 */
package com.lantafen.dungeon.obj.npc.bullet;

public class SmallExplosion extends Explosion {

    public SmallExplosion() {
        this(0);
    }

    public SmallExplosion(long delay) {
        super(delay);
    }

    @Override
    protected float getBoundsRatio() {
        return 1f;
    }
}
