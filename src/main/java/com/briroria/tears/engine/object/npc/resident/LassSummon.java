/*
 * Second step of the Lass chain: it spawns a King Cave Rhino at Lass's level on the intro's floor
 * and turns it. It then shows a notice whose callback runs LassPlead.
 */
package com.briroria.tears.engine.object.npc.resident;

import com.lantafen.dungeon.obj.npc.NpcBase;
import com.lantafen.dungeon.obj.npc.monster.KingCaveRhino;
import com.lantafen.gdx.Messages;

import geometry.MathUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 소환.
 */
class LassSummon implements Runnable {

	/** 소개. */
	final LassIntro intro;

	LassSummon(LassIntro intro) {
		this.intro = intro;
	}

	@Override
	public void run() {
		List<NpcBase> l = new ArrayList<>();
		KingCaveRhino m = new KingCaveRhino();
		synchronized (m) {
			// init runs before the rhino is added, so it joins the floor at Lass's level; its
			// angle is set afterwards from normalizeSum of the player's angle and PI/2.
			m.init(intro.lass.getLevel());
			l.add(m);
			intro.dungeon.addNpcs(l, false);
			m.setRadian(MathUtils.normalizeSum(intro.state.getPlayer().getRadian(), Math.PI / 2.0));
		}
		intro.state.getMessageBox().showNotice(Messages.translate("{0}은{1}를소환했습니다", intro.lass.getName(), m.getName()), new LassPlead(this));
	}

}
