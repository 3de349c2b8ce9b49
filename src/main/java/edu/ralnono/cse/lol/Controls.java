/*
 * Builds and runs the in-game heads-up display: each static add method creates a HudEntity, either
 * an image button or a text drawer made as an anonymous subclass that overrides render or the
 * press hooks, and appends it to Level.sCurrent.mControls. The static fields keep handles to
 * entities that later calls remove or replace, which is how buttons change their image and how old
 * labels and flames are cleared before new ones go in. Timer tasks that reschedule themselves
 * drive the race-place tracker and the half-second blinking of the choice and screenshot buttons,
 * and Timer.instance().clear() is the call that stops them all. A pre-race selection flow keyed on
 * MyLolGame.bodyPartNum steps through rider, bike, color, speed and location; the next and
 * previous buttons cycle the value for the current step and the check methods show a price when
 * that value is still locked. Every add method needs Level.sCurrent to exist already.
 */
package edu.ralnono.cse.lol;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Timer;
import com.solmenex.microMX.MyLolGame;

public class Controls {

	// user interface texture files
	public static HudEntity loadingImage;
	public static HudEntity levelInfo;
	public static HudEntity textInfo;
	public static HudEntity speedInfo;
	public static HudEntity coinTotal;
	public static HudEntity buyAmount;
	public static HudEntity controlImage;
	public static HudEntity pauseButton;
	public static HudEntity screenshotButton;
	public static HudEntity selectButton;
	/**
	 * Shared by addJumpButton and addCrawlButton, which both remove whatever this holds and put a
	 * new jump button in its place.
	 */
	static HudEntity gasButton;
	public static HudEntity nextChoiceButton;
	public static HudEntity prevChoiceButton;
	/**
	 * Reassigned each time a turbo is used, because the turbo button removes itself and adds a
	 * replacement that shows the turbos left.
	 */
	private static HudEntity turboButton;

	// flames showing the selected speed
	public static Obstacle flame1;
	public static Obstacle flame2;
	public static Obstacle flame3;
	public static Obstacle flame4;
	public static Obstacle flame5;
	public static Obstacle flame6;

	// for displaying framerate
	public static int numberOfFPS = 0;
	/**
	 * Static running totals for addFPS, kept for the life of the process, so the average covers
	 * every frame drawn by any FPS meter in any level.
	 */
	public static float totalFPS = 0;

	// for displaying hero's place in race and whether levelInfo timer is running
	public static int placeNumber = 1;
	/**
	 * Starts at 4, so if the first place check puts the hero first, 4 > 1 holds and the cheer
	 * sound plays.
	 */
	public static int prevPlaceNumber = 4;
	/**
	 * Set by addLevelInfo when a timed removal is scheduled and cleared by levelInfoTimer; while
	 * it is true, addLevelInfo builds no new label.
	 */
	public static boolean levelInfoTimerOn = false;

	// for calling up the pause menu
	public static boolean restartLevel = false;

	// ints for adding turbo button and other dimensions
	public static int turboNum = 2;
    /**
     * Layout of the six speed flames given to Obstacle.makeAsBox: flame i (counting from 0) sits
     * at flameX + i*flameSep, so x runs 3.75, 5.75 and so on up to 13.75, and each flame is
     * flameSize wide and flameSize*1.53 ≈ 2.68 tall.
     */
    private static float flameX = 3.75f;
    private static float flameY = 7.75f;
    private static float flameSep = 2f;
    private static float flameSize = 1.75f;

    // ints for blinking camera image
    public static int nextBlink = 0;
    /**
     * Both blink timers check this on each tick; addSelectButton sets it to false when the race
     * starts, which lets both loops end.
     */
    public static boolean blinking = true;

    // for occasionally checking Tapjoy
    private static int tapJoyCheckNum = 0;

    // for determining whether to display a BUY button for an upgrade
    private static int speedLevelsToBuy = 0;

    // for flippping in the other direction
    public static boolean frontFlip = false;
    /**
     * Cap that the rotate button's hold handler checks before adding to Level.rateA or
     * Level.rateB.
     */
    public static int maxRotationRate = 10;

	/* METHODS */

	// static-only class, no instances
	private Controls () {}

	/**
	 * One HUD item. The color constructor makes a text drawer with no image and no touch area. The
	 * image constructor makes a touchable rectangle. Subclasses override render and the three
	 * press hooks.
	 */
	public static class HudEntity {

		/**
		 * The color constructor fills this in, and the text-drawing subclasses read it when they
		 * set their font color.
		 */
		Color     mColor = new Color(0, 0, 0, 1f);
		/**
		 * Only the image constructor sets this to true; addLoadingImage and addImage set it back
		 * to false to make display-only pictures.
		 */
		boolean   mIsTouchable;
		TextureRegion mImage;
		/**
		 * Stays null for entities made with the color constructor, so only image entities have a
		 * screen rectangle to draw into.
		 */
		Rectangle mRange;

		/**
		 * Each channel is divided by 256, so 255 becomes about 0.996 and 0 stays 0; alpha keeps
		 * the 1 set by the field initializer.
		 */
		HudEntity(int red, int green, int blue) {
			mColor.r = red/256f;
			mColor.g = green/256f;
			mColor.b = blue/256f;
			mIsTouchable = false;
		}

		/**
		 * The first region from Media.getImage is used. If that call returns null, mImage stays
		 * null: render then draws nothing, but the entity still has its rectangle and is
		 * touchable.
		 */
		HudEntity(String imgName, int x, int y, int width, int height) {
			TextureRegion trs[] = Media.getImage(imgName);
			if (trs != null)
				mImage = trs[0];
			mRange = new Rectangle(x, y, width, height);
			mIsTouchable = true;
		}

		/**
		 * Default hooks do nothing; buttons override only the ones they react to.
		 */
		void onDownPress(Vector3 vec) {
			// do nothing
		}

		void onHold(Vector3 v) { 
			// do nothing
		}
		void onUpPress() {
			// do nothing
		}
		/**
		 * Draws the region stretched to the full rectangle, with origin 0,0, scale 1 and no
		 * rotation. Entities without an image draw nothing here unless a subclass overrides this
		 * method.
		 */
		void render(SpriteBatch sb) {
			if (mImage != null) {
				sb.draw(mImage, mRange.x, mRange.y, 0, 0, mRange.width, mRange.height, 1.0f, 1.0f, 0);
			}
		}
	}

	/**
	 * BitmapFont.drawMultiLine takes y as the top of the text, so adding the text block's height
	 * makes the given y the bottom edge instead.
	 */
	static void drawTextTransposed(int x, int y, String message, BitmapFont bf, SpriteBatch sb)
	{
		// The height is measured again on every call, so text whose line count changes still keeps
		// its bottom at y.
		bf.drawMultiLine(sb, message, x, y+(bf.getMultiLineBounds(message).height));
	}

	// add a LOADING image for when level is loading
	public static void addLoadingImage(int x, int y, int width, int height, String imgName) {
		// A plain image entity, made untouchable on the next line so presses on the loading
		// picture do nothing.
		loadingImage = new HudEntity(imgName, x, y, width, height);
		loadingImage.mIsTouchable = false;
		Level.sCurrent.mControls.add(loadingImage);
	}

	// make a framrate meter with a font
	public static void addFPS(final int x, final int y, 
			String fontName, int red, int green, int blue, int size)
	{
		// The font is fetched once when the meter is added, and the anonymous entity captures it.
		final BitmapFont bf = Media.getFont(fontName, size);
		Level.sCurrent.mControls.add(new HudEntity(red, green, blue){

			void render(SpriteBatch sb) {
				// Adds one sample per rendered frame and divides, giving the mean of all samples
				// so far; for example, readings 60, 58 and 62 give 180/3 = 60.
				numberOfFPS++;
				totalFPS += Gdx.graphics.getFramesPerSecond();
				float averageFPS = totalFPS/numberOfFPS;
				bf.setColor(mColor.r, mColor.g, mColor.b, 1f);
				drawTextTransposed(x, y, "fps: " + Gdx.graphics.getFramesPerSecond() + " Average FPS = "+averageFPS, bf, sb);
			}
		});
	}

