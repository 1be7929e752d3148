package com.lantafen.dungeon.dataholder

/**
 * The player's figures as the status screen shows them.
 */
class PlayerStatus(
        val race: String,
        val job: String,
        val level: Int,
        val money: Long,
        val exp: Long,
        val strength: Int,
        val vitality: Int,
        val agility: Int,
        val evasion: Int,
        val intelligence: Int,
        val speed: Int,
        val luck: Int,
        val hp: Int,
        val maxHp: Int,
        val mp: Int,
        val maxMp: Int,
        val mpRegen: Int,
        val attack: Int,
        val defense: Int
)
