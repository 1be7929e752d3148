/*
 * Resolves an action on a world object by its type. A chest becomes a list of generated items the
 * player picks from one at a time. A floor gate either runs a scripted event step or moves between
 * floors. Anything else gets its own onAction. Both special cases read the current place through
 * GameRegistry and need it to be a DungeonPortal.
 */
package com.briroria.tears.battle;

import com.lantafen.dungeon.DungeonFloor;
import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.obj.Chest;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.FloorGate;
import com.lantafen.dungeon.obj.WorldObject;
import com.lantafen.dungeon.obj.item.Item;
import com.lantafen.tool.ObjectChecks;
import com.briroria.tears.core.CurrentState;
import com.briroria.tears.engine.object.dungeon.DungeonPortal;

import functional.Acceptor;

import java.util.List;

public class ActionHandler {
    /**
     * Previous-floor gates use the floor's description and other gates use its subtitle. If that
     * text is empty, the floor's bullets are cleared and the portal moves at once. Otherwise the
     * text names the event step to run, and no move happens here.
     */
    private void handleGate(FloorGate gate, CurrentState state) {
        // The cast throws ClassCastException when the current place is not a DungeonPortal.
        DungeonPortal portal = (DungeonPortal) GameRegistry.currentPlaceProvider.get();
        DungeonFloor floor = portal.getPathfinder();
        String description;
        if (gate.getFloorDirection() == FloorGate.FloorDirection.prev) {
            String desc = floor.getDescription();
            description = desc;
            if (!ObjectChecks.hasText(desc)) {
                floor.killBullets();
                portal.enterPortal();
                return;
            }
        } else {
            String desc = floor.getSubtitle();
            description = desc;
            if (!ObjectChecks.hasText(desc)) {
                floor.killBullets();
                portal.advanceIfFloorCleared();
                return;
            }
        }
        state.getEventDirector().runNamedStep(description);
    }

    private void handleChest(final Chest chest, final CurrentState state) {
        // The two lambdas let the chest draw a random item from the two ints of a pair, or look
        // one up by name.
        final List<Item> rewards = chest.generateItems(
                pair -> state.getActions().randomItem(pair.getFirst().intValue(), pair.getSecond().intValue()),
                str -> state.getActions().getItem(str)
        );

        state.getMessageBox().showTargets(rewards.toArray(), true, new Acceptor<Object>() {
            @Override
            public void accept(Object o) {
                Item item = (Item) o;
                state.getPlayer().gainItem(item);
                // Each pick removes the item from the shared list, so the chest leaves the current
                // floor only when the last reward is taken.
                rewards.remove(item);
                if (ObjectChecks.isEmpty(rewards)) {
                    ((DungeonPortal)
                            GameRegistry.currentPlaceProvider.get()).getPathfinder().removeExistence(chest);
                }
            }
        }
        );
    }

    public void handle(WorldObject trigger, Creature triggerer, Object state) {
        CurrentState currentState = CurrentState.cast(state);
        if (trigger instanceof Chest) {
            handleChest((Chest) trigger, currentState);
        } else if (trigger instanceof FloorGate) {
            handleGate((FloorGate) trigger, currentState);
        } else {
            trigger.onAction();
        }
    }
}
