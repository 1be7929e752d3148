/*
 * Lists the item materials in tier order, each giving a packed colour and min/max bounds for
 * durability, solidity, attack adjustment and defence adjustment. Rarity is the constant's
 * position plus one, so declaration order is part of the data. ItemFactory.createWearable reads
 * the bounds to roll an item's stats, and gdxColor turns the colour into a libGDX Color.
 * pickByLevel chooses a material from a rarity window, favouring the low end of it.
 */
package com.lantafen.dungeon.obj.item

import com.lantafen.tool.ByteUtils
import com.lantafen.tool.RandomUtils
import com.badlogic.gdx.graphics.Color

/**
 * Each constant after Wood raises both durability bounds by 1 and every float bound by 0.05.
 * Durability always spans three values, solidity is 0.2 wide, and attack and defence are 0.1 wide,
 * with defence bounds equal to attack bounds for every material.
 */
enum class Material {

    /**
     * Rarity 1 with the weakest ranges; pickByLevel clamps any levelLow below 1 to this tier.
     */
    Wood {
        override fun color(): Int {
            return 0xFF8B5A2B.toInt()
        }

        override fun durabilityMin(): Int {
            return 4
        }

        override fun durabilityMax(): Int {
            return 6
        }

        override fun solidityMin(): Float {
            return 0.1f
        }

        override fun solidityMax(): Float {
            return 0.3f
        }

        override fun attackAdjMin(): Float {
            return 0.05f
        }

        override fun attackAdjMax(): Float {
            return 0.15f
        }

        override fun defenceAdjMin(): Float {
            return 0.05f
        }

        override fun defenceAdjMax(): Float {
            return 0.15f
        }

    },
    /**
     * Rarity 2; its durability 5..7 overlaps Wood's 4..6 and Bronze's 6..8, so adjacent tiers can
     * roll equal durability.
     */
    Stone {
        override fun color(): Int {
            return 0xFF90A163.toInt()
        }

        override fun durabilityMin(): Int {
            return 5
        }

        override fun durabilityMax(): Int {
            return 7
        }

        override fun solidityMin(): Float {
            return 0.15f
        }

        override fun solidityMax(): Float {
            return 0.35f
        }

        override fun attackAdjMin(): Float {
            return 0.1f
        }

        override fun attackAdjMax(): Float {
            return 0.2f
        }

        override fun defenceAdjMin(): Float {
            return 0.1f
        }

        override fun defenceAdjMax(): Float {
            return 0.2f
        }

    },
    /**
     * Rarity 3: createWearable rolls durability 6..8 and solidity 20..40 hundredths for it.
     */
    Bronze {
        override fun color(): Int {
            return 0xFFFA7510.toInt()
        }

        override fun durabilityMin(): Int {
            return 6
        }

        override fun durabilityMax(): Int {
            return 8
        }

        override fun solidityMin(): Float {
            return 0.2f
        }

        override fun solidityMax(): Float {
            return 0.4f
        }

        override fun attackAdjMin(): Float {
            return 0.15f
        }

        override fun attackAdjMax(): Float {
            return 0.25f
        }

        override fun defenceAdjMin(): Float {
            return 0.15f
        }

        override fun defenceAdjMax(): Float {
            return 0.25f
        }

    },
    /**
     * Rarity 4; attack and defence each roll 20..30 hundredths.
     */
    Iron {
        override fun color(): Int {
            return 0xFFDD827A.toInt()
        }

        override fun durabilityMin(): Int {
            return 7
        }

        override fun durabilityMax(): Int {
            return 9
        }

        override fun solidityMin(): Float {
            return 0.25f
        }

        override fun solidityMax(): Float {
            return 0.45f
        }

        override fun attackAdjMin(): Float {
            return 0.2f
        }

        override fun attackAdjMax(): Float {
            return 0.3f
        }

        override fun defenceAdjMin(): Float {
            return 0.2f
        }

        override fun defenceAdjMax(): Float {
            return 0.3f
        }

    },
    Steel {
        override fun color(): Int {
            return 0xFFDABFAB.toInt()
        }

        override fun durabilityMin(): Int {
            return 8
        }

        override fun durabilityMax(): Int {
            return 10
        }

        override fun solidityMin(): Float {
            return 0.3f
        }

        override fun solidityMax(): Float {
            return 0.5f
        }

        override fun attackAdjMin(): Float {
            return 0.25f
        }

        override fun attackAdjMax(): Float {
            return 0.35f
        }

        override fun defenceAdjMin(): Float {
            return 0.25f
        }

        override fun defenceAdjMax(): Float {
            return 0.35f
        }

    },
    Wootz {
        override fun color(): Int {
            return 0xFF3C3E29.toInt()
        }

        override fun durabilityMin(): Int {
            return 9
        }

        override fun durabilityMax(): Int {
            return 11
        }

        override fun solidityMin(): Float {
            return 0.35f
        }

        override fun solidityMax(): Float {
            return 0.55f
        }

        override fun attackAdjMin(): Float {
            return 0.3f
        }

        override fun attackAdjMax(): Float {
            return 0.4f
        }

        override fun defenceAdjMin(): Float {
            return 0.3f
        }

        override fun defenceAdjMax(): Float {
            return 0.4f
        }

    },
    Silver {
        override fun color(): Int {
            return 0xFFB9B9B9.toInt()
        }

        override fun durabilityMin(): Int {
            return 10
        }

        override fun durabilityMax(): Int {
            return 12
        }

        override fun solidityMin(): Float {
            return 0.4f
        }

        override fun solidityMax(): Float {
            return 0.6f
        }

        override fun attackAdjMin(): Float {
            return 0.35f
        }

        override fun attackAdjMax(): Float {
            return 0.45f
        }

        override fun defenceAdjMin(): Float {
            return 0.35f
        }

        override fun defenceAdjMax(): Float {
            return 0.45f
        }

    },
    Gold {
        override fun color(): Int {
            return 0xFFE8C02D.toInt()
        }

        override fun durabilityMin(): Int {
            return 11
        }

        override fun durabilityMax(): Int {
            return 13
        }

        override fun solidityMin(): Float {
            return 0.45f
        }

        override fun solidityMax(): Float {
            return 0.65f
        }

        override fun attackAdjMin(): Float {
            return 0.4f
        }

        override fun attackAdjMax(): Float {
            return 0.5f
        }

        override fun defenceAdjMin(): Float {
            return 0.4f
        }

        override fun defenceAdjMax(): Float {
            return 0.5f
        }

    },
    /**
     * Rarity 9; solidity 0.5..0.7 is rolled as 50..70 hundredths.
     */
    Obsidian {
        override fun color(): Int {
            return 0xFF81B4BB.toInt()
        }

        override fun durabilityMin(): Int {
            return 12
        }

        override fun durabilityMax(): Int {
            return 14
        }

        override fun solidityMin(): Float {
            return 0.5f
        }

        override fun solidityMax(): Float {
            return 0.7f
        }

        override fun attackAdjMin(): Float {
            return 0.45f
        }

        override fun attackAdjMax(): Float {
            return 0.55f
        }

        override fun defenceAdjMin(): Float {
            return 0.45f
        }

        override fun defenceAdjMax(): Float {
            return 0.55f
        }

    },
    Ceramic {
        override fun color(): Int {
            return 0xFF3F8289.toInt()
        }

        override fun durabilityMin(): Int {
            return 13
        }

        override fun durabilityMax(): Int {
            return 15
        }

        override fun solidityMin(): Float {
            return 0.55f
        }

        override fun solidityMax(): Float {
            return 0.75f
        }

        override fun attackAdjMin(): Float {
            return 0.5f
        }

        override fun attackAdjMax(): Float {
            return 0.6f
        }

        override fun defenceAdjMin(): Float {
            return 0.5f
        }

        override fun defenceAdjMax(): Float {
            return 0.6f
        }

    },
    Titanium {
        override fun color(): Int {
            return 0xFFC2C19B.toInt()
        }

        override fun durabilityMin(): Int {
            return 14
        }

        override fun durabilityMax(): Int {
            return 16
        }

        override fun solidityMin(): Float {
            return 0.6f
        }

        override fun solidityMax(): Float {
            return 0.8f
        }

        override fun attackAdjMin(): Float {
            return 0.55f
        }

        override fun attackAdjMax(): Float {
            return 0.65f
        }

        override fun defenceAdjMin(): Float {
            return 0.55f
        }

        override fun defenceAdjMax(): Float {
            return 0.65f
        }

    },
    /**
     * Rarity 12, the top tier; pickByLevel caps levelHigh at this value because values().size is
     * 12.
     */
    Diamond {
        override fun color(): Int {
            return 0xFFEEF7F6.toInt()
        }

        override fun durabilityMin(): Int {
            return 15
        }

        override fun durabilityMax(): Int {
            return 17
        }

        override fun solidityMin(): Float {
            return 0.65f
        }

        override fun solidityMax(): Float {
            return 0.85f
        }

        override fun attackAdjMin(): Float {
            return 0.6f
        }

        override fun attackAdjMax(): Float {
            return 0.7f
        }

        override fun defenceAdjMin(): Float {
            return 0.6f
        }

        override fun defenceAdjMax(): Float {
            return 0.7f
        }

    };

