package com.briroria.tears.render;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;

import com.briroria.tears.core.Config;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The map's tiles, rendered and redrawn off the drawing thread, as the world map and the dungeon overlay draw them. */
@RunWith(RobolectricTestRunner.class)
public class TileCacheTest {
    private volatile CountDownLatch release;
    private final Semaphore entered = new Semaphore(0);

    /** Asks for the one tile as a frame does; true once it is drawn. */
    private boolean frame(TileCache cache) {
        return !cache.getVisibleTiles(0, 0, 10, 10, 1).isEmpty();
    }

    /** Lets the render now held go on, and every later one. */
    private void letGo() {
        CountDownLatch held = release;
        release = new CountDownLatch(0);
        held.countDown();
    }

    @Test
    public void aTileIsRenderedByOneThreadAtATimeAndAChangeMarkedWhileItIsRedrawnIsDrawnAgain() throws Exception {
        if (Config.offsetY == 0) Config.offsetY = 8;
        TileCache cache = new TileCache((canvas, area) -> {
            entered.release();
            try {
                release.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }, 10, 10);
        release = new CountDownLatch(1);
        assertFalse(frame(cache));
        assertFalse("asked again before its render thread runs", frame(cache));
        assertTrue(entered.tryAcquire(5, SECONDS));
        letGo();
        assertFalse("no second render", entered.tryAcquire(300, MILLISECONDS));
        while (!frame(cache)) Thread.sleep(10);

        release = new CountDownLatch(1);
        cache.markRegionDirty(0, 0, 10, 10);
        frame(cache);
        assertTrue(entered.tryAcquire(5, SECONDS));
        cache.markRegionDirty(0, 0, 10, 10);
        letGo();
        boolean again = false;
        for (long end = System.currentTimeMillis() + 3000; !again && System.currentTimeMillis() < end; ) {
            frame(cache);
            again = entered.tryAcquire(10, MILLISECONDS);
        }
        assertTrue("the change drawn again", again);
    }
}
