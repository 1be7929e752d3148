/*
 * Provides an inert BattlePlace. It is ready at once but never spawns, finishes or ends. It
 * reports a 10 by 10 area centred on the origin and has no floor, objects, NPCs or progress type,
 * returning null for each. Every add method and event hook does nothing, so anything passed to
 * them is dropped.
 */
package com.briroria.tears.battle;

import com.lantafen.dungeon.ActionPlace;
import com.lantafen.dungeon.DungeonFloor;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.WorldObject;
import com.lantafen.dungeon.obj.npc.NpcBase;
import com.lantafen.dungeon.obj.npc.monster.Monster;
import com.lantafen.dungeon.obj.trap.Buff;
import com.briroria.tears.core.CurrentState;

import geometry.PointF;

import java.util.List;

public class PrestartTask extends BattlePlace {
    @Override
    protected boolean isSpawning() {
        return false;
    }

    @Override
    protected boolean isFinished() {
        return false;
    }

    public PrestartTask(CurrentState state, String placeId) {
        super(state, placeId);
    }

    @Override
    public int getStage() {
        return 0;
    }

    @Override
    public DungeonFloor getPathfinder() {
        // Callers that reach the floor, object list or NPC list through this place get null and
        // must check for it.
        return null;
    }

    @Override
    public List<Creature> getObjects() {
        return null;
    }

    @Override
    public float getWidth() {
        return 10;
    }

    @Override
    public float getHeight() {
        return 10;
    }

    @Override
    public List<NpcBase> getNpcs() {
        return null;
    }

    @Override
    public PointF getCenter() {
        return new PointF(0, 0);
    }

    @Override
    public void onEnter() { }
    @Override
    public void onExit() { }

    @Override
    public ActionPlace.ProgressType getProgressType() {
        return null;
    }

    @Override
    public Creature findApproachTarget(Monster monster, List<Creature> whitelist) {
        return null;
    }
    @Override
    public WorldObject isWalkable(WorldObject object) {
        return null;
    }

    /**
     * Every coordinate maps to the origin, matching getCenter.
     */
    @Override
    public PointF tileAt(float x, float y) {
        return new PointF(0, 0);
    }
    @Override
    public PointF findSpawnPoint(int preferredOwner, boolean playerOnly) {
        return null;
    }
    @Override
    public void addObject(Creature object) { }
    @Override
    public void addSkill(Buff skill) { }
    @Override
    public void addNpc(NpcBase visual) { }
    @Override
    public void addNpcs(List<NpcBase> npcs) { }

    @Override
    public boolean canSpawn(int wallSide) {
        return false;
    }

    @Override
    public boolean isWalkable(PointF pos) { return false; }

    @Override
    public Buff findTrigger(WorldObject obj) {
        return null;
    }

    @Override
    public void moveCamera(float x, float y) {
    }

    @Override
    public void onNpcDefeated(NpcBase npc) {
    }

    @Override
    protected void onMonsterDefeated(Monster monster) {
    }

    @Override
    public boolean isOver() {
        return false;
    }

    /**
     * Ready while isOver and isFinished stay false, so the place can be entered but never
     * completes on its own.
     */
    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void onDrag(float dx, float dy) {
    }

    @Override
    protected void onStart() {
    }
}
