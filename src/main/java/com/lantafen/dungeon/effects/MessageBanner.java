/*
 * Fades in a banner, then shows queued messages one at a time: each is held for DISPLAY_TIME on
 * GameRegistry.timeProvider, faded out through fadeAlpha and removed, and the banner reports done
 * when the queue is empty.
 */
package com.lantafen.dungeon.effects;

import com.lantafen.dungeon.GameRegistry;
import com.lantafen.tool.ByteUtils;
import com.lantafen.tool.ObjectChecks;
import geometry.RectF2;

import java.util.LinkedList;

public class MessageBanner implements Effect2 {

    private int rgb;

    private int alpha;

    private long shownAt;

    private int fadeAlpha;

    private static long DISPLAY_TIME = 2000;

    private LinkedList<String> messages;

    private Runnable onComplete;

    private long holdStart;

    private RectF2 bounds;

    public int getColor() {
        return ByteUtils.withAlpha(rgb, alpha);
    }

    @Override
    public boolean act() {

        // A shownAt of 0 means the fade-in is still running; the act that pushes alpha past 255
        // caps it and stamps the time.
        if(shownAt == 0) {
            alpha += 2;
            if(alpha > 255) {
                alpha = 255;
                shownAt = GameRegistry.timeProvider.get();
            }
        }

        if(shownAt > 0 && ObjectChecks.isNotEmpty(messages)) {

            if(fadeAlpha == 255 && holdStart == 0) {
                holdStart = GameRegistry.timeProvider.get();
            } else if(fadeAlpha < 255 || GameRegistry.timeProvider.get() - holdStart > DISPLAY_TIME) {
                fadeAlpha -= 5;
                if(fadeAlpha < 0)
                    fadeAlpha = 0;
            }

            if( fadeAlpha == 0) {
                fadeAlpha = 255;
                holdStart = 0l;
                messages.removeFirst();
            }
        }

        final boolean done = shownAt > 0 && ObjectChecks.isEmpty(messages);

        if(done && onComplete != null)
            onComplete.run();

        return done;
    }

    public String getCurrentMessage() {
        if(shownAt > 0 && ObjectChecks.isNotEmpty(messages))
            return messages.getFirst();
        return null;
    }

    public RectF2 getBounds() {
        return bounds;
    }
}
