/*
 * Bullet that hits the player, heroes and monsters, keeps flying after each hit, and loses a fifth
 * of its damage per hit until a level-based hit limit ends it.
 */
package com.lantafen.dungeon.obj.npc.bullet;

import com.lantafen.dungeon.Tuning;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.catalog.Player;
import com.lantafen.dungeon.obj.npc.hero.Hero;
import com.lantafen.dungeon.obj.npc.monster.Monster;

public class Stone extends Bullet {

    /**
     * Counts the hits taken so far; it lowers the damage and decides when the stone ends.
     */
    private int hitCount;

    public Stone() {

        addAttackIntentTo(Player.class);
        addAttackIntentTo(Hero.class);
        addAttackIntentTo(Monster.class);
    }

    @Override
    public float getAttackPoint() {

        // Damage is 0.8 times getSpawnX, times 0.8 per hit so far. With getSpawnX 100 and two
        // hits, 80 * 0.8 * 0.8 = 51.2.
        float result = Tuning.getSpawnX(getLevel()) * 0.8f;

        for (int i = 0 ; i < this.hitCount ; ++i) {
            result *= 0.8f;
        }

        return result;
    }

    @Override
    public float getSizeAdj() {
        return 0.4f;
    }

    @Override
    public void init(int level) {

        super.init(level);

        setSpeed(Tuning.getCurrentZoom() * 1.4f);
    }

    @Override
    public void onHitted(Creature target) {

        super.onHitted(target);

        ++hitCount;
        // The limit uses integer division: level 25 gives 2 + 5 = 7, so hit points drop to 0 on
        // the 8th hit.
        int max = ((getLevel() / 10) + 5);
        if (hitCount > max) {
            setHitPoint(0f);
        }
    }

    @Override
    public String getName() {
        return null;
    }
}
