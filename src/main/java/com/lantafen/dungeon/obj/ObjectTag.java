/*
 * No members; it serves purely as a type marker.
 */
package com.lantafen.dungeon.obj;

public interface ObjectTag {
}
