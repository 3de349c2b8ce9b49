package edu.ralnono.cse.lol;

// Where the player goes after a race
public class PostScene {
	public static boolean goToMenu = false;
	public static boolean riderChoice = false;
	public static boolean goToRace = false;
}
