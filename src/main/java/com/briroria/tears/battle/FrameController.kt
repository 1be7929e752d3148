/*
 * Runs the battle frame for an ActionPlace. update passes a press on only when it falls outside
 * the place. updateLogic advances timing, player input, traps, monsters, movement and effects.
 * draw paints the place, the CurrentState cache and the CurrentState overlay onto an Android
 * Canvas. processAction turns InputState flags into at most one button action per call, alongside
 * joystick or target movement, then regenerates the player. All timing lives in this singleton's
 * fields, so every place updated in a frame shares one once-per-second action clock.
 */
package com.briroria.tears.battle

import android.graphics.Canvas
import com.lantafen.dungeon.ActionPlace
import com.lantafen.dungeon.GameRegistry
import com.lantafen.dungeon.InputState
import com.lantafen.dungeon.obj.WorldObject
import com.lantafen.dungeon.obj.catalog.Player
import com.lantafen.gdx.Messages
import com.briroria.tears.render.PositionedRenderer
import com.briroria.tears.core.CurrentState
import com.briroria.tears.core.Config
import com.briroria.tears.engine.`object`.dungeon.DungeonPortal
import geometry.MathUtils
import lib.common.util.Observable

object FrameController {
    /**
     * draw writes the frame pair and updateLogic writes the logic pair, both from
     * GameRegistry.timeProvider.
     */
    private var frameDelta: Long = 0
    private var lastFrameTime: Long = 0
    private var lastLogicTime: Long = 0
    private var logicDelta: Long = 0
    private var lastActionTime: Long = 0
    val runningState = Observable(false)

    /**
     * Logic runs and the press reaches the place only when (x, y) is outside the place by
     * isInside; a point inside does nothing here.
     */
    fun update(cs: CurrentState, playerCharacter: Player, place: ActionPlace, x: Float, y: Float) {
        if (!place.isInside(x, y)) {
            updateLogic(cs, playerCharacter, place, x, y)
            place.onPress(x, y)
        }
    }

    fun updateLogic(cs: CurrentState, playerCharacter: Player, place: ActionPlace, x: Float, y: Float) {
        val time = GameRegistry.timeProvider.get()
        // Taken before lastLogicTime is overwritten, so it spans from the previous call to this
        // one.
        logicDelta = time - lastLogicTime
        lastLogicTime = time

        // at most once per second
        val canAct = lastActionTime + 1000 < time
        // Strict comparison: with lastActionTime 5000, time 6000 cannot act but 6001 can. Starting
        // from 0, the first call acts once time exceeds 1000. Only the current place's call takes
        // the second, so the world updated behind a dungeon shares it instead of using it up.
        if (canAct && GameRegistry.currentPlaceProvider.get() === place) {
            lastActionTime = time
        }

        val currentPlace = GameRegistry.currentPlaceProvider.get()
        val isCurrentPlace = currentPlace === place

        // A living player on the current place acts, springs traps and gets a per-second tick
        // inside a DungeonPortal. A dead player has input reset on any place, but the death check
        // runs only for the current DungeonPortal.
        if (isCurrentPlace && !playerCharacter.isDead) {
            processAction(cs, playerCharacter, place)
            place.triggerTrap()
            if (canAct && currentPlace is DungeonPortal) place.tickPlayer()
        } else if (playerCharacter.isDead) {
            InputState.reset()
            if (isCurrentPlace && currentPlace is DungeonPortal) currentPlace.checkDeath(true)
        }

        // These run on every call, whether or not the place is current or the player is alive;
        // isCurrentPlace is passed so the place can tell the cases apart.
        place.updateMonsters(isCurrentPlace, canAct)
        place.moveAll(isCurrentPlace)
        place.createRandomEffect(isCurrentPlace)
    }

