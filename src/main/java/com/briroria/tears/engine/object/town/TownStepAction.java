/*
 * Runnable that advances the given town by calling its levelUp.
 */
package com.briroria.tears.engine.object.town;

class TownStepAction implements Runnable {
    final Town town;

    TownStepAction(Town town) {
        this.town = town;
    }

    @Override
    public void run() {
        town.levelUp();
    }
}
