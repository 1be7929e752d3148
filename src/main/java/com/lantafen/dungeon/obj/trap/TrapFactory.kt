/*
 * Creates trap buffs from labels. createTrap reads a label's text either as a Buff class name
 * loaded by reflection or, when it contains #random#, as a flag that chooses createRandomTrap's
 * pool. createTraps repeats createTrap a random number of times per block, each time with a random
 * label. Creation failures are logged through GameRegistry.logError and yield null or a skipped
 * trap.
 */
package com.lantafen.dungeon.obj.trap

import com.lantafen.dcore.dungeon.Block
import com.lantafen.dcore.dungeon.Label2
import com.lantafen.dungeon.GameRegistry
import com.lantafen.tool.ObjectChecks
import com.lantafen.tool.RandomUtils

object TrapFactory {

    fun createTrap(trapInfo: Label2): Buff? {
        var trap: Buff? = null
        try {
            val className = trapInfo.text
            var random = false
            if (className.contains("#random#")) {
                try {
                    // Removing the marker leaves the flag: #random#true or #random#TRUE gives true
                    // and draws from buffs and passives, while any other remainder, such as
                    // #random#yes, gives false.
                    val randomString = className.replace("#random#", "")
                    random = java.lang.Boolean.parseBoolean(randomString)
                } catch (e: Exception) {
                    GameRegistry.logError.accept(Pair(null, e))
                }
                trap = createRandomTrap(random)
            } else {
                trap = Class.forName(className).newInstance() as Buff
            }
        } catch (e: Exception) {
            GameRegistry.logError.accept(Pair(null, e))
        }
        return trap
    }

    fun createRandomTrap(withPassive: Boolean): Buff? {
        // Eight buff classes are always candidates; withPassive adds seven passive classes, for
        // fifteen.
        val buffList = ArrayList<Class<out Buff>>()
        buffList.add(AttackPointBuff::class.java)
        buffList.add(CurseItemBuff::class.java)
        buffList.add(DarkBuff::class.java)
        buffList.add(DefencePointBuff::class.java)
        buffList.add(PoisonBuff::class.java)
        buffList.add(ScrollBuff::class.java)
        buffList.add(SpeedBuff::class.java)
        buffList.add(TeleportBuff::class.java)
        if (withPassive) {
            buffList.add(AttackPointPassive::class.java)
            buffList.add(CurseItemPassive::class.java)
            buffList.add(DarkPassive::class.java)
            buffList.add(DefencePointPassive::class.java)
            buffList.add(PoisonPassive::class.java)
            buffList.add(ScrollPassive::class.java)
            buffList.add(TeleportPassive::class.java)
        }
        return try {
            val index = RandomUtils.randomIntInRange(0, buffList.size - 1)
            val randomBuffClass = buffList[index]
            randomBuffClass.newInstance()
        } catch (e: Exception) {
            GameRegistry.logError.accept(Pair(null, e))
            null
        }
    }

    fun createTraps(dftcis: List<Block>): List<Buff> {
        val traps = ArrayList<Buff>()
        if (!ObjectChecks.isNotEmpty(dftcis)) return traps

        for (block in dftcis) {
            // The trap count is drawn between block.row and block.column; a count of zero or less
            // adds nothing for that block.
            val count = RandomUtils.randomIntInRange(block.row, block.column)
            if (count <= 0) continue
            for (i in 0 until count) {
                try {
                    // Each trap picks its own label, so one block can repeat a label; a block with
                    // no labels fails here and the exception is logged.
                    val labelInfo = block.labels[RandomUtils.randomIntInRange(0, block.labels.size - 1)]
                    val trap = createTrap(labelInfo)
                    // Traps whose creation failed are dropped, so the result can be shorter than
                    // the counts drawn.
                    if (trap != null) {
                        traps.add(trap)
                    }
                } catch (e: Exception) {
                    GameRegistry.logError.accept(Pair(null, e))
                }
            }
        }
        return traps
    }

}
