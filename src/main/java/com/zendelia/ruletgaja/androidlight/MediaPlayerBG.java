package com.zendelia.ruletgaja.androidlight;

import android.content.Context;
import android.media.MediaPlayer;

import com.badlogic.gdx.Gdx;
import com.zendelia.ruletgaja.RuletGajaMain;

/**
 * Lazily created singleton. getInstance has no synchronization, so call it from one thread.
 */
public class MediaPlayerBG implements MediaPlayer.OnPreparedListener {

	//A tag to identify logs
	private final String TAG = "RuletGaja";

	//A variable to store an instance of this class
	private static MediaPlayerBG instance;

	//A variable to store an instance of media player object
	private MediaPlayer mediaPlayer;

	private MediaPlayerBG() {
	}

	public static MediaPlayerBG getInstance() {
		if(instance == null) {
			instance = new MediaPlayerBG();
		}
		return instance;
	}

	public void init(Context c, RuletGajaMain game) {
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
	}

	public MediaPlayer getMediaPlayer() {
		return mediaPlayer;
	}

	/**
	 * Does nothing until a player has been assigned.
	 */
	public void mute() {
		if(mediaPlayer != null) {
			mediaPlayer.setVolume(0, 0);
		}
	}

	public void unMute() {
		if(mediaPlayer != null) {
			mediaPlayer.setVolume(1, 1);
		}
	}

	/**
	 * The field is cleared after release, so a second call only logs.
	 */
	public void dispose() {
		Gdx.app.log("RuletGaja", "MediaPlayerBG released.");
		if(mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
}
