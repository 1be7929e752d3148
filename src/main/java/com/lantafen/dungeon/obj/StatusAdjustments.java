/*
 * Keeps eight optional timed effects, each a TimedAdjustment whose expiry is an absolute time on
 * GameRegistry.timeProvider's clock. The apply methods either create an effect expiring at now
 * plus the duration, or merge into the existing one, and calcExpiry averages its remaining time
 * with the new duration. The getters expire effects lazily: a past-due effect is nulled on read
 * and a neutral default is returned. toSaveData and restore carry the non-null effects through
 * SaveData under matching keys.
 */
package com.lantafen.dungeon.obj;

import com.lantafen.dungeon.GameRegistry;
import com.lantafen.serialization.SaveData;
import engine.core.save.Savable;

public class StatusAdjustments implements Savable {
    /**
     * A null field means the effect is inactive. The neutral getter result is 1 for all but
     * hitPointInc, which returns 0.
     */
    private TimedAdjustment
            attackPoint,
            defencePoint,
            speed,
            hiding,
            dark,
            bleeding,
            hitPointInc,
            size;

    // averages the time left on the current adjustment with the new duration
    private long calcExpiry(long sourceTime, long timeMillis) {
        // Example: now 1000, existing expiry 5000 (4000 left) and a new duration of 10000 give
        // 1000 + (4000 + 10000) / 2 = 8000, so 7000 remains. Long division truncates toward zero.
        return GameRegistry.timeProvider.get() + (sourceTime - GameRegistry.timeProvider.get() + timeMillis) / 2;
    }

    public float getAttackPointMultiplier() {
        // The comparison is strict, so an effect is still active when expiresAt equals now.
        // Nulling it on read makes later calls take the first branch.
        if (attackPoint == null) {
            return 1;
        } else if (attackPoint.expiresAt < GameRegistry.timeProvider.get()) {
            attackPoint = null;
            return 1;
        } else {
            return attackPoint.value;
        }
    }

    public void applyBleeding(long timeMillis) {
        // The field is read once into a local, so a concurrent clear or expiry that nulls the
        // field cannot affect the object being updated.
        TimedAdjustment adjustment = bleeding;
        if (adjustment != null) {
            // Locking the existing object keeps its value and expiry written together for any code
            // that locks the same object. A new adjustment has nothing to lock yet.
            synchronized (adjustment) {
                adjustment.value = 100;
                // Expiry is not checked before merging. An effect that expired 2000 ago but was
                // never read has -2000 left, so a new 10000 duration gives now + 4000.
                adjustment.expiresAt = calcExpiry(adjustment.expiresAt, timeMillis);
            }
        } else {
            TimedAdjustment adj = new TimedAdjustment();
            adj.value = 100;
            adj.expiresAt = GameRegistry.timeProvider.get() + timeMillis;
            bleeding = adj;
        }
    }

    public void applyAttackPoint(long timeMillis, float multiplier) {
        TimedAdjustment adjustment = attackPoint;
        if (adjustment != null) {
            synchronized (adjustment) {
                // Merged values are averaged, so an existing 1.5 and a new 2.0 give 1.75. Each
                // application weighs the latest multiplier by half.
                adjustment.value = (adjustment.value + multiplier) * 0.5f;
                adjustment.expiresAt = calcExpiry(adjustment.expiresAt, timeMillis);
            }
        } else {
            TimedAdjustment adj = new TimedAdjustment();
            adj.value = multiplier;
            adj.expiresAt = GameRegistry.timeProvider.get() + timeMillis;
            attackPoint = adj;
        }
    }

    @Override
    public void restore(SaveData saveData) {
        // Keys mirror toSaveData, which writes only non-null effects. Expiry times are absolute,
        // so an effect restored after the clock has passed its expiry reads as expired on its next
        // getter call.
        attackPoint = (TimedAdjustment) saveData.get("attackPointAdj");
        defencePoint = (TimedAdjustment) saveData.get("defencePointAdj");
        speed = (TimedAdjustment) saveData.get("speedAdj");
        hiding = (TimedAdjustment) saveData.get("hidingAdj");
        dark = (TimedAdjustment) saveData.get("darkAdj");
        hitPointInc = (TimedAdjustment) saveData.get("hitPointIncAdj");
        size = (TimedAdjustment) saveData.get("sizeAdj");
        bleeding = (TimedAdjustment) saveData.get("bleedingAdj");
    }

