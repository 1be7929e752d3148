/*
 * Exposes a save key; Chest returns one fixed string.
 */
package com.lantafen.dungeon.obj;

public interface Keyed {
    String getSaveKey();
}