    /**
     * Packed integer colour; gdxColor reads only its red, green and blue parts through ByteUtils.
     */
    abstract fun color(): Int

    fun gdxColor(): Color {
        val col = color()
        // Each channel is divided by 255 to fit libGDX's 0..1 range, and alpha is fixed at 1
        // whatever the packed value holds.
        return Color(
            ByteUtils.getRed(col) / 255f,
            ByteUtils.getGreen(col) / 255f,
            ByteUtils.getBlue(col) / 255f,
            1f
        )
    }

    /**
     * Bounds passed straight to RandomUtils.randomIntInRange for an item's durability, with no
     * scaling.
     */
    abstract fun durabilityMin(): Int
    abstract fun durabilityMax(): Int

    /**
     * createWearable multiplies these float bounds by 100 and converts them to Int before drawing,
     * so digits past the second decimal are truncated.
     */
    abstract fun solidityMin(): Float
    abstract fun solidityMax(): Float

    /**
     * Rolled into attackAdj with the same hundredths scaling as solidity.
     */
    abstract fun attackAdjMin(): Float
    abstract fun attackAdjMax(): Float

    /**
     * Rolled into defenceAdj the same way; every constant returns the same pair here as for its
     * attack bounds.
     */
    abstract fun defenceAdjMin(): Float
    abstract fun defenceAdjMax(): Float

