/*
 * Holds per-player session data: a skill catalog, a remaining-time counter that addTime caps at
 * Config.maxTime and reduceTime floors at zero, and HUD button rectangles from HudLayout slots.
 * The three full-height slot rectangles exist only while the current place is a DungeonPortal; the
 * two button-height ones are always built.
 */
package com.briroria.tears.battle;

import com.lantafen.dungeon.ActionPlace;
import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.obj.catalog.SkillCatalog;
import com.lantafen.dungeon.ui.HudLayout;
import com.briroria.tears.core.Config;
import com.briroria.tears.engine.object.dungeon.DungeonPortal;

import functional.Supplier;
import geometry.RectF2;

public class PlayerSession {
    private SkillCatalog inventory = new SkillCatalog();
    protected long remaining;
    public ActionPlace getPlace() {
        Supplier<ActionPlace> supplier = GameRegistry.currentPlaceProvider;
        // Null when no place provider is registered yet.
        return supplier == null ? null : supplier.get();
    }

    public SkillCatalog getInventory() {
        return this.inventory;
    }

    /**
     * Compares maxTime minus amount with remaining, so the sum is never formed when it would pass
     * the cap. With maxTime 100 and remaining 80, an amount of 30 gives 70 < 80 and caps at 100,
     * while an amount of 10 gives 90.
     */
    public void addTime(long amount) {
        long timeLimit = Config.maxTime;
        if (timeLimit - amount < this.remaining) {
            this.remaining = timeLimit;
        } else {
            this.remaining += amount;
        }
    }

    /**
     * Floors at zero: remaining 5 minus 8 gives 0.
     */
    public void reduceTime(long amount) {
        this.remaining -= amount;
        if (this.remaining < 0) {
            this.remaining = 0;
        }
    }

    public void setRemaining(long amount) {
        if (amount >= Long.MIN_VALUE && amount <= Long.MAX_VALUE) {
            this.remaining = amount;
        }
    }

    public long getRemaining() {
        return this.remaining;
    }

    public RectF2 findFar(int width, int height) {
        if (getPlace() instanceof DungeonPortal) {
            return HudLayout.slot(width, height, 2);
        }
        return null;
    }

    public RectF2 findAtSpotAlt(int width, int height) {
        return HudLayout.slot(width, (int) Config.buttonSize, 1);
    }

    public RectF2 findAround(int width, int height) {
        if (getPlace() instanceof DungeonPortal) {
            return HudLayout.slot(width, height, 1);
        }
        return null;
    }

    public RectF2 findAtSpot(int width, int height) {
        return HudLayout.slot(width, (int) Config.buttonSize, 0);
    }

    public RectF2 findNearby(int width, int height) {
        if (getPlace() instanceof DungeonPortal) {
            return HudLayout.slot(width, height, 0);
        }
        return null;
    }
}
