/*
 * Places an explosion object in front of the user and adds it to the current place. Its distance
 * is the user's radius scaled by blessing, measured along the user's facing angle.
 */
package com.lantafen.dungeon.obj.effect;

import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.item.Item;
import com.lantafen.dungeon.obj.npc.bullet.Explosion;
import com.lantafen.gdx.Messages;

import geometry.MathUtils;
import geometry.PointF;

public class ExplosionEffect implements Effect {

    @Override
    public String describe(Item item) {
        return Messages.translate("폭발");
    }

    /**
     * Multiplier on the user's radius: 4 by default, 5 when blessed, 3 when cursed.
     */
    protected float getDistRatio(Item item) {
        float ratio = 4f;
        if (item.isBlessed()) {
            ratio = 5f;
        } else if (item.isCursed()) {
            ratio = 3;
        }
        return ratio;
    }

    @Override
    public boolean isAvail(Item item) {
        return true;
    }

    @Override
    public void onExecute(Item item, Creature user, Creature target) {
        final Explosion bullet = new Explosion();
        bullet.init(user.getLevel());
        final float r = user.getRadius() * getDistRatio(item);
        // A new point is built from the coordinates, so shifting it leaves the user's own position
        // unchanged. With radius 10 and ratio 4, the explosion lands 40 units along the facing
        // direction.
        final PointF position = new PointF(user.getPosition().x, user.getPosition().y);
        position.x += MathUtils.fastCos(user.getRadian()) * r;
        position.y += MathUtils.fastSin(user.getRadian()) * r;

        bullet.setPosition(position);

        GameRegistry.currentPlaceProvider.get().addObject(bullet);
    }
}
