/*
 * Drives the world map with built touch events: joystick steering and tap-to-walk, a two-finger
 * pinch, panning the town view, entering and leaving the town, and the message strip with its
 * recent-messages dialog. Gestures are made as MotionEvents and sent to the gestures view or the
 * game container, and the Robolectric clock is moved on a second before gestures where an earlier
 * tap would otherwise be joined to them. Results are awaited on the world, town and player state.
 */
package com.briroria.tears;

import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import com.briroria.tears.core.Config;
import com.briroria.tears.engine.object.town.Town;
import com.briroria.tears.engine.object.world.TownWorld;
import com.lantafen.dungeon.ui.HudLayout;
import com.lantafen.gdx.Messages;
import geometry.RectF2;
import geometry.PointF;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/** Moving on the world map, entering and leaving the town, and the message strip. */
public class WorldMapTest extends GameViewTest {

    private MotionEvent twoFingers(long down, int action, float x0, float x1, float y) {
        // Pointers 0 and 1 are both fingers at the same y, the first at x0 and the second at x1.
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        for (int i = 0; i < 2; i++) {
            ids[i].id = i;
            ids[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            at[i].x = i == 0 ? x0 : x1;
            at[i].y = y;
            at[i].pressure = 1;
            at[i].size = 1;
        }
        // Every event of a gesture is passed the same down time, so the sequence reads as one
        // gesture; two pointers, precisions 1, other fields zero.
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** Two fingers spreading along y: the detector starts at the first step and scales by the second. */
    private void pinch(float from, float to, float y) throws InterruptedException {
        // well after the last tap, which would make the first finger a double tap
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        long down = SystemClock.uptimeMillis();
        // The fingers sit on either side of the horizontal centre, each from away, so they start
        // twice from apart.
        float c = width / 2f;
        touch(MotionEvent.ACTION_DOWN, c - from, y);
        // Pointer index 1 is shifted into the action's index bits, so it is the second finger that
        // goes down.
        gestures.dispatchTouchEvent(twoFingers(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), c - from, c + from, y));
        for (int i = 1; i <= 2; i++) {
            // Half and full steps: with from 50 and to 130 the spans are 90 then 130, the fingers
            // 180 then 260 apart.
            float span = from + (to - from) * i / 2;
            gestures.dispatchTouchEvent(twoFingers(down, MotionEvent.ACTION_MOVE, c - span, c + span, y));
        }
        // The second finger lifts at the final span before the first finger's up.
        gestures.dispatchTouchEvent(twoFingers(down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), c - to, c + to, y));
        touch(MotionEvent.ACTION_UP, c - to, y);
    }

    @Test
    public void joystickAndTapWalkTheWorldPinchZoomsAndDragPansTheTownView() throws Exception {
        leaveForTheWorld();
        TownWorld world = cs.getWorld();
        PointF start = cs.getPlayer().getPosition();
        // Steering (40, 0) must take the hero more than Config.offsetY east of the start while y
        // stays within one unit.
        steer(40, 0, "the hero walking east", () -> cs.getPlayer().getPosition().x > start.x + Config.offsetY);
        assertEquals(start.y, cs.getPlayer().getPosition().y, 1);

        PointF here = cs.getPlayer().getPosition();
        // A tap two offsetY above the centre counts once the hero has gone more than 1.5 offsetY
        // up.
        tapScreen(width / 2f, height / 2f - 2 * Config.offsetY);
        await("the hero walking to the tapped spot", () -> cs.getPlayer().getPosition().y < here.y - 1.5f * Config.offsetY);

        // Spreading from 50 to 130 at a quarter of the height must raise the world's progress
        // above 1.2.
        pinch(50, 130, height / 4f);
        await("the world zoomed in", () -> world.getProgress() > 1.2f);

        // the button's tap is confirmed a single tap before the town is in view, as a finger is slower:
        // confirmed out of place, the tap would put the hero back in place
        pressActionUntil("the menu", () -> !controller.get().touchController.isActive());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        click(Messages.translate("마을보기"));
        Town town = cs.getTown();
        await("the town in view", () -> cs.getCurrentPlace() == town && !cs.isInPlace());
        Thread.sleep(100);
        float before = town.getCenter().x;
        // A left drag of 80 pixels in two moves must move the town centre more than 30 to the
        // left.
        touch(MotionEvent.ACTION_DOWN, width / 2f, height / 4f);
        touch(MotionEvent.ACTION_MOVE, width / 2f - 40, height / 4f);
        touch(MotionEvent.ACTION_MOVE, width / 2f - 80, height / 4f);
        touch(MotionEvent.ACTION_UP, width / 2f - 80, height / 4f);
        await("the town view panned left", () -> town.getCenter().x < before - 30);
        // With the clock a second on, the action button brings back the world map with the player
        // in place.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        pressAction();
        await("back on the world map", () -> cs.getCurrentPlace() == world && cs.isInPlace());
    }

