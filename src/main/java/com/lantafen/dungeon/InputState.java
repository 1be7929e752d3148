/*
 * Keeps input and status state in static fields shared by every caller, with no instances.
 * setTarget and clearTarget both reset isActive, and clearTarget lowers hasTarget without nulling
 * target, so readers should check hasTarget before using target. The nested vectors are plain
 * mutable holders for the last recorded position and velocity.
 */
package com.lantafen.dungeon;

import geometry.PointF;

public class InputState {
    public static boolean isActive;
    public static float speedX;
    public static float speedY;
    public static double radian;
    public static boolean hasTarget;
    public static PointF target;
    public static boolean isCharging;
    public static boolean isShielded;
    public static boolean isStunned;
    public static boolean isSilenced;
    public static boolean isHidden;
    public static boolean isInvincible;
    public static boolean isRunning;
    public static boolean isFrozen;
    public static long lastTimestamp;
    public static Vector22 lastPosition;
    public static Vector32 lastVelocity;

    /**
     * Clears the target and the status flags listed. isInvincible, isRunning, the speeds, radian
     * and the last-value fields are left as they are.
     */
    public static void reset() {
        clearTarget();
        isCharging = false;
        isShielded = false;
        isStunned = false;
        isSilenced = false;
        isHidden = false;
        isFrozen = false;
    }

    /**
     * The given point is stored as is, so later changes the caller makes to that object are seen
     * through target.
     */
    public static void setTarget(PointF target) {
        isActive = false;
        hasTarget = true;
        InputState.target = target;
    }

    public static void clearTarget() {
        isActive = false;
        hasTarget = false;
    }

    /**
     * Mutable three-component holder used for lastVelocity.
     */
    public static class Vector32 {
        public float x;
        public float y;
        public float z;

        public Vector32(float x, float y, float z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }
    }

    /**
     * Mutable two-component holder used for lastPosition.
     */
    public static class Vector22 {
        public float x;
        public float y;

        public Vector22(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }
}
