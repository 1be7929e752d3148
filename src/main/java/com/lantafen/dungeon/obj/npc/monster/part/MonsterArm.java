/*
 * Base for parts pinned to a parent NPC at a fixed angular offset. The parent calls the observer
 * methods when it moves, turns or is defeated. Both movement callbacks ignore their argument and
 * recompute position and facing from the parent's current state, while defeat zeroes the arm's hit
 * points. Arms are always unpushable and have no id or name.
 */
package com.lantafen.dungeon.obj.npc.monster.part;

import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.WorldObject;
import com.lantafen.dungeon.obj.npc.NpcBase;
import com.lantafen.dungeon.obj.npc.NpcConvertible;
import com.lantafen.dungeon.obj.npc.ParentPartObserver;
import com.lantafen.dungeon.obj.npc.monster.Monster;
import geometry.MathUtils;
import geometry.PointF;

import java.util.List;

public class MonsterArm extends Monster implements ParentPartObserver {

    private NpcConvertible parentPart;
    private double partDegree;

    public MonsterArm(NpcConvertible parentPart, double partDegree) {
        this.parentPart = parentPart;
        this.partDegree = partDegree;
        // The arm starts facing the parent's way; its position is only set by the first parent
        // callback.
        setRadian(parentPart.toNPC().getRadian());
    }

    private void updatePositionAndDegree() {
        WorldObject parent = parentPart.toNPC();
        PointF parentPosition = parent.getPosition();
        double parentRadian = parent.getRadian();
        float parentRadius = parent.getRadius();

        // The arm sits five parent radii out along the parent's facing plus partDegree. With a
        // combined angle of 72° and a radius of 10, the offset is about (15.5, 47.6) from the
        // parent's centre.
        double rad = MathUtils.addAngle(parentRadian, partDegree);
        setPosition(new PointF(parentPosition.x + (float) (MathUtils.fastCos(rad)) * parentRadius * 5f,
                parentPosition.y + (float) (MathUtils.fastSin(rad)) * parentRadius * 5f));

        setRadian(parentRadian);
    }

    @Override
    public String getId() {
        return null;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public float getSizeAdj() {
        return 0.3f;
    }

    @Override
    public void init(int level) {
        super.init(level);
    }

    @Override
    public boolean isUnpushable(Creature pusher) {
        return true;
    }

    @Override
    public List<NpcBase> onMove(Creature target) {
        return null;
    }

    @Override
    public void onParentPartDegreeChange(double degree) {
        updatePositionAndDegree();
    }

    @Override
    public void onParentPartDepeated() {
        setHitPoint(0f);
    }

    @Override
    public void onParentPartPositionChange(PointF position) {
        updatePositionAndDegree();
    }

    @Override
    public NpcBase toNPC() {
        return this;
    }
}
