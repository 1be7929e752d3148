/*
 * Panel item wrapping the panel and item textures as images within the given bounds, passing a
 * value derived from GameRegistry.cameraX.
 */
package com.lantafen.dungeon.gdxui.actor

import com.lantafen.dungeon.GameRegistry
import com.lantafen.gdx.widget.PanelItem
import geometry.RectF2
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.scenes.scene2d.ui.Image

class ImagePanelItem(bounds: RectF2, panel: TextureRegion, item: TextureRegion) : PanelItem(Image(panel), Image(item), bounds, GameRegistry.cameraX * 5)
