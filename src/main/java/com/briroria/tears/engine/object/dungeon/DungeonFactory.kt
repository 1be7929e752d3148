/*
 * Plugs game-specific pieces into XmlDungeon: each floor is built as an NpcSpawner from the
 * parser's floor data, and the parser is a DungeonXmlLoader that opens named XML files through the
 * current state's settings.
 */
package com.briroria.tears.engine.`object`.dungeon

import com.lantafen.dcore.dungeon.FloorLoader
import com.lantafen.dungeon.ActionPlace
import com.lantafen.dungeon.DungeonFloor
import com.lantafen.dungeon.XmlDungeon
import com.lantafen.tool.XmlReader
import com.briroria.tears.core.CurrentState

class DungeonFactory(xm: XmlReader, dungeon: ActionPlace)
    : XmlDungeon(xm, dungeon) {

    override fun createFloor(i: Int): DungeonFloor =
            NpcSpawner(this, i, parser.getFloor(i), parser, i, dungeon)

    override fun createParser(): FloorLoader =
        DungeonXmlLoader(xmlConfig) { name: String ->
            CurrentState.getInstance().settings.openXml(name)
        }

}
