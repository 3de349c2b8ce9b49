/*
 * Runs races in the desktop layout and checks finishing, placing behind an opponent, crashing, the
 * flip bonus, the drive, brake, flip and turbo buttons, and the SVG track import. Tests move bikes
 * either by shifting their joined bodies or by sending touches straight to Level.sInput. They then
 * sleep or poll with waitFor so the render thread can step the physics before asserting. Coins and
 * progress are read back through Score, whose preferences GameTest clears before each test.
 */
package edu.ralnono.cse.lol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.JointEdge;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.solmenex.microMX.MyLolGame;

// Races: track import, finishing, crashing, flips and the race's buttons
public class RaceTest extends GameTest {
	@BeforeClass
	public static void start() throws Exception {
		startGame(false);
	}

	// carries a racer's bike, with its wheels and rider, past the finish line
	static void finish(final Hero racer) throws Exception {
		// Runs on the render thread, so no physics step falls between the body moves.
		run(new Runnable() {
			public void run() {
				HashSet<Body> rig = new HashSet<Body>();
				ArrayDeque<Body> next = new ArrayDeque<Body>();
				next.add(racer.mBody);
				// Breadth-first walk over joints: every body reached is added once, so wheels and
				// rider move with the frame. The racer's own body joins the set through a
				// neighbour's joint back to it.
				while (!next.isEmpty())
					for (JointEdge e : next.poll().getJointList())
						if (rig.add(e.other))
							next.add(e.other);
				// One shift for every body keeps the joints unstretched; with mFinishX 500 and the
				// racer at 480, dx is 40.
				float dx = Level.sCurrent.mFinishX + 20 - racer.getXPosition();
				for (Body b : rig)
					b.setTransform(b.getPosition().x + dx, b.getPosition().y, b.getAngle());
			}
		});
	}

	static Callable<Float> heroX() {
		return new Callable<Float>() {
			public Float call() {
				return MyLolGame.h.getXPosition();
			}
		};
	}

	@Test
	public void winningOpensTheNextTrackAndPaysThePrize() throws Exception {
		// Zero coins but the default single life is enough to start race 1; the win pays 500 coins
		// and unlocks track 2, and button 33 goes to it.
		ChooserTest.openRiderChoice(0);
		ChooserTest.selectToTheRace();
		assertTrue(call(atLevel(1)));
		assertTrue(Level.isRacing);
		assertEquals(MyLolGame.h, Level.sCurrent.mChase);
		finish(MyLolGame.h);
		waitFor(atLevel(-1), 2);
		assertTrue(MyLolGame.isPostScene);
		assertEquals(1, MyLolGame.finishPlace);
		assertFalse(MyLolGame.lostRace);
		assertEquals(2, Score.readUnlocked());
		assertEquals(500, Score.readCoins());
		tapSprite(button(33));
		assertTrue(call(atLevel(2)));
	}

	@Test
	public void finishingBehindAnOpponentLoses() throws Exception {
		playLevel(1);
		// The opponent finishes first, and the 200 ms sleep lets a frame record it. The hero then
		// places 2nd, earning 300 coins with progress left at 1. Button 32 returns to the rider
		// choice with the post-scene flag cleared.
		finish(MyLolGame.h2);
		Thread.sleep(200);
		assertTrue(Hero.o1finished);
		finish(MyLolGame.h);
		waitFor(atLevel(-1), 2);
		assertEquals(2, MyLolGame.finishPlace);
		assertTrue(MyLolGame.lostRace);
		assertEquals(1, Score.readUnlocked());
		assertEquals(300, Score.readCoins());
		tapSprite(button(32));
		assertTrue(call(atLevel(-1)));
		assertFalse(MyLolGame.isPostScene);
	}

	// holds the back flip button until the bike has turned over on the floor
	static void flipOver() throws Exception {
		// Down and up are sent in separate runs, so 2.5 s of frames turn the bike over while the
		// button is held.
		run(new Runnable() {
			public void run() {
				Level.sInput.touchDown(160, 480 - 150, 0, 0);
			}
		});
		Thread.sleep(2500);
		run(new Runnable() {
			public void run() {
				Level.sInput.touchUp(160, 480 - 150, 0, 0);
			}
		});
	}

	@Test
	public void onlyARacingHeadOnTheGroundCrashesAndEndsTheRace() throws Exception {
		// On the rider choice screen a head on the ground does not kill the rider; in race 1 the
		// same flip does.
		playLevel(-1);
		flipOver();
		assertFalse(Physics.riderKilled);
		playLevel(1);
		Thread.sleep(500);
		int tip = MyLolGame.messageNum;
		flipOver();
		assertTrue(Physics.riderKilled);
		assertTrue(MyLolGame.crashed);
		assertTrue(call(atLevel(1)));
		// The crash keeps level 1 for a while; the after-race scene follows within 6 s and shows
		// the next tip.
		waitFor(atLevel(-1), 6);
		assertTrue(MyLolGame.isPostScene);
		assertEquals(tip + 1, MyLolGame.messageNum);
		assertEquals(1, Score.readUnlocked());
	}

