/*
 * Builds and recolours a libGDX 3D figure of the main player. buildModels wraps the given player
 * model and creates ground, sword, shield and helmet meshes placed from the model's hand and head
 * nodes, then calls refreshEquipment. refreshEquipment fills modelInstances with the ground, the
 * body and only the equipped pieces, tinted from each item's material. buildModels must run first,
 * since it sets every lateinit instance. Meshes built here go into disposables and are released by
 * clear; the passed-in player model is not.
 */
package com.briroria.tears.battle

import com.lantafen.dungeon.GameRegistry
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.VertexAttributes.Usage
import com.badlogic.gdx.graphics.g3d.Environment
import com.badlogic.gdx.graphics.g3d.Material
import com.badlogic.gdx.graphics.g3d.Model
import com.badlogic.gdx.graphics.g3d.ModelInstance
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute
import com.badlogic.gdx.graphics.g3d.attributes.FloatAttribute
import com.badlogic.gdx.graphics.g3d.environment.DirectionalLight
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder
import com.badlogic.gdx.math.Matrix4
import com.badlogic.gdx.math.Vector3
import com.badlogic.gdx.utils.Disposable

class PlayerAvatar {
    private lateinit var playerInstance: ModelInstance
    private lateinit var swordInstance: ModelInstance
    private lateinit var shieldInstance: ModelInstance
    private lateinit var helmetInstance: ModelInstance
    /**
     * Set only by buildModels; reading any of them before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var groundInstance: ModelInstance

    private val modelBuilder = ModelBuilder()

    val environment: Environment = Environment().apply {
        add(DirectionalLight().set(0.8f, 0.8f, 0.8f, 0.2f, -0.8f, -1f))
    }

    /**
     * Rebuilt by each refreshEquipment call: ground, body, then whichever of sword, shield and
     * helmet are equipped.
     */
    val modelInstances = mutableListOf<ModelInstance>()
    private val disposables = mutableListOf<Disposable>()

    /**
     * Instances keep pointing at the disposed meshes, so buildModels must run again before
     * refreshEquipment is used.
     */
    fun clear() {
        modelInstances.clear()
        disposables.forEach { it.dispose() }
        disposables.clear()
    }

    fun buildModels(playerModel: Model) {
        playerInstance = ModelInstance(playerModel, 0f, 0f, 0f)

        val model = modelBuilder.createBox(10f, 1f, 10f, Material(ColorAttribute.createDiffuse(Color.YELLOW), ColorAttribute.createSpecular(Color.BLUE), FloatAttribute.createShininess(16f)), (Usage.Position or Usage.Normal).toLong())
        disposables.add(model)
        // The box is 1 unit tall, so shifting it down 0.5 puts its top at y = 0.
        groundInstance = ModelInstance(model, Matrix4().setToTranslation(0f, -0.5f, 0f))

        val sword = modelBuilder.createBox(0.5f, 10f, 0.5f, Material(ColorAttribute.createDiffuse(Color.YELLOW), ColorAttribute.createSpecular(Color.BLUE), FloatAttribute.createShininess(16f)), (Usage.Position or Usage.Normal).toLong())
        disposables.add(sword)
        // The node transform is copied, so the node stays unchanged. It is read once, so the piece
        // stays where the hand was at build time. After rotating 90 degrees about Z, the 5-unit
        // shift, half the sword's length, runs along the rotated axis and moves one end to the
        // hand.
        swordInstance = ModelInstance(sword, playerInstance.getNode("Hand.R", true).globalTransform.cpy().rotate(Vector3.Z, 90f).translate(0f, 5f, 0f))

        val shield = modelBuilder.createCylinder(5f, 0.5f, 5f, 16, Material(ColorAttribute.createDiffuse(Color.YELLOW), ColorAttribute.createSpecular(Color.BLUE), FloatAttribute.createShininess(16f)), (Usage.Position or Usage.Normal).toLong())
        disposables.add(shield)
        shieldInstance = ModelInstance(shield, playerInstance.getNode("Hand.L", true).globalTransform.cpy().rotate(Vector3.X, 60f).translate(0f, 0.5f, 0f))

        val helmet = modelBuilder.createBox(10f, 5f, 10f, Material(ColorAttribute.createDiffuse(Color.YELLOW), ColorAttribute.createSpecular(Color.BLUE), FloatAttribute.createShininess(16f)), (Usage.Position or Usage.Normal).toLong())
        disposables.add(helmet)
        helmetInstance = ModelInstance(helmet, playerInstance.getNode("Head", true).globalTransform.cpy().translate(0f, 6.5f, 0f))

        refreshEquipment()

        // Registered after the first refresh, so the listener only handles later item changes.
        GameRegistry.playerProvider.get().mainPlayer.items.setListener(PostingCallback(this))
    }

    fun refreshEquipment() {
        val creature = GameRegistry.playerProvider.get().mainPlayer

        // Cleared first so repeated calls never duplicate instances.
        modelInstances.clear()
        modelInstances.add(groundInstance)

        val armor = creature.items.armor
        // Only a material with id m.cloth is recoloured; without one the body keeps its colours.
        // clear removes every attribute before diffuse and specular are set, and no armour gives
        // light grey 0.9.
        playerInstance.materials.firstOrNull { it.id == "m.cloth" }?.let {
            val color = if (armor == null) Color(0.9f, 0.9f, 0.9f, 1f) else armor.getMaterial().gdxColor()
            it.clear()
            it.set(ColorAttribute.createDiffuse(color))
            it.set(ColorAttribute.createSpecular(color))
        }
        modelInstances.add(playerInstance)

        creature.items.weapon?.let {
            // set replaces only diffuse and specular, so the shininess of 16 from buildModels
            // remains.
            swordInstance.materials[0].also { m: Material ->
                val color = it.getMaterial().gdxColor()
                m.set(ColorAttribute.createDiffuse(color))
                m.set(ColorAttribute.createSpecular(color))
            }
            modelInstances.add(swordInstance)
        }

        creature.items.shield?.let {
            shieldInstance.materials[0].also { m: Material ->
                val color = it.getMaterial().gdxColor()
                m.set(ColorAttribute.createDiffuse(color))
                m.set(ColorAttribute.createSpecular(color))
            }
            modelInstances.add(shieldInstance)
        }

        creature.items.helmet?.let {
            helmetInstance.materials[0].also { m: Material ->
                val color = it.getMaterial().gdxColor()
                m.set(ColorAttribute.createDiffuse(color))
                m.set(ColorAttribute.createSpecular(color))
            }
            modelInstances.add(helmetInstance)
        }
    }
}
