/*
 * Fixed tuning constants and small integer formulas built from them. Every indexOf* helper
 * computes total + index - 1, and the area helpers multiply one such value by half of another,
 * using integer division.
 */
package com.lantafen.dungeon;

public class Tuning {
    public static int getGridWidth() {
        return 14;
    }

    public static int getSpawnX(int index) {
        // Works out to (14 + index - 1) * ((14 + index - 1) / 2); index 1 gives 14 * 7 = 98, and
        // index 2 gives 15 * 7 = 105 since 15 / 2 truncates to 7.
        return computeArea(getBaseHeight(), getGridWidth(), index);
    }

    public static int indexOf(int total, int index) {
        return total + (index - 1) * 1;
    }

    public static int computeArea(int width, int total, int index) {
        return indexOfColumn(width, index) * (indexOf(total, index) / 2);
    }

    public static int getGridHeight() {
        return 14;
    }

    public static int getSpawnY(int index) {
        // Uses the same 14 and 14 as getSpawnX, so for every index it equals getSpawnX.
        return computeBArea(getGridHeight(), getGridWidth(), index);
    }

    public static int indexOfRow(int total, int index) {
        return total + (index - 1) * 1;
    }

    public static int computeBArea(int total, int width, int index) {
        return indexOfRow(total, index) * (indexOf(width, index) / 2);
    }

    public static int getMaxLevel() {
        return 10;
    }

    public static int getPointsFor(int index) {
        // Gives (14 + index - 1) * 100, so index 1 scores 1400.
        return scoreFor(getBaseWidth(), index);
    }

    public static int scoreFor(int height, int index) {
        return indexOfDepth(height, index) * 100;
    }

    public static int getTimeLimitA() {
        return 7200;
    }

    /**
     * Five per index, multiplied by index / 3 + 1 once index reaches 3; index 7 gives 35 * 3 =
     * 105, index 2 stays 10, and a negative index skips the multiplier.
     */
    public static long timeBonus(int index) {
        long bonus = index * 5;
        int level = index / 3;
        if (level > 0) {
            int m = level + 1;
            bonus *= m;
        }
        return bonus;
    }

    public static int indexOfCol(int total, int index) {
        return total + (index - 1) * 1;
    }

    public static int getTimeLimitB() {
        return 4800;
    }

    public static int scoreForTime(int width, int maxDepth) {
        // Gives (width + maxDepth - 1) * 100; width 14 at depth 2 yields 1500.
        return indexOfCol(width, maxDepth) * 100;
    }

    public static int getTimeLimitC() {
        return 2400;
    }

    public static int indexOfDepth(int total, int index) {
        return total + (index - 1) * 1;
    }

    public static int getTimeLimitD() {
        return 9600;
    }

    public static int indexOfColumn(int total, int index) {
        return total + (index - 1) * 1;
    }

    public static int getRowCount() {
        return 12;
    }

    public static int getMaxHealth() {
        return 15;
    }

    public static int getMaxEnergy() {
        return 30;
    }

    public static float getCurrentZoom() {
        // Unboxes the provider's Float, so a replacement provider must not return null.
        return GameRegistry.cameraXProvider.get();
    }

    public static int getBaseWidth() {
        return 14;
    }

    public static int getBaseHeight() {
        return 14;
    }

    public static int getMaxStage() {
        return 3;
    }

    public static int getMaxCount() {
        return 99;
    }
}
