/*
 * Decides whether resting at the main player's tile is interrupted. On a successful roll it spawns
 * a random-sized group of monsters around the player and logs the interruption. Otherwise it shows
 * a recovery text and restores the player's energy.
 */
package com.lantafen.dungeon

import com.lantafen.dungeon.effects.DamageText
import com.lantafen.dungeon.obj.npc.monster.MonsterSpawner
import com.lantafen.gdx.Messages
import com.lantafen.tool.RandomUtils

object AmbushEvent {
    fun triggerAmbush() {
        val place = GameRegistry.currentPlaceProvider.get()

        val player = GameRegistry.playerProvider.get().mainPlayer

        val pf = place.pathfinder

        // 남아있는 빛 개수를 계산한다.
        val luxCount = pf.computeLightLevel(player.tileFromPosition)

        // 광원이 있으면 일정 확률로 무리가 습격한다.
        var spawned = false
        // A spawn is attempted only if the roll lands in 0..3 and the light level is zero or more.
        if (RandomUtils.randomIntInRange(0, 9) in 0..3 && luxCount > -1) {
            // 무리로 들이닥친다.
            for (i in 0 until RandomUtils.randomIntInRange(1, 5)) {
                // 일정 수 만큼 뭉쳐서 등장한다.
                val spawnTile = pf.findSpawnPosition(player.tileFromPosition, 10, true) ?: continue

                val m = MonsterSpawner.INSTANCE.spawn(GameRegistry.playerProvider.get().mainPlayer.getLevel())
                m.setPositionFromTile(spawnTile)

                place.addObject(m)
                spawned = true
            }
        }

        if (spawned) {
            GameRegistry.logInfo.accept("적이나타나휴식을방해했습니다")
            return
        }

        // 습격이 없으면 피로가 풀린다.
        place.addEffect(DamageText(player, Messages.translate("피로가좀풀리는군"),
            255, 255, 255, false, false, false))
        player.cureEnergy()
    }
}
