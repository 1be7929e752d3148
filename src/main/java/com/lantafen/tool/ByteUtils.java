package com.lantafen.tool;

public class ByteUtils {




    /**
     * Return a color-int from alpha, red, green, blue components.
     * These component values should be \([0..255]\), but there is no
     * range check performed, so if they are out of range, the
     * returned color is undefined.
     *
     * @param alpha Alpha component \([0..255]\) of the color
     * @param red   Red component \([0..255]\) of the color
     * @param green Green component \([0..255]\) of the color
     * @param blue  Blue component \([0..255]\) of the color
     */
    public static int packArgb(int alpha, int red, int green, int blue) {
        // Example: packArgb(255, 16, 32, 48) gives 0xFF102030. A component over 255 spills into
        // the next higher byte.
        return (alpha << 24) | (red << 16) | (green << 8) | blue;
    }


    /**
     * Return the red component of a color int. This is the same as saying
     * (color >> 16) & 0xFF
     */
    public static int getRed(int color) {
        // The shift keeps the sign, so the mask drops the copied alpha bits: 0xFF102030 gives
        // 0x10.
        return (color >> 16) & 0xFF;
    }

    /**
     * Return the green component of a color int. This is the same as saying
     * (color >> 8) & 0xFF
     */
    public static int getGreen(int color) {
        return (color >> 8) & 0xFF;
    }

    /**
     * Return the blue component of a color int. This is the same as saying
     * color & 0xFF
     */
    public static int getBlue(int color) {
        return color & 0xFF;
    }

    /**
     * Returns the color value with its alpha component replaced.
     * The alpha component is stored in the most significant byte.
     * @param color ARGB color value
     * @param alpha new alpha byte component value
     * @return new color value
     */
    public static int withAlpha(int color,int alpha){
        // Example: withAlpha(0x80102030, 255) gives 0xFF102030.
        return packArgb(alpha,getRed(color),getGreen(color),getBlue(color));
    }

}
