/*
 * One playable scene: it steps a Box2D world at a fixed 1/60 s, runs the race rules, moves the
 * camera to the chased hero, and draws the background, then the sprites by z index, then the HUD.
 * Touches come through the shared input adapter, which routes a press to the topmost touchable HUD
 * entity, else to the topmost touched sprite, and tracks each finger until it lifts. configure
 * must run before the other static setters and before Physics.configure, since they write to
 * sCurrent.
 */
package edu.ralnono.cse.lol;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.ScreenUtils;
import com.badlogic.gdx.utils.Timer;
import com.solmenex.microMX.MyLolGame;

// One scene of the game: a Box2D world drawn through a camera, with a HUD over it
public class Level extends ScreenAdapter {
	/**
	 * Ten pixels of the configured screen make one meter, so a 320-pixel-wide screen gives a 32 m
	 * view.
	 */
	static final float PIXELS_PER_METER = 10;
	/**
	 * A fixed step per rendered frame, independent of the real delta; it is also used to integrate
	 * the flip angle.
	 */
	static final float STEP = 1 / 60f;
	static final int POINTERS = 10;

	public static Level sCurrent;
	public static float initialX;
	public static float initialY;
	public static OrthographicCamera mGameCam;
	public static Background mBackground;
	// the drawn sprites, each in the layer of its z index
	public static ArrayList<PhysicsSprite> mSprites = new ArrayList<PhysicsSprite>();
	/**
	 * One HUD camera serves all scenes; Lol.create sets it to screen pixels.
	 */
	static final OrthographicCamera sHudCam = new OrthographicCamera();

	// race state, reset by the game for each scene
	public static boolean isRacing = false;
	public static int flipCoins = 0;
	// the turn of the player's bike since the last flip counted, and whether it has passed half a turn
	public static float flipTimer = 0;
	public static boolean flipped = false;
	public static float rateA = 0;
	public static float rateB = 0;
	public static float rateIncrease = 0;
	public static float regularDamp = 0;

	public ArrayList<Controls.HudEntity> mControls = new ArrayList<Controls.HudEntity>();
	public World mWorld;
	public Score mScore = new Score();
	Hero mChase;
	final Hero[] mOpponents = new Hero[3];
	// the track's right end
	float mFinishX;
	final ArrayList<Goodie> mCollected = new ArrayList<Goodie>();
	// per finger: the HUD entity it went down on, the enemy it drags, where it is
	final Controls.HudEntity[] mHeld = new Controls.HudEntity[POINTERS];
	final Enemy[] mDragged = new Enemy[POINTERS];
	final Vector3[] mFingers = new Vector3[POINTERS];
	private boolean mScreenshotPending = false;

	// touches go to the level on screen
	static final InputAdapter sInput = new InputAdapter() {
		@Override
		public boolean touchDown(int screenX, int screenY, int pointer, int button) {
			if (sCurrent != null && Lol.sGame.getScreen() == sCurrent)
				sCurrent.press(screenX, screenY, pointer);
			return true;
		}

		@Override
		public boolean touchDragged(int screenX, int screenY, int pointer) {
			if (sCurrent != null && sCurrent.mFingers[pointer] != null)
				sCurrent.mFingers[pointer].set(screenX, screenY, 0);
			return true;
		}

		@Override
		public boolean touchUp(int screenX, int screenY, int pointer, int button) {
			if (sCurrent != null)
				sCurrent.release(pointer);
			return true;
		}
	};

	// a new current level of width x height meters
	public static void configure(int width, int height) {
		sCurrent = new Level();
		mBackground = new Background();
		// The view spans the screen in meters; for example, 320 by 480 pixels gives 32 by 48.
		mGameCam = new OrthographicCamera(Lol.sGame.mConfig.getScreenWidth() / PIXELS_PER_METER,
				Lol.sGame.mConfig.getScreenHeight() / PIXELS_PER_METER);
	}

	public void addSprite(PhysicsSprite sprite, int zIndex) {
		sprite.mZIndex = zIndex;
		if (!mSprites.contains(sprite))
			mSprites.add(sprite);
	}

	public void removeSprite(PhysicsSprite sprite, int zIndex) {
		mSprites.remove(sprite);
	}

	// an image with no body at a fixed place in the world, in layer 0
	public static void addStaticSprite(float x, float y, float width, float height, String imgName) {
		// An Obstacle with no body is drawn at mX, mY and can't be touched, since press skips
		// sprites without a body.
		Obstacle o = new Obstacle(width, height, imgName);
		o.mX = x;
		o.mY = y;
		sCurrent.addSprite(o, 0);
	}