    public long getAttackPointRemaining() {
        // Can be negative, because this method does not clear an effect that has expired but not
        // yet been read through getAttackPointMultiplier.
        return attackPoint == null ? 0 : attackPoint.expiresAt - GameRegistry.timeProvider.get();
    }

    public void applyDark(long timeMillis) {
        TimedAdjustment adjustment = dark;
        if (adjustment != null) {
            synchronized (adjustment) {
                // Like bleeding, dark always uses the value 100; only the expiry merges.
                adjustment.value = 100;
                adjustment.expiresAt = calcExpiry(adjustment.expiresAt, timeMillis);
            }
        } else {
            TimedAdjustment adj = new TimedAdjustment();
            adj.value = 100;
            adj.expiresAt = GameRegistry.timeProvider.get() + timeMillis;
            dark = adj;
        }
    }

    public void applyDefence(long timeMillis, float multiplier) {
        TimedAdjustment adjustment = defencePoint;
        if (adjustment != null) {
            synchronized (adjustment) {
                // Averaged like the attack multiplier.
                adjustment.value = (adjustment.value + multiplier) * 0.5f;
                adjustment.expiresAt = calcExpiry(adjustment.expiresAt, timeMillis);
            }
        } else {
            TimedAdjustment adj = new TimedAdjustment();
            adj.value = multiplier;
            adj.expiresAt = GameRegistry.timeProvider.get() + timeMillis;
            defencePoint = adj;
        }
    }

    public float getBleedingMultiplier() {
        if (bleeding == null) {
            return 1;
        } else if (bleeding.expiresAt < GameRegistry.timeProvider.get()) {
            bleeding = null;
            return 1;
        } else {
            return bleeding.value;
        }
    }

    public void applyHiding(long timeMillis, float multiplier) {
        TimedAdjustment adjustment = hiding;
        if (adjustment != null) {
            synchronized (adjustment) {
                // Hiding replaces the value with the newest multiplier instead of averaging; only
                // the expiry merges.
                adjustment.value = multiplier;
                adjustment.expiresAt = calcExpiry(adjustment.expiresAt, timeMillis);
            }
        } else {
            TimedAdjustment adj = new TimedAdjustment();
            adj.value = multiplier;
            adj.expiresAt = GameRegistry.timeProvider.get() + timeMillis;
            hiding = adj;
        }
    }

    public long getBleedingRemaining() {
        // Negative when bleeding has expired but getBleedingMultiplier has not yet cleared it.
        return bleeding == null ? 0 : bleeding.expiresAt - GameRegistry.timeProvider.get();
    }

    public void applyHitPointInc(long timeMillis, float multiplier) {
        TimedAdjustment adjustment = hitPointInc;
        if (adjustment != null) {
            synchronized (adjustment) {
                // Averaged like the other multipliers.
                adjustment.value = (adjustment.value + multiplier) * 0.5f;
                adjustment.expiresAt = calcExpiry(adjustment.expiresAt, timeMillis);
            }
        } else {
            TimedAdjustment adj = new TimedAdjustment();
            adj.value = multiplier;
            adj.expiresAt = GameRegistry.timeProvider.get() + timeMillis;
            hitPointInc = adj;
        }
    }

    public float getDarkMultiplier() {
        if (dark == null) {
            return 1;
        } else if (dark.expiresAt < GameRegistry.timeProvider.get()) {
            dark = null;
            return 1;
        } else {
            return dark.value;
        }
    }

    public void applySize(long timeMillis, float multiplier) {
        TimedAdjustment adjustment = size;
        if (adjustment != null) {
            synchronized (adjustment) {
                // Averaged like the other multipliers.
                adjustment.value = (adjustment.value + multiplier) * 0.5f;
                adjustment.expiresAt = calcExpiry(adjustment.expiresAt, timeMillis);
            }
        } else {
            TimedAdjustment adj = new TimedAdjustment();
            adj.value = multiplier;
            adj.expiresAt = GameRegistry.timeProvider.get() + timeMillis;
            size = adj;
        }
    }

