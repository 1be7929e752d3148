/*
 * Plays through the HUD and touches to drive the libGDX scenes for spending stat and skill points,
 * choosing a disposition and a species, taking loot from a chest and picking a dungeon floor. Each
 * test starts from the new adventure that Playing sets up and checks the player's state once the
 * game takes touches again. A dialog being up is read from the touch controller turning inactive.
 */
package com.briroria.tears;

import static org.junit.Assert.*;

import com.briroria.tears.engine.object.dungeon.DungeonPortal;
import com.briroria.tears.player.StartingHero;
import com.kotcrab.vis.ui.widget.VisList;
import com.lantafen.dungeon.DungeonFloor;
import com.lantafen.dungeon.obj.Chest;
import com.lantafen.dungeon.obj.item.Item;
import com.lantafen.dungeon.obj.skill2.Skill;
import com.lantafen.dungeon.obj.skill2.SkillTree;
import com.lantafen.gdx.Messages;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;

/** The scenes for points, skills, disposition, species and loot, opened from the game. */
public class ScenePlayTest extends Playing {
    /**
     * The counter text of the point scenes, used both to wait for a scene and to check how many
     * points remain.
     */
    private static String points(int n) {
        return Messages.translate("{0}포인트를사용할수있습니다", n);
    }

    /**
     * While a libGDX dialog is up the game view's touch controller is inactive, so this means a
     * scene is showing.
     */
    private boolean dialogUp() {
        return !a.touchController.isActive();
    }

    @Test
    public void theHudsPointButtonsOpenTheStatAndSkillScenesWhosePlusAndMinusSpendThePoints() throws Exception {
        StartingHero player = cs.getPlayer();
        int statusPoints = player.getStatusPoint();
        int strength = player.getStrength();
        int intelligence = player.getIntelligence();
        // Touches are repeated because one can be dropped while the game is busy; the scene is up
        // once the counter appears.
        until("the stat scene", () -> shows(points(statusPoints)), () -> touch(cs.getUpArea(view.getWidth(), view.getHeight())));
        label(points(statusPoints));
        // Two pluses on the first stat show "+ 2"; a minus takes one back and a plus on the fifth
        // spends the second point, so the counter falls by 2 and the first and fifth stats,
        // strength and intelligence by the checks below, each rise by 1.
        tap("+", 0);
        tap("+", 0);
        label("+ 2");
        tap("-", 0);
        tap("+", 4);
        label(points(statusPoints - 2));
        tap("스테이터스적용");
        await("the points spent, the game back", () -> !dialogUp() && player.getStatusPoint() == statusPoints - 2);
        assertEquals(strength + 1, player.getStrength());
        assertEquals(intelligence + 1, player.getIntelligence());

        SkillTree skills = player.getSkills();
        // One extra point makes sure the skill scene has exactly one to spend.
        skills.addPoints(1);
        Skill technique = skills.technique1;
        int level = technique.level;
        until("the skill scene", () -> shows(points(1)), () -> touch(cs.getDownArea(view.getWidth(), view.getHeight())));
        label(points(1));
        // The technique's row is opened first, since its plus button sits inside the row.
        press(technique.name, "+", true);
        label(points(0));
        label("+ 1");
        tap("선택스킬습득");
        await("the level learnt, the game back", () -> !dialogUp() && technique.level == level + 1);
        assertEquals(0, skills.getPoints());
    }

