/*
 * Keeps a party as player, hero and combined member lists; addPlayer and addHero append to their
 * own list and to members, so members holds everyone in order of addition. loadParty resets all
 * three lists, adds the players, then builds each named hero by reflection at a level from
 * GameRegistry.countProvider, logging and skipping any that fails.
 */
package com.lantafen.dungeon.obj

import com.lantafen.dungeon.GameRegistry
import com.lantafen.dungeon.obj.catalog.Player
import com.lantafen.dungeon.obj.npc.hero.Hero
import com.badlogic.gdx.utils.Array

class Party {

    private val heroList: MutableList<Hero> = ArrayList()
    private val playerList: MutableList<Player> = ArrayList()
    private val memberList: MutableList<Creature> = ArrayList()

    val heroes: List<Hero>
        get() = heroList

    /**
     * Throws IndexOutOfBoundsException until a player has been added.
     */
    val mainPlayer: Player
        get() = playerList[0]

    val members: List<Creature>
        get() = memberList

    val players: List<Player>
        get() = playerList

    fun addPlayer(player: Player) {
        playerList.add(player)
        memberList.add(player)
    }

    fun addHero(hero: Hero) {
        heroList.add(hero)
        memberList.add(hero)
    }

    fun loadParty(pcs: Array<Player>, heroClasses: Array<String>?) {
        heroList.clear()
        playerList.clear()
        memberList.clear()

        for (p in pcs) {
            addPlayer(p)
        }

        heroClasses?.forEach { heroClass ->
            try {
                // Each hero reads countProvider afresh, and a class that cannot be loaded, built
                // or cast ends in the catch.
                val hero = Class.forName(heroClass).newInstance() as Hero
                val level = GameRegistry.countProvider.get()
                hero.init(level)
                hero.updateStatusForLevel(level)
                addHero(hero)
            } catch (e: Exception) {
                GameRegistry.logError.accept(Pair(null, e))
            }
        }
    }

}
