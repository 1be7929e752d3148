/*
 * Applies a confirmed stat allocation to the hero, but only when the five gain fields add up to
 * more than zero.
 */
package com.briroria.tears.game.view

import com.lantafen.dungeon.dataholder.CharacterStats
import com.briroria.tears.player.StartingHero
import functional.Acceptor

internal class StatGainApplier<T>(private val character: StartingHero): Acceptor<CharacterStats> {
    override fun accept(stats: CharacterStats) {
        if (stats.level + stats.agility + stats.magicDefence + stats.evasion + stats.intelligence > 0) {
            // Status points are replaced by maxHp rather than added to; each other field adds to a
            // differently named hero stat, such as level to strength.
            character.statusPoint = stats.maxHp
            character.strength += stats.level
            character.stamina += stats.agility
            character.agility += stats.magicDefence
            character.dodge += stats.evasion
            character.intelligence += stats.intelligence
            character.refreshStatus()
        }
    }
}
