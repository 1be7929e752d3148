/*
 * Plays the player's death twice from a new adventure. First a worn necklace revives the player in
 * the world at full hit points and is used up. Then, on the first floor of a dungeon without it,
 * tapping through the game-over dialogue returns the player to the world with full hit points and
 * no items. The dungeon's explored record is null and the score is zero. killedByABear sets up
 * each death, and both phases wait on the place the player is in.
 */
package com.briroria.tears;

import static org.junit.Assert.*;

import com.briroria.tears.battle.FrameController;
import com.briroria.tears.engine.object.dungeon.DungeonPortal;
import com.briroria.tears.engine.object.npc.monster.Bear;
import com.briroria.tears.player.StartingHero;
import com.lantafen.dungeon.DungeonFloor;
import com.lantafen.dungeon.obj.item.WearableItem;
import com.lantafen.gdx.Messages;
import org.junit.Test;

/** The player's death, played from a new adventure. */
public class DeathPlayTest extends Playing {
    /** Leaves the player one hit point and sends a bear from behind to take it. */
    private void killedByABear() throws Exception {
        DungeonFloor floor = ((DungeonPortal) place()).getPathfinder();
        Bear bear = new Bear();
        bear.init(cs.getPlayer().getLevel());
        bear.setPositionFromTile(behind(floor));
        // With one hit point left, the bear's first blow should be enough.
        cs.getPlayer().setHitPoint(1);
        floor.addNpc(bear);
        // Either outcome ends the wait: with the necklace the player turns up in the world, and
        // without it the player is dead.
        await("the bear's blow", () -> cs.getPlayer().isDead() || place() == cs.getWorld());
    }

    @Test
    public void theAngelsNecklaceRevivesOnceAndWithoutItTheGameOverDialogueLeadsBackToTheWorld() throws Exception {
        StartingHero player = cs.getPlayer();
        WearableItem necklace = (WearableItem) cs.getActions().getItem("천사의목걸이");
        player.gainItem(necklace);
        assertTrue(player.getItems().tryPutOn(necklace));
        killedByABear();
        await("the revive in the world", () -> place() == cs.getWorld() && told(Messages.translate("어떤의지가당신을위기에서구했습니다")));
        // The delta of 0f makes this an exact comparison of the float hit points.
        assertEquals(player.getMaxHitPoint(), player.getHitPoint(), 0f);
        assertFalse("the necklace is used up", player.getItems().getAllItems().contains(necklace));

        DungeonPortal sorrow = cs.getWorld().findDungeonById("dungeon_of_sorrow");
        walkTo(sorrow, "the floor picker", () -> !a.touchController.isActive());
        choose(Messages.translate("{0}층", 1));
        tap("진입");
        await("the dungeon's first floor", () -> place() == sorrow && sorrow.getPathfinder() != null && on(sorrow.getPathfinder().getEntrance()));
        player.gainItem(cs.getActions().getItem("청동방패"));
        // This check proves there is a score and an explored record to lose, so the zero and null
        // checks after the death show that the death cleared them.
        assertTrue(cs.getEvents().getScore() > 0 && cs.getEvents().getExplored(sorrow) != null);
        killedByABear();
        // the floor's monsters go, so none strikes the player cured before it leaves for the world
        clearMonsters(sorrow.getPathfinder());
        // The dialogue has five pages, and each is tapped by its own message key with suffix 1 to
        // 5.
        for (int i = 1; i <= 5; i++) tap(Messages.translate("게임오버_" + i));
        await("the world, the dialogue closed", () -> place() == cs.getWorld() && a.touchController.isActive());
        assertEquals(player.getMaxHitPoint(), player.getHitPoint(), 0f);
        assertTrue("all items destroyed", player.getItems().getAllItems().isEmpty());
        assertNull(cs.getEvents().getExplored(sorrow));
        assertEquals(0, cs.getEvents().getScore());
        assertTrue(told(Messages.translate("모든아이템이파괴되었습니다")));
        // The running state is read through an untyped observable value, hence the cast. After the
        // dialogue it must be false again.
        assertFalse("a next death may end the game again", (Boolean) FrameController.INSTANCE.getRunningState().value);
    }
}
