package com.briroria.tears;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.briroria.tears.battle.BattlePlace;
import com.briroria.tears.battle.GdxLayerTest;
import com.briroria.tears.core.CurrentState;
import com.lantafen.dungeon.obj.WorldObject;
import com.lantafen.dungeon.ui.HudLayout;
import geometry.PointF;
import geometry.RectF2;
import org.junit.Before;

/**
 * The game screen of a new adventure with a surface, so its frames run, driven through its own
 * inputs: touches on the game view, the Android overlays and the libGDX scenes.
 */
public abstract class GameViewTest extends GdxLayerTest {
    protected CurrentState cs;
    protected View gestures;
    protected int width;
    protected int height;

    @Before
    public void giveSurface() throws Exception {
        TearsMainActivity a = controller.get();
        await("the game to take touches", () -> a.gameState.isStarted() && a.touchController.isActive());
        GameScreenTest.BitmapSurface surface = new GameScreenTest.BitmapSurface();
        GameScreenTest.giveSurface(a, surface);
        cs = a.gameState;
        gestures = a.gameContainer.getChildAt(2);
        width = surface.bitmap.getWidth();
        height = surface.bitmap.getHeight();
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

    protected void touch(int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        gestures.dispatchTouchEvent(e);
        e.recycle();
    }

    protected void tapScreen(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    protected void pressAction() {
        RectF2 button = HudLayout.actionButton(width, height);
        tapScreen(button.centerX(), button.centerY());
    }

    /** Taps where o is drawn on the current place, so the player walks there. */
    protected void tapOn(WorldObject o) {
        BattlePlace place = cs.getCurrentPlace();
        PointF camera = place.getCenter();
        PointF p = o.getPosition();
        tapScreen(camera.x + p.x * place.getProgress(), camera.y + p.y * place.getProgress());
    }

    /** Drags the joystick towards (dx, dy) until done, then lets go. */
    protected void steer(float dx, float dy, String what, java.util.function.BooleanSupplier done) throws InterruptedException {
        RectF2 stick = HudLayout.directionMoveController(width, height);
        touch(MotionEvent.ACTION_DOWN, stick.centerX(), stick.centerY());
        touch(MotionEvent.ACTION_MOVE, stick.centerX() + dx, stick.centerY() + dy);
        await(what, done);
        touch(MotionEvent.ACTION_UP, stick.centerX() + dx, stick.centerY() + dy);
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
