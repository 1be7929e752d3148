/*
 * Checks GameApplication on the game screen that GdxLayerTest opens: what create() loads and
 * starts, that frames keep coming, and how showMenu, postTask and runInScene pass work between
 * scenes and threads. Each test polls with await until the GL thread reaches a state, draining the
 * Android main looper between polls. Reads of GL-side objects go through onGl, so they run between
 * frames.
 */
package com.briroria.tears.battle;

import static org.junit.Assert.*;

import android.os.Looper;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.briroria.tears.common.ui.scene.BaseScene;
import com.briroria.tears.common.ui.scene.BottomPanelScene;
import com.briroria.tears.core.CurrentState;
import com.lantafen.dungeon.InputState;
import com.lantafen.dungeon.gdxui.actor.ImagePanelItem;
import com.kotcrab.vis.ui.VisUI;
import com.lantafen.gdx.skin.FontSkin;
import geometry.PointF;
import java.util.Collections;
import lib.common.util.ActionItem;
import org.junit.Test;

public class GameApplicationTest extends GdxLayerTest {

    @Test
    public void createLoadsTheAssetsAndSkinAndRunsTheQueuedTasksThenFramesGoOn() throws Exception {
        // The setup waits only for VisUI, so this is checked at once: the task that starts the
        // game was queued before create() and has already run.
        assertTrue("the game started by the task queued before create()", CurrentState.getInstance().isStarted());
        // The menu comes only after starting in the dungeon, which may be some frames later, so it
        // is polled.
        await("the menu, which starting in the dungeon queued", () -> app.getCurrentScene() instanceof BottomPanelScene);
        assertTrue("regions flipped once for the y-down cameras", app.getAtlas().findRegion("levelup").isFlipY());
        assertTrue(VisUI.getSkin() instanceof FontSkin);
        assertNotNull("default-font has the Korean glyphs", onGl(() -> VisUI.getSkin().getFont("default-font").getData().getGlyph('힘')));
        assertFalse("player model and its items built", app.getPlayerHolder().getModelInstances().isEmpty());
        // The explosion is played on a throwaway stage, and exactly one actor added shows the
        // particle pools exist. The loader gets null again before the stage is disposed, so it is
        // not left holding a disposed stage.
        assertEquals("particle pools built", 1, (int) onGl(() -> {
            Stage stage = new Stage();
            app.getMapLoader().setStage(stage);
            app.getMapLoader().playRingExplosion(new PointF(1, 1));
            app.getMapLoader().setStage(null);
            int n = stage.getActors().size;
            stage.dispose();
            return n;
        }));
        // More than three further frames after this point show the render loop keeps going after
        // create().
        long frame = Gdx.graphics.getFrameId();
        await("more frames", () -> Gdx.graphics.getFrameId() > frame + 3);
    }

    @Test
    public void theMenuShownAgainClearsTheInputHeldBefore() throws Exception {
        await("the bottom panel scene", () -> app.getCurrentScene() instanceof BottomPanelScene);
        BaseScene menu = app.getCurrentScene();
        // The flag stands for input held from before; the new menu must clear it.
        InputState.isFrozen = true;
        app.showMenu();
        // The old menu is also a BottomPanelScene, so only a different instance counts as the new
        // one.
        await("a new menu", () -> app.getCurrentScene() instanceof BottomPanelScene && app.getCurrentScene() != menu);
        assertFalse(InputState.isFrozen);
    }

    @Test
    public void postTaskClosesTheMainSceneThenRunsTheTask() throws Exception {
        await("the bottom panel scene", () -> app.getCurrentScene() instanceof BottomPanelScene);
        // A one-slot array lets the lambda record the thread it ran on.
        Thread[] ranOn = new Thread[1];
        app.postTask(() -> ranOn[0] = Thread.currentThread());
        await("the task", () -> ranOn[0] != null);
        // Once the task has run, no main scene is left and no ImagePanelItem remains on any input
        // stage.
        assertNull(app.getCurrentScene());
        assertEquals(0, onGl(() -> findAll(ImagePanelItem.class)).size);
    }

    @Test
    public void runInSceneClosesTheDialogThenRunsTheTaskOnTheUiThread() throws Exception {
        app.showMessage("알림", Collections.singletonList(new ActionItem("하나", () -> {})), true);
        label("하나");
        Thread[] ranOn = new Thread[1];
        app.runInScene(() -> ranOn[0] = Thread.currentThread());
        await("the task", () -> ranOn[0] != null);
        // The task ran on the Android main thread, which await drains, not on the GL thread.
        assertSame(Looper.getMainLooper().getThread(), ranOn[0]);
        assertFalse(shows("하나"));
    }
}
