package com.briroria.tears.battle;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SnapshotArray;
import com.briroria.tears.R;
import com.briroria.tears.TearsLauncherActivity;
import com.briroria.tears.TearsMainActivity;
import com.briroria.tears.core.CurrentState;
import com.briroria.tears.game.view.GameViewFragment;
import com.briroria.tears.stubs.gl.GdxGLStandIn;
import com.lantafen.dungeon.DungeonFloor;
import com.lantafen.dungeon.InputState;
import com.lantafen.dungeon.obj.npc.NpcBase;
import com.kotcrab.vis.ui.VisUI;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the game screen, whose libGDX layer is GameViewFragment running GameApplication, and
 * drives that layer as the program does: work on the GL thread, results on the UI thread, the
 * activity finished at the end so dispose() runs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GdxLayerTest {
    protected ActivityController<TearsMainActivity> controller;
    protected GameApplication app;

    /** Opens the game screen as the launcher's first row does: a new adventure in a fresh slot. */
    @Before
    public void startLayer() throws Exception {
        GdxGLStandIn.glThreadError = null;
        // every test's game runs in one process: no press or game-over an earlier game left behind
        // in the static input and frame state carries into this one
        InputState.reset();
        InputState.isInvincible = InputState.isRunning = false;
        FrameController.INSTANCE.getRunningState().value = false;
        Intent newAdventure;
        try (ActivityController<TearsLauncherActivity> launcher = Robolectric.buildActivity(TearsLauncherActivity.class).setup()) {
            ShadowLooper.idleMainLooper();
            ((RecyclerView) launcher.get().findViewById(R.id.gameList)).getChildAt(0).performClick();
            newAdventure = shadowOf(launcher.get()).getNextStartedActivity();
        }
        controller = Robolectric.buildActivity(TearsMainActivity.class, newAdventure).setup();
        app = ((GameViewFragment) controller.get().getSupportFragmentManager()
                .findFragmentByTag(GameViewFragment.class.getName())).getDungeon();
        await("assets loaded and the VisUI skin set", VisUI::isLoaded);
    }

    @After
    public void finishLayer() {
        // A dead GL thread never answers the pause that finishing waits for.
        if (GdxGLStandIn.glThreadError != null) return;
        controller.get().finish();
        controller.pause().stop().destroy();
        assertFalse("dispose() ran through, so the next test loads VisUI again", VisUI.isLoaded());
    }

    /** Takes every monster off floor, so none knocks the player about or strikes it. */
    protected static void clearMonsters(DungeonFloor floor) {
        for (NpcBase monster : new ArrayList<>(floor.getNpcs())) floor.removeNpc(monster);
    }

    /** Waits for the game, then holds its frames still, as under a dialog, so only the test moves the state. */
    protected CurrentState holdStill() throws InterruptedException {
        await("the game", () -> CurrentState.getInstance().isStarted() && app.getContext().isActive());
        app.getContext().setActive(false);
        return CurrentState.getInstance();
    }

    /** Waits for cond, letting the UI thread run what the GL thread posts to it. */
    protected static void await(String what, BooleanSupplier cond) throws InterruptedException {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(30);
        while (true) {
            ShadowLooper.idleMainLooper();
            if (cond.getAsBoolean()) return;
            if (GdxGLStandIn.glThreadError != null) throw new AssertionError("GL thread died", GdxGLStandIn.glThreadError);
            if (System.nanoTime() > end) fail("timed out waiting for " + what);
            Thread.sleep(5);
        }
    }

    /** A step of a test's play, such as a touch. */
    protected interface Act {
        void run() throws InterruptedException;
    }

    /** Does act, whenever ready holds, every 5 seconds until done holds. */
    protected static void until(String what, BooleanSupplier done, BooleanSupplier ready, Act act) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            if (ready.getAsBoolean()) act.run();
            long next = System.currentTimeMillis() + 5_000;
            while (!done.getAsBoolean() && System.currentTimeMillis() < next) await(what, () -> true);
        }
    }

    /** Runs c on the GL thread between frames and returns its result. */
    protected static <T> T onGl(Callable<T> c) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        Gdx.app.postRunnable(() -> {
            try {
                result.complete(c.call());
            } catch (Throwable t) {
                result.completeExceptionally(t);
            }
        });
        return result.get(20, TimeUnit.SECONDS);
    }

    protected static <T> T onGlUnchecked(Callable<T> c) {
        try {
            return onGl(c);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Every actor of type on the stages that take input, in their order. */
    protected <T extends Actor> Array<T> findAll(Class<T> type) {
        Array<T> found = new Array<>();
        for (InputProcessor p : app.getInputMux().getProcessors()) {
            if (p instanceof Stage) findAll(((Stage) p).getRoot(), type, found);
        }
        return found;
    }

    private static <T extends Actor> void findAll(Group group, Class<T> type, Array<T> found) {
        for (Actor child : group.getChildren()) {
            if (type.isInstance(child)) found.add(type.cast(child));
            if (child instanceof Group) findAll((Group) child, type, found);
        }
    }

    /** The index-th label showing text on the topmost stage that has one, once laid out; null if none. */
    private Label findLabel(String text, int index) {
        SnapshotArray<InputProcessor> processors = app.getInputMux().getProcessors();
        for (int i = processors.size - 1; i >= 0; i--) {
            if (processors.get(i) instanceof Stage) {
                Array<Label> found = new Array<>();
                findLabels(((Stage) processors.get(i)).getRoot(), text, found);
                if (found.notEmpty()) return index < found.size && found.get(index).getWidth() > 0 ? found.get(index) : null;
            }
        }
        return null;
    }

    protected static void findLabels(Group group, String text, Array<Label> found) {
        for (Actor child : group.getChildren()) {
            if (child instanceof Label && text.contentEquals(((Label) child).getText())) found.add((Label) child);
            if (child instanceof Group) findLabels((Group) child, text, found);
        }
    }

    /** Waits until the index-th label showing text is on screen and returns it. */
    protected Label label(String text, int index) throws Exception {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
        while (System.nanoTime() < end) {
            // what the scenes hand to the UI thread may be what opens the label's scene
            ShadowLooper.idleMainLooper();
            Label label = onGl(() -> findLabel(text, index));
            if (label != null) return label;
            Thread.sleep(5);
        }
        fail("no label " + text);
        return null;
    }

    protected Label label(String text) throws Exception {
        return label(text, 0);
    }

    protected boolean shows(String text) {
        try {
            return onGl(() -> findLabel(text, 0)) != null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    protected void tap(String text) throws Exception {
        tap(text, 0);
    }

    /** Touches the middle of the index-th label showing text, as a finger on the screen would. */
    protected void tap(String text, int index) throws Exception {
        Label target = label(text, index);
        tap(target, target.getWidth() / 2, target.getHeight() / 2);
    }

    /** Touches the actor at (x, y) of its own coordinates. */
    protected void tap(Actor target, float x, float y) throws Exception {
        onGl(() -> {
            Stage stage = target.getStage();
            assertNotNull("the actor is on a stage", stage);
            Vector2 p = stage.stageToScreenCoordinates(target.localToStageCoordinates(new Vector2(x, y)));
            app.getInputMux().touchDown((int) p.x, (int) p.y, 0, 0);
            app.getInputMux().touchUp((int) p.x, (int) p.y, 0, 0);
            return null;
        });
    }
}
