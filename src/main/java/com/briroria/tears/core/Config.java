/*
 * Global static settings shared by the game: layout and font metrics, colours, timing and item
 * limits. Float fields without an initializer start at 0 until something assigns them.
 */
package com.briroria.tears.core;

public class Config {
    public static int tileSize = 16;

    /**
     * Multiplies by scale and adds 0.5 unless scale is exactly 1. For example, scale 2 turns 10
     * into 20.5. Because scale defaults to 0, an unset scale maps every size to 0.5.
     */
    public static float scaled(float size) {
        return scale != 1f ? size * scale + .5f : size;
    }

    /**
     * 배율값
     */
    public static float scale;

    public static float offsetX;

    public static float offsetY;

    public static float zoom;

    public static float volume;

    public static float brightness;

    public static int panelWidth = 168;

    public static float fontSize;
    
    public static float lineSpacing;
    
    public static float padding;

    public static float marginX;
    
    public static float marginY;

    public static float scrollSpeed;
    
    public static float buttonSize;
    
    public static float iconSize;
    
    public static float iconScale;

    public static int primaryColor = 0xFF3176C2;
    
    public static int secondaryColor = 0xFF1156A2;

    public static String smallCaveId = "dungeon_small_cave";
    
    public static long maxTime = Long.MAX_VALUE;

    public static int maxLevel = 15;

    /**
     * Three seconds, in milliseconds.
     */
    public static long durationMillis = 1000 * 3;

    /**
     * 아이템 강화 효과 수의 상한
     */
    public static int maxItemCount = 400;

    public static int warningColor = 0xFFAA33A8;

    public static int highlightColor = 0xFFFF007F;
}
