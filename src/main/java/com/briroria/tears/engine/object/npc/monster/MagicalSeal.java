/*
 * MagicalSeal is a stationary, unpushable monster. While the player is in range, it periodically
 * drops a MagicalField at its own position, and each subclass chooses the field through
 * getMagicalField. Attack and defence come straight from GameBalance at 5x and 10x, and max hit
 * points at 10x base. Being hit only turns it to face the attacker.
 */
package com.briroria.tears.engine.object.npc.monster;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;

import com.briroria.android.util.GeometryUtil;
import com.briroria.tears.R;
import com.briroria.tears.engine.Configuration;
import com.briroria.tears.engine.GameBalance;
import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.Message;
import com.briroria.tears.engine.object.Actor;
import com.briroria.tears.engine.object.MapPlace;
import com.briroria.tears.engine.object.npc.NonPlayerCharacter;
import com.briroria.tears.engine.object.npc.bullet.MagicalField;
import com.briroria.tears.engine.object.player.Player;

import java.util.ArrayList;
import java.util.List;

public abstract class MagicalSeal extends Monster {

    private static final String LOOK = "m";
    private static final Rect lookBounds = new Rect();
    private static final Paint paintForBounds = new Paint(Paint.ANTI_ALIAS_FLAG);
    private static final Paint paintForText = new Paint(Paint.ANTI_ALIAS_FLAG);
    static {
        paintForBounds.setColor(0xFF03592B);
        paintForText.setColor(0xFFFFFFFF);
        paintForText.setTextSize(Configuration.PIXEL_FOR_TILE_HARF * 0.5f);
        paintForText.getTextBounds(LOOK, 0, 1, lookBounds);
    }

    public MagicalSeal(GameContext context) {
        super(context);
    }

    @Override
    public void draw(Canvas canvas) {
        PointF position = getPosition();
        // Drawn as a filled rectangle over its bounds, with no facing dot.
        canvas.drawRect(getBounds(), paintForBounds);
        canvas.drawText(LOOK, position.x - lookBounds.centerX(), position.y - lookBounds.centerY(), paintForText);
    }

    @Override
    public float getAttackPoint() {
        return GameBalance.getBaseAttackPoint(getLevel()) * 5f;
    }

    @Override
    public float getDefencePoint() {
        return GameBalance.getBaseDefencePoint(getLevel()) * 10f;
    }

    /**
     * Called once per drop; onMove initialises the returned object at this seal's level, places it
     * and spawns it.
     */
    abstract MagicalField getMagicalField();

    @Override
    public String getName() {
        return Message.instance().getString(R.string.monster_magical_seal);
    }

    @Override
    public double getRotateAmount() {
        return 0.1;
    }

    @Override
    public void init(int level) {
        super.init(level);
        setMaxHitPoint(GameBalance.getBaseHitPoint(level) * 10f);
        // Curing after raising the max fills hit points up to the new 10x maximum.
        cureHitPointAll();
    }

    @Override
    public boolean isUnpushable(Actor actor) {
        return true;
    }

    @Override
    public void onHitted(GameContext context, Actor actor) {
        // Faces back toward the attacker by taking the attacker's heading minus half a circle.
        setDegree(GeometryUtil.subtractAngle(actor.getDegree(), GeometryUtil.FULL_CIRCLE / 2));
    }

    /**
     * Time of the last field drop. It starts at 0, so the first drop needs getCurrentTime() above
     * 300000.
     */
    private long lastShoot;
    @Override
    public List<NonPlayerCharacter> onMove(MapPlace place, GameContext context) {
        List<NonPlayerCharacter> addingNpcList = null;

        PointF position = getPosition();
        Player player = context.getPlayer();
        PointF playerPosition = player.getPosition();
        double targetAngle = Math.atan2(playerPosition.y - position.y, playerPosition.x - position.x);
        float distance = GeometryUtil.distance(getPosition(), player.getPosition());

        float shortRange = Configuration.dipToPixel(5);
        float longRange = Configuration.dipToPixel(300);

        // Acts only when the player is strictly between 5 and 300 dip away, and at most once per 5
        // * 60 * 1000 = 300000 time units. The seal itself never moves.
        if (distance > shortRange && distance < longRange) {
            if (context.getCurrentTime() - lastShoot > 5 * 60 * 1000) {
                addingNpcList = new ArrayList<>();
                MagicalField magicalField = getMagicalField();
                magicalField.init(getLevel());
                magicalField.setPosition(getPosition());
                addingNpcList.add(magicalField);
                lastShoot = context.getCurrentTime();

            }

        }

        return addingNpcList;
    }
}
