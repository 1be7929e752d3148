/*
 * MadSniper is a weak monster, with attack and defence a tenth of Monster's, that keeps its
 * distance from the player and fires Stone bullets. Each onMove picks one action from the distance
 * to the player: flee, turn, close in, shoot or wait. The bullet field tracks its last shot, so at
 * most one of its bullets is alive at a time. It returns a list holding the newly spawned bullet,
 * or null when nothing was spawned.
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
import com.briroria.tears.engine.object.MapPlace;
import com.briroria.tears.engine.object.npc.NonPlayerCharacter;
import com.briroria.tears.engine.object.npc.bullet.Bullet;
import com.briroria.tears.engine.object.npc.bullet.Stone;
import com.briroria.tears.engine.object.player.Player;

import java.util.ArrayList;
import java.util.List;

public class MadSniper extends Monster {

    private static final String LOOK = "s";
    private static final Rect lookBounds = new Rect();
    private static final Paint paintForBounds = new Paint(Paint.ANTI_ALIAS_FLAG);
    private static final Paint paintForText = new Paint(Paint.ANTI_ALIAS_FLAG);
    static {
        paintForBounds.setColor(0xFF23794B);
        paintForText.setColor(0xFFFFFFFF);
        paintForText.setTextSize(Configuration.PIXEL_FOR_TILE_HARF * 0.5f);
        paintForText.getTextBounds(LOOK, 0, 1, lookBounds);

    }

    public MadSniper(GameContext context) {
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
        return super.getAttackPoint() * 0.1f;
    }

    @Override
    public float getDefencePoint() {
        return super.getDefencePoint() * 0.1f;
    }

    @Override
    public String getName() {
        return Message.instance().getString(R.string.monster_mad_snipter);
    }

    @Override
    public double getRotateAmount() {
        return 0.1;
    }

    @Override
    public void init(int level) {
        super.init(level);
        setSpeed(GameBalance.getBaseSpeed() * 0.4f);
    }

    /**
     * The last Stone this sniper fired; null until the first shot.
     */
    Bullet bullet = null;
    @Override
    public List<NonPlayerCharacter> onMove(MapPlace place, GameContext context) {
        List<NonPlayerCharacter> addingNpcList = null;

        PointF position = getPosition();
        Player player = context.getPlayer();
        PointF playerPosition = player.getPosition();
        double rotateAmount = getRotateAmount();
        double targetAngle = Math.atan2(playerPosition.y - position.y, playerPosition.x - position.x);
        float distance = GeometryUtil.distance(getPosition(), player.getPosition());

        float longRange = Configuration.dipToPixel(50);
        float mediumRange = Configuration.dipToPixel(100);
        float shortRange = Configuration.dipToPixel(200);

        // Between 50 and 100 dip it flees toward the player's position mirrored through its own.
        // With itself at (0, 0) and the player at (10, 0), the target is (-10, 0). This check runs
        // first, so shooting below happens only from 100 up to 200 dip.
        if (distance > longRange && distance < mediumRange) {
            PointF escapePosition = new PointF(position.x - (playerPosition.x - position.x), position.y - (playerPosition.y - position.y));
            place.positionMove(this, escapePosition, true);

        } else if (Math.abs(targetAngle - getDegree()) > 2 * rotateAmount) {
            // Turns by a fixed 0.1 per move until it is within twice that of the player angle. It
            // turns clockwise when getRotateNeededCW reports less than half a circle.
            if (getRotateNeededCW(targetAngle) < Math.PI)  {
                rotateDegreeCW(rotateAmount);
            } else {
                rotateDegreeCCW(rotateAmount);
            }
        } else {
            // Farther than 200 dip, it walks straight toward the player.
            if (distance > shortRange) {
                place.positionMove(this, playerPosition, true);

            } else if (distance > longRange) {
                // A new Stone is made only when none was fired yet or the last one is dead, so
                // this sniper never has two live bullets.
                if (bullet == null || bullet.isDead()) {
                    addingNpcList = new ArrayList<>();
                    bullet = new Stone(context);
                    bullet.init(getLevel());
                    bullet.setDegree(targetAngle);
                    // Spawns the stone two radii out along the aim so it starts outside the
                    // sniper's body.
                    bullet.setPosition(new PointF(
                            position.x + (float)GeometryUtil.offsetX(targetAngle) * getRadius() * 2.0f,
                            position.y + (float)GeometryUtil.offsetY(targetAngle) * getRadius() * 2.0f));
                    addingNpcList.add(bullet);
                }
            } // 가까우면 내비둔다.
        }

        return addingNpcList;
    }
}
