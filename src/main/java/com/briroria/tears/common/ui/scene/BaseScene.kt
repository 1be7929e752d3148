/*
 * Keeps two stages: a world stage whose camera tracks and zooms on the current place every frame,
 * and a UI stage for overlays. Construction registers both stages and hands the world stage to the
 * map loader, and dispose takes it back. Each act moves the world camera, calls the onUpdate hook,
 * then lets the stages act. The level-up banner and the black fade are temporary UI actors that
 * remove themselves when their actions end.
 */
package com.briroria.tears.common.ui.scene

import com.lantafen.android.tool.DebugLog
import com.lantafen.gdx.actor.TextureRegionActor
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.OrthographicCamera
import com.badlogic.gdx.graphics.Pixmap
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.viewport.ScreenViewport
import com.briroria.tears.battle.DungeonContext
import com.briroria.tears.battle.GameApplication

/**
 * A scene with a world stage that follows the current place and a UI stage drawn on top of it.
 */
open class BaseScene(overLayer: GameApplication) : BaseScene2(
        overLayer) {
    override fun isAnimated(): Boolean {
        return false
    }

    /**
     * Starts at the screen size and is replaced in resize; act centres the world camera with it,
     * and both overlays size themselves from it.
     */
    protected var width: Int = Gdx.graphics.width
        private set
    protected var height: Int = Gdx.graphics.height
        private set
    protected var bottomLayer: DungeonContext = overLayer.context
        private set
    protected var worldCamera: OrthographicCamera
        private set
    private var worldStage: Stage
    private var uiCamera: OrthographicCamera
    protected var uiStage: Stage
        private set

    init {
        worldCamera = OrthographicCamera()
        // The true argument makes y grow downward on both cameras.
        worldCamera.setToOrtho(true, width.toFloat(), height.toFloat())
        worldStage = Stage(ScreenViewport(worldCamera))
        addStage(worldStage)
        uiCamera = OrthographicCamera()
        uiCamera.setToOrtho(true, width.toFloat(), height.toFloat())
        uiStage = Stage(ScreenViewport(uiCamera))
        addStage(uiStage)
        overLayer.mapLoader.setStage(worldStage)
    }

    override fun isBlocking(): Boolean {
        return false
    }

    override fun resize(newWidth: Int, newHeight: Int) {
        width = newWidth
        height = newHeight
        // Only the UI camera is reset here, because act recomputes the world camera's position and
        // zoom every frame from the new width and height.
        uiCamera.setToOrtho(true, newWidth.toFloat(), newHeight.toFloat())
        uiCamera.update()
        super.resize(newWidth, newHeight)
    }

    override fun dispose() {
        super.dispose()
        game.mapLoader.setStage(null)
    }

    override fun onInitialize() {}
    protected open fun onUpdate() {}

    override fun act() {
        val place = bottomLayer.place
        val p = place.center
        val scale = place.progress
        val cam = worldCamera
        // Half the screen minus the place centre, divided by the place scale, with zoom as its
        // inverse: width 800, center x 100 and progress 2 give position x (400 - 100) / 2 = 150
        // and zoom 0.5.
        cam.position.x = (width / 2 - p.x) / scale
        cam.position.y = (height / 2 - p.y) / scale
        cam.zoom = 1 / scale
        cam.update()
        // Runs after cam.update, so subclasses read the camera already moved for this frame.
        onUpdate()
        super.act()
    }

    fun showLevelUp() {
        // Grows the level-up banner at the screen centre, then blows it up while fading it out.
        Gdx.app.postRunnable {
            val img: Actor
            val textureRegion = game.atlas.findRegion("levelup")

            val region =
                    TextureRegion(textureRegion)
            val regionWidth = region.regionWidth.toFloat()
            val regionHeight = region.regionHeight.toFloat()
            val targetWidth = (width / 2).toFloat()
            img = TextureRegionActor(region)
            // Half the screen wide and keeps the region's aspect ratio: a 200 by 50 region on an
            // 800-wide screen becomes 400 by 100.
            img.setSize(targetWidth, regionHeight * targetWidth / regionWidth)
            img.setOrigin(Align.center)
            img.setPosition(width / 2 - img.width / 2, height / 2 - img.height / 2)
            uiStage.addActor(img)
            // Scale goes from 1 to 2.1 over 0.5 s, then to 3.6 in 0.2 s while fading; the centred
            // origin keeps the growth around the screen centre.
            img.addAction(
                    Actions.sequence(
                            Actions.scaleBy(1.1f, 1.1f, 0.5f),
                            Actions.parallel(
                                    Actions.scaleBy(1.5f, 1.5f, 0.2f),
                                    Actions.fadeOut(0.2f)
                            ),
                            Actions.removeActor()
                    )
            )
        }
    }

    fun fadeToBlack(onEnd: () -> Unit) {
        DebugLog.debug("DEEP NIGHT..")
        val dialog = uiStage
        val pix = Pixmap(1, 1, Pixmap.Format.RGBA8888)
        pix.setColor(Color.BLACK)
        pix.fill()
        val scrim = Texture(pix)
        // The texture keeps its own copy of the pixels, so the 1x1 pixmap is freed at once; the
        // texture is freed only by the last action.
        pix.dispose()
        val black = Image(scrim)
        black.setBounds(0.0f, 0.0f, width.toFloat(), height.toFloat())
        // Starts transparent, fades fully in over 1 s and back out over 1 s, so onEnd runs about
        // two seconds later, after the black is gone again.
        black.color.a = 0.0f
        black.addAction(
                Actions.sequence(
                        Actions.fadeIn(1.0f),
                        Actions.fadeOut(1.0f, Interpolation.fade),
                        InvokeFunctionAction(this, onEnd),
                        Actions.run {
                            black.remove()
                            scrim.dispose()
                        }
                )
        )
        dialog.addActor(black)
    }

}
