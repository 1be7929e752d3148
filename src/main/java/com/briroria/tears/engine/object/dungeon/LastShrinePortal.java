/*
 * A dungeon portal whose deaths never end the game, with its own town icon. Acting on it enters
 * the dungeon directly, with no floor picker.
 */
package com.briroria.tears.engine.object.dungeon;

import android.graphics.Canvas;

import com.lantafen.gdx.Messages;
import com.briroria.tears.render.HudRenderer;
import com.briroria.tears.core.CurrentState;

/**
 * 마지막보스프로메나를쓰러트리기위해서는티어즈가필요합니다.
 *
 */
public class LastShrinePortal extends DungeonPortal {

    public LastShrinePortal(final CurrentState cs) {
        super("last_shrine", cs);
    }

    @Override
    protected boolean isGameOverOnDeath() {
        // Shows the message on each check and returns false, so checkDeath sets HP to 1 and
        // returns the player to the world.
        currentState.getMessageBox().showMessage(Messages.translate("마지막보스프로메나를쓰러트리기위해서는티어즈가필요합니다"));
        return false;
    }

    @Override
    public void draw(Canvas canvas) {
        HudRenderer.drawInsetIcon(currentState, canvas, getPosition(), "dungeon_entrance_shrine", -7864320);
    }

    @Override
    public void onAction() {
        currentState.getPlayer().enterPlace(this);
    }

}
