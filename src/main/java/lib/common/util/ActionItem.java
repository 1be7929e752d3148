/*
 * Holds a label and the Runnable to run for it, with a draw colour that callers may change and a
 * highlight colour that is fixed at white.
 */
package lib.common.util;

import android.graphics.Color;

/**
 * A labelled action of a menu or of a line of links.
 */
public class ActionItem {
    private final String label;
    private final Runnable action;
    /**
     * The default colour is rgb(0x40, 0xA0, 0xFF), and it stays until setColor replaces it.
     */
    private int color = Color.rgb(0x40, 0xA0, 0xFF);
    private int highlightColor = Color.WHITE;

    public ActionItem(String label, Runnable action) {
        this.label = label;
        this.action = action;
    }

    public String getLabel() {
        return label;
    }

    public Runnable getAction() {
        return action;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getHighlightColor() {
        return highlightColor;
    }
}
