/*
 * Bomb that attacks bullets, the player and NpcBase objects, but never other explosions. It draws
 * yellow and deals the full getSpawnX value for its level. Its growth factor of 1.5 is half the
 * Bomb default, so at the last frame the inflation equals 1.5 times the base width.
 */
package com.lantafen.dungeon.obj.npc.bullet;

import com.lantafen.dungeon.Tuning;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.catalog.Player;
import com.lantafen.dungeon.obj.npc.NpcBase;

public class Explosion extends Bomb {

    public Explosion() {
        this(0);
    }

    public Explosion(long delay) {

        super(delay);

        addAttackIntentTo(Bullet.class);

        addAttackIntentTo(Player.class);
        addAttackIntentTo(NpcBase.class);
    }

    @Override
    public boolean getAttackIntent(Creature creature) {

        // Checked before the registered intents, so an explosion or any subclass never attacks
        // another explosion, even though both may match the NpcBase intent.
        if (creature instanceof Explosion) {
            return false;
        }

        return super.getAttackIntent(creature);
    }

    @Override
    public int getColor() {
        // Unlike Bomb's plain 0xFFFFFF, this value carries an explicit alpha byte.
        return 0xFFFFFF00;
    }

    @Override
    public float getAttackPoint() {
        return Tuning.getSpawnX(getLevel());
    }

    @Override
    protected float getBoundsRatio() {
        return 1.5f;
    }

    @Override
    public String getName() {
        return null;
    }
}
