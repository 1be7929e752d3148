/*
 * Describes an item the player can wear: name, identification, effects and worn state are read
 * through lambdas on each access, while level and bonuses are fixed and bonuses may be null.
 */
package com.lantafen.dungeon.dataholder

class EquippableItem(
        name: () -> String,
        identified: () -> Boolean,
        effects: () -> Array<String>,
        val isWorn: () -> Boolean,
        val requiredLevel: Int,
        val attackBonus: Int?,
        val defenseBonus: Int?,
        val speedBonus: Int?,
        val magicBonus: Int?,
        val critBonus: Int?,
        onRequestAbandon: () -> Boolean,
        val onRequestPutOn: () -> Boolean,
        val onRequestTakeOff: () -> Boolean,
        val onRequestEnhance: () -> Boolean
) : Item2(name, identified, effects, onRequestAbandon)
