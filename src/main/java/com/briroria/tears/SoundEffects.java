/*
 * Loads the message and crush sounds from raw resources into a SoundPool limited to two concurrent
 * music-stream sounds, and keeps their load ids.
 */
package com.briroria.tears;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.briroria.tears.core.Marker;

@Deprecated
public class SoundEffects implements Marker {
	private SoundPool soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);

	private int messageSoundId;
	private int crushSoundId;

	public SoundEffects(Context context) {
		messageSoundId = soundPool.load(context, R.raw.message, 1);
		crushSoundId = soundPool.load(context, R.raw.crush, 1);
	}
}
