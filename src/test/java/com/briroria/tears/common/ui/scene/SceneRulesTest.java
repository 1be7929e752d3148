/*
 * Checks the limits the scenes put on a player's choices: spending stat and skill points, picking
 * from lists, switching item tabs, and following a worn item's row. Each test opens a scene
 * through a GameApplication method, taps labels in order as a finger would, and then reads what
 * the scene handed to its callback. The two private find helpers search the input stages from the
 * last processor to the first, so they reach the topmost stage first. Within a stage they return
 * the first actor of the type in depth-first order.
 */
package com.briroria.tears.common.ui.scene;

import static org.junit.Assert.*;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.List;
import com.briroria.tears.battle.GdxLayerTest;
import com.lantafen.dungeon.dataholder.CharacterStats;
import com.lantafen.dungeon.dataholder.EquippableItem;
import com.lantafen.dungeon.dataholder.FloorData;
import com.lantafen.dungeon.dataholder.UsableItem;
import com.lantafen.dungeon.obj.skill2.Aegis;
import com.lantafen.dungeon.obj.skill2.Stealth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.Pair;
import lib.common.util.ActionItem;
import org.junit.Test;

/** The rules the scenes rest on: point limits, list selection, tabs and item rows. */
public class SceneRulesTest extends GdxLayerTest {

    @Test
    public void statPointsAreNeitherOverspentNorTakenBelowZero() throws Exception {
        AtomicReference<CharacterStats> result = new AtomicReference<>();
        // Traced with the one point to spend: the '-' on row 0 has nothing to take back, and the
        // first '+' on row 1 spends the point. The second '+' there and the '+' on row 2 are
        // refused, so the label shows zero left. The '-' on row 1 then returns the point, and the
        // '+' on row 3 spends it again.
        app.showNpcDialog(new CharacterStats(1, 10, 11, 12, 13, 14), result::set);
        tap("-", 0);
        tap("+", 1);
        tap("+", 1);
        tap("+", 2);
        label("0포인트를사용할수있습니다");
        tap("-", 1);
        tap("+", 3);
        tap("스테이터스적용");
        await("the callback", () -> result.get() != null);
        CharacterStats s = result.get();
        // The callback's stats hold only the points added, so every field is zero except the one
        // the assertion reads as evasion.
        assertEquals(0, s.getMaxHp());
        assertEquals(Arrays.asList(0, 0, 0, 1, 0), Arrays.asList(s.getLevel(), s.getAgility(), s.getMagicDefence(), s.getEvasion(), s.getIntelligence()));
    }

    @Test
    public void skillLevelsStopAtThePointsAndAtTheMaxLevel() throws Exception {
        // The skills are built on the GL thread, like the rest of the game objects.
        Aegis aegis = onGl(Aegis::new);
        Stealth stealth = onGl(Stealth::new);
        // Aegis starts one step below its maximum, so its second '+' is refused by the maximum
        // level, not by the points.
        aegis.level = aegis.maxLevel - 1;
        AtomicReference<SkillPanelData> result = new AtomicReference<>();
        app.showSelection(new SkillPanelData(2, Arrays.asList(aegis, stealth), Collections.emptyList(), Collections.emptyList(), Collections.emptyList()), result::set);
        // Traced with 2 points: aegis takes one and reaches its maximum, so its second '+' is
        // refused. Stealth takes the last point, so its second '+' is refused for lack of points.
        tap("+", 0);
        tap("+", 0);
        tap("+", 1);
        tap("+", 1);
        label("0포인트를사용할수있습니다");
        // The first '-' gives the stealth point back, and the second is refused because stealth is
        // back at its starting level.
        tap("-", 1);
        tap("-", 1);
        tap("선택스킬습득");
        await("the callback", () -> result.get() != null);
        // Only skills with a gain appear in the map, each with the levels added, and the returned
        // point stays unspent.
        assertEquals(Collections.singletonMap(aegis, 1), result.get().skillLevels);
        assertEquals(1, result.get().points);
    }

