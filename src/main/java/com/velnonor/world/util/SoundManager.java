/*
 * Process-wide holder for one SoundPool. It loads two raw sounds under string keys, then starts or
 * stops a looping wait sound. init must run before controlPlayback. After release the pool can no
 * longer be used, because the final field is never rebuilt.
 */
package com.velnonor.world.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.velnonor.world.R;

import java.util.HashMap;
import java.util.Map;

public final class SoundManager {

	private static SoundManager instance = new SoundManager();

	private final SoundPool soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
	private final Map<String, Integer> soundIds = new HashMap<String, Integer>();
	/**
	 * Stream id remembered by the last start and used by stop; it is -1 before any start.
	 */
	private int currentStreamId = -1;
	private Context context;

	private SoundManager() {
	}

	public static SoundManager getInstance() {
		if (instance == null) {
			instance = new SoundManager();
		}
		return instance;
	}

	public final void init(Context context) {
		try {
			this.context = context;
			// Clearing first means that calling init again reloads both sounds under the same
			// keys.
			soundIds.clear();
			soundIds.put("begin_next_match", this.soundPool.load(this.context, R.raw.begin_next, 1));
			soundIds.put("direct_vdo_wait", this.soundPool.load(this.context, R.raw.direct_vdo_wait_comfort, 1));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void controlPlayback(String action) {
		try {
			if ("start".equals(action)) {// 循环播放轻音乐
				// A loop value of -1 repeats until the stream is stopped. If init has not run, get
				// returns null and the unboxing exception is caught.
				currentStreamId = this.soundPool.play(soundIds.get("direct_vdo_wait").intValue(), 1.0f, 1.0f, 0, -1, 1.0f);
			} else if ("stop".equals(action)) {// 停止播放轻音乐
				this.soundPool.stop(currentStreamId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void release() {
		try {
			this.soundPool.release();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
