package edu.ralnono.cse.lol;

import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.solmenex.microMX.DesktopLauncher;
import com.solmenex.microMX.MyLolGame;

// Runs the real game in one window for the test class and drives it on the render thread
public abstract class GameTest {
	// the requests the game sent to its handler
	static final ArrayList<Integer> requests = new ArrayList<Integer>();

	static void startGame(boolean android) throws Exception {
		MyLolGame.isAndroid = android;
		DesktopLauncher.start(new DesktopLauncher() {
			@Override
			public void showAds(int code) {
				requests.add(code);
				super.showAds(code);
			}
		}, false);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Gdx.app != null && Lol.sGame != null && Lol.sGame.getScreen() != null;
			}
		}, 20);
		// libGDX stops its timers while the window has no focus, and Xvfb gives it none
		new ProcessBuilder("xdotool", "search", "--sync", "--name", "Micro MX", "windowfocus").inheritIO().start()
				.waitFor();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return MyLolGame.pastSplashScreen && Lol.sGame.getScreen() == Level.sCurrent;
			}
		}, 20);
	}

	@Before
	public void clearScore() throws Exception {
		call(new Callable<Void>() {
			public Void call() {
				Score.prefs().clear();
				Score.prefs().flush();
				requests.clear();
				return null;
			}
		});
	}

	// runs on the render thread and hands back the result, or the failure
	static <T> T call(final Callable<T> c) throws Exception {
		final Object[] result = new Object[2];
		final CountDownLatch done = new CountDownLatch(1);
		Gdx.app.postRunnable(new Runnable() {
			public void run() {
				try {
					result[0] = c.call();
				} catch (Throwable t) {
					result[1] = t;
				}
				done.countDown();
			}
		});
		assertTrue("the game stopped answering", done.await(20, TimeUnit.SECONDS));
		if (result[1] != null)
			throw new AssertionError(result[1]);
		@SuppressWarnings("unchecked")
		T t = (T) result[0];
		return t;
	}

	static void run(final Runnable r) throws Exception {
		call(new Callable<Void>() {
			public Void call() {
				r.run();
				return null;
			}
		});
	}

	static void waitFor(Callable<Boolean> condition, float seconds) throws Exception {
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		while (System.currentTimeMillis() < end) {
			if (Gdx.app != null && call(condition))
				return;
			Thread.sleep(50);
		}
		throw new AssertionError("timed out after " + seconds + " s");
	}

	static void playLevel(final int level) throws Exception {
		run(new Runnable() {
			public void run() {
				Lol.sGame.doPlayLevel(level);
			}
		});
	}

	// the sprite of the scene that has this touch trigger
	static Obstacle button(final int triggerId) throws Exception {
		return call(new Callable<Obstacle>() {
			public Obstacle call() {
				for (PhysicsSprite s : Level.mSprites)
					if (s.mTouchTrigger && s.mTouchTriggerId == triggerId)
						return (Obstacle) s;
				return null;
			}
		});
	}

	static Callable<Boolean> atLevel(final int level) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return Lol.sGame.getScreen() == Level.sCurrent && Lol.sGame.mCurrLevelNum == level;
			}
		};
	}

	// a finger down and up at a point of the 320x480 HUD
	static void tapHud(final int x, final int y) throws Exception {
		run(new Runnable() {
			public void run() {
				Gdx.input.getInputProcessor().touchDown(x, 480 - y, 0, 0);
				Gdx.input.getInputProcessor().touchUp(x, 480 - y, 0, 0);
			}
		});
	}

	// a finger down and up on the middle of a sprite
	static void tapSprite(final PhysicsSprite s) throws Exception {
		run(new Runnable() {
			public void run() {
				Vector2 p = s.mBody.getPosition();
				Vector3 v = Level.mGameCam.project(new Vector3(p.x, p.y, 0));
				Gdx.input.getInputProcessor().touchDown((int) v.x, 480 - (int) v.y, 0, 0);
				Gdx.input.getInputProcessor().touchUp((int) v.x, 480 - (int) v.y, 0, 0);
			}
		});
	}
}
