/*
 * Serializable holder of public boolean flags, all false at start, that callers read and write
 * directly: which skills may be mastered, a dungeon guidance flag, which bosses have been met, and
 * whether the game is over.
 */
package com.briroria.tears.engine.event;

import java.io.Serializable;

public class EventFlags implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public boolean skillPsychicWaveMasterable = false;
	public boolean skillHardRushMasterable = false;
	public boolean skillHidingMasterable = false;
	public boolean skillCoveringFireMasterable = false;
	public boolean skillDeadRunMasterable = false;
	public boolean skillTimebombMasterable = false;
	public boolean skillAegisMasterable = false;
	public boolean skillBehindSeizingMasterable = false;
	public boolean skillInvisibilityDetectionMasterable = false;
	public boolean dungeonGuidanceProcessable5 = false;
	
	public boolean meetBossLass = false;
	public boolean meetBossKingCaveRhino = false;
	public boolean meetBossMist = false;
	public boolean meetBossVampire = false;
	public boolean meetBossBlaster = false;
	public boolean meetBossKali = false;
	
	public boolean gameOver = false;
}