	public static void setCameraChase(Hero hero) {
		sCurrent.mChase = hero;
	}

	public static void setOpponent1(Hero hero) {
		sCurrent.mOpponents[0] = hero;
	}

	public static void setOpponent2(Hero hero) {
		sCurrent.mOpponents[1] = hero;
	}

	public static void setOpponent3(Hero hero) {
		sCurrent.mOpponents[2] = hero;
	}

	// calls onTimerTrigger once, that many seconds from now
	public static void setTimerTrigger(final int id, float seconds) {
		// The libGDX timer runs the task on the render thread, so onTimerTrigger runs between
		// frames; it still fires if the level has changed meanwhile, and it passes the level
		// number current at that time.
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				Lol.sGame.onTimerTrigger(id, Lol.sGame.mCurrLevelNum);
			}
		}, seconds);
	}

	// the screen is saved as a PNG once this frame is drawn, then the phone is asked to share it
	public static void takeScreenshot() {
		sCurrent.mScreenshotPending = true;
	}

	// a finger goes down: on a touchable HUD entity, else on a touchable sprite of the world
	void press(int screenX, int screenY, int pointer) {
		// A touch while paused only dismisses the pause and reaches nothing underneath.
		if (PauseScene.sShowing) {
			PauseScene.sShowing = false;
			return;
		}
		mFingers[pointer] = new Vector3(screenX, screenY, 0);
		Vector3 hud = sHudCam.unproject(new Vector3(screenX, screenY, 0));
		ArrayList<Controls.HudEntity> controls = new ArrayList<Controls.HudEntity>(mControls);
		for (int i = controls.size() - 1; i >= 0; i--) {
			Controls.HudEntity he = controls.get(i);
			if (he.mIsTouchable && he.mRange.contains(hud.x, hud.y)) {
				mHeld[pointer] = he;
				he.onDownPress(hud);
				return;
			}
		}
		Vector3 world = mGameCam.unproject(new Vector3(screenX, screenY, 0));
		// Sorted by z index and searched from the end, so the highest layer gets the touch first;
		// a sprite whose touch returns false lets the search go on below.
		ArrayList<PhysicsSprite> sprites = sortedSprites();
		for (int i = sprites.size() - 1; i >= 0; i--) {
			PhysicsSprite s = sprites.get(i);
			if (s.mBody != null && hits(s, world.x, world.y) && s.touch(pointer))
				return;
		}
	}

	private static boolean hits(PhysicsSprite s, float x, float y) {
		// Tests against the fixture shapes, so a round body is hit only inside its circle, not its
		// image's box.
		for (Fixture f : s.mBody.getFixtureList())
			if (f.testPoint(x, y))
				return true;
		return false;
	}

	void release(int pointer) {
		// All three slots are cleared, ending any hold and drag for this finger, before the entity
		// learns of the lift.
		Controls.HudEntity he = mHeld[pointer];
		mHeld[pointer] = null;
		mDragged[pointer] = null;
		mFingers[pointer] = null;
		if (he != null)
			he.onUpPress();
	}

	private static ArrayList<PhysicsSprite> sortedSprites() {
		ArrayList<PhysicsSprite> sorted = new ArrayList<PhysicsSprite>(mSprites);
		// Collections.sort is stable, so sprites in one layer keep the order in which they were
		// added.
		Collections.sort(sorted, new Comparator<PhysicsSprite>() {
			@Override
			public int compare(PhysicsSprite a, PhysicsSprite b) {
				return Integer.compare(a.mZIndex, b.mZIndex);
			}
		});
		return sorted;
	}

	@Override
	public void render(float delta) {
		MyLolGame.currentFps = Gdx.graphics.getFramesPerSecond();
		// Holds and drags are applied before the step; the loop stops if a HUD callback has
		// switched levels.
		for (int i = 0; i < POINTERS && sCurrent == this; i++) {
			if (mFingers[i] == null)
				continue;
			if (mHeld[i] != null)
				mHeld[i].onHold(sHudCam.unproject(mFingers[i].cpy()));
			if (mDragged[i] != null && mDragged[i].mBody != null) {
				Vector3 w = mGameCam.unproject(mFingers[i].cpy());
				mDragged[i].mBody.setTransform(w.x, w.y, mDragged[i].mBody.getAngle());
			}
		}
		// A callback may have made a new current level; if so, this one stops here without
		// drawing.
		if (sCurrent != this)
			return;
		if (!PauseScene.sShowing) {
			mWorld.step(STEP, 8, 3);
			// Goodies are removed after the step, because Box2D bodies can't be destroyed from a
			// contact callback while the world is stepping.
			for (Goodie g : mCollected)
				g.remove(true);
			mCollected.clear();
			if (isRacing)
				raceRules();
			// Checked again because the race rules call out to Score, after which this may no
			// longer be the current level.
			if (sCurrent != this)
				return;
		}
		if (mChase != null && mChase.mBody != null) {
			Vector2 p = mChase.mBody.getPosition();
			mGameCam.position.set(p.x + mChase.mCameraOffsetX, p.y + mChase.mCameraOffsetY, 0);
		} else {
			mGameCam.position.set(initialX, initialY, 0);
		}
		mGameCam.update();

		Gdx.gl.glClearColor(mBackground.mColor.r, mBackground.mColor.g, mBackground.mColor.b, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		SpriteBatch sb = Lol.sGame.mBatch;
		sb.setProjectionMatrix(mGameCam.combined);
		sb.begin();
		mBackground.render(sb, mGameCam);
		for (PhysicsSprite s : sortedSprites())
			s.render(sb);
		// The HUD is drawn in the same batch after switching to screen-pixel projection, so it
		// stays over the world.
		sb.setProjectionMatrix(sHudCam.combined);
		for (Controls.HudEntity he : mControls)
			he.render(sb);
		if (PauseScene.sShowing)
			for (Controls.HudEntity he : PauseScene.sTexts)
				he.render(sb);
		sb.end();
		// Read back only after end, so the framebuffer holds the full frame, HUD included.
		if (mScreenshotPending) {
			mScreenshotPending = false;
			saveScreenshot();
			MyLolGame.shareScreenshot();
		}
	}

	// finishes, flips and the end of the race
	private void raceRules() {
		boolean[] finished = { Hero.o1finished, Hero.o2finished, Hero.o3finished };
		for (int i = 0; i < 3; i++) {
			// Each opponent that passes the finish takes the next place; for example, two
			// opponents ahead of the player make racePlace 3 when the player finishes.
			if (mOpponents[i] != null && !finished[i] && mOpponents[i].getXPosition() > mFinishX) {
				finished[i] = true;
				Hero.racePlace++;
			}
		}
		Hero.o1finished = finished[0];
		Hero.o2finished = finished[1];
		Hero.o3finished = finished[2];
		// Once the rider is thrown off, flips and the player's finish no longer count.
		if (Physics.riderKilled)
			return;
		// Integrates the bike's turn in radians; a flip needs a full 2π in either direction, and
		// flipped is set at the halfway point.
		flipTimer += MyLolGame.h.mBody.getAngularVelocity() * STEP;
		if (Math.abs(flipTimer) >= Math.PI)
			flipped = true;
		// For example, a spin at 6 rad/s adds 0.1 rad per 1/60 s frame, so after 63 frames the
		// turn passes 2π, pays 100 coins, and counting restarts from zero.
		if (flipped && Math.abs(flipTimer) >= 2 * Math.PI) {
			flipTimer = 0;
			flipped = false;
			flipCoins += 100;
			Score.saveCoins(Score.readCoins() + 100);
		}
		// The player's place is the number of opponents already over the line plus one; only first
		// place counts as a win.
		if (!Hero.finished && MyLolGame.h.getXPosition() > mFinishX) {
			Hero.finished = true;
			MyLolGame.finishPlace = Hero.racePlace;
			MyLolGame.lostRace = MyLolGame.finishPlace != 1;
			Score.endLevel(MyLolGame.finishPlace == 1);
		}
	}

	private static void saveScreenshot() {
		int w = Gdx.graphics.getWidth();
		int h = Gdx.graphics.getHeight();
		byte[] pixels = ScreenUtils.getFrameBufferPixels(0, 0, w, h, true);
		// Every fourth byte is alpha; forcing it to 255 makes the PNG opaque whatever alpha the
		// framebuffer held.
		for (int i = 3; i < pixels.length; i += 4)
			pixels[i] = (byte) 255;
		Pixmap pixmap = new Pixmap(w, h, Pixmap.Format.RGBA8888);
		BufferUtils.copy(pixels, 0, pixmap.getPixels(), pixels.length);
		PixmapIO.writePNG(Gdx.files.local("screenshot.png"), pixmap);
		pixmap.dispose();
	}
}
