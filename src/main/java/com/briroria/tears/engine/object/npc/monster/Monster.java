/*
 * Monster is the base for hostile NPCs. It targets the Player from construction and takes attack
 * and defence straight from GameBalance by level. By default it turns toward the player and then
 * walks at it, spawning nothing. Its defeat and hit hooks are empty, and boss subclasses call
 * onBossDefeatedDefault from their own onDefeated.
 */
package com.briroria.tears.engine.object.npc.monster;

import android.graphics.PointF;

import com.briroria.tears.engine.GameBalance;
import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.object.Actor;
import com.briroria.tears.engine.object.MapPlace;
import com.briroria.tears.engine.object.dungeon.Dungeon;
import com.briroria.tears.engine.object.dungeon.DungeonFloor;
import com.briroria.tears.engine.object.item.Item;
import com.briroria.tears.engine.object.npc.NonPlayerCharacter;
import com.briroria.tears.engine.object.player.Player;

import java.util.ArrayList;
import java.util.List;

public abstract class Monster extends NonPlayerCharacter {

    public Monster(GameContext context) {
        super(context);
        addAttackIntentTo(Player.class);
    }

    @Override
    public float getAttackPoint() {
        return GameBalance.getBaseAttackPoint(getLevel());
    }

    @Override
    public float getDefencePoint() {
        return GameBalance.getBaseDefencePoint(getLevel());
    }

    /**
     * Passed to positionMove by the default onMove.
     */
    protected boolean isMovableTileOnly() {
        return true;
    }

    /**
     * Does nothing unless the place is a Dungeon. It records the boss clear under the dungeon uid
     * and current floor index, then reveals that floor's next gate. Only the dungeon_of_sorrow
     * dungeon also drops reward items.
     */
    public void onBossDefeatedDefault(MapPlace place, GameContext context) {
        if (place instanceof Dungeon) {
            Dungeon dungeon = (Dungeon) place;
            DungeonFloor dungeonFloor = dungeon.getCurrentFloor();
            int floor = dungeonFloor.getFloorIndex();
            context.getPlaceRepository().registBossClear(dungeon.getUid(), floor);
            dungeonFloor.showNextGate();
            if (dungeon.getUid().equals("dungeon_of_sorrow")) {
                /* 슬픔의 던전 보스를 처치하면 무작위 장비 아이템과 작은 깨달음의 책을 준다. */
                List<Item> itemList = new ArrayList<>();
                Item item = context.getItemFactory().newRandomEquipableItemWithRandomEffects(
                        context.getPlayer().getLevel(), 1);
                // The factory can return null; such items are skipped, so the dropped list may
                // hold zero, one or two items.
                if (item != null) {
                    itemList.add(item);
                }
                item = context.getItemFactory().newItemWithIdentify("\uc791\uc740\uae68\ub2ec\uc74c\uc758\ucc45");
                if (item != null) {
                    itemList.add(item);
                }
                asyncDropItem(context, itemList);
            }
        }
    }

    @Override
    public void onDefeated(MapPlace place, GameContext context) {

    }

    @Override
    public void onHitted(GameContext context, Actor actor) {

    }

    @Override
    public Runnable onHittedAfterAnimation(GameContext context, Actor actor) {
        return null;
    }

    @Override
    public List<NonPlayerCharacter> onMove(MapPlace place, GameContext context) {
        PointF position = getPosition();
        PointF playerPosition = context.getPlayer().getPosition();
        double rotateAmount = getRotateAmount();
        double targetAngle = Math.atan2(playerPosition.y - position.y, playerPosition.x - position.x);

        // Turns while the angle gap exceeds twice the rotate amount, and moves only when already
        // roughly facing the player.
        if (Math.abs(targetAngle - getDegree()) > 2 * rotateAmount) {

            // Turns clockwise when that needs less than half a circle, otherwise
            // counter-clockwise.
            if (getRotateNeededCW(targetAngle) < Math.PI)  {
                rotateDegreeCW(rotateAmount);
            } else {
                rotateDegreeCCW(rotateAmount);
            }
        } else {
            place.positionMove(this, playerPosition, isMovableTileOnly());
        }

        return null;
    }
}
