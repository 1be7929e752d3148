/*
 * Pairs an effect value with its absolute expiry time.
 */
package com.lantafen.dungeon.obj;

import lib.core.model.Named;

public class TimedAdjustment implements Named {

    public long expiresAt;
    public float value;
}
