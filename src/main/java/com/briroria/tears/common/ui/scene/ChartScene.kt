/*
 * Shows an item inventory over a background and draws the player's 3D model instances in the
 * top-right third of the screen. onInitialize sets up a perspective camera and the inventory view,
 * whose two lists come from the supplier lambdas. draw renders the stage first, then narrows the
 * GL viewport to render the models with the camera, then restores the viewport. The ModelBatch
 * lives as long as the scene and is freed in dispose; cam must be set by onInitialize before draw
 * runs.
 */
package com.briroria.tears.common.ui.scene

import com.lantafen.dungeon.dataholder.EquippableItem
import com.lantafen.dungeon.dataholder.UsableItem
import com.lantafen.dungeon.gdxui.actor.UiBackground
import com.lantafen.dungeon.gdxui.widget.ItemInventoryView
import com.lantafen.gdx.actor.MinSizeTextureRegionDrawable
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.PerspectiveCamera
import com.badlogic.gdx.graphics.g3d.ModelBatch
import com.badlogic.gdx.utils.viewport.ScreenViewport
import com.briroria.tears.battle.GameApplication
import com.briroria.tears.core.Config

class ChartScene(
    overLayer: GameApplication,
    private val consumableItemSupplier: () -> List<Pair<String, List<UsableItem>>>,
    private val wearableItemSupplier: () -> List<Pair<String, List<EquippableItem>>>
) : GameStage(overLayer, ScreenViewport()) {
    override fun isAnimated(): Boolean = true

    override fun isBlocking(): Boolean = true

    override fun onInitialize() {
        // This shadows the stage height to leave room for the button row and top bar; the width
        // stays the full stage width.
        val height = height - Config.buttonSize - UiBackground.topBarHeight

        addActor(UiBackground(game.shapeRenderer).apply {
            setBounds(0f, 0f, width, height)
        })

        // The aspect ratio uses the full window. The preview is one third of the window in each
        // direction, so the ratio still matches.
        cam = PerspectiveCamera(67f, Gdx.graphics.width.toFloat(), Gdx.graphics.height.toFloat())
        cam.position.set(10f, 15f, 25f)
        cam.lookAt(0f, 0f, 0f)
        // The camera sits about 30.8 units from the origin (the square root of 100+225+625), well
        // inside the near 1 to far 100 range.
        cam.near = 1f
        cam.far = 100f
        cam.update()

        // Both icons are four font sizes square; for example, a font size of 20 gives 80 by 80.
        val itemScroll = MinSizeTextureRegionDrawable(game.atlas.findRegion("item-scroll"), Config.fontSize * 4, Config.fontSize * 4)
        val itemHelmet = MinSizeTextureRegionDrawable(game.atlas.findRegion("item-helmet"), Config.fontSize * 4, Config.fontSize * 4)

        // The third argument is a lambda that passes NoOpRunnable's shared instance to runInScene
        // whenever the view invokes it.
        addActor(ItemInventoryView(
                Config.fontSize,
                game.shapeRenderer,
                { game.runInScene(NoOpRunnable.instance) },
                itemScroll,
                consumableItemSupplier,
                itemHelmet,
                wearableItemSupplier
        ).apply {
            // Inside apply, width would be the view's own, so the stage width is named explicitly.
            setBounds(0f, 0f, this@ChartScene.width, height)
        })
    }

    override fun dispose() {
        // modelBatch is created with the scene, so it is freed here before the stage's own
        // disposal.
        modelBatch.dispose()

        super.dispose()
    }

    override fun draw() {
        // The stage is drawn first so the 3D preview lands on top of it.
        super.draw()

        // Render the 3D preview into the top-right third of the screen
        Gdx.gl.glViewport(
                Gdx.graphics.width - Gdx.graphics.width / 3,
                Gdx.graphics.height - Gdx.graphics.height / 3,
                Gdx.graphics.width / 3,
                Gdx.graphics.height / 3
        )

        modelBatch.begin(cam)
        modelBatch.render(game.playerHolder.modelInstances, game.playerHolder.environment)
        modelBatch.end()

        // Restores the full window viewport so later drawing is not clipped to the preview corner.
        Gdx.gl.glViewport(0, 0, Gdx.graphics.width, Gdx.graphics.height)
    }

    /**
     * Assigned in onInitialize; reading it before then throws because it is lateinit.
     */
    private lateinit var cam: PerspectiveCamera
    private val modelBatch: ModelBatch = ModelBatch()
}
