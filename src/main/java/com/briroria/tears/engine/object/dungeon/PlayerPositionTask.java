package com.briroria.tears.engine.object.dungeon;

/**
 * 플레이어 위치 설정 태스크.
 */
class PlayerPositionTask implements Runnable {

    final DungeonPortal portal;

    PlayerPositionTask(final DungeonPortal portal) {
        this.portal = portal;
    }

    /**
     * Uses the remembered tile only when it is a floor tile. With no remembered tile,
     * or no floor there, the player starts at the floor entrance.
     */
    @Override
    public void run() {
        if (portal.pendingMove != null && portal.floor.isFloorTile(portal.pendingMove)) {
            portal.player2.setPositionFromTile(portal.pendingMove);
        } else {
            portal.player2.setPositionFromTile(
                    portal.floor.getEntrance().getTileFromPosition()
            );
        }
    }

}
