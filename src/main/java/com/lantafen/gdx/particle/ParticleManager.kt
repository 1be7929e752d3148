/*
 * Loads particle effects through a libGDX AssetManager, builds a pool for each one, and hands out
 * pooled effects wrapped as scene2d actors. load only queues the files with the shared texture
 * atlas. createPools must run after the AssetManager has finished loading them, and obtain only
 * after createPools. Each actor starts its effect when created, draws it under the actor's own
 * transform, removes itself once the effect is complete, and returns the effect to its pool when
 * detached.
 */
package com.lantafen.gdx.particle

import com.badlogic.gdx.assets.AssetManager
import com.badlogic.gdx.assets.loaders.ParticleEffectLoader
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.g2d.ParticleEffect
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool
import com.badlogic.gdx.math.Affine2
import com.badlogic.gdx.math.Matrix4
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Group

open class ParticleManager(
  private val assetManager: AssetManager,
  private val textureAtlasFile: String,
  keys: Array<String>
) {
  private val keys: Array<out String> = keys
  private val pools = mutableMapOf<String, ParticleEffectPool>()

  fun obtain(key: String): PooledParticleActor {
    // Throws on a key with no pool, which is every key before createPools has run.
    return PooledParticleActor(pools[key]!!.obtain())
  }

  fun load() {
    keys.forEach {
      val param = ParticleEffectLoader.ParticleEffectParameter()
      param.atlasFile = textureAtlasFile
      assetManager.load(it, ParticleEffect::class.java, param)
    }
  }

  fun createPools() {
    keys.forEach {
      // Each pool starts empty and keeps at most 10 freed effects.
      pools[it] = ParticleEffectPool(assetManager[it, ParticleEffect::class.java], 0, 10)
    }
  }

  class PooledParticleActor(pe: ParticleEffectPool.PooledEffect): Group() {
    val effect: ParticleEffectPool.PooledEffect = pe

    init {
      effect.start()
      effect.setPosition(0F, 0F)
    }

    private val matrix = Matrix4()
    private val affine = Affine2()

    override fun act(delta: Float) {
      super.act(delta)
      effect.update(delta)
    }

    override fun draw(batch: Batch, parentAlpha: Float) {
      super.draw(batch, parentAlpha)
      affine.setToTrnRotScl(Vector2(x, y), rotation, Vector2(scaleX, scaleY))
      // The actor's own transform goes on top of the one the batch holds from its parents.
      matrix.set(affine).mulLeft(batch.transformMatrix)
      applyTransform(batch, matrix)
      effect.draw(batch)
      resetTransform(batch)
      // Removing the actor detaches it from its parent, which runs setParent(null) below and frees
      // the effect.
      if (effect.isComplete) remove()
    }

    override fun setParent(parent: Group?) {
      super.setParent(parent)
      if (parent == null) {
        // Runs on every detach, whatever the cause, so after that the effect belongs to the pool
        // again.
        effect.free()
      }
    }
  }
}
