/*
 * Builds equipment and chests. Every protector and weapon path picks a Material with
 * Material.pickByLevel over the given level range and hands it, with the wanted class, to
 * createWearable. createWearable instantiates that class by reflection and rolls its name key,
 * durability, rarity and three two-decimal stats from the material's ranges. createItemSet and
 * createItemSets turn tag texts into Chest contents.
 */
package com.lantafen.dungeon.obj.item

import com.lantafen.dcore.dungeon.Tag
import com.lantafen.dungeon.obj.Chest
import com.lantafen.dungeon.obj.item.protector.Armor
import com.lantafen.dungeon.obj.item.protector.Helmet
import com.lantafen.dungeon.obj.item.protector.Protector
import com.lantafen.dungeon.obj.item.protector.Shield
import com.lantafen.dungeon.obj.item.weapon.Sword
import com.lantafen.dungeon.obj.item.weapon.Weapon
import com.lantafen.gdx.Messages
import com.lantafen.tool.RandomUtils

object ItemFactory {

    @JvmStatic
    fun createArmor(levelLow: Int, levelHigh: Int): Armor {
        val material = Material.pickByLevel(levelLow, levelHigh)
        return createWearable(material, Armor::class.java) as Armor
    }

    @JvmStatic
    fun createHelmet(levelLow: Int, levelHigh: Int): Helmet {
        val material = Material.pickByLevel(levelLow, levelHigh)
        return createWearable(material, Helmet::class.java) as Helmet
    }

    @JvmStatic
    fun createShield(levelLow: Int, levelHigh: Int): Shield {
        val material = Material.pickByLevel(levelLow, levelHigh)
        return createWearable(material, Shield::class.java) as Shield
    }

    @JvmStatic
    fun createRandomProtector(levelLow: Int, levelHigh: Int): Protector {
        // 0 maps to Shield and 1 to Armor; every other value falls to Helmet.
        val protectorPickID = RandomUtils.randomIntInRange(0, 2)
        val protectorClass: Class<out Protector> = when (protectorPickID) {
            0 -> Shield::class.java
            1 -> Armor::class.java
            else -> Helmet::class.java
        }
        return createProtector(protectorClass, levelLow, levelHigh)
    }

    @JvmStatic
    fun createProtector(itemClass: Class<out Protector>, levelLow: Int, levelHigh: Int): Protector {
        val material = Material.pickByLevel(levelLow, levelHigh)
        return createWearable(material, itemClass) as Protector
    }

    @JvmStatic
    fun createItemSet(itemInfo: Tag): Chest {
        return Chest(listOf(itemInfo.text))
    }

    @JvmStatic
    fun createItemSets(infos: List<List<Tag>>): List<Chest> {
        val chests = ArrayList<Chest>()
        // One chest per inner list, with names kept in tag order; an empty inner list still yields
        // an empty chest.
        infos.forEach { citems ->
            val inames = ArrayList<String>()
            citems.forEach { info -> inames.add(info.text) }
            chests.add(Chest(inames))
        }
        return chests
    }

    @JvmStatic
    fun createSword(levelLow: Int, levelHigh: Int): Weapon {
        return createWeapon(Sword::class.java, levelLow, levelHigh)
    }

    @JvmStatic
    fun createWeapon(itemClass: Class<out Weapon>, levelLow: Int, levelHigh: Int): Weapon {
        val material = Material.pickByLevel(levelLow, levelHigh)
        return createWearable(material, itemClass) as Weapon
    }

    @JvmStatic
    fun createWearable(material: Material, itemClass: Class<out WearableItem>): WearableItem {
        // newInstance needs a public no-argument constructor; its exceptions are not caught here,
        // so they reach the create* caller.
        return (itemClass.newInstance()).apply {
            this.material = material
            // The name key fills the pattern's {0} slot with the material's name key and its {1}
            // slot with the item's own kindNameKey.
            val nameBuilder = Messages.Key.KeyBuilder("{0}재질의{1}")
            nameBuilder.withArg(Messages.Key(material.name))
            nameBuilder.withArg(kindNameKey)
            this.nameKey = nameBuilder.build()
            this.durability = RandomUtils.randomIntInRange(material.durabilityMin(), material.durabilityMax())
            // Rarity follows the material's position: Wood gives 1 and Diamond 12.
            this.rarity = material.rarity()
            // Float ranges are scaled to hundredths, drawn as an integer and divided back: Wood
            // solidity 0.1..0.3 becomes 10..30, and a draw of 17 gives 0.17.
            val solidityRange = RandomUtils.randomIntInRange(
                (material.solidityMin() * 100).toInt(),
                (material.solidityMax() * 100).toInt())
            this.solidity = solidityRange / 100f
            val attackAdjRange = RandomUtils.randomIntInRange(
                (material.attackAdjMin() * 100).toInt(),
                (material.attackAdjMax() * 100).toInt())
            this.attackAdj = attackAdjRange / 100f
            val defenceAdjRange = RandomUtils.randomIntInRange(
                (material.defenceAdjMin() * 100).toInt(),
                (material.defenceAdjMax() * 100).toInt())
            this.defenceAdj = defenceAdjRange / 100f
        }
    }

}
