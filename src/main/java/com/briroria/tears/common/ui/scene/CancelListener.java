/*
 * Change listener for a move selection scene. On any change event it calls runInScene on the
 * scene's game3 field with a null runnable.
 */
package com.briroria.tears.common.ui.scene;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class CancelListener extends ChangeListener {
    final MoveSelectScene outer;

    CancelListener(MoveSelectScene outer) {
        this.outer = outer;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        outer.game3.runInScene(null);
    }
}
