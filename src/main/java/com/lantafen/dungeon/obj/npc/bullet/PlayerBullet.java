/*
 * Player projectile that targets monsters and other bullets, moves at twice the current zoom, and
 * has size adjustment 0.4.
 */
package com.lantafen.dungeon.obj.npc.bullet;

import com.lantafen.dungeon.Tuning;
import com.lantafen.dungeon.obj.npc.monster.Monster;

public class PlayerBullet extends Bullet {

    public PlayerBullet() {

        addAttackIntentTo(Monster.class);
        addAttackIntentTo(Bullet.class);
    }

    @Override
    public void init(int level) {

        super.init(level);

        // Set after super.init so this speed is the one in effect.
        setSpeed(Tuning.getCurrentZoom() * 2f);
    }

    @Override
    public float getSizeAdj() {
        return 0.4f;
    }

    @Override
    public String getName() {
        return null;
    }
}
