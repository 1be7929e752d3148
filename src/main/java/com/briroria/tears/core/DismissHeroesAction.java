/*
 * Runnable that sets hit points to zero for each hero in the current state whose hit points are
 * still positive.
 */
package com.briroria.tears.core;

import com.lantafen.dungeon.obj.npc.hero.Hero;

import java.util.Iterator;

class DismissHeroesAction implements Runnable
{
	final CurrentState state;

	DismissHeroesAction(CurrentState state)
	{
		this.state = state;
	}

	@Override
	public void run()
	{
		Iterator<Hero> heroIterator = state.getHeroes().iterator();

		while (heroIterator.hasNext())
		{
			Hero hero = heroIterator.next();

			if (hero.getHitPoint() > 0)
			{
				hero.setHitPoint(0.0f);
			}
		}
	}
}