	@Test
	public void eachFullTurnPaysAFlipBonusThatARestartTakesBack() throws Exception {
		playLevel(1);
		run(new Runnable() {
			public void run() {
				// 6.28 is just under one turn of 2π radians, so a forward spin completes a turn
				// within 100 ms and pays one 100-coin bonus.
				Level.flipTimer = 6.28f;
				MyLolGame.h.mBody.setAngularVelocity(8);
			}
		});
		Thread.sleep(100);
		assertEquals(100, Level.flipCoins);
		assertEquals(100, Score.readCoins());
		// less than a turn, or the other way back, pays nothing
		run(new Runnable() {
			public void run() {
				// From zero, a backward spin completes no counted turn, and the bonus stays at
				// 100.
				Level.flipTimer = 0;
				MyLolGame.h.mBody.setAngularVelocity(-8);
			}
		});
		Thread.sleep(100);
		assertEquals(100, Level.flipCoins);
		// the race's back arrow restarts it and takes the bonus back
		tapHud(300, 460);
		assertTrue(call(atLevel(1)));
		assertEquals(0, Score.readCoins());
		assertEquals(0, Level.flipCoins);
	}

	@Test
	public void gasBrakeFlipAndTurboButtons() throws Exception {
		playLevel(1);
		Thread.sleep(500);
		float start = call(heroX());
		// One tap on the gas keeps the bike driving: after 1.5 s it is more than 10 units further
		// on.
		tapHud(205, 110);
		Thread.sleep(1500);
		float driven = call(heroX());
		assertTrue(driven > start + 10);
		// a second finger on the back flip button turns the bike while the gas stays on
		run(new Runnable() {
			public void run() {
				// Pointer 1 is a second finger; rateA is above 1 while it is held and 0 once it is
				// lifted.
				Level.sInput.touchDown(130, 480 - 150, 1, 0);
			}
		});
		Thread.sleep(200);
		assertTrue(Level.rateA > 1);
		run(new Runnable() {
			public void run() {
				Level.sInput.touchUp(130, 480 - 150, 1, 0);
			}
		});
		assertEquals(0, Level.rateA, 0);
		// the brake backs up
		run(new Runnable() {
			public void run() {
				// Holding the brake for 2.5 s leaves the bike moving backwards faster than 1 unit
				// per second.
				Level.sInput.touchDown(115, 480 - 110, 0, 0);
			}
		});
		Thread.sleep(2500);
		assertTrue(call(new Callable<Boolean>() {
			public Boolean call() {
				return MyLolGame.h.mBody.getLinearVelocity().x < -1;
			}
		}));
		run(new Runnable() {
			public void run() {
				Level.sInput.touchUp(115, 480 - 110, 0, 0);
			}
		});
		// two turbo bursts, then none
		for (int burst = 1; burst >= 0; burst--) {
			tapHud(160, 110);
			assertTrue(Truck.turbo);
			assertEquals(burst, Controls.turboNum);
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return !Truck.turbo;
				}
			}, 3);
		}
		tapHud(160, 110);
		assertFalse(Truck.turbo);
		// with no drive held when a burst ends, the wheels roll free
		assertFalse(call(new Callable<Boolean>() {
			public Boolean call() {
				return ((RevoluteJoint) Truck.rj[0]).isMotorEnabled() || ((RevoluteJoint) Truck.rj[1]).isMotorEnabled();
			}
		}));
	}

	@Test
	public void importMapsEachPointAndMakesGroundUnderTheLines() throws Exception {
		playLevel(-2);
		boolean[] hits = call(new Callable<boolean[]>() {
			public boolean[] call() {
				// Each ground box lies under its line. At x = 15 the first line is at y = -9.5, so
				// -9.6 is inside and -9.4 outside. The second line is flat at -8, so -8.1 hits and
				// -7.9 misses. The finish is the largest x, 22.
				Svg.importLineDrawing("testTrack.svg", 1, 0, 1, 2, 3, 10, -5);
				// (1, 2) lands at (12, -11), the relative (3, -1) at (18, -8), (6, 1) at (22, -8)
				float[][] points = { { 15, -9.6f }, { 15, -9.4f }, { 20, -8.1f }, { 20, -7.9f }, { 12.1f, -11.1f } };
				boolean[] hits = new boolean[points.length];
				for (int i = 0; i < points.length; i++)
					for (PhysicsSprite s : Level.mSprites)
						if (s.mBody != null && s.mImage == Media.getImage("groundBG.png")[0])
							hits[i] |= s.mBody.getFixtureList().get(0).testPoint(points[i][0], points[i][1]);
				return hits;
			}
		});
		assertEquals("[true, false, true, false, true]", java.util.Arrays.toString(hits));
		assertEquals(22, Level.sCurrent.mFinishX, 0.001f);
	}
}
