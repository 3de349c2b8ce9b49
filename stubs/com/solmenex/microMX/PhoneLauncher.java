package com.solmenex.microMX;

/*
 * Stand-in for the phone activity. The real one runs the game on a phone with ad, store and
 * offer-wall services, none of which can run here. This starts the same game in the same 320x480
 * window with the phone layout (MyLolGame.isAndroid left true) and answers its requests as the
 * desktop does: the music note toggles the music, coin packs are not paid, the offer wall and
 * video give no coins, and every other request is printed.
 */
public class PhoneLauncher {
	public static void main(String[] args) {
		DesktopLauncher.start(new DesktopLauncher(), true);
	}
}
