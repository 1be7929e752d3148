/*
 * Robolectric tests of the game screen opened from the launcher, drawn with native graphics. open
 * builds the activity and polls with idleUntil until the game has started and takes touches. It
 * then hands the SurfaceView a BitmapSurface, so the frames are drawn into a bitmap and counted.
 * The screen ends the process after saving, so ExitTrap is installed before each test and removed
 * in close, which also tears the activity down. Its static helpers are shared with other test
 * classes, which reuse the launcher row tap, the surface and the trip to the world.
 */
package com.briroria.tears;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceView;
import androidx.recyclerview.widget.RecyclerView;
import com.briroria.tears.battle.TileAssetLoader;
import com.briroria.tears.core.Config;
import com.briroria.tears.core.CurrentState;
import com.briroria.tears.engine.object.dungeon.DungeonPortal;
import com.briroria.tears.stubs.gl.GdxGLStandIn;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.SurfaceHolder;
import java.util.concurrent.atomic.AtomicInteger;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import geometry.PointF;
import java.util.function.BooleanSupplier;
import android.app.AlertDialog;
import com.lantafen.dungeon.GameRegistry;
import com.lantafen.gdx.Messages;
import java.io.File;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameScreenTest {
    private ActivityController<TearsMainActivity> game;

    /** Polls from the test thread, running what the game's threads post to the UI thread meanwhile. */
    static void idleUntil(String what, BooleanSupplier done) throws InterruptedException {
        // Waits at most 30 seconds. The GL error is checked first, so a dead GL thread fails with
        // its own cause instead of a timeout.
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            if (GdxGLStandIn.glThreadError != null) throw new AssertionError("GL thread died", GdxGLStandIn.glThreadError);
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            Thread.sleep(20);
            // The test holds the main thread, so work posted to the UI thread runs only when the
            // main looper is idled here after each 20 ms sleep.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Taps a row of the launcher's list and returns the screen it opens. */
    static Intent tapLauncherRow(int row) {
        // The launcher is needed only to produce the intent, and try-with-resources closes its
        // controller once the intent is taken.
        try (ActivityController<TearsLauncherActivity> c = Robolectric.buildActivity(TearsLauncherActivity.class).setup()) {
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView list = c.get().findViewById(R.id.gameList);
            // Row 0 is the fresh slot, which starts a new adventure, and row 1 is the first saved
            // game.
            list.getChildAt(row).performClick();
            // The intent is only recorded here, not launched; open starts the game screen with it.
            return shadowOf(c.get()).getNextStartedActivity();
        }
    }

    /** The display's part: Robolectric's surface hands out no canvas, this one draws into a bitmap and counts frames. */
    static class BitmapSurface extends ShadowSurfaceView.FakeSurfaceHolder {
        Bitmap bitmap;
        volatile Bitmap posted;
        final AtomicInteger frames = new AtomicInteger();

        @Override
        public Canvas lockCanvas() {
            // Each lock gives a fresh Canvas over the same bitmap, so a frame draws into it until
            // it is posted.
            return new Canvas(bitmap);
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            // The finished frame is copied at post time, so the test thread reads a complete frame
            // through the volatile field while the next frame draws into the bitmap. The frame
            // counter is atomic for the same reason.
            posted = bitmap.copy(Bitmap.Config.ARGB_8888, false);
            frames.incrementAndGet();
        }
    }

    /**
     * JUnit makes a new test instance for each test, so every test gets its own surface.
     */
    final BitmapSurface surface = new BitmapSurface();

    /** Opens the game screen and waits until the game runs and takes touches; then the surface is made, as a device does. */
    TearsMainActivity open(Intent intent) throws InterruptedException {
        // Cleared so that an error left by an earlier test does not fail this one.
        GdxGLStandIn.glThreadError = null;
        game = Robolectric.buildActivity(TearsMainActivity.class, intent).setup();
        TearsMainActivity a = game.get();
        idleUntil("the game to start", () -> a.gameState.isStarted() && a.touchController.isActive());
        giveSurface(a, surface);
        return a;
    }

    /** Hands the game's SurfaceView a surface of its size that draws into a bitmap. */
    static void giveSurface(TearsMainActivity a, BitmapSurface surface) {
        SurfaceView view = (SurfaceView) a.gameContainer.getChildAt(0);
        // The view must already be laid out: a width or height of 0 makes createBitmap throw.
        surface.bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        ShadowSurfaceView shadow = Shadow.extract(view);
        // No real surface is created, so each callback the view registered is told directly that
        // the surface changed, with this holder and the view's size.
        for (SurfaceHolder.Callback callback : shadow.getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceChanged(surface, PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
        }
    }

    /** A new surface for the game's SurfaceView (see giveSurface). */
    static BitmapSurface makeSurface(TearsMainActivity a) {
        // Gives the view a further, separate surface whose frames are counted from zero.
        BitmapSurface surface = new BitmapSurface();
        giveSurface(a, surface);
        return surface;
    }

    /** After saving, the game screen ends the whole process; the test has to outlive that. */
    static final class ExitTrap extends SecurityManager {
        /**
         * Allowing every other permission lets the manager be installed and later removed with
         * setSecurityManager(null). Only exiting is refused.
         */
        @Override
        public void checkPermission(java.security.Permission permission) {
        }

        @Override
        public void checkExit(int status) {
            // The status goes into the message so that backAndConfirmExit can check the exit code
            // was 0.
            throw new SecurityException("System.exit(" + status + ")");
        }
    }

    @Before
    public void trapExit() {
        System.setSecurityManager(new ExitTrap());
    }

    /** Leaves the dungeon for the world the way its first floor's exit does. */
    static void leaveForTheWorld(TearsMainActivity a) throws InterruptedException {
        CurrentState cs = a.gameState;
        // The place change is run on the UI thread. The wait ends when the player's place is the
        // world itself, compared by identity.
        a.runOnUiThread(() -> GameRegistry.placeSource.accept(cs.getWorld()));
        idleUntil("the world", () -> cs.getPlayer().weaponAttackMultiplier() == cs.getWorld());
    }

    /** Back, then yes in the exit dialog. */
    static void backAndConfirmExit(TearsMainActivity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Both down and up are sent, making one whole back press.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(Messages.translate("게임을종료하시겠습니까"), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The exit happens while the looper runs the click's posted work, so the SecurityException
        // comes out of idle() possibly wrapped. The loop below walks the causes until it reaches
        // it or runs out.
        Throwable exit = assertThrows(Throwable.class, () -> shadowOf(Looper.getMainLooper()).idle());
        while (!(exit instanceof SecurityException) && exit.getCause() != null) exit = exit.getCause();
        assertEquals("System.exit(0)", exit.getMessage());
    }

    @After
    public void close() {
        System.setSecurityManager(null);
        // finishing pauses the GL layer, so dispose() runs and the next test starts afresh
        if (game != null) {
            game.get().finish();
            // The lifecycle steps run in order: pause, then stop, then destroy.
            game.pause().stop().destroy();
            game = null;
        }
    }

    @Test
    public void newAdventureStartsInTheSmallCaveBesideTheTownAndDraws() throws Exception {
        TearsMainActivity a = open(tapLauncherRow(0));
        CurrentState cs = a.gameState;
        assertNotNull("the hero wears the starting sword", cs.getPlayer().getItems().getWeapon());
        assertTrue(cs.getCreatures().contains(cs.getPlayer()));
        assertEquals("town0", cs.getTown().getName2());
        assertTrue(cs.getWorld().getDungeonObjects().stream().anyMatch(d -> "dungeon_of_sorrow".equals(d.getName2())));
        // The player's place is the small cave, at floor 0.
        DungeonPortal cave = (DungeonPortal) cs.getPlayer().weaponAttackMultiplier();
        assertEquals(Config.smallCaveId, cave.getName2());
        assertEquals(0, cave.getPathfinder().getFloor());
        PointF town = cs.getTown().getTileFromPosition();
        PointF caveTile = cave.getTileFromPosition();
        // The cave sits two tiles left of the town on the same row: a town at tile (10, 5) puts
        // the cave at (8, 5).
        assertEquals(town.x - 2, caveTile.x, 0f);
        assertEquals(town.y, caveTile.y, 0f);

        int frames = surface.frames.get();
        // More than three new frames are awaited, so the posted bitmap is drawn after the game has
        // fully started.
        idleUntil("canvas frames", () -> surface.frames.get() > frames + 3);
        // the hero, a blue disc, is drawn at the centre of the surface
        int centre = surface.posted.getPixel(surface.posted.getWidth() / 2, surface.posted.getHeight() / 2);
        // At the centre, blue must exceed red by more than 0x40, and the hex value of the pixel is
        // the failure message.
        assertTrue(Integer.toHexString(centre), Color.blue(centre) > Color.red(centre) + 0x40);
        // a tile asked for at the size it already has stays drawable
        assertFalse(TileAssetLoader.getInstance().loadScaledTile("dungeon_ground", 32).isRecycled());
    }

    @Test
    public void backAsksToExitAndYesSavesWhilePausingSavesOutsideTheSmallCave() throws Exception {
        TearsMainActivity a = open(tapLauncherRow(0));
        // The save file lives in SaveManager's save directory under a fixed name.
        File save = new File(SaveManager.getInstance().getSaveDirectory(), "savedata.168");
        // A pause followed by a resume goes through the pause-time save, which writes nothing
        // while the player is in the small cave.
        game.pause().resume();
        assertFalse("no save inside the small cave", save.exists());

        leaveForTheWorld(a);
        game.pause().resume();
        assertTrue(save.exists());
        // The file is deleted so that its reappearance shows the exit itself saved.
        assertTrue(save.delete());

        backAndConfirmExit(a);
        assertTrue(save.exists());
        // The exit also writes a metadata file beside the save, which the launcher lists.
        assertTrue(new File(save.getParentFile(), "metadata.168").exists());
        assertTrue(a.isFinishing());
    }

    @Test
    public void continueOpensTheSavedGameWhereItWasLeft() throws Exception {
        TearsMainActivity a = open(tapLauncherRow(0));
        leaveForTheWorld(a);
        CurrentState cs = a.gameState;
        // The changes are made in the world before exit: time is added and an antidote is gained.
        // Gold and the item count are captured for comparison after continuing.
        cs.addTime(1234);
        cs.getPlayer().gainItem(cs.getActions().getItem("해독포션"));
        long gold = cs.getRemaining();
        int items = cs.getPlayer().getItems().getAllItems().size();
        backAndConfirmExit(a);
        // Done by hand so the first activity is gone before the saved game is opened.
        close();

        // Row 1 is now the saved game, and its intent carries the continue flag.
        Intent resume = tapLauncherRow(1);
        assertTrue(resume.getBooleanExtra("exkey_continue", false));
        cs = open(resume).gameState;
        assertTrue(cs.getPlayer().weaponAttackMultiplier() == cs.getWorld());
        assertEquals(gold, cs.getRemaining());
        assertEquals(items, cs.getPlayer().getItems().getAllItems().size());
        assertTrue(cs.getPlayer().getItems().getAllItems().stream().anyMatch(i -> "해독포션".equals(i.getNameKey().getValue())));
    }

    @Test
    public void aGameSavedInADungeonContinuesOnThatFloor() throws Exception {
        TearsMainActivity a = open(tapLauncherRow(0));
        CurrentState cs = a.gameState;
        DungeonPortal sorrow = cs.getWorld().findDungeonById("dungeon_of_sorrow");
        // Floors are counted from 0, so selectFloor(2) is the third floor, run on the UI thread.
        a.runOnUiThread(() -> sorrow.selectFloor(2));
        idleUntil("the third floor", () -> cs.getPlayer().weaponAttackMultiplier() == sorrow && sorrow.getPathfinder() != null);
        // The pause alone saves, because the player is outside the small cave.
        game.pause();
        close();

        CurrentState continued = open(tapLauncherRow(1)).gameState;
        DungeonPortal place = (DungeonPortal) continued.getPlayer().weaponAttackMultiplier();
        assertEquals("dungeon_of_sorrow", place.getName2());
        assertEquals(2, place.getPathfinder().getFloor());
    }

    @Test
    public void anUnreadableSaveStartsANewAdventureInItsSlot() throws Exception {
        // The save file writeSlot makes is a single byte, which the game cannot read, so the slot
        // is expected to start a new adventure in the small cave.
        LauncherTest.writeSlot("e0000000000000000000000000000000", "{playerDisposition:1,playerSpecies:1}");
        CurrentState cs = open(tapLauncherRow(1)).gameState;
        assertEquals(Config.smallCaveId, cs.getPlayer().weaponAttackMultiplier().getName2());
    }
}
