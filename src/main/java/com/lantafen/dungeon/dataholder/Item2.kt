/*
 * Base item whose fields are lambdas, so each read reflects current state.
 */
package com.lantafen.dungeon.dataholder

open class Item2(
        val name: () -> String,
        val identified: () -> Boolean,
        val effects: () -> Array<String>,
        val onRequestAbandon: () -> Boolean
) {
    var flagged = false
}
