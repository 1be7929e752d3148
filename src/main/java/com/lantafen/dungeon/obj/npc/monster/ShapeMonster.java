/*
 * Abstract monster base whose subclasses supply a colour, a name and a signature string, with an
 * Options flag deciding what hasDirection reports.
 */
package com.lantafen.dungeon.obj.npc.monster;

public abstract class ShapeMonster extends Monster {


	public static class Options {
		public boolean noDirection = false;
		public Options() {
		}
		public Options(boolean noDirection) {
			this.noDirection = noDirection;
		}
	}


	private Options options;


	public ShapeMonster(Options options) {
		// A null Options falls back to defaults, so hasDirection is true unless noDirection was
		// set.
		this.options = options == null ? new Options() : options;
	}


	abstract public int getInitialColor();


	public int getInitialTextColor() {
		return -1;
	}


	@Override
	abstract public String getName();


	abstract public String getSignature();


	public boolean hasDirection() {
		return options.noDirection == false;
	}
}
