/*
 * Builds a floating bonus number for a creature, placed at a random x across its bounds on their
 * bottom edge; each act raises age by 0.5 and fades alpha until it reports done.
 */
package com.lantafen.dungeon.effects;

import com.lantafen.dungeon.obj.Creature;
import com.lantafen.tool.RandomUtils;
import geometry.PointF;
import geometry.RectF2;

public class BonusText implements Effect2 {

    private String text;

    private float age;

    private int alpha;

    private PointF position;

    public BonusText(Creature c, float amount) {
        // The cast truncates toward zero, so an amount of 12.7 shows as "+12".
        this.text = "+" + (int)amount;
        this.alpha = 0xFF;
        this.age = 2;
        RectF2 bounds = c.getBounds();
        this.position = new PointF(RandomUtils.randomIntInRange((int)bounds.left, (int)bounds.right), bounds.bottom);
    }

    public int getAlpha() {
        return alpha;
    }

    @Override
    public boolean act() {
        age += 0.5f;
        alpha -= 3;
        // From 255, alpha drops by 3 per act, so the 52nd act (255 - 156 = 99) is the first below
        // 100.
        return alpha < 100;
    }

    public float getAge() {
        return age;
    }

    public String getText() {
        return text;
    }

    public PointF getPosition() {
        return position;
    }

}
