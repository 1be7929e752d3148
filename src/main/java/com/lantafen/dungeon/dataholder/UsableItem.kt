/*
 * An item that can be used, adding a use-request callback to the base item fields.
 */
package com.lantafen.dungeon.dataholder

class UsableItem(
        name: () -> String,
        identified: () -> Boolean,
        effects: () -> Array<String>,
        onRequestAbandon: () -> Boolean,
        val onRequestUse: () -> Boolean
) : Item2(name, identified, effects, onRequestAbandon)
