/*
 * Third step of the Lass chain: it shows her pleading dialog, and when the dialog finishes it
 * hands control to LassFlee.
 */
package com.briroria.tears.engine.object.npc.resident;

import com.lantafen.gdx.Messages;

/**
 * 쫓아오지 말라는 대사.
 */
class LassPlead implements Runnable {

	/** 소환. */
	final LassSummon summon;

	LassPlead(LassSummon summon) {
		this.summon = summon;
	}

	@Override
	public void run() {
		summon.intro.state.getMessageBox().showDialog(summon.intro.lass.getName(), Messages.translate("래스_나를쫓지마"), new LassFlee(this));
	}

}
