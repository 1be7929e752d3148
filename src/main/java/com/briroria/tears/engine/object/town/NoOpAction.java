/*
 * Runnable whose run does nothing and ignores the stored town.
 */
package com.briroria.tears.engine.object.town;

class NoOpAction implements Runnable {
    final Town town;

    NoOpAction(Town town) {
        this.town = town;
    }

    @Override
    public void run() {}
}
