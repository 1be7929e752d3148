package com.briroria.tears;

import static org.junit.Assert.*;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import com.briroria.tears.battle.GdxLayerTest;
import com.briroria.tears.common.ui.view.MessageListView;
import com.briroria.tears.core.CurrentState;
import com.lantafen.dungeon.ActionPlace;
import com.lantafen.dungeon.DungeonFloor;
import com.lantafen.dungeon.obj.WorldObject;
import com.lantafen.dungeon.ui.HudLayout;
import geometry.PointF;
import geometry.RectF2;
import java.util.function.BooleanSupplier;
import com.kotcrab.vis.ui.widget.VisList;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.kotcrab.vis.ui.widget.CollapsibleWidget;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.briroria.tears.player.StartingHero;
import org.junit.Before;

/** A new adventure played through touches on the game view and the libGDX scenes' buttons. */
public abstract class Playing extends GdxLayerTest {
    protected TearsMainActivity a;
    protected CurrentState cs;
    protected View view;

    @Before
    public void play() throws Exception {
        a = controller.get();
        await("the game to take touches", () -> a.gameState.isStarted() && a.touchController.isActive());
        GameScreenTest.makeSurface(a);
        cs = a.gameState;
        view = a.gameContainer.getChildAt(2);
    }

    protected void touch(float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y, 0));
    }

    protected void touch(RectF2 area) {
        touch(area.centerX(), area.centerY());
    }

    /**
     * Does act until done holds. A press is dropped while the player is knocked back, and a knock can push
     * it off its spot; while a libGDX dialog is up, the game view gets no touches.
     */
    protected void until(String what, BooleanSupplier done, Act act) throws InterruptedException {
        until(what, done, a.touchController::isActive, act);
    }

    /** Presses the action button standing on o. */
    protected void actOn(WorldObject o, String what, BooleanSupplier done) throws Exception {
        until(what, done, () -> {
            if (!on(o)) stand(o);
            touch(actionButton());
        });
    }

    protected RectF2 actionButton() {
        return HudLayout.actionButton(view.getWidth(), view.getHeight());
    }

    protected ActionPlace place() {
        return cs.getPlayer().weaponAttackMultiplier();
    }

    protected void stand(WorldObject on) {
        cs.getPlayer().setPosition(on.getPosition());
    }

    /** Taps the game view where o stands, so the player walks there and acts on it. */
    protected void walkTo(WorldObject o, String what, BooleanSupplier done) throws Exception {
        until(what, done, () -> {
            PointF c = place().getCenter();
            float zoom = place().getProgress();
            touch(c.x + o.getPosition().x * zoom, c.y + o.getPosition().y * zoom);
        });
    }

    /** Taps the button of the row that shows name, opening the row first if asked, scrolled into view. */
    protected void press(String name, String button, boolean open) throws Exception {
        Label row = label(name);
        if (open) tap(scrolledTo(row), row.getWidth() / 2, row.getHeight() / 2);
        Label target = onGl(() -> {
            Array<Label> found = new Array<>();
            for (Group g = row.getParent(); found.isEmpty(); g = g.getParent()) findLabels(g, button, found);
            return found.first();
        });
        // a scene still coming in can lose the tap that opens the row: the row is tapped again while shut
        CollapsibleWidget detail = onGl(() -> {
            for (Actor p = target; p != null; p = p.getParent()) if (p instanceof CollapsibleWidget) return (CollapsibleWidget) p;
            return null;
        });
        for (int tries = 0; open && detail != null && tries < 5; tries++) {
            long end = System.currentTimeMillis() + 1000;
            while (onGl(detail::isCollapsed) && System.currentTimeMillis() < end) await("the row open", () -> true);
            if (!onGl(detail::isCollapsed)) break;
            tap(scrolledTo(row), row.getWidth() / 2, row.getHeight() / 2);
        }
        // the row grows open over a few frames, the rows below moving down and its buttons taking no touch
        if (detail != null) await("the row at rest", () -> !onGlUnchecked(detail::hasActions));
        tap(scrolledTo(target), target.getWidth() / 2, target.getHeight() / 2);
    }

    /** Drags the list holding actor until actor is in view, as a finger would. */
    protected Actor scrolledTo(Actor actor) throws Exception {
        onGl(() -> null);
        onGl(() -> {
            for (Actor p = actor; p != null; p = p.getParent()) {
                if (p instanceof ScrollPane) {
                    ScrollPane pane = (ScrollPane) p;
                    Vector2 at = actor.localToActorCoordinates(pane.getActor(), new Vector2());
                    pane.scrollTo(at.x, at.y, actor.getWidth(), actor.getHeight());
                    pane.updateVisualScroll();
                }
            }
            return null;
        });
        onGl(() -> null);
        onGl(() -> null);
        return actor;
    }

    /** Taps the entry of the scene's list. */
    protected void choose(String entry) throws Exception {
        label("진입");
        VisList<String> list = onGl(() -> findAll(VisList.class).first());
        int row = list.getItems().indexOf(entry, false);
        assertTrue(entry, row >= 0);
        tap(list, list.getWidth() / 2, list.getHeight() - list.getItemHeight() * (row + 0.5f));
    }

    protected boolean on(WorldObject o) {
        return cs.getPlayer().getTileFromPosition().equals(o.getTileFromPosition());
    }

    /** Whether the game's message strip shows message. */
    protected boolean told(String message) {
        return ((MessageListView) a.gameContainer.getChildAt(1)).getMessages().stream().anyMatch(message::contentEquals);
    }

    /**
     * Holds the move controller toward o until done, re-aiming as o moves, now a little to one side
     * and now to the other: head-on, a creature's front takes no blow.
     */
    protected void push(WorldObject o, String what, BooleanSupplier done) throws Exception {
        RectF2 stick = HudLayout.directionMoveController(view.getWidth(), view.getHeight());
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, stick.centerX(), stick.centerY(), 0));
        try {
            long end = System.currentTimeMillis() + 60_000;
            while (!done.getAsBoolean()) {
                assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
                long now = SystemClock.uptimeMillis();
                double aim = (now / 500 % 2 == 0 ? 0.3 : -0.3) + Math.atan2(o.getPosition().y - cs.getPlayer().getPosition().y, o.getPosition().x - cs.getPlayer().getPosition().x);
                view.dispatchTouchEvent(MotionEvent.obtain(t, now, MotionEvent.ACTION_MOVE,
                        stick.centerX() + stick.width() / 3 * (float) Math.cos(aim), stick.centerY() + stick.width() / 3 * (float) Math.sin(aim), 0));
                await(what, () -> true);
                Thread.sleep(50);
            }
        } finally {
            view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, stick.centerX(), stick.centerY(), 0));
        }
    }

    /** The floor tile beside the player that lies most behind its facing. */
    protected PointF behind(DungeonFloor floor) {
        StartingHero player = cs.getPlayer();
        PointF at = player.getTileFromPosition();
        PointF best = null;
        double bestDot = 2;
        for (int dx = -1; dx <= 1; dx++) for (int dy = -1; dy <= 1; dy++) {
            PointF t = new PointF(at.x + dx, at.y + dy);
            double dot = (dx * Math.cos(player.getRadian()) + dy * Math.sin(player.getRadian())) / Math.hypot(dx, dy);
            if ((dx != 0 || dy != 0) && floor.isFloorTile(t) && dot < bestDot) {
                best = t;
                bestDot = dot;
            }
        }
        return best;
    }
}
