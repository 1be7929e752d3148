/*
 * Table with the given actor filling the top row and a close button below it; pressing it runs
 * onClose.
 */
package com.lantafen.gdx.widget;

import com.lantafen.gdx.Messages;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.kotcrab.vis.ui.widget.VisTable;
import com.kotcrab.vis.ui.widget.VisTextButton;

public class ClosablePane extends VisTable {

    public ClosablePane(Actor actor, float buttonPad, float buttonHeight, Runnable onClose) {
        add(actor).expand().fill();

        row();

        Actor btnClose = new VisTextButton(Messages.translate("닫기"));
        btnClose.addListener(new CloseListener(this, onClose));

        // The button spans its cell, padded on all sides by buttonPad and fixed at buttonHeight.
        add(btnClose).pad(buttonPad).height(buttonHeight).fill();
    }
}