    /**
     * An unfinished core action owns the frame: it advances, three one-shot flags are dropped, and
     * movement, buttons and regeneration are all skipped.
     */
    private fun processAction(cs: CurrentState, player: Player, place: ActionPlace) {
        val existingAction = player.getCoreAction()
        if (existingAction != null && !existingAction.isFinished()) {
            existingAction.update()
            InputState.isCharging = false
            InputState.isShielded = false
            InputState.isStunned = false
            return
        }
        player.setCoreAction(null)

        // True when the player moved by joystick or walked toward a target this frame; it decides
        // regeneration when no button flag is set.
        val inputUpdated = when {
            InputState.isActive -> {
                // The step is speed along the joystick angle, e.g. radian 0 and speed 4 give (4,
                // 0); slideBounds lets the place adjust the moved bounds before they become a
                // position.
                val bounds = place.slideBounds(player.bounds, MathUtils.fastCos(InputState.radian).toFloat() * player.speed, MathUtils.fastSin(InputState.radian).toFloat() * player.speed)
                player.radian = InputState.radian
                val position = WorldObject.bounds2position(bounds)
                // snap to whole units
                position.x = position.x.toInt().toFloat()
                position.y = position.y.toInt().toFloat()
                player.position = position
                true
            }
            InputState.hasTarget -> {
                // hasTarget stays true while moveTowards reports more walking. On arrival, the
                // object at the player's spot (chest, gate, portal, building) is handled; traps
                // are applied by triggerTrap every frame.
                InputState.hasTarget = place.moveTowards(player, InputState.target, true)
                if (!InputState.hasTarget) {
                    // Null means nothing to handle at the spot; hasTarget is already false, so
                    // walking stops either way.
                    val ready = place.isWalkable(player)
                    if (ready != null) {
                        InputState.clearTarget()
                        ActionHandler().handle(ready, player, cs)
                    }
                }
                true
            }
            else -> false
        }

        // Flags are checked in fixed priority and only the first set one is handled and cleared;
        // lower flags other than the three reset at the end wait for a later frame.
        var acted = true
        if (InputState.isCharging) {
            InputState.isCharging = false
            // Charging acts on whatever is at the player's spot, as arriving at a target does;
            // with nothing there and the place not ready, the message box is refreshed.
            val ready = place.isWalkable(player)
            if (ready != null) {
                InputState.clearTarget()
                ActionHandler().handle(ready, player, cs)
            } else if (!place.isReady) {
                cs.messageBox.refreshView()
            }
        } else if (InputState.isShielded) {
            InputState.isShielded = false
            val skill = player.getSkills().getActiveSkill()
            if (skill != null && skill.level > 0) {
                // Strictly more points than the cost are needed, so magicPoint equal to getValue
                // logs the shortage; a cooldown of 1500 ms remaining is shown as 1.5.
                if (player.magicPoint > skill.getValue()) {
                    val remaining = skill.getRemainingTime()
                    if (remaining == 0L) {
                        player.magicPoint = player.magicPoint - skill.getValue()
                        skill.activate(player)
                    } else {
                        val seconds = String.format("%.1f", remaining / 1000.0f)
                        GameRegistry.logInfo.accept(Messages.translate("{0}\ucd08\ud6c4\uc5d0\uc2a4\ud0ac\uc744\ub2e4\uc2dc\uc0ac\uc6a9\ud560\uc218\uc788\uc2b5\ub2c8\ub2e4", seconds))
                    }
                } else {
                    GameRegistry.logInfo.accept(Messages.translate("\ub9e4\uc9c1\ud3ec\uc778\ud2b8\uac00\ubd80\uc871\ud569\ub2c8\ub2e4"))
                }
            }
        } else if (InputState.isStunned) {
            InputState.isStunned = false
            InputState.clearTarget()
            cs.showItemList()
        } else if (InputState.isSilenced) {
            InputState.isSilenced = false
            InputState.clearTarget()
            cs.messageBox.showSkillSelect()
        } else if (InputState.isHidden) {
            InputState.isHidden = false
            InputState.clearTarget()
            cs.messageBox.showStatGain()
        } else if (InputState.isFrozen) {
            InputState.isFrozen = false
            InputState.clearTarget()
            cs.showStatusScreen()
        } else if (InputState.isInvincible) {
            InputState.isInvincible = false
            GameRegistry.playerProvider.get().mainPlayer.consumeHealingPotion()
        } else {
            if (InputState.isRunning) {
                InputState.isRunning = false
                // Camping is tried only when the current place is a DungeonPortal, and this press
                // does not count as acting.
                GameRegistry.currentPlaceProvider.get().takeIf { it is DungeonPortal }?.let {
                    (it as DungeonPortal).tryCamping()
                }
            }
            // With no button flag, acted follows movement, so an idle frame counts as not acting.
            acted = inputUpdated
        }

        // A frame without an action regenerates 1; otherwise 0.2 per sustainedRecovery level, e.g.
        // level 3 gives 0.6 and level 0 gives nothing.
        player.regenerate(if (!acted) 1f else player.getSkills().sustainedRecovery.level * 0.2f)

        // Also drops these flags when a higher-priority branch handled a different one, e.g. a
        // shield press arriving with a charge is lost.
        InputState.isCharging = false
        InputState.isShielded = false
        InputState.isStunned = false
    }

    /**
     * Paint order is background colour, place renderer, cached layer, then the overlay; later
     * layers cover earlier ones.
     */
    fun draw(place: ActionPlace, canvas: Canvas, windowWidth: Int, windowHeight: Int, cs: CurrentState) {
        val time = GameRegistry.timeProvider.get()
        frameDelta = time - lastFrameTime
        lastFrameTime = time

        val width = windowWidth.toFloat()
        val height = windowHeight.toFloat()
        val tile = place.tileAt(width, height)
        canvas.drawColor(place.stage)

        if (place is PositionedRenderer) {
            place.render(canvas, width, height, tile, place.progress)
        }

        cs.cache.draw(canvas, windowWidth, windowHeight, cs, place)

        // One sixth of the shorter side, e.g. 1080x1920 gives 180, with 360 passed as the second
        // size.
        val effectSize = Math.min(windowWidth, windowHeight) / 6
        // save/restore keeps the overlay's translation from affecting later drawing on this
        // canvas.
        canvas.save()
        canvas.translate(Config.padding, Config.buttonSize + Config.offsetY * 1.5f)
        cs.draw(canvas, effectSize, effectSize * 2)
        canvas.restore()
    }
}
