/*
 * Completion callback used by goToNextFloor: it puts the scene's player on the entrance tile of
 * whatever floor scene.floor holds when it runs.
 */
package com.briroria.tears.battle.scene;

class AdvanceFloorPosition implements Runnable
{
    final DungeonScene scene;

    AdvanceFloorPosition(DungeonScene scene)
    {
        this.scene = scene;
    }

    @Override
    public void run()
    {
        scene.player2.setPositionFromTile(scene.floor.getEntrance().getTileFromPosition());
    }
}
