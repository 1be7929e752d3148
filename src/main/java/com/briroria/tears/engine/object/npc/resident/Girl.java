/*
 * Defines a Resident with a fixed initial color and a translated job label, which Resident.getName
 * appends to its name.
 */
package com.briroria.tears.engine.object.npc.resident;

import com.lantafen.gdx.Messages;

/**
 * 아가씨.
 */
public class Girl extends Resident {

	/**
	 * 핑크색 머리카락.
	 */
	@Override
	public int getInitialColor() {
		return 0xffff007f;
	}

	@Override
	public String getJobName() {
		return Messages.translate("아가씨");
	}

}