	// display the player's position in the race
	public static void addPositionIndicator(final int x, final int y,
			String fontName, int red, int green, int blue, int size) {
		final BitmapFont bf = Media.getFont(fontName, size);
		final BitmapFont bf2 = Media.getFont(fontName, size);
		HudEntity he = new HudEntity(red, green, blue) {
			void render(SpriteBatch sb) {
				// Draws the black text eight times, offset by one pixel in each direction around
				// x,y, and then the colored text on top, which outlines the label. addLevelInfo,
				// addTextInfo, addSpeedInfo, addCoinTotal and addBuyAmount repeat this pattern.
				bf2.setColor(Color.BLACK);
				drawTextTransposed(x+1, y-1, "Position "+placeNumber, bf2, sb);
				drawTextTransposed(x-1, y+1, "Position "+placeNumber, bf2, sb);
				drawTextTransposed(x+1, y+1, "Position "+placeNumber, bf2, sb);
				drawTextTransposed(x-1, y-1, "Position "+placeNumber, bf2, sb);
				drawTextTransposed(x-1, y, "Position "+placeNumber, bf2, sb);
				drawTextTransposed(x+1, y, "Position "+placeNumber, bf2, sb);
				drawTextTransposed(x, y-1, "Position "+placeNumber, bf2, sb);
				drawTextTransposed(x, y+1, "Position "+placeNumber, bf2, sb);
				bf.setColor(mColor.r, mColor.g, mColor.b, 1f);
				drawTextTransposed(x, y, "Position "+placeNumber, bf, sb);
			}
		};
		Level.sCurrent.mControls.add(he);
	}

