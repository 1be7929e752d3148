/*
 * A named SectLeader that allows up to seven followers. Its newRetinue looks at the current
 * retinue first: while no Succubus is in it, each new follower is a Succubus or a RunningBomb.
 * Once one is present, the choice becomes CaveRhino, RunningBomb or GhostCat. Attack, defence,
 * shooting term and init follow the same numbers as Lass.
 */
package com.lantafen.dungeon.obj.npc.monster;

import com.lantafen.dungeon.Tuning;
import com.lantafen.dungeon.obj.ObjectTag;
import com.lantafen.dungeon.obj.npc.NpcBase;
import com.lantafen.gdx.Messages;
import com.lantafen.tool.RandomUtils;

import java.util.Iterator;

public class Lilith extends SectLeader implements ObjectTag {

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
        return "N9";
    }

    @Override
    public int getInitialColor() {
        return COLOR_FOR_NAMED;
    }

    @Override
    public String getName() {
        return Messages.translate("릴리스");
    }

    @Override
    int getRetinueLimitCount() {
        return 7;
    }

    @Override
    long getShootingTerm() {
        return (getLevel() < 6 ? 60 : 30) * 1000;
    }

    @Override
    public String getSignature() {
        return "L";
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
        boolean hasSuccubus = false;

        // This scans the inherited retinue collection and stops at the first Succubus. Inside the
        // loop, the local variable of the same name hides the field.
        Iterator<NpcBase> iterator = retinue.iterator();
        while (iterator.hasNext()){
            NpcBase retinue = iterator.next();
            
            if (retinue instanceof Succubus) {
                hasSuccubus = true;
                break;
            }
        }

        // With no Succubus present, each call has an even chance of adding one. After one joins,
        // later calls use the three-way pool until no Succubus remains.
        if (!hasSuccubus) {
            switch (RandomUtils.randomIntInRange(0, 1)) {
                case 0:
                    return new Succubus();
                case 1:
                    return new RunningBomb();
                default:
                    return null;
            }
        } else {
            switch (RandomUtils.randomIntInRange(0, 2)) {
                case 0:
                    return new CaveRhino();
                case 1:
                    return new RunningBomb();
                case 2:
                    return new GhostCat();
                default:
                    return null;
            }
        }
    }
}
