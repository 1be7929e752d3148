/*
 * A floor object that draws the portal icon. When acted on while the current place is a
 * DungeonPortal, it calls activatePortal, which records the floor and tile and sends the player to
 * the world.
 */
package com.briroria.tears.engine.object.dungeon;

import android.graphics.Canvas;

import com.lantafen.dungeon.obj.WorldObject;
import com.briroria.tears.render.HudRenderer;
import com.briroria.tears.render.Renderable;
import com.briroria.tears.core.CurrentState;

/**
 * 포탈 트리거.
 */
public class PortalTrigger extends WorldObject implements Renderable {

    private CurrentState state;

    public PortalTrigger(final CurrentState cs) {
        this.state = cs;
    }

    @Override
    public void draw(final Canvas canvas) {
        HudRenderer.drawIcon(state, canvas, getPosition(), "dungeon_obj_portal");
    }

    @Override
    public void onAction() {
        // In any other place the action does nothing.
        if (state.getCurrentPlace() instanceof DungeonPortal) {
            ((DungeonPortal) state.getCurrentPlace()).activatePortal();
        }
    }

}