    @Test
    public void theTownIsEnteredByTheMenuOrTheActionButtonAndLeftByWalkingOut() throws Exception {
        leaveForTheWorld();
        Town town = cs.getTown();
        // The action button's menu offers the move to the town under its name.
        pressActionAndClick(Messages.translate("{0}으로이동", town.getName()));
        awaitPlace(town);
        // Steering west walks the hero out of the town onto the world.
        steer(-40, 0, "the hero out of the town", () -> place() == cs.getWorld());
        // the world is the place before its onEnter sets the hero down
        await("back on the town's tile", () -> town.getTileFromPosition().equals(cs.getPlayer().getTileFromPosition()));
        // From the town's tile the action button alone enters the town again.
        pressAction();
        awaitPlace(town);
        assertTrue(cs.isInPlace());
    }

    /** A finger on the game screen at (x, y), through every view stacked there. */
    private void tapContainer(float x, float y) {
        View container = controller.get().gameContainer;
        long t = SystemClock.uptimeMillis();
        // Down and up share one down time, the up 40 ms later, and both go to the container so
        // every stacked child can take them.
        container.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        container.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void tappingTheMessageStripListsTheLatestThirtyMessagesAndItsHudSlotsStayControls() throws Exception {
        // 35 messages go in; the strip is ready once its last item is the 35th, numbered 34.
        for (int i = 0; i < 35; i++) cs.getMessageBox().showMessage("소식" + i);
        ListView strip = (ListView) controller.get().gameContainer.getChildAt(1);
        await("the messages on the strip", () -> "소식34".contentEquals(
                (CharSequence) strip.getAdapter().getItem(strip.getAdapter().getCount() - 1)));
        // The dialog already latest before the tap, so the new list can be told apart from it.
        AlertDialog loading = ShadowAlertDialog.getLatestAlertDialog();
        // right of the HUD's slots at the strip's left end
        tapContainer(strip.getWidth() * 3 / 4f, Config.buttonSize / 2);
        await("the recent messages", () -> {
            // Each poll moves the clock 50 ms on, until a dialog other than the remembered one is
            // latest.
            ShadowSystemClock.advanceBy(Duration.ofMillis(50));
            return ShadowAlertDialog.getLatestAlertDialog() != loading;
        });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(Messages.translate("최근메시지"), shadowOf(dialog).getTitle().toString());
        ListAdapter shown = ((ListView) shadowOf(dialog).getView()).getAdapter();
        // Only the last thirty are listed, oldest first: of 0 to 34, items 5 to 34.
        assertEquals(30, shown.getCount());
        assertEquals("소식5", shown.getItem(0).toString());
        assertEquals("소식34", shown.getItem(29).toString());
        assertFalse("the game waits meanwhile", controller.get().touchController.isActive());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await("the game going on", () -> controller.get().touchController.isActive());

        // the slot that switches the controller's side lies on the strip and keeps its touch
        RectF2 slot = cs.findAtSpot(width, height);
        int orientation = HudLayout.orientation;
        tapContainer(slot.centerX(), slot.centerY());
        assertNotEquals(orientation, HudLayout.orientation);
        tapContainer(slot.centerX(), slot.centerY());
        assertEquals(orientation, HudLayout.orientation);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        ShadowLooper.idleMainLooper();
        // Even after a second and an idle main looper those taps opened no dialog, so the latest
        // is still the closed list.
        assertSame("no list", dialog, ShadowAlertDialog.getLatestAlertDialog());
    }
}
