/*
 * Variant of the beast dragon with a smaller explosion count and four sand arms instead of two; it
 * inherits the stats, hit points and part relaying.
 */
package com.lantafen.dungeon.obj.npc.monster.dragon;

import com.lantafen.dungeon.obj.npc.NpcBase;
import com.lantafen.dungeon.obj.npc.monster.part.SandDragonArm;
import com.lantafen.gdx.Messages;
import geometry.MathUtils;

import java.util.List;

public class SandDragon extends BeastDragon {
    @Override
    public int getExplosionCount() {
        return 3;
    }

    @Override
    public String getId() {
        return "N8";
    }

    @Override
    public String getName() {
        return Messages.translate("샌드드래곤");
    }

    /**
     * Replaces rather than extends the parent's arm set. It places pairs at ±72° (2π/5) and ±120°
     * (2π/3) from the facing, all at the dragon's level.
     */
    @Override
    public List<NpcBase> initSubParts() {
        SandDragonArm left = new SandDragonArm(this, -MathUtils.TWO_PI / 5.0);
        left.init(getLevel());
        parts.add(left);

        SandDragonArm right = new SandDragonArm(this, +MathUtils.TWO_PI / 5.0);
        right.init(getLevel());
        parts.add(right);

        SandDragonArm left2 = new SandDragonArm(this, +MathUtils.TWO_PI / 3.0);
        left2.init(getLevel());
        parts.add(left2);

        SandDragonArm right2 = new SandDragonArm(this, -MathUtils.TWO_PI / 3.0);
        right2.init(getLevel());
        parts.add(right2);

        return getPartsAsNPC();
    }
}
