/*
 * Routes menu requests from game code to the dialog host and to the current screen. Calls through
 * scene do nothing and return null until setScene gives a host. Calls through cs.screen throw if
 * the screen is null. The skill and stat screens get an applier, which writes the player's
 * accepted choices back onto the character.
 */
package com.briroria.tears.game.view

import com.lantafen.android.tool.DebugLog
import com.lantafen.dungeon.GameRegistry
import com.lantafen.dungeon.dataholder.CharacterStats
import com.lantafen.dungeon.effects.DamageText
import com.lantafen.gdx.Messages
import com.briroria.tears.common.ui.scene.SkillPanelData
import com.briroria.tears.core.CurrentState
import lib.common.util.ActionItem
import functional.Acceptor
import geometry.PointF

/**
 * The controller for all menu actions.
 */
class MenuController(private val cs: CurrentState) {

    private var scene: DialogHost? = null

    fun showTile(tile: PointF) = scene?.showDialog(tile)

    fun afterAnimation(after: Runnable) = scene?.runOnUi(after)

    /**
     * The title is the translated notice heading; after may be null.
     */
    fun showNotice(message: String, after: Runnable?) = showDialog(Messages.translate("알림"), message, after)

    fun showDialog(title: String, message: String, runnable: Runnable?) = scene?.showConfirm(title, message, runnable)

    fun showConfirm(title: String, message: String, onYes: Runnable, onNo: Runnable) = scene?.showChoice(title, message, onYes, onNo)

    fun showSkillSelect() {
        val character = cs.player
        val skills = character.skills
        // On accept, the applier allocates the chosen points to each skill.
        cs.screen!!.showSelection(
                SkillPanelData(
                        character.skillTotal,
                        skills.activeSkillList,
                        skills.specialSkills,
                        skills.attackSkills,
                        skills.passiveSkills),
                SkillApplier<Any>(character))
    }

    fun setScene(scene: DialogHost?) {
        this.scene = scene
    }

    fun showMessage(message: String) {
        try {
            val place = GameRegistry.currentPlaceProvider.get()
            // Floating text over the player is added only when the screen's context is active, the
            // place has a pathfinder and the player has a position.
            if (cs.screen?.context?.isActive == true) {
                if (place.pathfinder != null) {
                    val player = GameRegistry.playerProvider.get().mainPlayer
                    if (player.position != null) {
                        place.addEffect(DamageText(player, message, 255, 255, 255, false, false, false))
                    }
                }
            }
        }
        catch (x: Exception) {
            // We just try our best.
            DebugLog.exception(x)
        }
        // Runs whether the floating text was added, skipped or failed, so a set host always gets
        // the message.
        scene?.showMessage(message)
    }

    fun showChoices(title: String, actions: List<ActionItem>, cancellable: Boolean) {
        cs.screen!!.showMessage(title, actions, cancellable)
    }

    fun showTargets(tgts: Array<out Any>, cancellable: Boolean, callback: Acceptor<Any>) {
        cs.screen!!.showObjectChooser(tgts, cancellable, callback)
    }

    fun afterWait(after: Runnable) = scene?.dismissThen(after)

    fun showStatGain() {
        val character = cs.player
        // The applier reads the edited stats back and changes the character only if some gain was
        // made.
        cs.screen!!.showNpcDialog(
                CharacterStats(character.statusPoint, character.strength, character.stamina,
                        character.agility, character.dodge, character.intelligence),
                StatGainApplier<Any>(character))
    }

    fun refreshView() = scene?.dismiss()
}
