/*
 * Defines a Resident with a fixed initial color and a translated job label, which Resident.getName
 * appends in parentheses.
 */
package com.briroria.tears.engine.object.npc.resident;

import com.lantafen.gdx.Messages;

/**
 * 건달.
 */
public class Spinebasher extends Resident {

	/**
	 * 금색 머리카락.
	 */
	@Override
	public int getInitialColor() {
		return 0xffc9a22a;
	}

	@Override
	public String getJobName() {
		return Messages.translate("건달");
	}
	
}
