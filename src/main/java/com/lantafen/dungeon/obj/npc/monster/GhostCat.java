/*
 * Builds a weaker variant of Ghost. Attack is scaled to 0.4 and defence to 0.3 of Ghost's values,
 * and init cuts its hit points to half and sets its own speed after Ghost's setup.
 */
package com.lantafen.dungeon.obj.npc.monster;

import com.lantafen.dungeon.Tuning;
import com.lantafen.gdx.Messages;

public class GhostCat extends Ghost {

    @Override
    public float getAttackPoint() {
        return super.getAttackPoint() * 0.4f;
    }

    @Override
    public float getDefencePoint() {
        return super.getDefencePoint() * 0.3f;
    }

    @Override
    public String getId() {
        return "PSP0";
    }

    @Override
    public String getName() {
        return Messages.translate("유령고양이");
    }

    @Override
    public float getProtectorBreakerRatio() {
        return 2.0f;
    }

    @Override
    public double getRotateAmount() {
        return 0.1;
    }

    @Override
    public String getSignature() {
        return "c";
    }

    @Override
    public void init(int guessedMonsterLevelSquare) {
        super.init(guessedMonsterLevelSquare);

        setSpeed(Tuning.getCurrentZoom() * 0.9f);
        // This reads the hit points that super.init has just set, so it must stay after that call.
        setHitPoint(getHitPoint() * 0.5f);
    }
}
