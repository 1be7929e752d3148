/*
 * Builds the game screen as full-size layers stacked in the order they are added: the render
 * surface, the message strip along the top, the touch overlay, and a frame hosting a
 * GameViewFragment. Later children draw above earlier ones and are offered touches first. That is
 * why the overlay sits over the message strip and can pass presses in the strip down to it.
 */
package com.briroria.tears.common.ui.view;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.briroria.tears.battle.GameApplication;
import com.briroria.tears.battle.RenderSurface;
import com.briroria.tears.core.Config;
import com.briroria.tears.game.view.GameViewFragment;

@SuppressLint("ViewConstructor")
public class OverLayerContainerView extends RelativeLayout {

    public OverLayerContainerView(final FragmentActivity activity,
            final TouchOverlayView overlay,
            final MessageListView messageList,
            final RenderSurface renderSurface,
            final Runnable pauser) {
        super(activity);

        final LayoutParams containerParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(renderSurface.createView(activity), containerParam);

        // Config.buttonSize is shared static state: it sets the strip's height here, and
        // TouchOverlayView reads it to recognise presses in the strip.
        Config.buttonSize = Config.scaled(87);
        addView(messageList, new LayoutParams(LayoutParams.MATCH_PARENT, (int)Config.buttonSize));

        addView(overlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        final FrameLayout overLayerContainer = new FrameLayout(activity);
        // The container needs an id so the fragment transaction can find it; below API 17 a fixed
        // id is used instead.
        final int overLayerContainerId = Build.VERSION.SDK_INT >= 17 ? View.generateViewId() : 0x00000025;
        overLayerContainer.setId(overLayerContainerId);

        addView(overLayerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        final FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        overLayerFragment = new GameViewFragment(renderSurface, pauser);
        ft.add(overLayerContainerId, overLayerFragment, GameViewFragment.class.getName());
        // commit is asynchronous, so the fragment is attached only after this constructor returns.
        ft.commit();
    }

    public GameApplication getOverLayer() {
        return overLayerFragment != null ? overLayerFragment.getDungeon() : null;
    }

    public GameViewFragment getOverLayerFragment() {
        return overLayerFragment;
    }

    GameViewFragment overLayerFragment;
}
