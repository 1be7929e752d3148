/*
 * Defines a Resident with a fixed initial color and a translated job label, which Resident.getName
 * appends to its name.
 */
package com.briroria.tears.engine.object.npc.resident;

import com.lantafen.gdx.Messages;

/**
 * 폐인.
 */
public class Crock extends Resident {

	/**
	 * 금색 머리카락.
	 */
	@Override
	public int getInitialColor() {
		return 0xffc9a22a;
	}

	@Override
	public String getJobName() {
		return Messages.translate("폐인");
	}

}
