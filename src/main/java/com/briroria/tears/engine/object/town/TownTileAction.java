/*
 * When run, passes the stored PointF, held in the field named message, to the town message box's
 * showTile.
 */
package com.briroria.tears.engine.object.town;

import geometry.PointF;

class TownTileAction implements Runnable {
    final Town town;
    final PointF message;

    TownTileAction(Town town, PointF message) {
        this.town = town;
        this.message = message;
    }

    @Override public void run() {
        town.currentState.getMessageBox().showTile(message);
    }
}