    public long getDarkRemaining() {
        return dark == null ? 0 : dark.expiresAt - GameRegistry.timeProvider.get();
    }

    public void applySpeed(long timeMillis, float multiplier) {
        TimedAdjustment adjustment = speed;
        if (adjustment != null) {
            synchronized (adjustment) {
                // Averaged like the other multipliers.
                adjustment.value = (adjustment.value + multiplier) * 0.5f;
                adjustment.expiresAt = calcExpiry(adjustment.expiresAt, timeMillis);
            }
        } else {
            TimedAdjustment adj = new TimedAdjustment();
            adj.value = multiplier;
            adj.expiresAt = GameRegistry.timeProvider.get() + timeMillis;
            speed = adj;
        }
    }

    public float getDefenceMultiplier() {
        if (defencePoint == null) {
            return 1;
        } else if (defencePoint.expiresAt < GameRegistry.timeProvider.get()) {
            defencePoint = null;
            return 1;
        } else {
            return defencePoint.value;
        }
    }

    public long getDefenceRemaining() {
        return defencePoint == null ? 0 : defencePoint.expiresAt - GameRegistry.timeProvider.get();
    }

    public float getHidingMultiplier() {
        if (hiding == null) {
            return 1;
        } else if (hiding.expiresAt < GameRegistry.timeProvider.get()) {
            hiding = null;
            return 1;
        } else {
            return hiding.value;
        }
    }

    public float getHitPointIncMultiplier() {
        if (hitPointInc == null) {
            // Unlike the other getters, the value returned with no active effect here is 0, not 1.
            return 0;
        } else if (hitPointInc.expiresAt < GameRegistry.timeProvider.get()) {
            hitPointInc = null;
            return 0;
        } else {
            return hitPointInc.value;
        }
    }

    public float getSizeMultiplier() {
        if (size == null) {
            return 1;
        } else if (size.expiresAt < GameRegistry.timeProvider.get()) {
            size = null;
            return 1;
        } else {
            return size.value;
        }
    }

    public float getSpeedMultiplier() {
        if (speed == null) {
            return 1;
        } else if (speed.expiresAt < GameRegistry.timeProvider.get()) {
            speed = null;
            return 1;
        } else {
            return speed.value;
        }
    }

    public long getSpeedRemaining() {
        return speed == null ? 0 : speed.expiresAt - GameRegistry.timeProvider.get();
    }

    @Override
    public SaveData toSaveData() {
        // Inactive effects are left out entirely, so a missing key in the data means no effect.
        SaveData data = new SaveData();
        if (attackPoint != null) {
            data.put("attackPointAdj", attackPoint);
        }
        if (defencePoint != null) {
            data.put("defencePointAdj", defencePoint);
        }
        if (speed != null) {
            data.put("speedAdj", speed);
        }
        if (hiding != null) {
            data.put("hidingAdj", hiding);
        }
        if (dark != null) {
            data.put("darkAdj", dark);
        }
        if (hitPointInc != null) {
            data.put("hitPointIncAdj", hitPointInc);
        }
        if (size != null) {
            data.put("sizeAdj", size);
        }
        if (bleeding != null) {
            data.put("bleedingAdj", bleeding);
        }
        return data;
    }

    /**
     * Clearing drops the effect at once, so the next apply starts fresh with its full duration and
     * multiplier instead of averaging.
     */
    public void clearAttackPoint() {
        attackPoint = null;
    }

    public void clearBleeding() {
        bleeding = null;
    }

    public void clearDark() {
        dark = null;
    }

    public void clearDefence() {
        defencePoint = null;
    }

    public void clearHiding() {
        hiding = null;
    }

    public void clearHitPointInc() {
        hitPointInc = null;
    }

    public void clearSize() {
        size = null;
    }

    public void clearSpeed() {
        speed = null;
    }
}
