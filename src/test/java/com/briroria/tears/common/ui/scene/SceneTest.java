package com.briroria.tears.common.ui.scene;

import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.briroria.tears.battle.GdxLayerTest;
import com.briroria.tears.core.CurrentState;
import com.lantafen.dungeon.gdxui.actor.ImagePanelItem;
import com.lantafen.dungeon.obj.item.Inventory;
import geometry.RectF2;
import com.lantafen.dungeon.dataholder.CharacterStats;
import com.lantafen.dungeon.dataholder.EquippableItem;
import com.lantafen.dungeon.dataholder.FloorData;
import com.lantafen.dungeon.dataholder.PlayerStatus;
import com.lantafen.dungeon.dataholder.RunState;
import com.lantafen.dungeon.dataholder.Talking;
import com.lantafen.dungeon.dataholder.UsableItem;
import com.lantafen.dungeon.obj.catalog.PlayerNotice;
import com.lantafen.dungeon.obj.catalog.SkillEntry;
import com.lantafen.dungeon.obj.skill2.Aegis;
import com.lantafen.graphics.Area;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.Pair;
import lib.common.util.ActionItem;
import org.junit.Test;

/** Each scene opens through its GameApplication method, and its buttons hand their result on. */
public class SceneTest extends GdxLayerTest {

