/*
 * Drives the rider choice (level -1) and the bank (level -2) in the desktop layout by tapping
 * fixed HUD points, then checks prices, the coin balance and saved unlocks. GameTest clears the
 * preferences before each test. Each test then sets a coin balance and opens the rider choice from
 * the menu with openRiderChoice. Taps run on the render thread and wait for it, so the assertions
 * after each tap see the updated state.
 */
package edu.ralnono.cse.lol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.solmenex.microMX.MyLolGame;

// The rider choice and the bank, on the desktop start
public class ChooserTest extends GameTest {
	/**
	 * HUD x positions of the prev, select and next buttons and their shared y, measured up from
	 * the bottom of the 320x480 HUD; tapHud flips y.
	 */
	static final int NEXT_X = 210, PREV_X = 110, SELECT_X = 160, BUTTON_Y = 115;

	@BeforeClass
	public static void start() throws Exception {
		startGame(false);
	}

	/**
	 * Coins are saved first. It loads the menu (level 0), taps Play (trigger 1) and asserts the
	 * rider choice opened.
	 */
	static void openRiderChoice(int coins) throws Exception {
		Score.saveCoins(coins);
		playLevel(0);
		tapSprite(button(1));
		assertTrue(call(atLevel(-1)));
	}

	@Test
	public void choosingWrapsAroundAndLockedPiecesAreBoughtWithCoins() throws Exception {
		openRiderChoice(5000);
		// Prev from rider 1 wraps to rider 18, which shows its 8500 price; next wraps back to the
		// free rider 1.
		tapHud(PREV_X, BUTTON_Y);
		assertEquals(18, MyLolGame.riderNumber);
		assertTrue(MyLolGame.coinDisplayed);
		assertEquals(8500, MyLolGame.coinAmount);
		tapHud(NEXT_X, BUTTON_Y);
		assertEquals(1, MyLolGame.riderNumber);
		assertFalse(MyLolGame.coinDisplayed);
		// rider 1 is free: select moves on to the bikes; bike 2 costs 1000, bought by touching its coin
		tapHud(SELECT_X, BUTTON_Y);
		assertEquals(2, MyLolGame.bodyPartNum);
		tapHud(NEXT_X, BUTTON_Y);
		assertEquals(1000, MyLolGame.coinAmount);
		tapSprite(MyLolGame.buyCoin);
		// 5000 - 1000 = 4000 left, and bike 2 is stored as unlocked.
		assertEquals(4000, Score.readCoins());
		assertEquals(1, Score.readSledUnlock(2));
		assertEquals(3, MyLolGame.bodyPartNum);
		// colour 2 of bike 2 costs 600, bought with select
		tapHud(NEXT_X, BUTTON_Y);
		assertEquals(600, MyLolGame.coinAmount);
		tapHud(SELECT_X, BUTTON_Y);
		// 4000 - 600 = 3400 left.
		assertEquals(3400, Score.readCoins());
		assertEquals(1, Score.readColorUnlock(2, 2));
		assertEquals(4, MyLolGame.bodyPartNum);
		// the bike shows frame (bike - 1) * 4 + colour - 1
		assertSame(Media.getImage("bikeSheet.png")[5], Truck.truck.mAnimation.getFrame(0));
	}

	@Test
	public void withoutEnoughCoinsTheBuzzerOpensTheBank() throws Exception {
		openRiderChoice(400);
		tapHud(NEXT_X, BUTTON_Y);
		tapHud(SELECT_X, BUTTON_Y);
		// 400 coins do not buy rider 2, so select opens the bank and leaves coins and unlock
		// unchanged.
		assertTrue(call(atLevel(-2)));
		assertEquals(400, Score.readCoins());
		assertEquals(0, Score.readRiderUnlock(2));
	}

	@Test
	public void bankPacksAreNotPaidOnTheDesktop() throws Exception {
		Score.saveCoins(70);
		playLevel(-2);
		tapSprite(button(42));
		tapSprite(button(45));
		// The two pack buttons send handler requests 4 and 16 in tap order, yet no wait image
		// shows and no coins are added.
		assertEquals("[4, 16]", requests.subList(requests.size() - 2, requests.size()).toString());
		assertFalse(MyLolGame.waitIsShowing);
		assertFalse(Level.sCurrent.mControls.contains(Controls.controlImage));
		assertEquals(70, Score.readCoins());
		tapSprite(button(41));
		assertTrue(call(atLevel(-1)));
	}

	static void selectToTheRace() throws Exception {
		// Five select taps step from the rider through the later choices to the race.
		for (int i = 0; i < 5; i++)
			tapHud(SELECT_X, BUTTON_Y);
	}

	@Test
	public void withNoLivesTheRaceCostsAThousandCoins() throws Exception {
		Score.saveLives(0);
		// 999 coins keep the player on the choice screen; 1000 start race 1, leaving 0 coins and 1
		// life.
		openRiderChoice(999);
		selectToTheRace();
		assertTrue(call(atLevel(-1)));
		openRiderChoice(1000);
		selectToTheRace();
		assertTrue(call(atLevel(1)));
		assertEquals(0, Score.readCoins());
		assertEquals(1, Score.readLives());
	}
}
