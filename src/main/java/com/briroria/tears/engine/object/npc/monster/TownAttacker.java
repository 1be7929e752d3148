/*
 * Base for the numbered destroyer monsters. Each subclass supplies a type number that fills its
 * translated name, the digit text measured at construction, and how many rings draw() puts around
 * it. Attack and defence default to Tuning values for the monster's level, and each move steers it
 * toward the town's position in the current place.
 */
package com.briroria.tears.engine.object.npc.monster;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.Tuning;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.npc.bullet.BulletMarker;
import com.lantafen.dungeon.obj.npc.NpcBase;
import com.lantafen.dungeon.obj.npc.monster.Monster;
import com.lantafen.gdx.Messages;
import com.briroria.tears.core.CurrentState;
import com.briroria.tears.core.Config;
import com.briroria.tears.render.Renderable;

import geometry.PointF;

import java.util.List;

public abstract class TownAttacker extends Monster implements BulletMarker, Renderable {

	private Paint paintForBounds;
	private Paint paintForStroke;
	private Paint paintForText;
	private String look;
	private Rect lookBounds;

	public TownAttacker() {
		paintForBounds = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintForBounds.setColor(0x88d32e5a);

		paintForStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintForStroke.setColor(0x88d32e5a);
		paintForStroke.setStyle(Paint.Style.STROKE);
		paintForStroke.setStrokeWidth(Config.offsetX);

		paintForText = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintForText.setColor(0xffffffff);
		paintForText.setTextSize(Config.volume * 0.25f);
		lookBounds = new Rect();
		// The constructor calls the abstract getAttackerType before subclass fields are set, which
		// works only because every subclass returns a constant.
		look = "" + getAttackerType();
		paintForText.getTextBounds(look, 0, look.length(), lookBounds);
	}

	@Override
	public void draw(Canvas canvas) {
		getRadian();
		final float r = getRadius();
		final PointF p = getPosition();
		canvas.drawCircle(p.x, p.y, r * 0.8f, paintForBounds);

		// one ring per attacker type
		final int l = getAttackerType();
		for (int i = 0; i < l; i++) {
			// Rings start at twice the radius and step outward by 2 × offsetX, e.g. type 3 with r
			// = 10 and offsetX = 4 gives radii 20, 28 and 36 around a filled disc of 8.
			canvas.drawCircle(p.x, p.y, r * 2f + i * Config.offsetX * 2f, paintForStroke);
		}
	}

	@Override
	public float getAttackPoint() {
		return Tuning.getSpawnX(getLevel());
	}

	/**
	 * Package-private, so only classes in this package can implement it.
	 */
	abstract int getAttackerType();

	@Override
	public float getDefencePoint() {
		return Tuning.getSpawnY(getLevel());
	}

	@Override
	public String getName() {
		// The type number fills the {0} slot of the translated template.
		return Messages.translate("파괴자_타입{0}", "" + getAttackerType());
	}

	@Override
	public List<NpcBase> onMove(Creature to) {
		// Ignores the given creature and always heads for the town.
		final PointF p = CurrentState.getInstance().getTown().getPosition();
		// The movement rule from isMovableTileOnly is passed through to the place.
		GameRegistry.currentPlaceProvider.get().moveTowards(this, p, isMovableTileOnly());
		return null;
	}
}
