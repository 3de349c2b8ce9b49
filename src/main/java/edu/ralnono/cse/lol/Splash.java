/*
 * Clears the splash screen to black and draws a full-screen background image. It also owns the one
 * Music used across the game, set through setBackground and setMusic. mMusicPlaying records
 * whether the music is playing, so play, stop and pause each act only when the state changes.
 * render draws through the HUD camera with the game's shared SpriteBatch, scaled to the configured
 * screen size.
 */
package edu.ralnono.cse.lol;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

// The first screen, and the music for the whole game
public class Splash extends ScreenAdapter {
	private static TextureRegion sBackground;
	private static Music sMusic;
	public static boolean mMusicPlaying = false;
	// true while the player has turned the music off
	public static boolean userMusic = false;

	public static void setBackground(String imgName) {
		sBackground = Media.getImage(imgName)[0];
	}

	public static void setMusic(String musicName) {
		sMusic = Media.getMusic(musicName);
	}

	public static void playMusic() {
		// With no music set, or with music already playing, nothing happens.
		if (sMusic != null && !mMusicPlaying) {
			sMusic.play();
			mMusicPlaying = true;
		}
	}

	public static void stopMusic() {
		if (mMusicPlaying) {
			sMusic.stop();
			mMusicPlaying = false;
		}
	}

	public static void pauseMusic() {
		if (mMusicPlaying) {
			sMusic.pause();
			mMusicPlaying = false;
		}
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// Until a background is set, the screen stays plain black.
		if (sBackground == null)
			return;
		SpriteBatch sb = Lol.sGame.mBatch;
		sb.setProjectionMatrix(Level.sHudCam.combined);
		sb.begin();
		sb.draw(sBackground, 0, 0, Lol.sGame.mConfig.getScreenWidth(), Lol.sGame.mConfig.getScreenHeight());
		sb.end();
	}
}
