package com.lantafen.dungeon.effects;

import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.tool.ByteUtils;
import com.lantafen.tool.RandomUtils;
import geometry.RectF2;

import java.util.HashMap;
import java.util.Map;

public class DamageText implements Effect2 {

    private String text;

    private float age;

    private int alpha;

    private int red;

    private int green;

    private int blue;

    private Creature target;

    private boolean replaced;

    private boolean fixed;

    private float offsetX;

    private boolean critical;

    /**
     * Latest text per string; a newer text with the same string marks the older one replaced.
     */
    private static Map<String, DamageText> active = new HashMap<String, DamageText>();

    public DamageText(Creature c, float damage, boolean big, boolean crit) {
        // Example: with 200 max hit points, damage 15 is over 10, so green and blue drop to 100;
        // damage over 200 is fixed.
        this(c,
            "-" + (int) damage,
            0xFF,
            damage > c.getMaxHitPoint() / 20f ? 100 : 200, //if damage greater than 5% max hitpoint -> reduce strength of other two rgb channels
            damage > c.getMaxHitPoint() / 20f ? 100 : 200, //--
            damage > c.getMaxHitPoint(), //make damage numbers fixed if they exceed max hitpoint
            big,
            crit
        );
    }

    public DamageText(Creature c, String text, int red, int green, int blue, boolean fixed, boolean big, boolean crit) {

        //if a damage text with the same text is currently active, supress it
        DamageText replacing = active.get(text);
        // The older text ends on its next step, because act returns true once replaced is set.
        if(replacing != null)
            replacing.replaced = true;
        active.put(text, this);

        this.fixed = fixed;
        this.text = text;
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.target = c;
        this.critical = crit;

        // Offset spans half the target width either way, the full width for big texts; casts
        // truncate.
        final float span = c.getBounds().width() / 2f * (big ? 2 : 1);
        offsetX = RandomUtils.randomIntInRange((int)(0 - span), (int)span);

        this.alpha = 0xFF;
        this.age = 2;

        if(big) {
            age += GameRegistry.cameraY / 6;
        }
    }

    public RectF2 getBounds() {
        return target.getBounds();
    }

    @Override
    public boolean act() {
        age += 1;
        alpha -= 3;

        // Ends below alpha 100, 52 steps from 255, or once replaced; a replaced text never removes
        // the map entry, which already points to its successor.
        boolean ret = alpha < 100 || replaced;

        //if this damage text is being removed, and it hasn't been replaced already, remove it from the active list
        if(ret && !replaced && active.get(text) == this)
            active.remove(text);

        return ret;
    }

    public int getColor() {
        return ByteUtils.packArgb(alpha, red, green, blue);
    }

    public String getText() {
        return text;
    }

    public float getAge() {
        return age;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public boolean isFixed() {
        return fixed;
    }

    public boolean isCritical() {
        return critical;
    }

}
