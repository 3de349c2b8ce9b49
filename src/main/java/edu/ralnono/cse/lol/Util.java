package edu.ralnono.cse.lol;

import java.util.Random;

public class Util {
	private static final Random sRandom = new Random();

	// an int from 0 to n-1
	public static int getRandom(int n) {
		return sRandom.nextInt(n);
	}
}