    @Test
    public void listsSelectWhatIsTapped() throws Exception {
        // The callback may run off the test thread, so the list is synchronized.
        java.util.List<Object> chosen = Collections.synchronizedList(new ArrayList<>());
        app.showObjectChooser(new Object[] {"검", "방패"}, false, chosen::add);
        tap("방패");
        tap("확인");
        await("the chooser's callback", () -> !chosen.isEmpty());
        assertEquals(Collections.singletonList("방패"), chosen);

        java.util.List<String> ran = Collections.synchronizedList(new ArrayList<>());
        app.showIntPicker(new FloorData("작은동굴", 0, Arrays.asList(new ActionItem("1층", () -> ran.add("1층")), new ActionItem("2층", () -> ran.add("2층")))), v -> {}, () -> {});
        label("진입");
        List<?> floors = onGl(() -> find(List.class));
        // scene2d's local y grows upward, so height minus half a row is the middle of the top row,
        // the first floor.
        tap(floors, floors.getWidth() / 2, floors.getHeight() - floors.getItemHeight() / 2);
        tap("진입");
        await("the floor's action", () -> !ran.isEmpty());
        // Entering after tapping the top row runs that floor's action only.
        assertEquals(Collections.singletonList("1층"), ran);
    }

    @Test
    public void tabsSwitchTheItemListsAndWearableRowsFollowTheirItem() throws Exception {
        // The potion is built so that the abandon tapped below is refused and its row stays.
        UsableItem potion = new UsableItem(() -> "힐링포션", () -> true, () -> new String[0], () -> false, () -> true);
        AtomicBoolean worn = new AtomicBoolean();
        // The wear and unwear lambdas flip worn, so the test can see what the row's buttons did.
        EquippableItem sword = new EquippableItem(() -> "롱소드", () -> true, () -> new String[0], worn::get, 1, 10, null, null, null, null,
                () -> true, () -> { worn.set(true); return true; }, () -> { worn.set(false); return true; }, () -> false);
        app.showPairList(() -> Collections.singletonList(new Pair<>("포션", Collections.singletonList(potion))),
                () -> Collections.singletonList(new Pair<>("무기", Collections.singletonList(sword))));
        tap("힐링포션");
        tap("버리기");
        assertTrue("a refused abandon leaves the row", shows("힐링포션"));

        tap("장비");
        // Group headers read as the group name followed by the item count in parentheses, and only
        // the open tab's header shows.
        label("무기 ...(1)");
        assertFalse(shows("포션 ...(1)"));
        tap("롱소드");
        // Index 1 is the row's button, because the open tab's label also reads the same text.
        tap("장비", 1);
        label("장비해제");
        assertTrue(worn.get());
        // The worn item's row label gains the yellow marker markup.
        label("롱소드 [#ffff00][E][]");
        tap("버리기");
        label("버렸습니다");
        // After the abandon, the message appears and the row's unequip button is gone.
        assertFalse(shows("장비해제"));

        tap("아이템");
        label("포션 ...(1)");
    }

    /** The first actor of type on the topmost stage holding one. */
    private <T extends Actor> T find(Class<T> type) {
        // Processors are walked from last to first, the same order findLabel uses, so the topmost
        // stage wins.
        for (int i = app.getInputMux().getProcessors().size - 1; i >= 0; i--) {
            InputProcessor p = app.getInputMux().getProcessors().get(i);
            if (p instanceof Stage) {
                T found = find(((Stage) p).getRoot(), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * A parent is matched before its children are searched, and the first match in child order is
     * returned.
     */
    private static <T extends Actor> T find(Group group, Class<T> type) {
        for (Actor child : group.getChildren()) {
            if (type.isInstance(child)) return type.cast(child);
            if (child instanceof Group) {
                T found = find((Group) child, type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
