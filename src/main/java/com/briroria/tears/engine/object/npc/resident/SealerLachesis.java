/*
 * Defines a StoryTeller with a fixed initial color whose translated name and single translated
 * story are shown in a dialog when the player hits it.
 */
package com.briroria.tears.engine.object.npc.resident;

import com.lantafen.gdx.Messages;

/**
 * 라케시스.
 */
public class SealerLachesis extends StoryTeller {

	/**
	 * 핑크색 머리카락.
	 */
	@Override
	public int getInitialColor() {
		return 0xffff007f;
	}

	/**
	 * 이름.
	 */
	@Override
	public String getName() {
		return Messages.translate("봉인사_라케시스");
	}

	/**
	 * 이야기.
	 */
	@Override
	public String getStory() {
		return Messages.translate("봉인사_라케시스_1");
	}

}
