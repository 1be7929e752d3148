/*
 * Monster drawn as a grey circle with the letter d and a small heading dot. Its attack is ten
 * times the parent's value, but its defence is a tenth of the parent's, it turns very slowly and
 * it moves at a fifth of the base speed.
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

public class DeathTouch extends Monster {
	private static final String LOOK = "d";
	private static final Rect lookBounds;
	private static final Paint paintForBounds;
	private static final Paint paintForText;

	static {
		lookBounds = new Rect();
		paintForBounds = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintForText = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintForBounds.setColor(0xff888888);
		paintForText.setColor(0xffffffff);
		paintForText.setTextSize(Configuration.PIXEL_FOR_TILE_HARF * 0.5f);
		paintForText.getTextBounds(LOOK, 0, LOOK.length(), lookBounds);
	}

	public DeathTouch(GameContext context) {
		super(context);
	}

	@Override
	public void draw(Canvas canvas) {
		double degree = this.getDegree();
		float radius = this.getRadius();
		PointF position = this.getPosition();

		canvas.drawCircle(position.x, position.y, radius, paintForBounds);

		// Offsetting by the center of the measured bounds centers the glyph on the position.
		canvas.drawText(LOOK, position.x - lookBounds.centerX(),
				position.y - lookBounds.centerY(), paintForText);

		// 向きを確認出来る目印用
		canvas.drawCircle(
				position.x + (float) GeometryUtil.cos(degree) * radius,
				position.y + (float) GeometryUtil.sin(degree) * radius,
				radius / 10f, paintForText);
	}

	@Override
	public float getAttackPoint() {
		// Ten times the parent's attack makes each touch very costly, which is balanced by its
		// slowness.
		return super.getAttackPoint() * 10.0F;
	}

	@Override
	public float getDefencePoint() {
		// A tenth of the parent's defence, so it falls quickly once reached.
		return super.getDefencePoint() * 0.1F;
	}

	@Override
	public String getName() {
		return Message.instance().getString(R.string.text_monster_death_touch);
	}

	@Override
	public double getRotateAmount() {
		// A fixed 0.007 per move, so a player can get past its facing quite easily.
		return 0.007;
	}

	@Override
	public void init(int level) {
		super.init(level);
		// Speed is set after super.init, so it replaces whatever the parent assigned.
		this.setSpeed(GameBalance.baseSpeed() * 0.2f);
	}

}
