/*
 * Passes Android touch and draw calls to the shared FrameController, using the CurrentState that
 * was given at construction.
 */
package com.briroria.tears.stage;

import android.graphics.Canvas;

import com.briroria.tears.battle.BattlePlace;
import com.briroria.tears.battle.FrameController;
import com.briroria.tears.core.CurrentState;
import com.briroria.tears.player.StartingHero;

public class SceneRenderer {
    private CurrentState state;
    
    public SceneRenderer(CurrentState state) {
        this.state = state;
    }
    
    public void onTouch(int x,
                        int y) {
        // Touches are ignored unless the state reports being in a place; the place is read from
        // the hero through weaponAttackMultiplier.
        if (state.isInPlace()) {
            StartingHero hero = state.getPlayer();
            BattlePlace place = hero.weaponAttackMultiplier();
            FrameController.INSTANCE.update(state, hero, place, x, y);
        }
    }
    
    public void draw(Canvas canvas,
                     int width,
                     int height) {
        // Drawing always goes through, even when not in a place, with the state's current place
        // and the canvas size.
        FrameController.INSTANCE.draw(state.getCurrentPlace(), canvas, width, height, state);
    }
}