    @Test
    public void dispositionSpeciesAndAChestsChooserHandTheChoiceToThePlayer() throws Exception {
        StartingHero player = cs.getPlayer();
        List<String> ran = Collections.synchronizedList(new ArrayList<>());
        // The callback is registered before the tap so the end of the choosing animation is seen.
        cs.getMessageBox().afterAnimation(() -> ran.add("disposition"));
        tap("선택", 0);
        await("the first disposition taken", () -> ran.contains("disposition"));
        // The first disposition is expected to set this value to 6 and make time bomb the active
        // skill with at least one level.
        assertEquals(6, player.equipmentDefenceMultiplier());
        assertSame(player.getSkills().timeBomb, player.getSkills().getActiveSkill());
        assertTrue(player.getSkills().timeBomb.level >= 1);

        cs.getMessageBox().afterWait(() -> ran.add("species"));
        tap("선택", 0);
        await("the first species taken", () -> ran.contains("species"));
        assertEquals(6, player.getSpecies());

        DungeonPortal cave = (DungeonPortal) place();
        // Chests are looked for on the first floor, so the player climbs there if the start left
        // it deeper.
        if (cave.getPathfinder().getFloor() > 0)
            actOn(cave.getPathfinder().getEntrance(), "the first floor, where the chests are", () -> cave.getPathfinder().getFloor() == 0 && !dialogUp());
        DungeonFloor floor = cave.getPathfinder();
        Chest chest = null;
        // The last Chest among the floor's existences is the one used.
        for (Object o : floor.getExistences()) if (o instanceof Chest) chest = (Chest) o;
        actOn(chest, "the chest's chooser", () -> shows("확인"));
        // The returned list is expected to be the chest's own, since its size is read again after
        // the taking.
        List<Item> inChest = chest.generateItems(null, null);
        Item left = inChest.get(0);
        // Tapping the first item's row makes it the one not taken: after confirming it alone stays
        // in the chest.
        tap(left.getKnownName());
        tap("확인");
        await("the checked items taken", () -> !dialogUp() && inChest.size() == 1);
        assertSame(left, inChest.get(0));
        assertTrue("the chest keeps what is left", floor.getExistences().contains(chest));
    }

    /** The floor picker's entries, checking the last is preselected. */
    private List<String> offered() throws Exception {
        label("진입");
        return onGl(() -> {
            VisList<String> list = findAll(VisList.class).first();
            // The last entry, the deepest floor offered, must be preselected.
            assertEquals(list.getItems().size - 1, list.getSelectedIndex());
            return Arrays.asList(list.getItems().toArray(String.class));
        });
    }

    /**
     * Builds the labels for the given floor numbers in the picker's own format.
     */
    private static List<String> floors(int... numbers) {
        List<String> labels = new ArrayList<>();
        for (int n : numbers) labels.add(Messages.translate("{0}층", n));
        return labels;
    }

    @Test
    public void aPortalsFloorPickerOffersTheFirstFloorEveryTenthAndTheDeepestReachedAndCancelsBackToTheWorld() throws Exception {
        DungeonPortal cave = (DungeonPortal) place();
        // Climbs through each floor's entrance until the world is the place; a null floor ends the
        // climb as nothing is left to leave.
        while (place() != cs.getWorld()) {
            DungeonFloor floor = cave.getPathfinder();
            if (floor == null) break;
            // no monster knocks the player off the gate or kills it on the way
            clearMonsters(floor);
            // Done once the world is reached or the floor has changed, so each pass climbs one
            // floor.
            actOn(floor.getEntrance(), "the way up", () -> place() == cs.getWorld() || cave.getPathfinder() != floor);
        }
        // the world is the place before its onEnter sets the hero down on the cave
        await("the world taking touches", () -> place() == cs.getWorld() && on(cave) && !dialogUp());
        DungeonPortal sorrow = cs.getWorld().findDungeonById("dungeon_of_sorrow");
        walkTo(sorrow, "the floor picker", () -> shows("진입"));
        assertEquals("nothing reached yet", floors(1), offered());
        tap("취소");
        await("the game back", () -> !dialogUp());
        assertSame(cs.getWorld(), place());
        assertTrue(on(sorrow));

        // as reaching the eleventh floor records it
        cs.getEvents().registExplored(cs, sorrow, 10);
        actOn(sorrow, "the floor picker again", () -> shows("진입"));
        assertEquals(floors(1, 11), offered());
        // Entering takes the preselected last entry, the eleventh floor, whose index is 10.
        tap("진입");
        await("the deepest floor reached, at its entrance", () -> place() == sorrow && sorrow.getPathfinder() != null
                && sorrow.getPathfinder().getFloor() == 10 && on(sorrow.getPathfinder().getEntrance()));
    }
}
