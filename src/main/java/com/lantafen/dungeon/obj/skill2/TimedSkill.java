/*
 * Base class for skills that run an action on activation and then count down a level-dependent
 * duration from the activation time read from timeProvider. Subclasses supply per-level duration
 * and value tables and build the action, and activate runs that action immediately.
 */
package com.lantafen.dungeon.obj.skill2;

import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.obj.Creature;

public abstract class TimedSkill extends Skill {

	/**
	 * Both fields are transient, so Java serialization leaves them out and they come back as 0 and
	 * false.
	 */
	private transient long startTime;
	private transient boolean expired;

	public TimedSkill() {
		// Every timed skill starts at level 1 with a cap of 9, unlike plain skills, whose fields
		// default to 0.
		this.maxLevel = 9;
		this.level = 1;
	}

	public long getDuration() {
		return this.getDuration(this.level);
	}

	abstract public long getDuration(int lv);

	public void activate(Creature player) {
		this.expired = false;
		this.startTime = GameRegistry.timeProvider.get();

		Runnable r = this.createAction(player);
		r.run();
	}

	public float getValue() {
		return this.getValue(this.level);
	}

	abstract public float getValue(int lv);

	abstract protected Runnable createAction(Creature player);

	/**
	 * The duration is recomputed from the current level on each call, so a level change during the
	 * countdown moves the end time. For example, a duration of 20000 activated at 1000 and queried
	 * at 6000 gives 15000. Once the elapsed time reaches the duration, expired latches true, and
	 * later calls return 0 without reading the clock until the next activate.
	 */
	public long getRemainingTime() {
		if (this.expired) {
			return 0;
		}
		long now = GameRegistry.timeProvider.get();
		long elapsed = now - this.startTime;
		long fullTime = this.getDuration();
		if (elapsed >= fullTime) {
			this.expired = true;
			return 0;
		} else {
			long remain = fullTime - elapsed;
			return remain;
		}
	}

	public boolean isFinished() {
		return this.getRemainingTime() == 0;
	}

}
