/*
 * Defines a Resident with a fixed initial color and a translated engineer job label, which
 * Resident.getName appends in parentheses.
 */
package com.briroria.tears.engine.object.npc.resident;

import com.lantafen.gdx.Messages;

/**
 * 기술자.
 */
public class Engineer extends Resident {

	/**
	 * 금색 머리카락.
	 */
	@Override
	public int getInitialColor() {
		return 0xffc9a22a;
	}

	@Override
	public String getJobName() {
		return Messages.translate("기술자");
	}
	
}
