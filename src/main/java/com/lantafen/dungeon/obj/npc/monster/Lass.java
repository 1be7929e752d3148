/*
 * A named SectLeader whose attack and defence are 1.2 times the parent's. Its retinue depends on
 * level: below 6 it keeps at most one follower with a 60 × 1000 shooting term, and from 6 up it
 * keeps three with 30 × 1000. newRetinue widens the pool of follower types at level 6 and again at
 * 200. init overrides maximum hit points and speed after SectLeader's setup, then refills.
 */
package com.lantafen.dungeon.obj.npc.monster;

import com.lantafen.dungeon.Tuning;
import com.lantafen.dungeon.obj.ObjectTag;
import com.lantafen.dungeon.obj.npc.NpcBase;
import com.lantafen.gdx.Messages;
import com.lantafen.tool.RandomUtils;

public class Lass extends SectLeader implements ObjectTag {

    @Override
    public float getAttackPoint() {
        return super.getAttackPoint() * 1.2f;
    }

    @Override
    public float getDefencePoint() {
        return super.getDefencePoint() * 1.2f;
    }

    @Override
    public String getId() {
        return "N3";
    }

    @Override
    public int getInitialColor() {
        return COLOR_FOR_NAMED;
    }

    @Override
    public String getName() {
        return Messages.translate("래스");
    }

    @Override
    int getRetinueLimitCount() {
        return getLevel() < 6 ? 1 : 3;
    }

    @Override
    long getShootingTerm() {
        // The multiplication is done in int before widening to long: level 5 gives 60000 and level
        // 6 gives 30000.
        return (getLevel() < 6 ? 60 : 30) * 1000;
    }

    @Override
    public String getSignature() {
        return "@";
    }

    @Override
    public void init(int guessedMonsterLevelSquare) {
        super.init(guessedMonsterLevelSquare);

        setMaxHitPoint(Tuning.getPointsFor(guessedMonsterLevelSquare) * 5 * 2);
        setSpeed(Tuning.getCurrentZoom() * 0.4f);
        cureHitPointAll();
    }

    @Override
    NpcBase newRetinue() {
        // A level 3 Lass always makes a RunningBomb. At level 50 it picks evenly between CaveRhino
        // and RunningBomb, and from level 200 DarkMagician joins a three-way pick.
        if (getLevel() < 6) {
            return new RunningBomb();
        } else if (getLevel() < 200) {
            return RandomUtils.randomIntInRange(1, 2) == 1 ? new CaveRhino() : new RunningBomb();
        } else {
            switch (RandomUtils.randomIntInRange(0, 2)) {
                case 0:
                    return new CaveRhino();
                case 1:
                    return new RunningBomb();
                case 2:
                    return new DarkMagician();
                default:
                    return null;
            }
        }
    }
}
