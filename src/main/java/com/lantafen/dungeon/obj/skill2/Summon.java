/*
 * Timed skill that creates an Undead at the caster's level and registers it as a hero of the
 * player returned by playerProvider. It then places the Undead on a tile derived from the caster's
 * tile and adds it to the current place.
 */
package com.lantafen.dungeon.obj.skill2;

import com.lantafen.dungeon.ActionPlace;
import com.lantafen.dungeon.DungeonMap;
import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.npc.hero.Undead;
import com.lantafen.gdx.Messages;

import geometry.PointF;

public class Summon extends TimedSkill {
    public Summon() {
        super();
        this.name = Messages.translate("소환");
        this.description = Messages.translate("소환_설명");
    }

    @Override
    public long getDuration(int lv) {
        return Math.max(20000 - (lv - 1) * 300, 13000);
    }

    @Override
    public float getValue(int lv) {
        // Unlike the other skills, this uses lv rather than lv - 1, so level 1 already gives 840.
        return 600 + 240 * lv;
    }

    @Override
    public Runnable createAction(Creature player) {
        return () -> {
            ActionPlace place = GameRegistry.currentPlaceProvider.get();
            Undead undead = new Undead();
            undead.init(player.getLevel());
            // The hero is registered through the global player provider rather than the creature
            // passed in, so it goes to whichever player that provider returns.
            GameRegistry.playerProvider.get().addHero(undead);

            DungeonMap pathfinder = place.getPathfinder();
            // First tries to resolve the caster's own tile. If that yields null, it asks for a
            // spawn position near the same tile instead.
            PointF resolved = pathfinder.resolvePosition(player.getTileFromPosition());
            if (resolved == null) {
                resolved = pathfinder.findSpawnPosition(player.getTileFromPosition(), 10, true);
            }
            undead.setPositionFromTile(resolved);

            place.addObject(undead);
        };
    }
}
