/*
 * Abstract device that never moves in onMove and instead drops a field at its own position.
 * Subclasses supply the MagicalField, and a spawn happens when the target is between 5 and 300 ×
 * cameraX away and more than 5 × 1000 time units have passed since the last one. It cannot be
 * pushed and turns when hit. Attack and defence come from the Tuning level lookups at large
 * multipliers.
 */
package com.lantafen.dungeon.obj.npc.monster;

import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.Tuning;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.npc.NpcBase;
import com.lantafen.dungeon.obj.npc.bullet.MagicalField;

import geometry.MathUtils;
import geometry.PointF;

import java.util.ArrayList;
import java.util.List;

public abstract class MagicalSeal extends Device {

    @Override
    public float getAttackPoint() {
        return Tuning.getSpawnX(getLevel()) * 5.0f;
    }

    @Override
    public float getDefencePoint() {
        return Tuning.getSpawnY(getLevel()) * 10.0f;
    }

    /**
     * Each spawn calls this, then inits and positions the result; every subclass returns a new
     * instance each time.
     */
    abstract MagicalField getMagicalField();

    @Override
    public double getRotateAmount() {
        return 0.1;
    }

    @Override
    public String getSignature() {
        return "g";
    }

    @Override
    public void init(int guessedMonsterLevelSquare) {
        super.init(guessedMonsterLevelSquare);

        setMaxHitPoint(Tuning.getPointsFor(guessedMonsterLevelSquare) * 10.0f);
        cureHitPointAll();  
    }

    @Override
    public boolean isUnpushable(Creature enemy) {
        return true;
    }

    @Override
    public void onHitted(Creature enemy) {
        // Turn to face the attacker.
        setRadian(MathUtils.normalizeSum(enemy.getRadian(), MathUtils.TWO_PI / 2));
    }

    /**
     * This starts at 0, so the first field depends only on distance once the clock passes 5000.
     */
    private long lastShoot;
    @Override
    public List<NpcBase> onMove(Creature target) {
        PointF currPoint = getPosition();
        PointF targetPoint = target.getPosition();
        
        float distance = MathUtils.distance(getPosition(),targetPoint);

        float longerVisionRatio = 300.0f * GameRegistry.cameraX;
        float offensiveVisionRatio = 5.0f * GameRegistry.cameraX;

        // The method returns null when no field is due, and a one-element list when one is.
        List<NpcBase> npcs = null;
        if (
                        (distance > offensiveVisionRatio && distance < longerVisionRatio) &&
                        GameRegistry.timeProvider.get().longValue() - lastShoot > 5 * 1000
        ) {
            npcs = new ArrayList<>();

            MagicalField magicalField = getMagicalField();

            magicalField.init(getLevel());

            magicalField.setPosition(getPosition());

            npcs.add(magicalField);

            lastShoot = GameRegistry.timeProvider.get();
        }

        return npcs;
    }

}
