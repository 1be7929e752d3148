/*
 * Timed skill that raises the caster's attack points and replaces its core action with a
 * FacingMover across the current place. The attack adjustment is removed when the mover's
 * completion callback runs.
 */
package com.lantafen.dungeon.obj.skill2;

import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.movement.FacingMover;
import com.lantafen.gdx.Messages;

public class Charge extends TimedSkill {
    public Charge() {
        super();
        this.name = Messages.translate("하드러쉬");
        this.description = Messages.translate("하드러쉬_설명");
    }

    @Override
    public long getDuration(int lv) {
        return Math.max(12000 - (lv - 1) * 1000, 5000);
    }

    @Override
    public float getValue(int lv) {
        return 640 + 64 * (lv - 1);
    }

    @Override
    public Runnable createAction(Creature player) {
        return () -> {
            // The attack adjustment is registered for 1000 ms with value level + 1. The callback
            // below also unregisters it explicitly.
            player.registerAttackPointAdj(1000, this.level + 1);
            // The travel distance equals twice cameraY, so a cameraY of 480 gives 960.
            float distance = GameRegistry.cameraY / 2f * 4;
            player.setCoreAction(new FacingMover(
                    player,
                    GameRegistry.currentPlaceProvider.get(),
                    distance,
                    4,
                    () -> {
                        player.unregisterAttackPointAdj();
                    }
            ));
        };
    }
}
