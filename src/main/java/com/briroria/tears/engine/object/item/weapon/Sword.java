/*
 * A weapon whose invocation spawns sword impacts in two straight rows from a point in front of the
 * actor. Both rows leave one random direction, the second turned by half the spread angle, and
 * their length grows with the player's sword mastery. All impacts are added at once to the
 * player's current place.
 */
package com.briroria.tears.engine.object.item.weapon;

import android.graphics.PointF;

import com.lantafen.tool.RandomUtil;
import com.briroria.android.util.GeometryUtil;
import com.briroria.tears.engine.Configuration;
import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.object.Actor;
import com.briroria.tears.engine.object.npc.NonPlayerCharacter;
import com.briroria.tears.engine.object.npc.bullet.SwordWeaponImpact;
import com.briroria.tears.engine.object.npc.bullet.WeaponImpact;

import java.util.ArrayList;
import java.util.List;

public class Sword extends Weapon{
	
	private static final long serialVersionUID = 1L;
	
	@Override
	public void onInvoked(GameContext gameContext, Actor actor, Actor target) {
		super.onInvoked(gameContext, actor, target);
		
		// A random whole-degree angle between 1 and 180, independent of where the actor faces.
		double direction = GeometryUtil.toRadians(RandomUtil.nextInt(1, 180));
		
		// Rows start 1.5 actor radii ahead along the actor's facing.
		float startX = actor.getPosition().x + (float)(GeometryUtil.cos(actor.getDegree()) * (actor.getRadius() * 1.5));
		float startY = actor.getPosition().y + (float)(GeometryUtil.sin(actor.getDegree()) * (actor.getRadius() * 1.5));
		PointF startPoint = new PointF(startX, startY);
		
		int swordLevel = 0;
		
		// Only the player has a mastery level; other actors use level 0.
		if (actor == gameContext.getPlayer()) {
			swordLevel = gameContext.getPlayer().getSkills().swordMasteryForm.currentLevel;
		}
		
		float attackSize = Configuration.PIXEL_FOR_TILE_HARF / 2.0F;
		
		List<NonPlayerCharacter> swords = new ArrayList<NonPlayerCharacter>();
		
		// This row has swordLevel + 2 impacts spaced attackSize apart, the first exactly at the
		// start point; level 0 gives 2.
		for(int i = 0; i < swordLevel + 2; i++)
		{
	    	WeaponImpact sword = new SwordWeaponImpact(gameContext, 0);
	    	sword.setOwner(actor);
	    	sword.init(actor.getLevel());
	    	sword.setDegree(direction);
	    	
	    	float x = startPoint.x + (float)(GeometryUtil.cos(direction) * (attackSize * i));
	    	float y = startPoint.y + (float)(GeometryUtil.sin(direction) * (attackSize * i));
	    	
	    	sword.setPosition(new PointF(x, y));
			
	    	swords.add(sword);
		}
		
    	direction = GeometryUtil.addAngle(direction, GeometryUtil.SPREAD_ANGLE / 2);
		// Starts at 1 because the start point already holds an impact, so this row adds swordLevel
		// + 1; at level 0 the total is 2 + 1 = 3.
		for(int i = 1; i < swordLevel + 2; i++)
		{
	    	WeaponImpact sword = new SwordWeaponImpact(gameContext, 0);
	    	sword.setOwner(actor);
	    	sword.init(actor.getLevel());
	    	sword.setDegree(direction);
	    	
	    	float x = startPoint.x + (float)(GeometryUtil.cos(direction) * (attackSize * i));
	    	float y = startPoint.y + (float)(GeometryUtil.sin(direction) * (attackSize * i));
	    	
	    	sword.setPosition(new PointF(x, y));
			
	    	swords.add(sword);
		}
		
		gameContext.getPlayer().getCurrentPlace().addManagedNpcs(swords);
	}

}
