/*
 * Defines a StoryTeller with a fixed initial color; its translated name and single story text are
 * shown in a dialog when the player hits it.
 */
package com.briroria.tears.engine.object.npc.resident;

import com.lantafen.gdx.Messages;

/**
 * 이둔.
 */
public class Idun extends StoryTeller {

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
		return Messages.translate("이둔");
	}

	/**
	 * 이야기.
	 */
	@Override
	public String getStory() {
		return Messages.translate("이둔_1");
	}

}
