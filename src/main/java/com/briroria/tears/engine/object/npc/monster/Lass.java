/*
 * Lass is a boss monster built on SectLeader. It scales SectLeader's attack and defence by 1.2 and
 * sets its own hit points, speed and traits in init. Its retinue size, shooting interval and
 * retinue type all switch at level 6. Defeat runs Monster's default boss-clear handling.
 */
package com.briroria.tears.engine.object.npc.monster;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;

import com.lantafen.tool.RandomUtil;
import com.briroria.android.util.GeometryUtil;
import com.briroria.tears.R;
import com.briroria.tears.engine.Configuration;
import com.briroria.tears.engine.GameBalance;
import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.Message;
import com.briroria.tears.engine.object.Boss;
import com.briroria.tears.engine.object.MapPlace;
import com.briroria.tears.engine.object.npc.NonPlayerCharacter;

public class Lass extends SectLeader implements Boss {

    private static final String LOOK = "@";
    private static final Rect lookBounds = new Rect();
    private static final Paint paintForBounds = new Paint(Paint.ANTI_ALIAS_FLAG);
    private static final Paint paintForText = new Paint(Paint.ANTI_ALIAS_FLAG);
    static {
        paintForBounds.setColor(0xFF03592B);
        paintForText.setColor(0xFFFFFFFF);
        paintForText.setTextSize(Configuration.PIXEL_FOR_TILE_HARF * 0.5f);
        paintForText.getTextBounds(LOOK, 0, 1, lookBounds);

    }

    public Lass(GameContext context) {
        super(context);
    }

    @Override
    public void draw(Canvas canvas) {
        double degree = getDegree();
        float radius = getRadius();
        PointF position = getPosition();
        canvas.drawCircle(position.x, position.y, radius, paintForBounds);
        // Subtracting the bounds' center puts the middle of the character on the body center
        // instead of on its baseline. The small dot drawn next sits on the rim in the facing
        // direction.
        canvas.drawText(LOOK, position.x - lookBounds.centerX(), position.y - lookBounds.centerY(), paintForText);
        canvas.drawCircle(position.x + (float)GeometryUtil.offsetX(degree) * radius, position.y  + (float)GeometryUtil.offsetY(degree) * radius, radius / 10.0f, paintForText);
    }

    @Override
    public float getAttackPoint() {
        return super.getAttackPoint() * 1.2f;
    }

    @Override
    public float getDefencePoint() {
        return super.getDefencePoint() * 1.2f;
    }

    @Override
    public String getName() {
        return Message.instance().getString(R.string.monster_lass);
    }

    @Override
    int getRetinueLimitCount() {
        // Keeps one retinue member below level 6 and three from level 6.
        return getLevel() < 6 ? 1 : 3;
    }

    @Override
    long getShootingTerm() {
        // Gives 60 * 1000 = 60000 below level 6 and 30000 from level 6, so the interval halves.
        return (getLevel() < 6 ? 60 : 30) * 1000;
    }

    @Override
    public void init(int level) {
        super.init(level);
        // The max is set before cureHitPointAll so the cure fills up to the new 1.3x maximum, not
        // the one super.init left.
        setMaxHitPoint(GameBalance.getBaseHitPoint(level) * 1.3f);
        setSpeed(GameBalance.getBaseSpeed() * 0.4f);
        cureHitPointAll();
        getCurrentState().getTraits().applyLassTraits();
    }

    @Override
    NonPlayerCharacter newRetinue(GameContext context) {
        // Always a RunningBomb below level 6. From level 6 it is a CaveRhino when randomInt(1, 2)
        // gives 1 and a RunningBomb otherwise.
        return getLevel() < 6 ? new RunningBomb(context) : RandomUtil.randomInt(1, 2) == 1 ? new CaveRhino(context) : new RunningBomb(context);
    }

    @Override
    public void onDefeated(MapPlace place, GameContext context) {
        super.onDefeated(place, context);
        onBossDefeatedDefault(place, context);
    }
}
