/*
 * Scene2d runnable action whose run calls invoke on a stored Kotlin no-argument function and
 * ignores its result. It also holds its owning scene.
 */
package com.briroria.tears.common.ui.scene;

import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

import kotlin.jvm.functions.Function0;

public final class InvokeFunctionAction extends RunnableAction {
    final BaseScene owner;
    final Function0 action;

    InvokeFunctionAction(BaseScene owner, Function0 action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void run() {
        action.invoke();
    }
}
