/*
 * Keeps one level's distance and goody counts in each instance, and keeps the player's coins,
 * lives, progress and unlocks in libGDX Preferences under "microMX". Every read and save goes
 * through prefs(). read falls back to a default when a key is missing, and save flushes after each
 * put. Unlock keys join a prefix and the piece number, so rider 3 is "rider3", and a stored 1
 * marks the piece unlocked. endLevel uses the static mGameOver flag, so further calls return at
 * once while it stays true.
 */
package edu.ralnono.cse.lol;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.solmenex.microMX.MyLolGame;

// A level's score, and what the player keeps across runs
public class Score {
	public int mDistance = 0;
	/**
	 * Four goody counters per score; getGoodiesCollected1 reads index 0 of the current level's
	 * score.
	 */
	final int[] mGoodiesCollected = new int[4];

	public static boolean mGameOver = false;

	static Preferences prefs() {
		return Gdx.app.getPreferences("microMX");
	}

	/**
	 * first is the value a fresh install sees, e.g. 1 for readUnlocked and readLives.
	 */
	private static int read(String key, int first) {
		return prefs().getInteger(key, first);
	}

	private static void save(String key, int value) {
		prefs().putInteger(key, value);
		// Flushing right after each put writes the stored values out at once, not at some later
		// point.
		prefs().flush();
	}

	public static int readCoins() {
		return read("coins", 0);
	}

	public static void saveCoins(int coins) {
		save("coins", coins);
	}

	// the track the player races next
	public static int readUnlocked() {
		return read("unlocked", 1);
	}

	public static int readLives() {
		return read("lives", 1);
	}

	public static void saveLives(int lives) {
		save("lives", lives);
	}

	// 23 means ad-free
	public static int readAdFree() {
		return read("adFree", 0);
	}

	public static int readRateAsk() {
		return read("rateAsk", 0);
	}

	public static void saveFirstBuy(int value) {
		save("firstBuy", value);
	}

	// unlocks: 0 means locked
	public static void saveRiderUnlock(int rider) {
		save("rider" + rider, 1);
	}

	public static int readRiderUnlock(int rider) {
		return read("rider" + rider, 0);
	}

	public static void saveSledUnlock(int sled) {
		save("sled" + sled, 1);
	}

	public static int readSledUnlock(int sled) {
		return read("sled" + sled, 0);
	}

	public static void saveBgUnlock(int background) {
		save("bg" + background, 1);
	}

	public static int readBgUnlock(int background) {
		return read("bg" + background, 0);
	}

	/**
	 * The underscore keeps keys apart: sled 1 colour 12 is "color1_12" while sled 11 colour 2 is
	 * "color11_2".
	 */
	public static void saveColorUnlock(int sled, int color) {
		save("color" + sled + "_" + color, 1);
	}

	public static int readColorUnlock(int sled, int color) {
		return read("color" + sled + "_" + color, 0);
	}

	public static void saveSpeedUnlock(int sled, int speed) {
		save("speed" + sled + "_" + speed, 1);
	}

	public static int readSpeedUnlock(int sled, int speed) {
		return read("speed" + sled + "_" + speed, 0);
	}

	public static void saveHeadUnlock(int head) {
		save("head" + head, 1);
	}

	public static void saveShirtUnlock(int shirt) {
		save("shirt" + shirt, 1);
	}

	public static void saveArmUnlock(int arm) {
		save("arm" + arm, 1);
	}

	public static void savePantsUnlock(int pants) {
		save("pants" + pants, 1);
	}

	public static void saveShoesUnlock(int shoes) {
		save("shoes" + shoes, 1);
	}

	public static int getGoodiesCollected1() {
		return Level.sCurrent.mScore.mGoodiesCollected[0];
	}

	// ends the race once: a win opens the next track; then the race again or the after-race scene
	public static void endLevel(boolean win) {
		if (mGameOver)
			return;
		// Set before any trigger runs, so a nested endLevel call from the trigger or the level
		// change returns at once.
		mGameOver = true;
		int level = Lol.sGame.mCurrLevelNum;
		Lol.sGame.levelCompleteTrigger(level, win);
		// Progress only rises: winning level 1 with unlocked 1 saves 2, but winning level 1 with
		// unlocked 3 leaves 3.
		if (win && readUnlocked() <= level)
			save("unlocked", level + 1);
		// Controls.restartLevel replays the same level; otherwise the post-scene flag is raised
		// before level -1 is loaded.
		if (Controls.restartLevel) {
			Lol.sGame.doPlayLevel(level);
		} else {
			MyLolGame.isPostScene = true;
			Lol.sGame.doPlayLevel(-1);
		}
	}
}
