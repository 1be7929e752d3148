/*
 * Holds shared color constants; TEXT_COLOR joins an RGB value with alpha byte 0xFF.
 */
package com.lantafen.dungeon;

import com.lantafen.tool.ByteUtils;

public final class Colors {
    public static final Colors INSTANCE = new Colors();

    private Colors() {
    }

    public static final int TEXT_COLOR = ByteUtils.withAlpha(0xAA33A8, 0xFF);
}
