/*
 * Decides when an enemy wave is due and builds it. checkAndActivate sets an activated flag once
 * more than Configuration.ENEMY_WAVE_TERM has passed since the last wave, and forceActivate sets
 * it at once; either way it stays set until doneDeactivate records the time and clears it. getWave
 * spawns a block of Destroyer monsters at the stored level, which increaseLevelTo only ever
 * raises.
 */
package com.briroria.tears.engine.event;

import android.graphics.PointF;

import com.briroria.tears.engine.Configuration;
import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.object.npc.NonPlayerCharacter;
import com.briroria.tears.engine.object.npc.monster.Destroyer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EnemyWaveEvent implements Serializable {
	private static final long serialVersionUID = 1L;
	private int level;
	private long lastEvented;
	private boolean activated;
	
	public boolean checkAndActivate(long timeNow){
		if ( activated ){
			return activated;
		}
		activated = timeNow - lastEvented > Configuration.ENEMY_WAVE_TERM;
		return activated;
	}

	public void doneDeactivate(long now) {
		lastEvented = now;
		this.activated = false;
	}
	
	public void increaseLevelTo(int lvl){
		if ( lvl > level ){
			level = lvl;
		}
	}

	public boolean forceActivate(long now) {
		if ( activated ){
			return activated;
		}
		activated = true;
		return activated;
	}
	
	public List<NonPlayerCharacter> getWave(GameContext context,PointF basePosition){
		List<NonPlayerCharacter> npcs = new ArrayList<NonPlayerCharacter>();
		// Rows run from -1 to depth - 1, so levels below 10 give one row of 3 monsters, 10 to 17
		// give 6, and 18 or more give 9.
		int depth = level < 10 ? 0 : level < 18 ? 1 : 2;
		for ( int happyDepth = -1 ; happyDepth < depth ; happyDepth ++ ){
			for ( int happyWidth = -1 ; happyWidth < 2 ; happyWidth ++ ){
				Destroyer djuf = new Destroyer(context);
				djuf.init(level);
				// A fresh point per monster keeps basePosition unchanged while each one is offset
				// by its column and row.
				PointF position = new PointF(basePosition.x , basePosition.y);
				position.x += happyWidth;
				position.y += happyDepth;
				djuf.setPositionFromTile(position);
				npcs.add(djuf);
			}
		}
		return npcs;
	}

	public boolean isActivated() {
		return activated;
	}
}
