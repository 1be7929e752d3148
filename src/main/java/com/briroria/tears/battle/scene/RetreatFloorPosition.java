/*
 * Completion callback used by goToPreviousFloor: it puts the scene's player on the exit tile of
 * whatever floor scene.floor holds when it runs.
 */
package com.briroria.tears.battle.scene;

class RetreatFloorPosition implements Runnable
{
    final DungeonScene scene;

    RetreatFloorPosition(DungeonScene scene)
    {
        this.scene = scene;
    }

    @Override
    public void run()
    {
        scene.player2.setPositionFromTile(scene.floor.getExit().getTileFromPosition());
    }
}
