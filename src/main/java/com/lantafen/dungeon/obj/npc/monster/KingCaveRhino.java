/*
 * A named, larger CaveRhino. It doubles its size adjustment and reports a 0.7 dangerous hit-point
 * ratio. After CaveRhino's init it replaces maximum hit points with a bigger Tuning-based value
 * and refills.
 */
package com.lantafen.dungeon.obj.npc.monster;

import com.lantafen.dungeon.Tuning;
import com.lantafen.dungeon.obj.ObjectTag;
import com.lantafen.gdx.Messages;

public class KingCaveRhino extends CaveRhino implements ObjectTag {

    @Override
    public float getDangerousHitPointRatio() {
        return 0.7f;
    }

    @Override
    public String getId() {
        return "N2";
    }

    @Override
    public int getInitialColor() {
        return COLOR_FOR_NAMED;
    }

    @Override
    public String getName() {
        return Messages.translate("왕동굴코뿔소");
    }

    @Override
    public String getSignature() {
        return "R";
    }

    @Override
    public float getSizeAdj() {
        return 2.0f;
    }

    @Override
    public void init(int guessedMonsterLevelSquare) {
        super.init(guessedMonsterLevelSquare);

        // With getPointsFor returning 40, the maximum becomes 40 × 13 × 2 = 1040.
        setMaxHitPoint(Tuning.getPointsFor(guessedMonsterLevelSquare) * 13 * 2);
        cureHitPointAll();
    }
}
