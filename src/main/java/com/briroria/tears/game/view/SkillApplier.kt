/*
 * Writes each skill level chosen in the panel into the hero's skills.
 */
package com.briroria.tears.game.view

import com.briroria.tears.common.ui.scene.SkillPanelData
import com.briroria.tears.player.StartingHero
import functional.Acceptor

internal class SkillApplier<T>(private val character: StartingHero): Acceptor<SkillPanelData> {
    override fun accept(data: SkillPanelData) {
        for (skill in data.skillLevels.keys) {
            // Each value is cast to Int, so a null level would throw.
            character.skills.allocatePoints(skill, data.skillLevels[skill] as Int)
        }
    }
}
