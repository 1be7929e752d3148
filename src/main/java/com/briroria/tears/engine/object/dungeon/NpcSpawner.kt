/*
 * Builds a dungeon floor whose NPCs are created by reflection from the entries DungeonXmlLoader
 * produces. For each entry, spawnNpc checks a prohibit flag, resolves the class name, instantiates
 * it, derives a level from a relative or absolute expression, then appends the NPC and any
 * sub-parts to the caller's collector. Lookup and creation failures are logged and yield null
 * instead of stopping the floor.
 */
package com.briroria.tears.engine.`object`.dungeon

import com.lantafen.android.tool.DebugLog
import com.lantafen.dcore.dungeon.DungeonInfo
import com.lantafen.dcore.dungeon.FloorLoader
import com.lantafen.dcore.dungeon.Item2
import com.lantafen.dungeon.ActionPlace
import com.lantafen.dungeon.DungeonFloor2
import com.lantafen.dungeon.GameRegistry
import com.lantafen.dungeon.obj.npc.NpcBase
import com.lantafen.dungeon.obj.npc.NpcMarker
import com.lantafen.dungeon.obj.npc.NpcWithParts
import com.lantafen.tool.ObjectChecks

class NpcSpawner(private val factory: DungeonFactory,
                 private val index: Int,
                 info: DungeonInfo, loader: FloorLoader, floor: Int,
                 place: ActionPlace) : DungeonFloor2(info, loader, floor, place) {

    /**
     * Returns null only when both the static factory and the no-argument constructor fail; a
     * marker class without realizeNewNpc still reaches the constructor because that inner failure
     * is only logged.
     */
    private fun createNpcInstance(npcCls: Class<out NpcBase>): NpcBase? {
        var obj: NpcBase? = null
        try {
            // NPC 마커의 경우 public static 메소드를 호출하여 객체 생성하는 것을 우선
            if (NpcMarker::class.java.isAssignableFrom(npcCls)) {
                try {
                    val m = npcCls.getDeclaredMethod("realizeNewNpc")
                    obj = m.invoke(null) as NpcBase
                } catch (e: Exception) {
                    DebugLog.exception(e)
                }
            }

            if (obj == null) obj = npcCls.newInstance()
        } catch (e: Exception) {
            DebugLog.exception(e)
        }

        return obj
    }

    override fun spawnNpc(npcInfo: Item2, baseLevel: Int,
                              collector: MutableList<NpcBase>): NpcBase? {
        var prohibited = false

        // The type field is a key into the global flags map; a true value skips spawning and
        // returns null, while a missing key or a lookup error lets the NPC through.
        if (ObjectChecks.hasText(npcInfo.type)) {
            try {
                val flag = GameRegistry.flagsProvider.get()[npcInfo.type]
                if (flag != null && flag)
                    prohibited = true
            } catch (e: Exception) {
                DebugLog.exception(e)
            }
        }

        if (!prohibited) {
            var cls: Class<out NpcBase>? = null
            try {
                // "#embed#.object.Foo" is tried first as com.briroria.tears.engine.object.Foo,
                // then as com.lantafen.dungeon.obj.Foo.
                cls = Class.forName(
                        npcInfo.name.replace(Regex("#embed#"), "com.briroria.tears.engine")) as Class<out NpcBase>
            } catch (e: ClassNotFoundException) {
                // The fallback replaces only the exact "#embed#.object." prefix, so a name without
                // it is retried unchanged.
                try {
                    cls = Class.forName(
                            npcInfo.name.replace("#embed#.object.", "com.lantafen.dungeon.obj.")) as Class<out NpcBase>
                } catch (e1: ClassNotFoundException) {
                    DebugLog.exception(e1)
                }
            }

            val npc = when {
                cls != null -> createNpcInstance(cls)
                else -> null
            }?.also {
                // The "@" forms are checked before plain signs, and every result is clamped to at
                // least 1: blank gives 1, "@+3" with count 10 gives 13, "+2" with baseLevel 5
                // gives 7, "-9" with baseLevel 5 gives -4 and becomes 1, and "12" gives 12.
                val level = if (!ObjectChecks.hasText(npcInfo.description)) 1
                else when {
                    npcInfo.description.startsWith("@+") ->
                        GameRegistry.countProvider.get().toInt() + npcInfo.description.replace("@+", "").toInt()
                    npcInfo.description.startsWith("@-") ->
                        GameRegistry.countProvider.get().toInt() - npcInfo.description.replace("@-", "").toInt()
                    npcInfo.description.startsWith("+") ->
                        baseLevel + npcInfo.description.replace("+", "").toInt()
                    npcInfo.description.startsWith("-") ->
                        baseLevel - npcInfo.description.replace("-", "").toInt()
                    else -> npcInfo.description.toInt()
                }.coerceAtLeast(1)

                it.init(level)
                // Sub-parts are added to the collector ahead of the NPC that owns them.
                if (it is NpcWithParts) {
                    val subParts = it.initSubParts()
                    if (ObjectChecks.isNotEmpty(subParts))
                        collector.addAll(subParts)
                }
                collector.add(it)
            }

            return npc
        }

        return null
    }

}
