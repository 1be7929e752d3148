/*
 * Reacts to inventory changes by posting an UpdateRunnable to the libGDX application thread, which
 * refreshes the avatar's equipment.
 */
package com.briroria.tears.battle;

import com.lantafen.dungeon.obj.item.Inventory;
import com.badlogic.gdx.Gdx;

final class PostingCallback implements Inventory.InventoryListener {
    final PlayerAvatar owner;

    PostingCallback(PlayerAvatar avatar) {
        this.owner = avatar;
    }

    @Override
    public final void onChanged() {
        Gdx.app.postRunnable(new UpdateRunnable(this));
    }
}
