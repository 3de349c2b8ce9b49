package edu.ralnono.cse.lol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.math.Vector3;
import com.solmenex.microMX.MyLolGame;

// The desktop start: splash, menu and its buttons, and how touches reach the HUD and the world
public class MenuTest extends GameTest {
	@BeforeClass
	public static void start() throws Exception {
		startGame(false);
	}

	@Test
	public void splashLeadsToMenuWithRiderAndButtons() throws Exception {
		assertTrue(call(atLevel(0)));
		// Play, Quit, music and the desktop's Share; no phone buttons
		for (int id : new int[] { 1, 2, 7, 3 })
			assertTrue("button " + id, button(id) != null);
		assertEquals(null, button(4));
		// the rider's bike comes to rest on the floor between the walls
		Thread.sleep(1500);
		float bikeY = call(new Callable<Float>() {
			public Float call() {
				return Truck.heroTruck.mBody.getPosition().y;
			}
		});
		assertEquals(10.5f, bikeY, 1.5f);
	}

	@Test
	public void menuButtonsAnswerTouches() throws Exception {
		playLevel(0);
		tapSprite(button(7));
		assertFalse(Splash.mMusicPlaying);
		assertTrue(Splash.userMusic);
		tapSprite(button(7));
		assertTrue(Splash.mMusicPlaying);
		tapSprite(button(3));
		assertTrue(requests.contains(1));
		// Play opens the rider choice, whose back arrow (a HUD entity) returns to the menu
		tapSprite(button(1));
		assertTrue(call(atLevel(-1)));
		tapHud(298, 462);
		assertTrue(call(atLevel(0)));
	}

	static class CountingEntity extends Controls.HudEntity {
		int downs, holds, ups;

		CountingEntity(int x, int y) {
			super("", x, y, 40, 40);
		}

		void onDownPress(Vector3 v) {
			downs++;
		}

		void onHold(Vector3 v) {
			holds++;
		}

		void onUpPress() {
			ups++;
		}
	}

	@Test
	public void touchesGoToTheHudFirstAndEachFingerToItsOwnEntity() throws Exception {
		playLevel(0);
		final CountingEntity overPlay = new CountingEntity(136, 276);
		final CountingEntity second = new CountingEntity(10, 10);
		run(new Runnable() {
			public void run() {
				Level.sCurrent.mControls.add(overPlay);
				Level.sCurrent.mControls.add(second);
				// Play lies under the first entity: the HUD takes the touch
				Level.sInput.touchDown(156, 480 - 296, 0, 0);
				Level.sInput.touchDown(30, 480 - 30, 1, 0);
			}
		});
		Thread.sleep(300);
		run(new Runnable() {
			public void run() {
				Level.sInput.touchUp(156, 480 - 296, 0, 0);
			}
		});
		assertTrue(call(atLevel(0)));
		assertEquals(1, overPlay.downs);
		assertTrue(overPlay.holds > 3);
		assertEquals(1, overPlay.ups);
		assertEquals(1, second.downs);
		assertEquals(0, second.ups);
		// a touch on nothing does nothing; without the entity, Play takes it
		run(new Runnable() {
			public void run() {
				Level.sInput.touchUp(30, 480 - 30, 1, 0);
				Level.sCurrent.mControls.remove(overPlay);
			}
		});
		tapHud(5, 300);
		assertTrue(call(atLevel(0)));
		tapHud(156, 296);
		assertTrue(call(atLevel(-1)));
	}
}
