/*
 * Base of the game. create registers the game as sGame, sets up the batch, HUD camera and input,
 * asks the subclass to register its media, then shows the splash and has it configured.
 * doPlayLevel records the level number, lets the subclass build the level, then shows
 * Level.sCurrent. Triggers such as onTouchTrigger and onTimerTrigger are called back with the
 * current level number.
 */
package edu.ralnono.cse.lol;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

// The game: the splash, then levels by number; the game's subclass builds each one
public abstract class Lol extends Game {
	public static Lol sGame;
	public LolConfiguration mConfig;
	public int mCurrLevelNum;
	SpriteBatch mBatch;

	@Override
	public void create() {
		// Set first so the subclass's hooks below can reach the game through sGame.
		sGame = this;
		mConfig = lolConfig();
		mBatch = new SpriteBatch();
		Level.sHudCam.setToOrtho(false, mConfig.getScreenWidth(), mConfig.getScreenHeight());
		Gdx.input.setInputProcessor(Level.sInput);
		nameResources();
		// The splash is shown before configureSplash, so that hook configures the screen already
		// on display.
		setScreen(new Splash());
		configureSplash();
	}

	public void doPlayLevel(int whichLevel) {
		mCurrLevelNum = whichLevel;
		configureLevel(whichLevel);
		setScreen(Level.sCurrent);
	}

	public void doQuit() {
		Gdx.app.exit();
	}

	public abstract void nameResources();

	public abstract void configureSplash();

	public abstract void configureLevel(int whichLevel);

	public abstract void onTouchTrigger(int id, int whichLevel, PhysicsSprite e);

	public abstract void onTimerTrigger(int id, int whichLevel);

	public abstract void onEnemyTimerTrigger(int id, int whichLevel, Enemy e);

	public abstract void onEnemyDefeatTrigger(int id, int whichLevel, Enemy e);

	public abstract void onEnemyCollideTrigger(int id, int whichLevel, Obstacle o, Enemy e);

	public abstract void onProjectileCollideTrigger(int id, int whichLevel, Obstacle o, Projectile p);

	public abstract void levelCompleteTrigger(int whichLevel, boolean win);

	public abstract void onControlPressTrigger(int id, int whichLevel);

	public abstract void onStrengthChangeTrigger(int whichLevel, Hero h);

	public abstract LolConfiguration lolConfig();

	public abstract ChooserConfiguration chooserConfig();
}
