/*
 * Opens each scene through its GameApplication method and checks that its buttons pass the result
 * to the callbacks it was given. The tests tap labels and then await the callback's effect.
 * Callbacks record into synchronized lists or atomic counters because they do not run on the test
 * thread.
 */
package com.briroria.tears.common.ui.scene;

import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.briroria.tears.battle.GdxLayerTest;
import com.briroria.tears.core.CurrentState;
import com.lantafen.dungeon.gdxui.actor.ImagePanelItem;
import com.lantafen.dungeon.obj.item.Inventory;
import geometry.RectF2;
import com.lantafen.dungeon.dataholder.EquippableItem;
import com.lantafen.dungeon.dataholder.FloorData;
import com.lantafen.dungeon.dataholder.PlayerStatus;
import com.lantafen.dungeon.dataholder.RunState;
import com.lantafen.dungeon.dataholder.Talking;
import com.lantafen.dungeon.dataholder.UsableItem;
import com.lantafen.graphics.Area;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import kotlin.Pair;
import lib.common.util.ActionItem;
import org.junit.Test;

/** Each scene opens through its GameApplication method, and its buttons hand their result on. */
public class SceneTest extends GdxLayerTest {

    @Test
    public void menuShowsTheBottomPanelsAtTheirSlotsAndFadesThePotionWithoutOne() throws Exception {
        await("the bottom panel scene", () -> app.getCurrentScene() instanceof BottomPanelScene);
        // The panels are built after the scene appears, so their count is polled on the GL thread
        // until all three are there.
        await("its three panels", () -> onGlUnchecked(() -> findAll(ImagePanelItem.class)).size == 3);
        // The second panel, index 1, is the potion's.
        ImagePanelItem potion = onGl(() -> findAll(ImagePanelItem.class)).get(1);
        // The slot is worked out from the screen size, and the panel's position must match its
        // left and top.
        RectF2 slot = CurrentState.getInstance().findNearby(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        assertEquals(slot.left, potion.getX(), 0);
        assertEquals(slot.top, potion.getY(), 0);
        assertTrue("the new player carries healing potions", potion.isEnabled());
        // Every heal potion is discarded on the GL thread, looping until none is found.
        onGl(() -> {
            Inventory items = CurrentState.getInstance().getPlayer().getItems();
            while (items.hasHealPotion()) items.discard(items.findHealPotion());
            return null;
        });
        // The panel changes on later frames, so its fading is polled.
        await("the potion panel faded", () -> !potion.isEnabled());
    }

    @Test
    public void actionListRunsTheTappedItemOrClosesWithoutOne() throws Exception {
        List<String> ran = Collections.synchronizedList(new ArrayList<>());
        List<ActionItem> items = Arrays.asList(new ActionItem("여관", () -> ran.add("여관")), new ActionItem("상점", () -> ran.add("상점")));
        app.showMessage("마을", items, true);
        // Closing through the close button runs neither item, as the final list holding only the
        // tapped item shows.
        tap("닫기");
        await("closed", () -> !shows("상점"));
        app.showMessage("마을", items, false);
        assertFalse("no close button when not cancellable", shows("닫기"));
        tap("상점");
        await("the action", () -> !ran.isEmpty());
        assertEquals(Collections.singletonList("상점"), ran);
    }

    @Test
    public void intPickerEntersThePreselectedLastFloorOrCancels() throws Exception {
        List<String> ran = Collections.synchronizedList(new ArrayList<>());
        // With 3 given, the scene preselects the last floor. The final list must hold just that
        // floor's action, so neither the cancel nor the entry adds accept or restore.
        FloorData floors = new FloorData("작은동굴", 3, Arrays.asList(new ActionItem("1층", () -> ran.add("1층")), new ActionItem("2층", () -> ran.add("2층"))));
        app.showIntPicker(floors, v -> ran.add("accept"), () -> ran.add("restore"));
        tap("취소");
        await("closed", () -> !shows("진입"));
        app.showIntPicker(floors, v -> ran.add("accept"), () -> ran.add("restore"));
        // The label built from the level 3 has to show before entering.
        label("이_던전에는_레벨이_3이상인_몬스터들이_출현합니다");
        tap("진입");
        await("the floor's action", () -> !ran.isEmpty());
        assertEquals(Collections.singletonList("2층"), ran);
    }

    @Test
    public void dialogueStepsThroughItsSpeakingsThenCallsBack() throws Exception {
        // The second speaking has null in its middle field, and it still steps on.
        Talking talk = new Talking();
        talk.addSpeaking(new Talking.Speaking("메이", "메이2", "안녕"));
        talk.addSpeaking(new Talking.Speaking("메이", null, "잘 가"));
        AtomicInteger closed = new AtomicInteger();
        app.showShop(talk, closed::incrementAndGet);
        // Each speaking is stepped by tapping its own text, and the callback runs once, after the
        // last one.
        tap("안녕");
        tap("잘 가");
        await("the callback", () -> closed.get() == 1);
    }

    @Test
    public void statusScreenShowsThePlayerAndTownAndClosesWithItsButton() throws Exception {
        PlayerStatus status = new PlayerStatus("애쉬", "모험자", 3, 120L, 40L, 5, 6, 7, 8, 9, 10, 11, 30, 50, 4, 20, 2, 15, 16);
        RunState town = new RunState(2, new Area(30, 20), 99L, 1, 2, 3, 4, 5, 6);
        AtomicInteger closed = new AtomicInteger();
        // The labels checked below come from the name and title joined by " - ", a current and
        // maximum pair, and the town Area's width and height.
        app.showItemDialog(status, town, closed::incrementAndGet);
        label("애쉬 - 모험자");
        label("30 / 50");
        label("30 x 20");
        tap("닫기");
        await("the close callback", () -> closed.get() == 1);
    }

    @Test
    public void itemListUsesAConsumableAndCloses() throws Exception {
        AtomicInteger used = new AtomicInteger();
        // The use lambda counts each call and returns true.
        UsableItem potion = new UsableItem(() -> "힐링포션", () -> true, () -> new String[0], () -> true, () -> used.incrementAndGet() > 0);
        app.showPairList(() -> Collections.singletonList(new Pair<>("포션", Collections.singletonList(potion))), Collections::emptyList);
        tap("힐링포션");
        tap("사용");
        await("used", () -> used.get() == 1);
        // A successful use also closes the list.
        await("closed", () -> !shows("힐링포션"));
    }
}
