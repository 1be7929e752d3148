/*
 * A Corruptor that fades while it moves and becomes fully visible again when a player or hero hits
 * it. The alpha field backs AlphaSource. Each onMove call shrinks alpha before passing movement to
 * Corruptor, and onHitted restores it to full. Attack, defence and hit points are half of
 * Corruptor's.
 */
package com.lantafen.dungeon.obj.npc.monster;

import com.lantafen.dungeon.Tuning;
import com.lantafen.dungeon.obj.AlphaSource;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.catalog.Player;
import com.lantafen.dungeon.obj.npc.NpcBase;
import com.lantafen.dungeon.obj.npc.hero.Hero;
import com.lantafen.gdx.Messages;

import java.util.List;

public class Hider extends Corruptor implements AlphaSource {

    @Override
    public float getAttackPoint() {
        return super.getAttackPoint() * 0.5f;
    }

    private int alpha = 0xFF;
    @Override
    public int getCurrentShownAlpha() {
        return alpha;
    }

    @Override
    public float getDefencePoint() {
        return super.getDefencePoint() * 0.5f;
    }

    @Override
    public String getId() {
        return "PAP4";
    }

    @Override
    public String getName() {
        return Messages.translate("닌자");
    }

    @Override
    public double getRotateAmount() {
        return 0.1;
    }

    @Override
    public String getSignature() {
        return "n";
    }

    @Override
    public void init(int guessedMonsterLevelSquare) {
        super.init(guessedMonsterLevelSquare);

        setSpeed(Tuning.getCurrentZoom() * 0.5f);
        setHitPoint(getHitPoint() * 0.5f);
    }

    @Override
    public void onHitted(Creature enemy) {
        // Hits from any other creature leave the fade running.
        if (enemy instanceof Player || enemy instanceof Hero) alpha = 0xFF;
    }

    @Override
    public List<NpcBase> onMove(Creature target) {
        // Truncation drives the fade down to 0: from 255 the steps go 249, 244 and so on, and
        // below 50 each step drops exactly one. Alpha then stays at 0 until a qualifying hit.
        alpha = (int)(alpha * 0.98f);
        if (alpha < 0) alpha = 0;

        return super.onMove(target);
    }
}
