/*
 * A leader monster with the same retreat, turn, approach and shoot order as Pitcher that also
 * keeps a retinue of up to three RunningBombs. It holds its fire while one of them is close.
 * onMove always returns a non-null list and ends by calling checkAndAddRetinue. That method prunes
 * dead members and, once RETINUE_GENERATE_TERM has passed since the last change, places a new
 * member in front of the leader unless it overlaps an existing one. retinue, retinueLastAdjusted
 * and lastShoot persist between calls. onDefeated sets every member's hit points to 0.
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
import com.briroria.tears.engine.object.npc.bullet.Stone;
import com.briroria.tears.engine.object.player.Player;

import java.util.ArrayList;
import java.util.List;

public class SectLeader extends Monster {

	private static final String LOOK = "L";
	private static final Rect lookBounds = new Rect();
	private static final Paint paintForBounds = new Paint(Paint.ANTI_ALIAS_FLAG);
	private static final Paint paintForText = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Minimum time between retinue changes and the next spawn; static and not final, so it is
	 * shared by every leader.
	 */
	private static long RETINUE_GENERATE_TERM = 120000l;
	static {
		paintForBounds.setColor(0xFF672D60);
		paintForText.setColor(0xFFFFFFFF);
		paintForText.setTextSize(Configuration.PIXEL_FOR_TILE_HARF * 0.5f);
		paintForText.getTextBounds(LOOK, 0, 1, lookBounds);
	}
	private long lastShoot;
	/**
	 * Members spawned by this leader: appended in checkAndAddRetinue and removed there once dead.
	 */
	private List<NonPlayerCharacter> retinue = new ArrayList<NonPlayerCharacter>();
	/**
	 * Time of the last spawn or removal; starting at 0 means the first spawn needs time above
	 * 120000.
	 */
	private long retinueLastAdjusted;

	public SectLeader(GameContext context) {
		super(context);
	}

	/**
	 * The new member goes into list; onMove always passes a non-null list, so it reaches the
	 * caller.
	 */
	void checkAndAddRetinue(GameContext context, double angle, List<NonPlayerCharacter> list) {

		// Walking backwards means removing an element never skips the next one, and every removal
		// restarts the spawn timer.
		for (int i = retinue.size() - 1; i > -1; i--) {

			NonPlayerCharacter p = retinue.get(i);
			if (p.isDead()) {
				retinue.remove(p);
				retinueLastAdjusted = context.getTime();
			}

		}

		// Both conditions are needed: a member lost at time T allows a replacement only after T +
		// 120000, and never beyond three members.
		if (retinue.size() < getRetinueLimitCount() && context.getTime() - retinueLastAdjusted > RETINUE_GENERATE_TERM) {

			if (list == null) {
				list = new ArrayList<NonPlayerCharacter>();
			}

			NonPlayerCharacter newOne = newRetinue(context);
			newOne.init(getLevel());
			newOne.setDegree(getDegree());
			// Placed three radii out toward the player, while its heading copies the leader's own
			// degree rather than that bearing.
			newOne.setPosition(new PointF(getPosition().x + (float) GeometryUtil.cos(angle) * getRadius() * 3,
					getPosition().y + (float) GeometryUtil.sin(angle) * getRadius() * 3));

			boolean overlapped = false;

			// 추가하기 전 기존 부하와 겹침 확인.

			for (NonPlayerCharacter caution : retinue) {
				// Any overlap cancels the spawn without touching retinueLastAdjusted, so it is
				// tried again on the next move.
				if (caution.hitTest(newOne)) {
					overlapped = true;
					break;
				}
			}

			if (overlapped == false) {
				// 겹치지 않으면 추가.

				list.add(newOne);
				retinue.add(newOne);
				retinueLastAdjusted = context.getTime();
			}

		}

	}

	@Override
	public void draw(Canvas canvas) {

		double d = getDegree();
		float r = getRadius();
		PointF p = getPosition();

		canvas.drawCircle(p.x, p.y, r, paintForBounds);
		canvas.drawText(LOOK, p.x - lookBounds.centerX(), p.y - lookBounds.centerY(), paintForText);
		canvas.drawCircle(p.x + (float) GeometryUtil.cos(d) * r, p.y + (float) GeometryUtil.sin(d) * r, r / 10,
				paintForText);
	}

	@Override
	public float getAttackPoint() {
		return super.getAttackPoint() * 0.5f;
	}

	@Override
	public float getDefencePoint() {
		return super.getDefencePoint() * 0.5f;
	}

	@Override
	public String getName() {
		return Message.instance().getString(R.string.Monster_SectLeader_Name);
	}

	/**
	 * Package-private hooks, as are getShootingTerm and newRetinue, so a subclass in this package
	 * can change the limit, cooldown and member type.
	 */
	int getRetinueLimitCount() {
		return 3;
	}

	@Override
	public double getRotateAmount() {
		return 0.1;
	}

	long getShootingTerm() {
		return 60000;
	}

	@Override
	public void init(int level) {
		super.init(level);
		// Maximum is 70% of the level's base value; cureHitPointAll runs after it so it applies to
		// the reduced maximum.
		setMaxHitPoint(GameBalance.maxHitPoint(level) * 0.7f);
		setSpeed(GameBalance.speedBase() * 0.4f);
		cureHitPointAll();
	}

	NonPlayerCharacter newRetinue(GameContext context) {
		return new RunningBomb(context);
	}

	/**
	 * Also reaches members that died but were not yet pruned, since pruning only happens in
	 * checkAndAddRetinue.
	 */
	@Override
	public void onDefeated(MapPlace place, GameContext context) {

		// 리더가 죽으면 부하들도 함께 죽는다.

		for (NonPlayerCharacter p : retinue) {
			p.setLastAttackedFrom(null);
			p.setHitPoint(0);
		}
	}

	@Override
	public List<NonPlayerCharacter> onMove(MapPlace place, GameContext context) {

		// Always non-null, unlike Pitcher, because checkAndAddRetinue may add a member to it.
		List<NonPlayerCharacter> list = new ArrayList<NonPlayerCharacter>();

		PointF me = getPosition();
		Player player = context.getPlayer();
		PointF p = player.getPosition();

		double r = getRotateAmount();
		double angle = Math.atan2(p.y - me.y, p.x - me.x);

		float d = GeometryUtil.distance(getPosition(), player.getPosition());
		float safeDistance = Configuration.dipToPixel(30);
		float moveDistance = Configuration.dipToPixel(60);
		float shootDistance = Configuration.dipToPixel(300);

		if (d > safeDistance && d < moveDistance) {

			// 안전 거리 확보를 위해 후퇴함. (+)

			PointF nextPos = new PointF(me.x - (p.x - me.x), me.y - (p.y - me.y));
			place.positionMove(this, nextPos, true);

		} else if (Math.abs(angle - getDegree()) > r * 2) {

			// 각도 조정을 선행함.

			if (getRotateNeededCW(angle) < Math.PI) {
				rotateDegreeCW(r);
			} else {
				rotateDegreeCCW(r);
			}

		} else if (d > shootDistance) {

			// 슈팅 거리에서 먼 경우, 다가감.

			place.positionMove(this, p, true);

		} else if (d > safeDistance) {

			// Same cooldown check as Pitcher but through getShootingTerm, 60000 here.
			if (context.getTime() - lastShoot > getShootingTerm()) {

				// 조준 완료되면, 슛.

				boolean noRetinueClose = true;
				for (int i = retinue.size() - 1; i > -1; i--) {
					NonPlayerCharacter npc = retinue.get(i);
					// 가까운 부하가 있으면 넘어감.

					if (GeometryUtil.distance(getPosition(), npc.getPosition()) < getRadius() * 7) {
						noRetinueClose = false;
						break;
					}
				}

				if (noRetinueClose) {

					Stone stone = new Stone(context);
					stone.removeAttackIntentTo(Monster.class);
					stone.init(getLevel());
					stone.setDegree(angle);
					stone.setPosition(new PointF(me.x + (float) GeometryUtil.cos(angle) * getRadius() * 2, me.y
							+ (float) GeometryUtil.sin(angle) * getRadius() * 2));

					list.add(stone);
					lastShoot = context.getTime();
				}
			}

		}

		// Runs whichever branch was taken, so a stone and a new member can be returned together.
		checkAndAddRetinue(context, angle, list);

		return list;
	}
}