    @Test
    public void menuShowsTheBottomPanelsAtTheirSlotsAndFadesThePotionWithoutOne() throws Exception {
        await("the bottom panel scene", () -> app.getCurrentScene() instanceof BottomPanelScene);
        await("its three panels", () -> onGlUnchecked(() -> findAll(ImagePanelItem.class)).size == 3);
        ImagePanelItem potion = onGl(() -> findAll(ImagePanelItem.class)).get(1);
        RectF2 slot = CurrentState.getInstance().findNearby(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        assertEquals(slot.left, potion.getX(), 0);
        assertEquals(slot.top, potion.getY(), 0);
        assertTrue("the new player carries healing potions", potion.isEnabled());
        onGl(() -> {
            Inventory items = CurrentState.getInstance().getPlayer().getItems();
            while (items.hasHealPotion()) items.discard(items.findHealPotion());
            return null;
        });
        await("the potion panel faded", () -> !potion.isEnabled());
    }

    @Test
    public void actionListRunsTheTappedItemOrClosesWithoutOne() throws Exception {
        List<String> ran = Collections.synchronizedList(new ArrayList<>());
        List<ActionItem> items = Arrays.asList(new ActionItem("여관", () -> ran.add("여관")), new ActionItem("상점", () -> ran.add("상점")));
        app.showMessage("마을", items, true);
        tap("닫기");
        await("closed", () -> !shows("상점"));
        app.showMessage("마을", items, false);
        assertFalse("no close button when not cancellable", shows("닫기"));
        tap("상점");
        await("the action", () -> !ran.isEmpty());
        assertEquals(Collections.singletonList("상점"), ran);
    }

    @Test
    public void objectChooserHandsEachCheckedItemToTheCallback() throws Exception {
        List<Object> chosen = Collections.synchronizedList(new ArrayList<>());
        app.showObjectChooser(new Object[] {"검", "방패", "투구"}, true, chosen::add);
        tap("방패");
        tap("확인");
        await("the callback", () -> chosen.size() == 2);
        assertEquals(Arrays.asList("검", "투구"), chosen);
    }

    @Test
    public void intPickerEntersThePreselectedLastFloorOrCancels() throws Exception {
        List<String> ran = Collections.synchronizedList(new ArrayList<>());
        FloorData floors = new FloorData("작은동굴", 3, Arrays.asList(new ActionItem("1층", () -> ran.add("1층")), new ActionItem("2층", () -> ran.add("2층"))));
        app.showIntPicker(floors, v -> ran.add("accept"), () -> ran.add("restore"));
        tap("취소");
        await("closed", () -> !shows("진입"));
        app.showIntPicker(floors, v -> ran.add("accept"), () -> ran.add("restore"));
        label("이_던전에는_레벨이_3이상인_몬스터들이_출현합니다");
        tap("진입");
        await("the floor's action", () -> !ran.isEmpty());
        assertEquals(Collections.singletonList("2층"), ran);
    }

    @Test
    public void dialogueStepsThroughItsSpeakingsThenCallsBack() throws Exception {
        Talking talk = new Talking();
        talk.addSpeaking(new Talking.Speaking("메이", "메이2", "안녕"));
        talk.addSpeaking(new Talking.Speaking("메이", null, "잘 가"));
        AtomicInteger closed = new AtomicInteger();
        app.showShop(talk, closed::incrementAndGet);
        tap("안녕");
        tap("잘 가");
        await("the callback", () -> closed.get() == 1);
    }

    @Test
    public void pointAllocationHandsTheSpentPointsToTheCallback() throws Exception {
        AtomicReference<CharacterStats> result = new AtomicReference<>();
        app.showNpcDialog(new CharacterStats(2, 10, 11, 12, 13, 14), result::set);
        label("2포인트를사용할수있습니다");
        tap("+", 0);
        tap("+", 4);
        tap("스테이터스적용");
        await("the callback", () -> result.get() != null);
        assertEquals(0, result.get().getMaxHp());
        assertEquals(1, result.get().getLevel());
        assertEquals(1, result.get().getIntelligence());
    }

    @Test
    public void skillSettingHandsThePendingLevelsToTheCallback() throws Exception {
        Aegis aegis = onGl(Aegis::new);
        AtomicReference<SkillPanelData> result = new AtomicReference<>();
        app.showSelection(new SkillPanelData(1, Collections.singletonList(aegis), Collections.emptyList(), Collections.emptyList(), Collections.emptyList()), result::set);
        tap("+");
        tap("선택스킬습득");
        await("the callback", () -> result.get() != null);
        assertEquals(Integer.valueOf(1), result.get().skillLevels.get(aegis));
        assertEquals(0, result.get().points);
    }

    @Test
    public void itemPickerHandsTheChosenEntryToTheCallback() throws Exception {
        SkillEntry entry = new SkillEntry(1, "수호", onGl(Aegis::new));
        AtomicReference<SkillEntry> result = new AtomicReference<>();
        app.showItemPicker(new Array<>(new SkillEntry[] {entry}), result::set);
        tap("선택");
        await("the callback", () -> result.get() != null);
        assertSame(entry, result.get());
    }

    @Test
    public void slotPickerHandsTheChosenNoticeOrRunsALockedOnesAction() throws Exception {
        PlayerNotice open = new PlayerNotice(1, "인간", "보통");
        PlayerNotice locked = new PlayerNotice(2, "엘프", "잠긴 종족");
        AtomicInteger lockedRuns = new AtomicInteger();
        locked.setAction(lockedRuns::incrementAndGet);
        AtomicReference<PlayerNotice> result = new AtomicReference<>();
        app.showSlotPicker(new Array<>(new PlayerNotice[] {open, locked}), result::set);
        tap("잠김");
        await("the locked action", () -> lockedRuns.get() == 1);
        assertTrue("still open", shows("인간"));
        tap("선택");
        await("the callback", () -> result.get() != null);
        assertSame(open, result.get());
    }

    @Test
    public void statusScreenShowsThePlayerAndTownAndClosesWithItsButton() throws Exception {
        PlayerStatus status = new PlayerStatus("애쉬", "모험자", 3, 120L, 40L, 5, 6, 7, 8, 9, 10, 11, 30, 50, 4, 20, 2, 15, 16);
        RunState town = new RunState(2, new Area(30, 20), 99L, 1, 2, 3, 4, 5, 6);
        AtomicInteger closed = new AtomicInteger();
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
        UsableItem potion = new UsableItem(() -> "힐링포션", () -> true, () -> new String[0], () -> true, () -> used.incrementAndGet() > 0);
        app.showPairList(() -> Collections.singletonList(new Pair<>("포션", Collections.singletonList(potion))), Collections::emptyList);
        tap("힐링포션");
        tap("사용");
        await("used", () -> used.get() == 1);
        await("closed", () -> !shows("힐링포션"));
    }
}
