/*
 * Empty interface; implementing it only marks a class by type.
 */
package com.lantafen.dungeon.obj;

public interface ObjectMarker {
}