	// every second, recompute the hero's place and play a sound when it changes
	public static void hudTimer() {
		// The task runs once after one second and schedules a fresh copy at the end of run, making
		// a one-second loop that stops only when the Timer is cleared. MyLolGame.h and h2 must be
		// non-null when it runs; h3 and h4 may be null.
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				float heroPos = MyLolGame.h.getXPosition();
				// The place is 1 plus the number of rivals whose x position is greater than the
				// hero's; for example, h2 ahead and h3 behind gives place 2.
				placeNumber = 1;
				if (MyLolGame.h2.getXPosition() > heroPos)
					placeNumber++;
				if (MyLolGame.h3 != null) {
					if (MyLolGame.h3.getXPosition() > heroPos)
						placeNumber++;
				}
                if (MyLolGame.h4 != null) {
                    if (MyLolGame.h4.getXPosition() > heroPos)
                        placeNumber++;
                }
                // The cheer plays on moving into first from a worse place. The other sound plays
                // only when leaving first, so a move from 2 to 3 plays nothing.
                if (prevPlaceNumber > placeNumber && placeNumber == 1)
                		Media.getSound("cheer.mp3").play(0.4f);
                else if (prevPlaceNumber < placeNumber && prevPlaceNumber == 1)
                	 	Media.getSound("ufoSound.mp3").play(0.2f);
				// Saved before rescheduling so the next tick compares against this tick's place.
				prevPlaceNumber = placeNumber;
				hudTimer();
			}
		}, 1f);
	}

	// method for displaying level info, centered horizontally
	public static void addLevelInfo(final String info, final int y, 
			String fontName, int red, int green, int blue, int size, boolean remove) {
		final BitmapFont bf = Media.getFont(fontName, size);
		final BitmapFont bf2 = Media.getFont(fontName, size);
		// Centering is computed once, when the label is added: half the screen width minus half
		// the text width. For example, a width of 320 and text 100 wide give x = 160 - 50 = 110.
		final float x = Lol.sGame.mConfig.getScreenWidth()/2 - (bf.getMultiLineBounds(info).width)/2;
		// While an earlier timed label is still counting down, no new label is made, but the text
		// passed in this call is never shown.
		if (!levelInfoTimerOn) {
			levelInfo = new HudEntity(red, green, blue) {
				void render(SpriteBatch sb) {
					bf2.setColor(Color.BLACK);
					drawTextTransposed((int)x+1, y-1, info, bf2, sb);
					drawTextTransposed((int)x-1, y+1, info, bf2, sb);
					drawTextTransposed((int)x+1, y+1, info, bf2, sb);
					drawTextTransposed((int)x-1, y-1, info, bf2, sb);
					drawTextTransposed((int)x-1, y, info, bf2, sb);
					drawTextTransposed((int)x+1, y, info, bf2, sb);
					drawTextTransposed((int)x, y-1, info, bf2, sb);
					drawTextTransposed((int)x, y+1, info, bf2, sb);
					bf.setColor(mColor.r, mColor.g, mColor.b, 1f);
					drawTextTransposed((int)x, y, info, bf, sb);
				}
			};
			Level.sCurrent.mControls.add(levelInfo);
		}
		// Asking for removal schedules a new 4-second timer even when one is already running, and
		// the first timer to fire clears levelInfoTimerOn.
		if (remove) {
			levelInfoTimer();
			levelInfoTimerOn = true;
		}
	}

	// to remove the levelInfo after so much time
	public static void levelInfoTimer() {
		// Fires once after 4 seconds and removes whatever levelInfo refers to at that moment, not
		// necessarily the label that was current when the timer was scheduled.
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				Level.sCurrent.mControls.remove(levelInfo);
				levelInfoTimerOn = false;
			}
		}, 4f);
	}

	// method for displaying text info in middle of screen
	public static void addTextInfo(final String text, final int x, final int y, 
			String fontName, int red, int green, int blue, int size, boolean center) {
		final BitmapFont bf = Media.getFont(fontName, size);
		final BitmapFont bf2 = Media.getFont(fontName, size);
		if (center) {
			// Same centering as addLevelInfo, worked out once from the text width; when center is
			// true, the x argument is not read.
			final float xCentered = Lol.sGame.mConfig.getScreenWidth()/2 - (bf.getMultiLineBounds(text).width)/2;
			textInfo = new HudEntity(red, green, blue) {
				void render(SpriteBatch sb) {
					bf2.setColor(Color.BLACK);
					drawTextTransposed((int)xCentered+1, y-1, text, bf2, sb);
					drawTextTransposed((int)xCentered-1, y+1, text, bf2, sb);
					drawTextTransposed((int)xCentered+1, y+1, text, bf2, sb);
					drawTextTransposed((int)xCentered-1, y-1, text, bf2, sb);
					drawTextTransposed((int)xCentered-1, y, text, bf2, sb);
					drawTextTransposed((int)xCentered+1, y, text, bf2, sb);
					drawTextTransposed((int)xCentered, y-1, text, bf2, sb);
					drawTextTransposed((int)xCentered, y+1, text, bf2, sb);
					bf.setColor(mColor.r, mColor.g, mColor.b, 1f);
					drawTextTransposed((int)xCentered, y, text, bf, sb);
				}
			};
		} else {
			textInfo = new HudEntity(red, green, blue) {
				void render(SpriteBatch sb) {
					bf2.setColor(Color.BLACK);
					drawTextTransposed(x+1, y-1, text, bf2, sb);
					drawTextTransposed(x-1, y+1, text, bf2, sb);
					drawTextTransposed(x+1, y+1, text, bf2, sb);
					drawTextTransposed(x-1, y-1, text, bf2, sb);
					drawTextTransposed(x-1, y, text, bf2, sb);
					drawTextTransposed(x+1, y, text, bf2, sb);
					drawTextTransposed(x, y-1, text, bf2, sb);
					drawTextTransposed(x, y+1, text, bf2, sb);
					bf.setColor(mColor.r, mColor.g, mColor.b, 1f);
					drawTextTransposed(x, y, text, bf, sb);
				}
			};
		}
		Level.sCurrent.mControls.add(textInfo);
	}

	// method for displaying speed info in middle of screen
	public static void addSpeedInfo(final String text, final int x, final int y, 
			String fontName, int red, int green, int blue, int size, boolean center) {
		final BitmapFont bf = Media.getFont(fontName, size);
		final BitmapFont bf2 = Media.getFont(fontName, size);
		if (center) {
			// Same centering as addTextInfo; this entity goes into speedInfo, so displaySpeedInfo
			// can remove it by reference.
			final float xCentered = Lol.sGame.mConfig.getScreenWidth()/2 - (bf.getMultiLineBounds(text).width)/2;
			speedInfo = new HudEntity(red, green, blue) {
				void render(SpriteBatch sb) {
					bf2.setColor(Color.BLACK);
					drawTextTransposed((int)xCentered+1, y-1, text, bf2, sb);
					drawTextTransposed((int)xCentered-1, y+1, text, bf2, sb);
					drawTextTransposed((int)xCentered+1, y+1, text, bf2, sb);
					drawTextTransposed((int)xCentered-1, y-1, text, bf2, sb);
					drawTextTransposed((int)xCentered-1, y, text, bf2, sb);
					drawTextTransposed((int)xCentered+1, y, text, bf2, sb);
					drawTextTransposed((int)xCentered, y-1, text, bf2, sb);
					drawTextTransposed((int)xCentered, y+1, text, bf2, sb);
					bf.setColor(mColor.r, mColor.g, mColor.b, 1f);
					drawTextTransposed((int)xCentered, y, text, bf, sb);
				}
			};
		} else {
			speedInfo = new HudEntity(red, green, blue) {
				void render(SpriteBatch sb) {
					bf2.setColor(Color.BLACK);
					drawTextTransposed(x+1, y-1, text, bf2, sb);
					drawTextTransposed(x-1, y+1, text, bf2, sb);
					drawTextTransposed(x+1, y+1, text, bf2, sb);
					drawTextTransposed(x-1, y-1, text, bf2, sb);
					drawTextTransposed(x-1, y, text, bf2, sb);
					drawTextTransposed(x+1, y, text, bf2, sb);
					drawTextTransposed(x, y-1, text, bf2, sb);
					drawTextTransposed(x, y+1, text, bf2, sb);
					bf.setColor(mColor.r, mColor.g, mColor.b, 1f);
					drawTextTransposed(x, y, text, bf, sb);
				}
			};
		}
		Level.sCurrent.mControls.add(speedInfo);
	}

	// add the number of coins at a specified point to the HUD
	public static void addCoinTotal(final int x, final int y, String fontName, int red, int green, int blue, int size) {
		final BitmapFont bf = Media.getFont(fontName, size);
		final BitmapFont bf2 = Media.getFont(fontName, size);
		coinTotal = new HudEntity(red, green, blue) {
			void render(SpriteBatch sb) {
				bf2.setColor(Color.BLACK);
				// Score.readCoins() is called again on every draw, so the shown total follows
				// changes in the score without the entity being rebuilt.
				drawTextTransposed(x+1, y-1, "x"+Score.readCoins(), bf2, sb);
				drawTextTransposed(x-1, y+1, "x"+Score.readCoins(), bf2, sb);
				drawTextTransposed(x+1, y+1, "x"+Score.readCoins(), bf2, sb);
				drawTextTransposed(x-1, y-1, "x"+Score.readCoins(), bf2, sb);
				drawTextTransposed(x-1, y, "x"+Score.readCoins(), bf2, sb);
				drawTextTransposed(x+1, y, "x"+Score.readCoins(), bf2, sb);
				drawTextTransposed(x, y-1, "x"+Score.readCoins(), bf2, sb);
				drawTextTransposed(x, y+1, "x"+Score.readCoins(), bf2, sb);
				bf.setColor(mColor.r, mColor.g, mColor.b, 1f);
				drawTextTransposed(x, y, "x"+Score.readCoins(), bf, sb);
			}
		};	
		Level.sCurrent.mControls.add(coinTotal);
	}

	// add a specific amount to buy a thing to the HUD
	public static void addBuyAmount(final int amount, final int x, final int y, String fontName, int red, int green, int blue, int size) {
		final BitmapFont bf = Media.getFont(fontName, size);
		final BitmapFont bf2 = Media.getFont(fontName, size);
		buyAmount = new HudEntity(red, green, blue) {
			void render(SpriteBatch sb) {
				bf2.setColor(Color.BLACK);
				// The amount is fixed when the entity is made; a new price needs a new entity, and
				// checkRider and the other check methods remove the old one through buyAmount.
				drawTextTransposed(x+1, y-1, ""+amount, bf2, sb);
				drawTextTransposed(x-1, y+1, ""+amount, bf2, sb);
				drawTextTransposed(x+1, y+1, ""+amount, bf2, sb);
				drawTextTransposed(x-1, y-1, ""+amount, bf2, sb);
				drawTextTransposed(x-1, y, ""+amount, bf2, sb);
				drawTextTransposed(x+1, y, ""+amount, bf2, sb);
				drawTextTransposed(x, y-1, ""+amount, bf2, sb);
				drawTextTransposed(x, y+1, ""+amount, bf2, sb);
				bf.setColor(mColor.r, mColor.g, mColor.b, 1f);
				drawTextTransposed(x, y, ""+amount, bf, sb);
			}
		};	
		Level.sCurrent.mControls.add(buyAmount);
	}

	// add a LOCKED for an item to the HUD
	public static void addLockedMessage(final int amount, final int x, final int y, String fontName, int red, int green, int blue, int size) {
		final BitmapFont bf = Media.getFont(fontName, size);
		// Stored in buyAmount, the same field as the price label, so the check methods' removal of
		// buyAmount also removes this message; the text drawn is always LOCKED.
		buyAmount = new HudEntity(red, green, blue) {
			void render(SpriteBatch sb) {
				bf.setColor(mColor.r, mColor.g, mColor.b, 1f);
				drawTextTransposed(x, y, "LOCKED", bf, sb);
			}
		};	
		Level.sCurrent.mControls.add(buyAmount);
	}

	// add a meter of hero's distance at specified point to the HUD
	public static void addDistanceMeter(final String text, final int x, final int y, 
			String fontName, int red, int green, int blue, int size, final Hero h) {
		final BitmapFont bf = Media.getFont(fontName, size);
		HudEntity he = new HudEntity(red, green, blue) {
			void render(SpriteBatch sb) {
				bf.setColor(mColor.r, mColor.g, mColor.b, 1f);
				// Each frame writes the hero's x position, cast to int, into the level's score
				// distance before drawing it, so this meter also keeps that score field up to
				// date.
				Level.sCurrent.mScore.mDistance = (int)h.getXPosition();
				drawTextTransposed(x, y, (Level.sCurrent.mScore.mDistance) + " "+text, bf, sb);
			}
		};
		Level.sCurrent.mControls.add(he);
	}

	// add the screenshot button to the HUD
	public static void addScreenshotButton(int x, int y, int width, int height, String imgName) {
		screenshotButton = new HudEntity(imgName, x, y, width, height) {
			void onDownPress(Vector3 vv) {
				// Presses are ignored until MyLolGame.cameraTimer is above 3; both blink timers
				// add 1 to that value every half second.
				if (MyLolGame.cameraTimer > 3) {
					Media.getSound("buttonSound.mp3").play();
					MyLolGame.showToast();
					Level.takeScreenshot();
				}
			}
		};
		Level.sCurrent.mControls.add(screenshotButton);
	}

	// add the home button to the HUD; leads to sGame.doPlayLevel(0) or ends the level
	public static void addPauseButton(int x, int y, int width, int height, String imgName) {
		pauseButton = new HudEntity(imgName, x, y, width, height) {
			void onUpPress() {
				Media.getSound("buttonSound.mp3").play();
				// On level -1 every scheduled task is cancelled and play switches to level 0.
				// Otherwise restartLevel is set before the level ends, so code that reads the flag
				// after Score.endLevel(false) sees it.
				if (MyLolGame.levelNum == -1) {
					// Clearing the Timer stops the self-rescheduling place and blink loops, which
					// would otherwise keep running into the next level.
					Timer.instance().clear();
					Lol.sGame.doPlayLevel(0);
				} else {
					restartLevel = true;
					Timer.instance().clear();
					Score.endLevel(false);
				}
			}
		};
		Level.sCurrent.mControls.add(pauseButton);
	}

	// add the turbo button that leads to the turbo function in Truck class
	public static void addTurboButton(int x, int y, int width, int height, String imgName) {
		turboButton = new HudEntity(imgName, x, y, width, height) {
			void onDownPress(Vector3 vv) {
			}
			void onHold(Vector3 vv) {
			}
			void onUpPress() {
				// Acts only on release, only while turbos remain and the rider is alive, and only
				// if a turbo is not already running, so pressing again during a turbo uses
				// nothing.
				if (turboNum > 0 && !Physics.riderKilled) {
					if (!Truck.turbo) {
						 // add exhaust from behind truck
						Level.sCurrent.addSprite(Truck.exhaust,0);
						// Uses up one turbo; turboNum starts at 2, so the first use leaves 1 and
						// the replacement button shows pbx1.png.
						turboNum--;
						Truck.turbo = true;
						Truck.toggleMotor();
						Truck.turboTimer();
						Media.getSound("revUp.mp3").play();
						// The button removes itself and adds a new one at a fixed 145,95, 30x30,
						// whatever position the first one had. At zero turbos, the pbx0.png button
						// stays on screen but the turboNum > 0 check blocks it.
						Level.sCurrent.mControls.remove(turboButton);
						if (turboNum == 1)
							Controls.addTurboButton(145, 95, 30, 30, "pbx1.png");
						else
							Controls.addTurboButton(145, 95, 30, 30, "pbx0.png");

					}
				}
			}
		};
		Level.sCurrent.mControls.add(turboButton);
	}

	// add the crawl button to the HUD; leads to h.crawlOn and h.crawlOff
	public static void addCrawlButton(int x, int y, int width, int height, String imgName, final Hero h) {
		HudEntity he = new HudEntity(imgName, x, y, width, height) {
			void onDownPress(Vector3 vv) {
				// Pressing crawl replaces the jump button with a fresh one showing gas.png at a
				// fixed 180,95, and stops any jump before crawling starts.
				Level.sCurrent.mControls.remove(gasButton);
				addJumpButton(180, 95, 30, 30, "gas.png", h);
				h.stopJump();
				h.crawlOn();
			}
			void onHold(Vector3 vv) {
			}
			void onUpPress() {
				// Releasing ends the crawl; the jump button put back on press stays in place.
				h.crawlOff();
			}
		};
		Level.sCurrent.mControls.add(he);
	}

	// add the jump button to the HUD; leads to h.jump
	public static void addJumpButton(int x, int y, int width, int height, String imgName, final Hero h) {
		gasButton = new HudEntity(imgName, x, y, width, height) {
			void onDownPress(Vector3 vv) {
				// Each press swaps in a new jump button showing gasPressed.png at a fixed 180,95.
				// Only the crawl button restores the gas.png image.
				Level.sCurrent.mControls.remove(gasButton);
				addJumpButton(180, 95, 30, 30, "gasPressed.png", h);
				h.jump();
			}
		};
		Level.sCurrent.mControls.add(gasButton);
	}


	// reloads sGame.doPlayLevel(-2) to display COINS message
	public static void coinTimer() {
		// Switches to level -2 at once; nothing is scheduled here.
		Lol.sGame.doPlayLevel(-2);
	}

	// speed info for start screen
	public static void displaySpeedInfo() {
		// An earlier call's label and flames go, so new ones don't pile up on them
		Level.sCurrent.mControls.remove(speedInfo);
		// The flames are created together as a set of six, so a non-null flame1 is taken to mean
		// that all six exist and can be removed.
		if (flame1 != null) {
			flame1.remove(true);
			flame2.remove(true);
			flame3.remove(true);
			flame4.remove(true);
			flame5.remove(true);
			flame6.remove(true);
		}
		Controls.addSpeedInfo("SPEED:", 80, 178, 
				"Halogen.ttf", 255, 0, 0, 20, false);
        // The first speedNumber flames are red and the rest gray. Any value other than 1 to 5,
        // including 0 or anything above 5, falls into the final branch and shows six red flames.
        if (MyLolGame.speedNumber == 1) { // add one red flame
        		flame1 = Obstacle.makeAsBox(flameX, flameY, flameSize, (flameSize)*1.53f, "redFlame.png");
        		flame2 = Obstacle.makeAsBox(flameX+flameSep, flameY, flameSize, (flameSize)*1.53f, "grayFlame.png");
        		flame3 = Obstacle.makeAsBox(flameX+flameSep*2, flameY, flameSize, (flameSize)*1.53f, "grayFlame.png");
        		flame4 = Obstacle.makeAsBox(flameX+flameSep*3, flameY, flameSize, (flameSize)*1.53f, "grayFlame.png");
        		flame5 = Obstacle.makeAsBox(flameX+flameSep*4, flameY, flameSize, (flameSize)*1.53f, "grayFlame.png");
        		flame6 = Obstacle.makeAsBox(flameX+flameSep*5, flameY, flameSize, (flameSize)*1.53f, "grayFlame.png");
        } else if (MyLolGame.speedNumber == 2) { // add two red flames
    			flame1 = Obstacle.makeAsBox(flameX, flameY, flameSize, (flameSize)*1.53f, "redFlame.png");
    			flame2 = Obstacle.makeAsBox(flameX+flameSep, flameY, flameSize, (flameSize)*1.53f, "redFlame.png");
    			flame3 = Obstacle.makeAsBox(flameX+flameSep*2, flameY, flameSize, (flameSize)*1.53f, "grayFlame.png");
    			flame4 = Obstacle.makeAsBox(flameX+flameSep*3, flameY, flameSize, (flameSize)*1.53f, "grayFlame.png");
    			flame5 = Obstacle.makeAsBox(flameX+flameSep*4, flameY, flameSize, (flameSize)*1.53f, "grayFlame.png");
    			flame6 = Obstacle.makeAsBox(flameX+flameSep*5, flameY, flameSize, (flameSize)*1.53f, "grayFlame.png");
        } else if (MyLolGame.speedNumber == 3) { // add three red flames
			flame1 = Obstacle.makeAsBox(flameX, flameY, flameSize, (flameSize)*1.53f, "redFlame.png");
			flame2 = Obstacle.makeAsBox(flameX+flameSep, flameY, flameSize, (flameSize)*1.53f, "redFlame.png");
			flame3 = Obstacle.makeAsBox(flameX+flameSep*2, flameY, flameSize, (flameSize)*1.53f, "redFlame.png");
			flame4 = Obstacle.makeAsBox(flameX+flameSep*3, flameY, flameSize, (flameSize)*1.53f, "grayFlame.png");
			flame5 = Obstacle.makeAsBox(flameX+flameSep*4, flameY, flameSize, (flameSize)*1.53f, "grayFlame.png");
			flame6 = Obstacle.makeAsBox(flameX+flameSep*5, flameY, flameSize, (flameSize)*1.53f, "grayFlame.png");
        } else if (MyLolGame.speedNumber == 4) { // add four red flames
			flame1 = Obstacle.makeAsBox(flameX, flameY, flameSize, (flameSize)*1.53f, "redFlame.png");
			flame2 = Obstacle.makeAsBox(flameX+flameSep, flameY, flameSize, (flameSize)*1.53f, "redFlame.png");
			flame3 = Obstacle.makeAsBox(flameX+flameSep*2, flameY, flameSize, (flameSize)*1.53f, "redFlame.png");
			flame4 = Obstacle.makeAsBox(flameX+flameSep*3, flameY, flameSize, (flameSize)*1.53f, "redFlame.png");
			flame5 = Obstacle.makeAsBox(flameX+flameSep*4, flameY, flameSize, (flameSize)*1.53f, "grayFlame.png");
			flame6 = Obstacle.makeAsBox(flameX+flameSep*5, flameY, flameSize, (flameSize)*1.53f, "grayFlame.png");
        } else if (MyLolGame.speedNumber == 5) { // add five red flames
			flame1 = Obstacle.makeAsBox(flameX, flameY, flameSize, (flameSize)*1.53f, "redFlame.png");
			flame2 = Obstacle.makeAsBox(flameX+flameSep, flameY, flameSize, (flameSize)*1.53f, "redFlame.png");
			flame3 = Obstacle.makeAsBox(flameX+flameSep*2, flameY, flameSize, (flameSize)*1.53f, "redFlame.png");
			flame4 = Obstacle.makeAsBox(flameX+flameSep*3, flameY, flameSize, (flameSize)*1.53f, "redFlame.png");
			flame5 = Obstacle.makeAsBox(flameX+flameSep*4, flameY, flameSize, (flameSize)*1.53f, "redFlame.png");
			flame6 = Obstacle.makeAsBox(flameX+flameSep*5, flameY, flameSize, (flameSize)*1.53f, "grayFlame.png");
        } else { // add six red flames
			flame1 = Obstacle.makeAsBox(flameX, flameY, flameSize, (flameSize)*1.53f, "redFlame.png");
			flame2 = Obstacle.makeAsBox(flameX+flameSep, flameY, flameSize, (flameSize)*1.53f, "redFlame.png");
			flame3 = Obstacle.makeAsBox(flameX+flameSep*2, flameY, flameSize, (flameSize)*1.53f, "redFlame.png");
			flame4 = Obstacle.makeAsBox(flameX+flameSep*3, flameY, flameSize, (flameSize)*1.53f, "redFlame.png");
			flame5 = Obstacle.makeAsBox(flameX+flameSep*4, flameY, flameSize, (flameSize)*1.53f, "redFlame.png");
			flame6 = Obstacle.makeAsBox(flameX+flameSep*5, flameY, flameSize, (flameSize)*1.53f, "redFlame.png");
        }
        // The same four setup calls are made on all six flames once they are created.
        flame1.setPhysics(0, 0, 0);
        flame1.setPassThrough(39);
        flame1.setPassThrough2(40);
        flame1.setZIndex(2);

        flame2.setPhysics(0, 0, 0);
        flame2.setPassThrough(39);
        flame2.setPassThrough2(40);
        flame2.setZIndex(2);

        flame3.setPhysics(0, 0, 0);
        flame3.setPassThrough(39);
        flame3.setPassThrough2(40);
        flame3.setZIndex(2);

        flame4.setPhysics(0, 0, 0);
        flame4.setPassThrough(39);
        flame4.setPassThrough2(40);
        flame4.setZIndex(2);

        flame5.setPhysics(0, 0, 0);
        flame5.setPassThrough(39);
        flame5.setPassThrough2(40);
        flame5.setZIndex(2);

        flame6.setPhysics(0, 0, 0);
        flame6.setPassThrough(39);
        flame6.setPassThrough2(40);
        flame6.setZIndex(2);
	}

	// method for adding and removing flames on speed selection
	public static void changeSpeed() {
        // flame1 is red for every speed, so only flames 2 to 6 are updated. All six flames must
        // already exist from displaySpeedInfo, and as in displaySpeedInfo, values outside 1 to 5
        // turn every flame red.
        if (MyLolGame.speedNumber == 1) {
        		flame2.setImage("grayFlame.png", 0);
        		flame3.setImage("grayFlame.png", 0);
        		flame4.setImage("grayFlame.png", 0);
        		flame5.setImage("grayFlame.png", 0);
        		flame6.setImage("grayFlame.png", 0);  
        } else if (MyLolGame.speedNumber == 2) { 
            flame2.setImage("redFlame.png", 0);
            flame3.setImage("grayFlame.png", 0);
            flame4.setImage("grayFlame.png", 0);
            flame5.setImage("grayFlame.png", 0);
            flame6.setImage("grayFlame.png", 0);          
        } else if (MyLolGame.speedNumber == 3) { 
    			flame2.setImage("redFlame.png", 0);
    			flame3.setImage("redFlame.png", 0);
    			flame4.setImage("grayFlame.png", 0);
    			flame5.setImage("grayFlame.png", 0);
    			flame6.setImage("grayFlame.png", 0);
        } else if (MyLolGame.speedNumber == 4) {
			flame2.setImage("redFlame.png", 0);
			flame3.setImage("redFlame.png", 0);
			flame4.setImage("redFlame.png", 0);
			flame5.setImage("grayFlame.png", 0);
			flame6.setImage("grayFlame.png", 0);
        } else if (MyLolGame.speedNumber == 5) {
			flame2.setImage("redFlame.png", 0);
			flame3.setImage("redFlame.png", 0);
			flame4.setImage("redFlame.png", 0);
			flame5.setImage("redFlame.png", 0);
			flame6.setImage("grayFlame.png", 0);
        } else { 
			flame2.setImage("redFlame.png", 0);
			flame3.setImage("redFlame.png", 0);
			flame4.setImage("redFlame.png", 0);
			flame5.setImage("redFlame.png", 0);
			flame6.setImage("redFlame.png", 0);
        }
	}

	// method for choose one object
	public static void addSelectButton(int x, int y, int width, int height, String imgName, final Hero h, final int milliDelay) {
		selectButton = new HudEntity(imgName, x, y, width, height) {
			void onUpPress() {
				// A purchase goes ahead only while a price is shown and the saved coins cover
				// MyLolGame.coinAmount; when a price is shown, the step does not advance.
				if (MyLolGame.coinDisplayed && Score.readCoins() >= MyLolGame.coinAmount) {
					Media.getSound("buttonSound.mp3").play();
					MyLolGame.buySomething();
				} else if (MyLolGame.coinDisplayed) { // not enough coins!
					// Not enough coins: the buzzer plays and level -2 is shown.
					Media.getSound("buzzer.mp3").play();
					// level -2 displays the COINS message
					Lol.sGame.doPlayLevel(-2);
				} else {
					Media.getSound("buttonSound.mp3").play();
					// no bike, color, speed, or background purchase needed
					if (MyLolGame.bodyPartNum == 1) {
		            		// clear rider message
		                Level.sCurrent.mControls.remove(textInfo);
		                // Going from step 1 to step 2 also runs displaySpeedInfo and checkSled, so
		                // the flames and any bike price appear together with the new prompt.
		                addTextInfo("CHOOSE THE BIKE", 84, 380, "Halogen.ttf", 255, 0, 0, 25, true);
		                MyLolGame.bodyPartNum++;
		                displaySpeedInfo();
		            		// check if sled is bought
		                checkSled();
		                // chooseRiderNum is called three times in a row; what repeated calls do is
		                // up to Truck.
		                for (int i = 0; i < 3; i++)
		            			Truck.chooseRiderNum();
					} else if (MyLolGame.bodyPartNum == 2) {
		            		Level.sCurrent.mControls.remove(textInfo);
		                addTextInfo("CHOOSE THE COLOR", 84, 380, "Halogen.ttf", 0, 255, 0, 25, true);
		                MyLolGame.bodyPartNum++;
		            		// check if color is bought
		                checkColor();
		                // Like the rider step, this calls Truck.chooseSledNum three times after
		                // the color price is checked.
		                for (int i = 0; i < 3; i++)
		            			Truck.chooseSledNum();
					} else if (MyLolGame.bodyPartNum == 3) {
		            		Level.sCurrent.mControls.remove(textInfo);
		                addTextInfo("CHOOSE THE SPEED", 84, 380, "Halogen.ttf", 255, 0, 0, 25, true);
		                MyLolGame.bodyPartNum++;
		            		// show tops speeds
		                displaySpeedInfo();
		            		// check if speed is bought
		                checkSpeed();
					} else if (MyLolGame.bodyPartNum == 4) {
		            		Level.sCurrent.mControls.remove(textInfo);
		                addTextInfo("CHOOSE THE LOCATION", 65, 380, "Halogen.ttf", 180, 50, 200, 25, true);
		                MyLolGame.bodyPartNum++;
		            		// The select button is replaced by a race.png button at 140,95 that
		            		// runs this same step logic, and milliDelay is passed as 1.
		            		Level.sCurrent.mControls.remove(selectButton);
		            		addSelectButton(140, 95, 40, 40, "race.png", h, 1);
		            		// check if background is bought
		                checkBackground();
					} else {
						// game is ready to start
						MyLolGame.getMore = null;
						// Before the level loads, these references are set to null, blinking
						// stops, and the HUD list, all timers and the sprite list are cleared, so
						// nothing from the selection screen carries into the race.
						MyLolGame.bankCoin = null;
						MyLolGame.coin = null;
						Truck.head = null;
						Truck.truck = null;
						Truck.wheel[0] = null;
						Truck.wheel[1] = null;
						blinking = false;
						Level.sCurrent.mControls.clear();
						Timer.instance().clear();
						Level.mSprites.clear();
						// With at least one life, the race is the highest unlocked level.
						if (Score.readLives() > 0)
							Lol.sGame.doPlayLevel(Score.readUnlocked());
						else { // no lives, but what about coins?
							// With no lives, 1000 coins buy one life. For example, 2500 coins and
							// 0 lives become 1500 coins and 1 life, and the race starts; with
							// fewer than 1000 coins, level -1 is played instead.
							if (Score.readCoins() >= 1000) {
								Media.getSound("chaChing.mp3").play();
								Score.saveCoins(Score.readCoins() - 1000);
								Score.saveLives(Score.readLives() + 1);
								Lol.sGame.doPlayLevel(Score.readUnlocked());
							} else { // OUT OF LIVES GAME OVER
								Lol.sGame.doPlayLevel(-1);
							}
						}
					}
				}
			}
		};
		Level.sCurrent.mControls.add(selectButton);
	}

	// timer that blinks the next and previous buttons only when not racing!
	public static void nextTimer() {
		// Every 0.5 seconds both choice buttons are removed. They come back with the other image
		// only if the loop goes on; when the condition fails, they stay removed and the loop stops
		// because nothing reschedules it.
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				if (nextChoiceButton != null)
					Level.sCurrent.mControls.remove(nextChoiceButton);
				if (prevChoiceButton != null)
					Level.sCurrent.mControls.remove(prevChoiceButton);
				// The loop continues only during selection: blinking on, not racing, bodyPartNum
				// not 8 and the current level number -1.
				if (blinking && Level.isRacing == false && MyLolGame.bodyPartNum != 8 && Lol.sGame.mCurrLevelNum == -1) {
					if (nextBlink == 0) {
						// The check runs when the counter reaches 2, and the counter moves only on
						// phase-0 ticks, which come one second apart, so it fires on every third
						// one, every three seconds.
						if (tapJoyCheckNum == 2) {
							MyLolGame.checkTapjoy(); // check every three seconds
							tapJoyCheckNum = 0;
						} else
							tapJoyCheckNum++;
						// In phase 0 the buttons are re-added with an empty image name; they are
						// still touchable because the image constructor always sets mIsTouchable.
						addNextChoiceButton(190, 95, 40, 40, "", MyLolGame.h);
						addPrevChoiceButton(90, 95, 40, 40, "", MyLolGame.h);
						nextBlink = 1;
					} else if (nextBlink == 1) {
						addNextChoiceButton(190, 95, 40, 40, "gas.png", MyLolGame.h);
						addPrevChoiceButton(90, 95, 40, 40, "brake.png", MyLolGame.h);
						nextBlink = 0;
					}
					// cameraTimer goes up once per half-second tick; the screenshot button checks
					// it before acting.
					MyLolGame.cameraTimer++;
					nextTimer();
				}
			}
		}, 0.5f);
	}

	// timer that blinks the picture button
	public static void screenshotBlinkTimer() {
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				// On Android the screenshot button is removed on every tick and re-added with the
				// other image, using the same nextBlink phase flag, check counter and cameraTimer
				// as nextTimer, so when both loops run, each tick of either one moves those shared
				// values forward.
				if (screenshotButton != null) {
					if (MyLolGame.isAndroid)
						Level.sCurrent.mControls.remove(screenshotButton);
				}
				// Unlike nextTimer, this loop does not check the current level number; it stops
				// once blinking is false, racing starts, or bodyPartNum is 8.
				if (blinking && Level.isRacing == false && MyLolGame.bodyPartNum != 8) {
					if (nextBlink == 0) {
						if (tapJoyCheckNum == 2) {
							MyLolGame.checkTapjoy(); // check every three seconds
							tapJoyCheckNum = 0;
						} else
							tapJoyCheckNum++;
						if (MyLolGame.isAndroid)
							addScreenshotButton(275, 355, 40, 45, "");
						nextBlink = 1;
					} else if (nextBlink == 1) {
						if (MyLolGame.isAndroid)
							addScreenshotButton(275, 355, 40, 45, "sharePicture.png");
						nextBlink = 0;
					}
					MyLolGame.cameraTimer++;
					screenshotBlinkTimer();
				}
			}
		}, 0.5f);
	}

	public static void checkRider() {
		// make a button that gives you a certain rider for a certain number of coins
    if (Score.readRiderUnlock(MyLolGame.riderNumber) == 0) {
        	// Price for a locked rider: r*250 + (r-2)*250, which is 500*(r-1); rider 3 costs 750 +
        	// 250 = 1000, and rider 1 works out to 0.
        	MyLolGame.makeBuyMessage(MyLolGame.riderNumber*250 + (MyLolGame.riderNumber-2)*250, false);
    } else { // make sure coin Display sprites are removed!
        // When the rider is already unlocked, a price left from an earlier choice is cleared: the
        // flag, the coin sprite and the buyAmount label.
        if (MyLolGame.coinDisplayed) {
        		MyLolGame.coinDisplayed = false;
            MyLolGame.buyCoin.remove(true);
            Level.sCurrent.mControls.remove(buyAmount);
        }
    }
	}

	public static void checkSled() {
		// make a button that gives you a certain sled for a certain number of coins
    if (Score.readSledUnlock(MyLolGame.sledNumber) == 0) {
        	// Price for a locked bike: s*500 + (s-2)*500, which is 1000*(s-1); for example, bike 3
        	// costs 2000.
        	MyLolGame.makeBuyMessage(MyLolGame.sledNumber*500 + (MyLolGame.sledNumber-2)*500, false);
    } else { // make sure coin Display sprites are removed!
        if (MyLolGame.coinDisplayed) { 
        		MyLolGame.coinDisplayed = false;
            MyLolGame.buyCoin.remove(true);
            Level.sCurrent.mControls.remove(buyAmount);
        }
    }
	}

	public static void checkColor() {
		// make a button that gives you a certain color for a certain number of coins
    if (Score.readColorUnlock(MyLolGame.sledNumber, MyLolGame.colorNumber) == 0) {
        // A color's lock is tracked per bike, and its price is the bike number times 300; for
        // example, bike 2 gives 600.
        MyLolGame.makeBuyMessage(MyLolGame.sledNumber*300, false);
    } else { // make sure coin Display sprites are removed!
        if (MyLolGame.coinDisplayed) {
        		MyLolGame.coinDisplayed = false;
            MyLolGame.buyCoin.remove(true);
            Level.sCurrent.mControls.remove(buyAmount);
        }
    }
	}

	public static void checkSpeed() {
		// make a button that gives you a certain speed for a certain number of coins
    if (Score.readSpeedUnlock(MyLolGame.sledNumber, MyLolGame.speedNumber) == 0) {
    		// determine the number of speed levels to buy
    		speedLevelsToBuy = 0;
    		// The loop runs i from 1 to speedNumber+1. Passes 1 to speedNumber count the locked
    		// levels up to and including the chosen one, and the extra last pass shows the price.
    		for (int i = 1; i < MyLolGame.speedNumber+2; i ++) {
    			if (i == MyLolGame.speedNumber+1) { // last pass: show the price for all levels to buy
    				// Price per locked level rises with the bike number: 500 below 4, 1000 below
    				// 7, 2000 below 10, and 5000 otherwise. For example, bike 5 at speed 3 with
    				// levels 2 and 3 locked gives 2 * 1000 = 2000.
    				if (MyLolGame.sledNumber < 4) {
        					MyLolGame.makeBuyMessage(speedLevelsToBuy*500, false);
        			} else if (MyLolGame.sledNumber < 7) {
        					MyLolGame.makeBuyMessage(speedLevelsToBuy*1000, false);
        			} else if (MyLolGame.sledNumber < 10) {
        					MyLolGame.makeBuyMessage(speedLevelsToBuy*2000, false);
        			} else {
    					MyLolGame.makeBuyMessage(speedLevelsToBuy*5000, false);
        			}
    			} else if (Score.readSpeedUnlock(MyLolGame.sledNumber, i) == 0) {
    				speedLevelsToBuy++; // keep track of the number of levels to buy
    			}
    		}
    } else { // make sure coin Display sprites are removed!
        if (MyLolGame.coinDisplayed) {
        		MyLolGame.coinDisplayed = false;
            MyLolGame.buyCoin.remove(true);
            Level.sCurrent.mControls.remove(buyAmount);
        }
    }
	}

	public static void checkBackground() {
		// make a button that gives you a certain background for a certain number of coins
    if (Score.readBgUnlock(MyLolGame.backgroundNumber) == 0) {
        	// Price for a locked background: b*3000 + (b-2)*3000, which is 6000*(b-1); for
        	// example, background 2 costs 6000.
        	MyLolGame.makeBuyMessage(MyLolGame.backgroundNumber*3000 + (MyLolGame.backgroundNumber-2)*3000, false);
    } else { // make sure coin Display sprites are removed!
        if (MyLolGame.coinDisplayed) {
        		MyLolGame.coinDisplayed = false;
            MyLolGame.buyCoin.remove(true);
            Level.sCurrent.mControls.remove(buyAmount);
        }
    }
	}

	// add the next button to the HUD
	public static void addNextChoiceButton(int x, int y, int width, int height, String imgName, final Hero h) {
		// Moves the current step's choice forward by one and wraps from its maximum back to 1;
		// addPrevChoiceButton does the same backwards. Presses are ignored while racing, and step
		// values outside 1 to 5 only play the sound.
		nextChoiceButton = new HudEntity(imgName, x, y, width, height) {
			void onDownPress(Vector3 vv) {
				if (Level.isRacing == false) {
					Media.getSound("buttonSound.mp3").play();
					if (MyLolGame.bodyPartNum == 1) {
						if (MyLolGame.riderNumber < MyLolGame.maxRiderNumber)
							MyLolGame.riderNumber++;
						else
							MyLolGame.riderNumber = 1;
						// Every rider body-part sprite is switched to frame riderNumber-1 of its
						// own sheet, so all the parts show the same rider.
						Truck.head.setDefaultAnimation
							(new Animation("headSheet.png", 1, false).to(MyLolGame.riderNumber-1, 100));
						Truck.torso.setDefaultAnimation
							(new Animation("torsoSheet.png", 1, false).to(MyLolGame.riderNumber-1, 100));
						Truck.lowerArm1.setDefaultAnimation
							(new Animation("lowerArmSheet.png", 1, false).to(MyLolGame.riderNumber-1, 100));
						Truck.lowerArm2.setDefaultAnimation
							(new Animation("lowerArmSheet.png", 1, false).to(MyLolGame.riderNumber-1, 100));
						Truck.upperArm1.setDefaultAnimation
						(new Animation("upperArmSheet.png", 1, false).to(MyLolGame.riderNumber-1, 100));
						Truck.upperArm2.setDefaultAnimation
						(new Animation("upperArmSheet.png", 1, false).to(MyLolGame.riderNumber-1, 100));
						Truck.thigh1.setDefaultAnimation
						(new Animation("thighSheet.png", 1, false).to(MyLolGame.riderNumber-1, 100));
						Truck.thigh2.setDefaultAnimation
						(new Animation("thighSheet.png", 1, false).to(MyLolGame.riderNumber-1, 100));
						Truck.leg1.setDefaultAnimation
						(new Animation("legSheet.png", 1, false).to(MyLolGame.riderNumber-1, 100));
						Truck.leg2.setDefaultAnimation
						(new Animation("legSheet.png", 1, false).to(MyLolGame.riderNumber-1, 100));
						checkRider();
					} else if (MyLolGame.bodyPartNum == 2) {
						// A new bike starts at color 1. The frame index is (sled-1)*maxColorNumber
						// + color-1; for example, with 4 colors, bike 3 and color 1 give frame 8.
						MyLolGame.colorNumber = 1;
						if (MyLolGame.sledNumber < MyLolGame.maxSledNumber)
								MyLolGame.sledNumber++;
							else
								MyLolGame.sledNumber = 1;
						Truck.truck.setDefaultAnimation
						(new Animation("bikeSheet.png", 1, false).to((MyLolGame.sledNumber-1)*MyLolGame.maxColorNumber + MyLolGame.colorNumber-1, 100));
						checkSled();
						// Passes 1 to maxSpeedNumber leave speedNumber at the highest unlocked
						// speed for the new bike, since later matches overwrite earlier ones, and
						// speedNumber is unchanged if none is unlocked. The last pass then redraws
						// the flames for that value.
						for (int i = 1; i < MyLolGame.maxSpeedNumber+2; i ++) {
							if (i == MyLolGame.maxSpeedNumber+1) { // display speedInfo
								displaySpeedInfo();
							} else if (Score.readSpeedUnlock(MyLolGame.sledNumber, i) > 0) {
								MyLolGame.speedNumber = i;
							}
						}
					} else if (MyLolGame.bodyPartNum == 3) {
						if (MyLolGame.colorNumber < MyLolGame.maxColorNumber)
							MyLolGame.colorNumber++;
						else
							MyLolGame.colorNumber = 1;
						Truck.truck.setDefaultAnimation
						(new Animation("bikeSheet.png", 1, false).to((MyLolGame.sledNumber-1)*MyLolGame.maxColorNumber + MyLolGame.colorNumber-1, 100));
						checkColor();
					} else if (MyLolGame.bodyPartNum == 4) {
						// The flames are recolored first, and then the price for the new speed is
						// checked.
						if (MyLolGame.speedNumber < MyLolGame.maxSpeedNumber)
							MyLolGame.speedNumber++;
						else
							MyLolGame.speedNumber = 1;
						changeSpeed();
						checkSpeed();
					} else if (MyLolGame.bodyPartNum == 5) {
						// The background is redrawn right away, and then its unlock state is
						// checked.
						if (MyLolGame.backgroundNumber < MyLolGame.maxBackgroundNumber)
							MyLolGame.backgroundNumber++;
						else
							MyLolGame.backgroundNumber = 1;
						MyLolGame.addBackground();
						checkBackground();
                    }
				}
			}
			void onUpPress() {
			}
		};
		Level.sCurrent.mControls.add(nextChoiceButton);
	}

	// add the previous button to the HUD
	public static void addPrevChoiceButton(int x, int y, int width, int height, String imgName, final Hero h) {
		// Mirrors addNextChoiceButton: each value counts down and wraps from 1 to its maximum, and
		// the same redraw and price checks follow.
		prevChoiceButton = new HudEntity(imgName, x, y, width, height) {
			void onDownPress(Vector3 vv) {
				if (Level.isRacing == false) {
					Media.getSound("buttonSound.mp3").play();
					if (MyLolGame.bodyPartNum == 1) {
						if (MyLolGame.riderNumber > 1)
							MyLolGame.riderNumber--;
						else
							MyLolGame.riderNumber = MyLolGame.maxRiderNumber;
						Truck.head.setDefaultAnimation
							(new Animation("headSheet.png", 1, false).to(MyLolGame.riderNumber-1, 100));
						Truck.torso.setDefaultAnimation
							(new Animation("torsoSheet.png", 1, false).to(MyLolGame.riderNumber-1, 100));
						Truck.lowerArm1.setDefaultAnimation
							(new Animation("lowerArmSheet.png", 1, false).to(MyLolGame.riderNumber-1, 100));
						Truck.lowerArm2.setDefaultAnimation
							(new Animation("lowerArmSheet.png", 1, false).to(MyLolGame.riderNumber-1, 100));
						Truck.upperArm1.setDefaultAnimation
						(new Animation("upperArmSheet.png", 1, false).to(MyLolGame.riderNumber-1, 100));
						Truck.upperArm2.setDefaultAnimation
						(new Animation("upperArmSheet.png", 1, false).to(MyLolGame.riderNumber-1, 100));
						Truck.thigh1.setDefaultAnimation
						(new Animation("thighSheet.png", 1, false).to(MyLolGame.riderNumber-1, 100));
						Truck.thigh2.setDefaultAnimation
						(new Animation("thighSheet.png", 1, false).to(MyLolGame.riderNumber-1, 100));
						Truck.leg1.setDefaultAnimation
						(new Animation("legSheet.png", 1, false).to(MyLolGame.riderNumber-1, 100));
						Truck.leg2.setDefaultAnimation
							(new Animation("legSheet.png", 1, false).to(MyLolGame.riderNumber-1, 100));
						checkRider();
					} else if (MyLolGame.bodyPartNum == 2) {
						// As with moving forward, changing the bike resets color to 1 before the
						// frame index is computed.
						MyLolGame.colorNumber = 1;
							if (MyLolGame.sledNumber > 1)
								MyLolGame.sledNumber--;
							else
								MyLolGame.sledNumber = MyLolGame.maxSledNumber;
						Truck.truck.setDefaultAnimation
							(new Animation("bikeSheet.png", 1, false).to((MyLolGame.sledNumber-1)*MyLolGame.maxColorNumber + MyLolGame.colorNumber-1, 100));
						checkSled();
						for (int i = 1; i < MyLolGame.maxSpeedNumber+2; i ++) {
							if (i == MyLolGame.maxSpeedNumber+1) { // display speedInfo
								displaySpeedInfo();
							} else if (Score.readSpeedUnlock(MyLolGame.sledNumber, i) > 0) {
								MyLolGame.speedNumber = i;
							}
						}
					} else if (MyLolGame.bodyPartNum == 3) {
						if (MyLolGame.colorNumber > 1)
							MyLolGame.colorNumber--;
						else
							MyLolGame.colorNumber = MyLolGame.maxColorNumber;
						Truck.truck.setDefaultAnimation
						(new Animation("bikeSheet.png", 1, false).to((MyLolGame.sledNumber-1)*MyLolGame.maxColorNumber + MyLolGame.colorNumber-1, 100));
						checkColor(); 
					} else if (MyLolGame.bodyPartNum == 4) {
						// Going below speed 1 wraps to maxSpeedNumber; changeSpeed then needs the
						// flames created earlier by displaySpeedInfo.
						if (MyLolGame.speedNumber > 1)
							MyLolGame.speedNumber--;
						else
							MyLolGame.speedNumber = MyLolGame.maxSpeedNumber;
						changeSpeed();
						checkSpeed();
					} else if (MyLolGame.bodyPartNum == 5) {
						if (MyLolGame.backgroundNumber > 1)
							MyLolGame.backgroundNumber--;
						else
							MyLolGame.backgroundNumber = MyLolGame.maxBackgroundNumber;
						MyLolGame.addBackground();
						checkBackground();
                    }
				}
			}
			void onUpPress() {
			}
		};
		Level.sCurrent.mControls.add(prevChoiceButton);
	}

	// add the rotate control to the HUD
	public static void addRotateButton(int x, int y, int width, int height, String imgName, final float rate, final Hero h) {
		// Only the sign of rate is read: a positive rate turns one way using Level.rateA, and any
		// other value turns the other way using Level.rateB. The frontFlip flag stored on press
		// decides the direction for the whole hold.
		HudEntity he = new HudEntity(imgName, x, y, width, height) {
			void onDownPress(Vector3 vv) {
				if (Physics.riderKilled == false) {
					if (rate > 0) {
						frontFlip = false;
						// The press gives an initial spin of ten times Level.rateIncrease, and the
						// accumulator for that direction grows by one step.
						Truck.heroTruck.mBody.setAngularVelocity(Level.rateIncrease*10);
						Level.rateA += Level.rateIncrease;
					} else {
						frontFlip = true;
						Truck.heroTruck.mBody.setAngularVelocity(-Level.rateIncrease*10);
						Level.rateB += Level.rateIncrease;
					}
				}
			}
			// Each hold call sets the spin to the accumulator and then adds one step while it is
			// below maxRotationRate. It can pass the cap by up to one step: with a step of 3 the
			// values are 3, 6, 9, 12, then it stays at 12.
			void onHold(Vector3 vv) {
				if (Physics.riderKilled == false) {
					if (frontFlip == false) {
						Truck.heroTruck.mBody.setAngularVelocity(Level.rateA);
						// The check happens before the addition, which is why the accumulator can
						// end above maxRotationRate.
						if (Level.rateA < maxRotationRate) { 
							Level.rateA += Level.rateIncrease;
						}
					} else {
						Truck.heroTruck.mBody.setAngularVelocity(-Level.rateB);
						if (Level.rateB < maxRotationRate) {
							Level.rateB += Level.rateIncrease;
						}
					}
				}
			}
			// Release resets both accumulators and Level.flipTimer even when the rider is killed,
			// so the next press starts again from zero.
			void onUpPress() { // reset rate
				Level.rateA = 0;
				Level.rateB = 0;
				Level.flipTimer = 0;
			}
		};
		Level.sCurrent.mControls.add(he);
	}

	// add a control to the HUD
	public static void addImage(int x, int y, int width, int height, String imgName) {
		// Stored in controlImage and made untouchable, so it only displays a picture.
		controlImage = new HudEntity(imgName, x, y, width, height);
		controlImage.mIsTouchable = false;
		Level.sCurrent.mControls.add(controlImage);
	}

	// trigger actions
	public static void addTriggerControl(int x, int y, int width, int height, String imgName, final int id) {
		HudEntity he = new HudEntity(imgName, x, y, width, height) {
			void onDownPress(Vector3 vv) {
				// The press passes this button's id together with the current level number, so one
				// handler in the game can tell triggers apart across levels.
				Lol.sGame.onControlPressTrigger(id, Lol.sGame.mCurrLevelNum);
			}
		};
		Level.sCurrent.mControls.add(he);
	}
}
