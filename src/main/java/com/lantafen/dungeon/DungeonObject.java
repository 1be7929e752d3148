/*
 * Empty WorldObject subclass; levels instantiate its subclasses by class name.
 */
package com.lantafen.dungeon;

import com.lantafen.dungeon.obj.WorldObject;

public class DungeonObject extends WorldObject {
}
