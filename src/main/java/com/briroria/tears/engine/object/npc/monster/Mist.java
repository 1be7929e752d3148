/*
 * Mist is a Teleporter monster that answers both teleport hooks with bursts of Stone bullets. Each
 * stone has Monster removed from its attack intents, so the bursts spare other monsters. A normal
 * teleport fires a full ring, and a teleport behind the player fires a narrow fan. Attack is 0.3x
 * and defence 1.2x of Teleporter's values, and defeat runs Monster's default boss-clear handling.
 */
package com.briroria.tears.engine.object.npc.monster;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;

import com.briroria.android.util.GeometryUtil;
import com.briroria.tears.R;
import com.briroria.tears.engine.Configuration;
import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.Message;
import com.briroria.tears.engine.object.MapPlace;
import com.briroria.tears.engine.object.npc.NonPlayerCharacter;
import com.briroria.tears.engine.object.npc.bullet.Stone;

import java.util.ArrayList;
import java.util.List;

public class Mist extends Teleporter {

    private static final String LOOK = "M";
    private static final Rect lookBounds = new Rect();
    private static final Paint paintForBounds = new Paint(Paint.ANTI_ALIAS_FLAG);
    private static final Paint paintForText = new Paint(Paint.ANTI_ALIAS_FLAG);
    static {
        paintForBounds.setColor(0xFFFF00FF);
        paintForText.setColor(0xFFFFFFFF);
        paintForText.setTextSize(Configuration.PIXEL_FOR_TILE_HARF * 0.5f);
        paintForText.getTextBounds(LOOK, 0, 1, lookBounds);
    }

    public Mist(GameContext context) {
        super(context);
    }

    @Override
    public void draw(Canvas canvas) {
        double degree = getDegree();
        float radius = getRadius();
        PointF position = getPosition();
        canvas.drawCircle(position.x, position.y, radius, paintForBounds);
        canvas.drawText(LOOK, position.x - lookBounds.centerX(), position.y - lookBounds.centerY(), paintForText);
        canvas.drawCircle(position.x + (float)GeometryUtil.offsetX(degree) * radius, position.y  + (float)GeometryUtil.offsetY(degree) * radius, radius / 10.0f, paintForText);
    }

    @Override
    public float getAttackPoint() {
        return super.getAttackPoint() * 0.3f;
    }

    @Override
    public float getDefencePoint() {
        return super.getDefencePoint() * 1.2f;
    }

    @Override
    public String getName() {
        return Message.instance().getString(R.string.monster_mist);
    }

    @Override
    public double getRotateAmount() {
        return 0.1;
    }

    @Override
    public void init(int level) {
        super.init(level);
        // Multiplies current hit points by 5 after super.init; the maximum hit points are not
        // touched here.
        setHitPoint(getHitPoint() * 5f);
        getCurrentState().getTraits().applyMistTraits();
    }

    @Override
    public void onDefeated(MapPlace place, GameContext context) {
        super.onDefeated(place, context);
        onBossDefeatedDefault(place, context);
    }

    @Override
    List<NonPlayerCharacter> onTeleported(GameContext context) {
        // Always returns a list of 18 stones, never null.
        List<NonPlayerCharacter> addingNpcList = new ArrayList<>();

        PointF playerPosition = context.getPlayer().getPosition();

        PointF position = getPosition();
        double targetAngle = Math.atan2(playerPosition.y - position.y, playerPosition.x - position.x);
        double[] degreeList = new double[18];
        // Splits a full circle 18 ways: 2π / 18 ≈ 0.349 rad, or 20 degrees. The ring starts aimed
        // at the player and covers every direction.
        double term = (Math.PI * 2 / degreeList.length);
        for (int i = 0; i < degreeList.length; i++) {
            degreeList[i] = GeometryUtil.addAngle(targetAngle, i * term);
        }
        for (int i = 0; i < degreeList.length; i++) {
            Stone bullet = new Stone(context);
            // Removing Monster from the stone's attack intents keeps the ring from hurting other
            // monsters.
            bullet.removeAttackIntentTo(Monster.class);
            bullet.init(getLevel());
            bullet.setDegree(degreeList[i]);
            // Each stone starts two radii out along its own direction, outside Mist's body.
            bullet.setPosition(new PointF(
                    position.x + (float)GeometryUtil.offsetX(degreeList[i]) * getRadius() * 2.0f,
                    position.y + (float)GeometryUtil.offsetY(degreeList[i]) * getRadius() * 2.0f));
            addingNpcList.add(bullet);
        }
        return addingNpcList;
    }

    @Override
    List<NonPlayerCharacter> onTeleportedToPlayerBack(GameContext context) {
        List<NonPlayerCharacter> addingNpcList = new ArrayList<>();

        PointF playerPosition = context.getPlayer().getPosition();

        PointF position = getPosition();
        double targetAngle = Math.atan2(playerPosition.y - position.y, playerPosition.x - position.x);
        // 40도, 20도 간격으로 부채꼴 모양으로 쏜다.
        double[] degreeList = {
                GeometryUtil.addAngle(targetAngle, 0.6981317007977318),
                GeometryUtil.addAngle(targetAngle, 0.3490658503988659),
                GeometryUtil.subtractAngle(targetAngle, 0.3490658503988659),
                GeometryUtil.subtractAngle(targetAngle, 0.6981317007977318)
        };

        // Uses the same stone setup as the ring, but fires only four stones. None of them flies on
        // the direct line to the player.
        for (int i = 0; i < degreeList.length; i++) {
            Stone bullet = new Stone(context);
            bullet.removeAttackIntentTo(Monster.class);
            bullet.init(getLevel());
            bullet.setDegree(degreeList[i]);
            bullet.setPosition(new PointF(
                    position.x + (float) GeometryUtil.offsetX(degreeList[i]) * getRadius() * 2.0f,
                    position.y + (float) GeometryUtil.offsetY(degreeList[i]) * getRadius() * 2.0f));
            addingNpcList.add(bullet);

        }
        return addingNpcList;
    }
}
