package edu.ralnono.cse.lol;

// The screen a game is laid out for, in pixels
public abstract class LolConfiguration {
	public abstract int getScreenWidth();

	public abstract int getScreenHeight();
}
