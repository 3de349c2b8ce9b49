/*
 * Runs the game in a fixed 320 by 480 desktop window and acts as its request handler: it toggles
 * the menu music, closes the coin-pack wait with no purchase, and prints a notice for every other
 * request code.
 */
package com.solmenex.microMX;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

import edu.ralnono.cse.lol.Controls;
import edu.ralnono.cse.lol.Level;
import edu.ralnono.cse.lol.Splash;

// Starts the game in a desktop window, and answers its requests as a desktop can
public class DesktopLauncher implements IActivityRequestHandler {
	public static void main(String[] args) {
		// Set before start, so it already holds when the game is created.
		MyLolGame.isAndroid = false;
		start(new DesktopLauncher(), true);
	}

	public static void start(IActivityRequestHandler handler, boolean forceExit) {
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.title = "Micro MX";
		config.width = 320;
		config.height = 480;
		config.resizable = false;
		// With forceExit true, closing the window ends the whole JVM; start takes it as a
		// parameter so each caller can choose.
		config.forceExit = forceExit;
		new LwjglApplication(new MyLolGame(handler), config);
	}

	@Override
	public void showAds(int code) {
		if (code == 5) {
			// the menu's music note
			if (Splash.mMusicPlaying) {
				Splash.stopMusic();
				Splash.userMusic = true;
			} else {
				Splash.userMusic = false;
				Splash.playMusic();
			}
		} else if (code == 4 || code == 11 || code == 12 || code == 16) {
			// a coin pack: there is no store here, so it is not paid
			Level.sCurrent.mControls.remove(Controls.controlImage);
			MyLolGame.waitIsShowing = false;
		} else {
			System.out.println("No " + requestName(code) + " on this machine (request " + code + ")");
		}
	}

	/**
	 * Maps a request code to a service name for the notice; for example, code 19 gives "offer
	 * wall" and an unknown code gives "such service".
	 */
	static String requestName(int code) {
		switch (code) {
		case 0: case 7: case 8: case 10:
			return "ads";
		case 1: case 13: case 17:
			return "sharing";
		case 2:
			return "more games";
		case 3: case 9:
			return "rating";
		case 18:
			return "network check";
		case 19: case 20:
			return "offer wall";
		case 21:
			return "video";
		case 22:
			return "toast";
		case 23:
			return "activity to quit";
		default:
			return "such service";
		}
	}
}
