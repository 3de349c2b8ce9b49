package com.solmenex.microMX;

import edu.ralnono.cse.lol.LolConfiguration;

// The portrait phone screen the game is laid out for
public class LolConfig extends LolConfiguration {
	@Override
	public int getScreenWidth() {
		return 320;
	}

	@Override
	public int getScreenHeight() {
		return 480;
	}
}
