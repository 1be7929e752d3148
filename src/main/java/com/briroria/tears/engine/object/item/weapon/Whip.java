/*
 * A weapon whose invocation lays a chain of whip impacts. The first lands near the actor or
 * target, and each later segment steps ahead of the previous one and veers randomly. The chain's
 * length grows with the player's whip mastery level.
 */
package com.briroria.tears.engine.object.item.weapon;

import android.graphics.PointF;

import com.lantafen.tool.RandomUtil;
import com.briroria.android.util.GeometryUtil;
import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.object.Actor;
import com.briroria.tears.engine.object.npc.bullet.WeaponImpact;
import com.briroria.tears.engine.object.npc.bullet.WhipWeaponImpact;

public class Whip extends Weapon{

	private static final long serialVersionUID = 1L;

	@Override
	public void onInvoked(GameContext gameContext, Actor actor, Actor target) {
		super.onInvoked(gameContext, actor, target);
		
		int whipLevel = 0;
		
		if (actor == gameContext.getPlayer()) {
			whipLevel = gameContext.getPlayer().getSkills().whipMasteryForm.currentLevel;
		}
		
		WeaponImpact whp = new WhipWeaponImpact(gameContext, whipLevel);
		whp.setOwner(actor);
		whp.init(actor.getLevel());
		whp.setDegree(actor.getDegree());
		
		PointF position = actor.getPosition();
		
		// With a target, the first impact sits at the actor–target midpoint, moved half a radius
		// along the facing; without one it sits two radii ahead of the actor.
		if (target != null)
		{
			PointF mp = GeometryUtil.midpoint(actor.getPosition(), target.getPosition());
			
			position = new PointF(mp.x + (float)(GeometryUtil.cos(whp.getDegree()) * (actor.getRadius() / 2)), 
					mp.y + (float)(GeometryUtil.sin(whp.getDegree()) * (actor.getRadius() / 2)));
		}
		else
		{
			position = new PointF(
					position.x + (float)(GeometryUtil.cos(whp.getDegree()) * (actor.getRadius() * 2)), 
					position.y + (float)(GeometryUtil.sin(whp.getDegree()) * (actor.getRadius() * 2)));
		}
		
		whp.setPosition(position);
		gameContext.getPlayer().getCurrentPlace().addManagedNpc(whp);
		
		// There are 2 × (whipLevel + 1) extra segments: level 1 gives 4, so 5 impacts in total.
		int whpc = 2;
		whpc *= (whipLevel + 1);
		
		for(int i = 0 ; i < whpc ; i++)
		{
			// The previous segment's position and radius are read before whp is replaced, because
			// each new segment is placed from them.
			position = whp.getPosition();
			float radius = whp.getRadius();
			
			boolean b = RandomUtil.nextInt(1, 2) == 1;
			
			double dg =  RandomUtil.nextInt(10, 30);
			
			double direction = Math.toRadians(dg);
			
			// The turn is 10 to 30 degrees either way from the previous segment, so the chain
			// wanders cumulatively.
			if (b)
				direction = GeometryUtil.addAngle(whp.getDegree(), direction);
			else
				direction = GeometryUtil.subtractAngle(whp.getDegree(), direction);
			
			whp = new WhipWeaponImpact(gameContext, whipLevel);
			whp.setOwner(actor);
			whp.init(actor.getLevel());
			whp.setDegree(direction);
			// Six previous-segment radii ahead along the new direction.
			whp.setPosition(new PointF(
					position.x + (float)(GeometryUtil.cos(whp.getDegree()) * (radius * 6)),
					position.y + (float)(GeometryUtil.sin(whp.getDegree()) * (radius * 6))
					));
			
			gameContext.getPlayer().getCurrentPlace().addManagedNpc(whp);
		}
	}

}
