/*
 * Contract for item effects: a description, an availability check, and the action run with the
 * item, the user and the target.
 */
package com.lantafen.dungeon.obj.effect;

import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.item.Item;

import lib.core.model.Named;

import java.io.Serializable;

public interface Effect extends Serializable, Named {

    String describe(Item item);

    boolean isAvail(Item item);

    void onExecute(Item item, Creature user, Creature target);

}