    /**
     * Position-based, so inserting or reordering constants shifts every rarity and the
     * values()[rarity - 1] mapping pickByLevel uses to turn a rarity back into a material.
     */
    fun rarity(): Int {
        return ordinal + 1
    }

    companion object {

        // Higher rarities within the range are added fewer times, so lower ones are picked more often
        fun pickByLevel(levelLow: Int, levelHigh: Int): Material {
            // Clamping keeps the window within rarities 1..12, so levelLow 0 and levelHigh 20
            // cover every material.
            val lowLevel = Math.max(1, levelLow)
            val highLevel = Math.min(Material.values().size, levelHigh)
            val percentList = ArrayList<Int>()
            // Number of copies to add for the current rarity; it starts at 1 for the highest.
            var count = 1
            // Walks from the top rarity down: for levels 2..4 the list becomes [4, 3, 3, 2, 2, 2],
            // so rarity 2 fills half of it and rarity 4 a sixth.
            for (i in highLevel downTo lowLevel) {
                var temp = 0
                while (temp < count) {
                    percentList.add(i)
                    temp++
                }
                // Raising count after each rarity gives the next lower rarity one more copy, so in
                // a window of n tiers the lowest appears n times and the list holds n(n+1)/2
                // entries.
                count++
            }
            // If levelLow exceeds levelHigh after clamping, the loop adds nothing and there is no
            // entry to pick, so callers must pass an ordered range that overlaps 1..12.
            val index = RandomUtils.randomIntInRange(0, percentList.size - 1)
            val pickedRarity = percentList[index]
            // Rarity is ordinal plus one, so subtracting 1 gives the index: a pick of 2 returns
            // Stone.
            return Material.values()[pickedRarity - 1]
        }
    }

}
