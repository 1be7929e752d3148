/*
 * Last step of the Lass chain: it removes Lass from the floor captured by LassIntro, then shows a
 * notice naming her with no further callback.
 */
package com.briroria.tears.engine.object.npc.resident;

import com.lantafen.gdx.Messages;

/**
 * 래스가 던전에서 사라지고 도망쳤다고 알린다.
 */
class LassFlee implements Runnable {

	final LassPlead plead;

	LassFlee(LassPlead plead) {
		this.plead = plead;
	}

	@Override
	public void run() {
		LassPlead p = plead;
		LassSummon s = p.summon;
		LassIntro i = s.intro;
		i.dungeon.removeNpc(i.lass);

		plead.summon.intro.state.getMessageBox().showNotice(Messages.translate("{0}은도망쳤습니다", plead.summon.intro.lass.getName()), null);
	}

}
