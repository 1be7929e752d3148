/*
 * Reads a dungeon's settings from the root and floors elements of an XML document: a v2 flag, a
 * progress direction and a floor count, then obtains its FloorLoader from createParser. getSegment
 * builds floors lazily through createFloor and caches them in floorCache unless the v2 flag is
 * set.
 */
package com.lantafen.dungeon

import com.lantafen.dcore.dungeon.FloorLoader
import com.lantafen.tool.ObjectChecks
import com.lantafen.tool.XmlReader
import org.w3c.dom.Element

open class XmlDungeon(val xmlConfig: XmlReader, val dungeon: ActionPlace) : ActionPlaceBase() {

    private val isVersion2: Boolean
    private val progressDirection: ActionPlace.ProgressType
    private val floorCount: Int
    val parser: FloorLoader

    init {
        val documentElement: Element = xmlConfig.document.documentElement
        isVersion2 = try {
            val value = documentElement.getAttribute("v2")
            // A missing attribute reads as empty text and gives false, as does any value other
            // than "true" in any case; exceptions are logged and also give false.
            ObjectChecks.hasText(value) && value.toBoolean()

        } catch (e: Exception) {
            GameRegistry.logError.accept(Pair(e.message, e))
            false
        }
        // Any value but exactly "toBottom", including a missing attribute, gives toTop.
        progressDirection = if ("toBottom" == documentElement.getAttribute("progressType"))
            ActionPlace.ProgressType.toBottom
        else ActionPlace.ProgressType.toTop
        // Only the first floors element's count is read.
        floorCount = Integer.parseInt(xmlConfig.getElements("floors")[0].getAttribute("count"))
        parser = createParser()
    }

    private val floorCache = HashMap<Int, DungeonFloor>()

    override fun getProgressType(): ActionPlace.ProgressType {
        return progressDirection
    }

    override fun isFinished(): Boolean {
        return isVersion2
    }

    override fun isUnlocked(index: Int): Boolean {
        // For example, with floorCount 5, indices 0 to 3 are unlocked and 4 is not.
        return index < floorCount - 1
    }

    override fun getSegment(index: Int): DungeonFloor {
        val map = floorCache
        var floor: DungeonFloor? = map[index]
        if (floor == null) {
            floor = createFloor(index)
            // With v2 set, every call builds a new floor.
            if (!isVersion2)
                map[index] = floor
        }
        return floor
    }

    protected open fun createFloor(index: Int): DungeonFloor {
        throw NullPointerException()
    }

    protected open fun createParser(): FloorLoader {
        throw NullPointerException()
    }
}
