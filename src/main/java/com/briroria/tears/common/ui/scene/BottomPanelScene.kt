/*
 * Adds the bottom menu panels and two lights that follow the current action: a wide glow around it
 * and a narrower cone along its facing. The panels are placed in onInitialize at positions
 * CurrentState computes for the screen size. Only the potion panel is kept, so that act can enable
 * it whenever the main player holds a heal potion. The lights move in onUpdate, render with the
 * world camera in draw, and are removed in dispose.
 */
package com.briroria.tears.common.ui.scene

import box2dLight.ConeLight
import box2dLight.PointLight
import com.lantafen.dungeon.GameRegistry
import com.lantafen.dungeon.gdxui.actor.ImagePanelItem
import com.badlogic.gdx.graphics.Color
import com.briroria.tears.core.CurrentState
import com.briroria.tears.battle.GameApplication
import geometry.MathUtils

/**
 * The scene to show the menu bar at the bottom of the screen.
 */
class BottomPanelScene(overLayer: GameApplication) : BaseScene(overLayer) {
    /** Healing potion panel, for enabling/disabling.  */
    private var potionPanel: ImagePanelItem? = null

    /**
     * Reaches as far as the shorter screen side, and the cone below reaches half that within 30°;
     * both sit at the origin until onUpdate moves them.
     */
    private val glow: PointLight = PointLight(overLayer.physics, 1000, Color(1.0f, 1.0f, 1.0f, 0.7f),
            Math.min(width, height).toFloat(), 0.0f, 0.0f)

    private val pointer: ConeLight = ConeLight(overLayer.physics, 1000, Color(1.0f, 1.0f, 1.0f, 0.5f),
            (Math.min(width, height) / 2).toFloat(), 0.0f, 0.0f, 0.0f, 30.0f)

    override fun act() {
        // super.act already runs onUpdate; the potion panel stays null until onInitialize has run.
        super.act()
        val potionPanel = potionPanel
        if (potionPanel != null) {
            val items = GameRegistry.playerProvider.get().mainPlayer.items
            potionPanel.isEnabled = items.hasHealPotion()
        }
    }

    override fun onInitialize() {
        super.onInitialize()
        val cs = CurrentState.getInstance()
        val dialog = uiStage
        var b = cs.findFar(width, height)
        dialog.addActor(
                ImagePanelItem(b,
                        game.atlas.findRegion("panel-folder"),
                        game.atlas.findRegion("item-inventory")))
        b = cs.findNearby(width, height)
        potionPanel = ImagePanelItem(b,
                game.atlas.findRegion("panel-item"),
                game.atlas.findRegion("item-potion"))
        uiStage.addActor(potionPanel)
        b = cs.findAround(width, height)
        uiStage.addActor(
                ImagePanelItem(b,
                        game.atlas.findRegion("panel-folder"),
                        game.atlas.findRegion("item-camping")))
    }

    override fun dispose() {
        glow.remove(true)
        pointer.remove(true)
        super.dispose()
    }

    override fun draw() {
        game.physics.setCombinedMatrix(worldCamera)
        // Drawn before super.draw, so the stages are drawn over the light layer.
        game.physics.updateAndRender()
        super.draw()
    }

    override fun onUpdate() {
        val player = bottomLayer.currentAction
        val bounds = player.bounds
        glow.setPosition(bounds.centerX(), bounds.centerY())
        // Placed radius away from the centre along the facing angle: radian 0 and radius 20 put
        // the cone 20 to the right, pointing at 0°.
        pointer.setPosition(
                (bounds.centerX() + MathUtils.fastCos(player.radian) * player.radius).toFloat(),
                (bounds.centerY() + MathUtils.fastSin(player.radian) * player.radius).toFloat())
        pointer.setDirection(MathUtils.radToDeg(player.radian).toFloat())
    }
}
