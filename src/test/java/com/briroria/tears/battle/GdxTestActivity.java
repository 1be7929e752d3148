package com.briroria.tears.battle;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.briroria.tears.GameGestureView;
import com.briroria.tears.SoundEffects;
import com.briroria.tears.androidplatform.AppEnvironment;
import com.briroria.tears.common.ui.view.MessageListView;
import com.briroria.tears.common.ui.view.OverLayerContainerView;
import com.briroria.tears.core.Config;
import com.briroria.tears.core.CurrentState;
import com.briroria.tears.core.ValueHolder;
import com.briroria.tears.engine.object.dungeon.DungeonPortal;
import geometry.PointF;

/**
 * Hosts the game screen's libGDX layer as TearsMainActivity does (OverLayerContainerView adds the
 * GameViewFragment, whose first task starts a new game), without the rest of that screen.
 */
public class GdxTestActivity extends FragmentActivity implements AndroidFragmentApplication.Callbacks {
    OverLayerContainerView container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppEnvironment.init(this);
        TileAssetLoader assetLoader = TileAssetLoader.getInstance();
        assetLoader.setAssetManager(getAssets());
        CurrentState state = new CurrentState(0, assetLoader, new ValueHolder(new SoundEffects(this)));
        // A new game: the small cave's portal two tiles left of the town, entered at floor 1.
        container = new OverLayerContainerView(this, new GameGestureView(this, state), new MessageListView(this, null),
                new SurfaceRenderer(state), () -> state.start(() -> container.getOverLayer(), () -> {
                    DungeonPortal cave = new DungeonPortal(Config.smallCaveId, state);
                    PointF pos = state.getWorld().getTown().getTileFromPosition();
                    pos.offset(-2.0f, 0.0f);
                    cave.setPositionFromTile(pos);
                    cave.selectFloor(1);
                }));
        setContentView(container);
    }

    @Override
    public void exit() {
        finish();
    }
}
