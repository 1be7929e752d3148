/*
 * Pairs a world object with a CurrentState and an identifier as something renderable; its action
 * and draw overrides have empty bodies.
 */
package com.briroria.tears.engine.`object`.world

import android.graphics.Canvas
import com.lantafen.dungeon.obj.WorldObject
import com.briroria.tears.core.CurrentState
import com.briroria.tears.render.Renderable

class WorldEntity(private val cs: CurrentState,
                  private val uid: String)
    : WorldObject(), Renderable {

    override fun onAction() {

    }

    override fun draw(canvas: Canvas) {

    }

}
