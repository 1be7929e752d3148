/*
 * Reads dungeon floor definitions and their NPC lists from XML, handing the reader, the stream
 * provider and two package names to FloorLoader. In debug mode the floor set can be narrowed, and
 * each npc element becomes an Item2 record that NpcSpawner later turns into an object.
 */
package com.briroria.tears.engine.`object`.dungeon

import com.lantafen.android.tool.DebugLog
import com.lantafen.dcore.dungeon.FloorLoader
import com.lantafen.dcore.dungeon.Item2
import com.lantafen.tool.ObjectChecks
import com.lantafen.tool.XmlReader
import com.briroria.tears.stage.GameConfig
import org.w3c.dom.Element
import java.io.InputStream

class DungeonXmlLoader(xm: XmlReader, xmlProvider: (String) -> InputStream) :
    FloorLoader(xm, xmlProvider,
        "com.lantafen.dungeon",
        "com.lantafen.dungeon") {

    /**
     * In debug mode only floors marked debugTarget="true" are kept, but when none are marked the
     * full array comes back, so marking nothing behaves like normal mode.
     */
    override fun pickFloorElements(floors: Array<Element>) =
        if (!GameConfig.debugMode) floors else (
            floors.filter { it.getAttribute("debugTarget") == "true" }
                .takeIf { ObjectChecks.isNotEmpty(it) }?.toTypedArray()
                ?: floors)

    override fun parseNpcEntries(eNpcs: Element): List<Item2> {
        val list = ArrayList<Item2>()
        val npcs = XmlReader.getChildElements(eNpcs, "npc")
        if (!ObjectChecks.hasElements(npcs)) return list

        for (elNpc in npcs) {
            try {
                // Item2 fields are repurposed here: name carries the class name, description the
                // level expression and type the prohibit-flag key, all read back by
                // NpcSpawner.spawnNpc.
                val info = Item2()
                info.name = elNpc.getAttribute("classname")
                info.description = elNpc.getAttribute("level")
                info.type = elNpc.getAttribute("flagForProhibitCreate")
                list.add(info)
            } catch (e: Exception) {
                DebugLog.exception(e)
            }
        }

        return list
    }

}
