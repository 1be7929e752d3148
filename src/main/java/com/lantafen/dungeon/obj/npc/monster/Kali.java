/*
 * A named DarkMagician that has a retinue: hasRetinue returns true, and newRetinue picks one of
 * three monster types at random. init runs DarkMagician's setup first, then replaces the maximum
 * hit points with a larger Tuning-based value, refills to it and sets its own speed.
 */
package com.lantafen.dungeon.obj.npc.monster;

import com.lantafen.dungeon.Tuning;
import com.lantafen.dungeon.obj.ObjectTag;
import com.lantafen.dungeon.obj.npc.NpcBase;
import com.lantafen.gdx.Messages;
import com.lantafen.tool.RandomUtils;

public class Kali extends DarkMagician implements ObjectTag {

    @Override
    public float getAttackPoint() {
        return super.getAttackPoint() * 0.7f;
    }

    @Override
    public float getDefencePoint() {
        return super.getDefencePoint() * 1.2f;
    }

    @Override
    public int getExplosionCount() {
        return 14;
    }

    @Override
    public String getId() {
        return "N1";
    }

    @Override
    public int getInitialColor() {
        return COLOR_FOR_NAMED;
    }

    @Override
    public String getName() {
        return Messages.translate("칼리");
    }

    @Override
    public double getRotateAmount() {
        return 0.012;
    }

    @Override
    public String getSignature() {
        return "K";
    }

    @Override
    public boolean hasRetinue() {
        return true;
    }

    @Override
    public void init(int guessedMonsterLevelSquare) {
        super.init(guessedMonsterLevelSquare);

        // If getPointsFor returns 50, the maximum becomes 50 × 10 × 2 = 1000. cureHitPointAll
        // follows so that it works on this new maximum.
        setMaxHitPoint(Tuning.getPointsFor(guessedMonsterLevelSquare) * 10.0f * 2.0f);
        cureHitPointAll();

        setSpeed(Tuning.getCurrentZoom() * 0.9f);
    }

    @Override
    NpcBase newRetinue() {
        // randomIntInRange(1, 3) selects the case. The default branch shares case 3's result, so
        // any other value also yields a RunningBomb.
        switch (RandomUtils.randomIntInRange(1, 3)) {
            case 1:
                return new CaveRhino();
            case 2:
                return new Pitcher();
            case 3:
            default:
                return new RunningBomb();
        }
    }
}
