/*
 * Plays particle effects on a scene2d stage. The manager is given four effect files, and three
 * helpers obtain actors for the ring explosion, the second wing file and the sword light. The play
 * methods do nothing until setStage supplies a non-null stage. Each play call places the actor,
 * randomly scales it and adds it to the stage.
 */
package com.lantafen.dungeon.particle

import com.lantafen.gdx.particle.ParticleManager
import geometry.PointF
import com.lantafen.tool.ByteUtils
import com.lantafen.tool.RandomUtils
import com.badlogic.gdx.assets.AssetManager
import com.badlogic.gdx.scenes.scene2d.Stage

class ParticleEffects(
        assetManager: AssetManager,
        textureAtlasFile: String
) {
    /**
     * These paths must match the strings later passed to obtain.
     */
    private val particles = ParticleManager(
            assetManager,
            textureAtlasFile,
            arrayOf("particle/ring-explosion-1.p",
                    "particle/wing-1.p",
                    "particle/wing-2.p",
                    "particle/sword-light-1.p")
    )


    private fun ringExplosionActor() = particles.obtain("particle/ring-explosion-1.p")


    private fun swordLightActor() = particles.obtain("particle/sword-light-1.p")

    private fun wingActor() = particles.obtain("particle/wing-2.p")

    private var stage: Stage? = null

    fun reset() {
        particles.load()
    }

    fun setStage(stage: Stage?) {
        this.stage = stage
    }

    fun playRingExplosion(position: PointF) {
        if (stage != null) {
            val actor = ringExplosionActor()
            actor.setPosition(position.x, position.y)
            // Dividing the integer by 100 gives a scale between about 1 and 3 in steps of 0.01,
            // e.g. 150 gives 1.5.
            actor.setScale(RandomUtils.randomIntInRange(100, 300) / 100f)
            stage?.addActor(actor)
        }
    }

    fun playWing(position: PointF, rotation: Float) {
        if (stage != null) {
            val actor = wingActor()
            actor.setPosition(position.x, position.y)
            // Adds 90 degrees to the caller's angle, so 0 becomes 90.
            actor.rotation = rotation + 90
            actor.setScale((RandomUtils.randomIntInRange(100, 200) / 100f))

            stage?.addActor(actor)
        }
    }

    fun playSwordLight(position: PointF, rotation: Float, color: Int?) {
        if (stage != null) {
            swordLightActor().also {
                it.setPosition(position.x, position.y)
                it.rotation = rotation + 90
                it.setScale((RandomUtils.randomIntInRange(100, 400) / 100f))
                // Channels are scaled from 0–255 to 0–1 and set as each emitter's tint; a null
                // color keeps the effect file's tint.
                if (color != null)
                    it.effect.emitters.forEach { emitter ->
                        val c = color
                        emitter.tint.setColors(floatArrayOf(ByteUtils.getRed(c) / 255f, ByteUtils.getGreen(c) / 255f, ByteUtils.getBlue(c) / 255f))
                    }

                stage?.addActor(it)
            }
        }
    }

    fun release() {
        particles.createPools()
    }

    fun playSwordLightDefault(position: PointF, rotation: Float) {
        playSwordLight(position, rotation, null)
    }
}
