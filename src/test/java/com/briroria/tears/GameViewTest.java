package com.briroria.tears;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.briroria.tears.androidplatform.ui.view.info.BuildView;
import com.briroria.tears.engine.object.town.BuildingSpec;
import com.lantafen.gdx.Messages;
import com.briroria.tears.battle.BattlePlace;
import com.briroria.tears.battle.GdxLayerTest;
import com.briroria.tears.core.Config;
import com.briroria.tears.core.CurrentState;
import com.lantafen.dungeon.InputState;
import com.lantafen.dungeon.obj.WorldObject;
import com.lantafen.dungeon.ui.HudLayout;
import geometry.PointF;
import geometry.RectF2;
import org.junit.Before;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The game screen of a new adventure with a surface, so its frames run, driven through its own
 * inputs: touches on the game view, the Android overlays and the libGDX scenes.
 */
public abstract class GameViewTest extends GdxLayerTest {
    protected CurrentState cs;
    protected View gestures;
    protected int width;
    protected int height;
    private final GameScreenTest.BitmapSurface surface = new GameScreenTest.BitmapSurface();

    @Before
    public void giveSurface() throws Exception {
        TearsMainActivity a = controller.get();
        await("the game to take touches", () -> a.gameState.isStarted() && a.touchController.isActive());
        GameScreenTest.giveSurface(a, surface);
        cs = a.gameState;
        gestures = a.gameContainer.getChildAt(2);
        width = surface.bitmap.getWidth();
        height = surface.bitmap.getHeight();
    }

    protected void awaitFrames(int count) throws InterruptedException {
        int until = surface.frames.get() + count;
        await(count + " frames", () -> surface.frames.get() >= until);
    }

    protected void leaveForTheWorld() throws InterruptedException {
        GameScreenTest.leaveForTheWorld(controller.get());
    }

    protected BattlePlace place() {
        return cs.getPlayer().weaponAttackMultiplier();
    }

    protected void awaitPlace(BattlePlace place) throws InterruptedException {
        await("the player in " + place, () -> place() == place);
    }

    protected void touch(int action, float x, float y) throws InterruptedException {
        // a closing dialog turns the game back on and so drops the touches made before
        if (action == MotionEvent.ACTION_DOWN) await("the game to take touches", controller.get().touchController::isActive);
        dispatch(action, x, y);
    }

    private void dispatch(int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        gestures.dispatchTouchEvent(e);
        e.recycle();
    }

    protected void tapScreen(float x, float y) throws InterruptedException {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    protected void pressAction() throws InterruptedException {
        RectF2 button = HudLayout.actionButton(width, height);
        tapScreen(button.centerX(), button.centerY());
    }

    /**
     * Presses the action button until shown holds: the frame that takes a press clears the presses
     * made while it ran, so one can be lost. No press is made while one waits for its frame or a menu
     * or dialog holds the game.
     */
    protected void pressActionUntil(String what, java.util.function.BooleanSupplier shown) throws InterruptedException {
        until(what, shown, () -> controller.get().touchController.isActive() && !InputState.isCharging, this::pressAction);
    }

    /** Opens the action menu and clicks its Android view showing text. */
    protected void pressActionAndClick(String text) throws InterruptedException {
        View root = controller.get().findViewById(android.R.id.content);
        pressActionUntil("a view showing " + text, () -> find(root, text) != null);
        click(text);
    }

    /** Opens the action menu and taps its libGDX label showing text. */
    protected void pressActionAndTap(String text) throws Exception {
        pressActionUntil("a label showing " + text, () -> shows(text));
        tap(text);
    }

    /** Taps where o is drawn on the current place, so the player walks there. */
    protected void tapOn(WorldObject o) throws InterruptedException {
        BattlePlace place = cs.getCurrentPlace();
        await("the camera on the hero", () -> !cs.isInPlace()
                || Math.abs(place.getCenter().x + cs.getPlayer().getPosition().x * place.getProgress() - width / 2f) < 1);
        PointF camera = place.getCenter();
        PointF p = o.getPosition();
        tapScreen(camera.x + p.x * place.getProgress(), camera.y + p.y * place.getProgress());
    }

    /** Holds the joystick towards (dx, dy) until done, then lets go. */
    protected void steer(float dx, float dy, String what, java.util.function.BooleanSupplier done) throws InterruptedException {
        RectF2 stick = HudLayout.directionMoveController(width, height);
        touch(MotionEvent.ACTION_DOWN, stick.centerX(), stick.centerY());
        await(what, () -> {
            dispatch(MotionEvent.ACTION_MOVE, stick.centerX() + dx, stick.centerY() + dy);
            return done.getAsBoolean();
        });
        touch(MotionEvent.ACTION_UP, stick.centerX() + dx, stick.centerY() + dy);
    }

    /** From the world, walks onto the town, which lets the hero in. */
    protected void enterTown() throws InterruptedException {
        leaveForTheWorld();
        tapOn(cs.getTown());
        awaitPlace(cs.getTown());
    }

    /** Steers the hero to the middle of tile (x, y) of the current place, across then down. */
    protected void walkTo(int x, int y) throws InterruptedException {
        steerTo(true, (x + .5f) * Config.offsetY);
        steerTo(false, (y + .5f) * Config.offsetY);
    }

    private void steerTo(boolean across, float to) throws InterruptedException {
        java.util.function.DoubleSupplier at = () -> across ? cs.getPlayer().getPosition().x : cs.getPlayer().getPosition().y;
        while (Math.abs(to - at.getAsDouble()) > 3) {
            float d = Math.signum(to - (float) at.getAsDouble()) * 40;
            // reached or just passed: a busy test thread can look too late to see it inside the 3
            // pixels, and the hero walks on until the stick is let go, so it is steered back
            steer(across ? d : 0, across ? 0 : d, "the hero at " + to, () -> Math.signum(d) * (at.getAsDouble() - to) >= -3);
        }
    }

    /** The build overlay's button for the building named name, as its list binds it. */
    protected View buildButton(String name) throws InterruptedException {
        View root = controller.get().findViewById(android.R.id.content);
        await("the build list", () -> find(root, BuildView.class) != null);
        ListView list = (ListView) find(root, BuildView.class).getChildAt(0);
        Adapter specs = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        for (int i = 0; i < specs.getCount(); i++) {
            if (name.equals(((BuildingSpec) specs.getItem(i)).getName())) {
                return ((ViewGroup) specs.getView(i, null, list)).getChildAt(1);
            }
        }
        return null;
    }

    /** Opens the menu where the hero stands and builds name there. */
    protected void buildHere(String name) throws InterruptedException {
        pressActionAndClick(Messages.translate("건설"));
        View button = buildButton(name);
        assertNotNull(name + " in the list", button);
        assertTrue(name + " can be built", button.isEnabled());
        button.performClick();
    }

    private static ViewGroup find(View v, Class<? extends ViewGroup> type) {
        if (type.isInstance(v)) return (ViewGroup) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ViewGroup found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static TextView find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits for the Android view showing text and clicks it. */
    protected void click(String text) throws InterruptedException {
        View root = controller.get().findViewById(android.R.id.content);
        await("a view showing " + text, () -> find(root, text) != null && find(root, text).isEnabled());
        find(root, text).performClick();
    }
}
