/*
 * Builds every screen of a racing game on the Lol engine and routes taps between them.
 * configureLevel receives a level number and dispatches to one builder: 0 for the menu, -1 for the
 * rider chooser or post-race results, -2 for the coin bank, and any other value for a race. Touch
 * triggers created in those builders come back to onTouchTrigger with their ids, and the handler
 * moves between scenes through sGame.doPlayLevel. Choices, prices, race outcome and the opponent
 * trucks live in static fields, so static helpers and timer tasks can share them between scenes.
 * Platform actions such as ads, sharing, rating and purchases all go through
 * myRequestHandler.showAds with an integer code.
 */
package com.solmenex.microMX;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.utils.Timer;

import edu.ralnono.cse.lol.Animation;
import edu.ralnono.cse.lol.Background;
import edu.ralnono.cse.lol.ChooserConfiguration;
import edu.ralnono.cse.lol.Controls;
import edu.ralnono.cse.lol.Destination;
import edu.ralnono.cse.lol.Enemy;
import edu.ralnono.cse.lol.Goodie;
import edu.ralnono.cse.lol.HelpLevel;
import edu.ralnono.cse.lol.Hero;
import edu.ralnono.cse.lol.Level;
import edu.ralnono.cse.lol.Lol;
import edu.ralnono.cse.lol.LolConfiguration;
import edu.ralnono.cse.lol.Media;
import edu.ralnono.cse.lol.Obstacle;
import edu.ralnono.cse.lol.PauseScene;
import edu.ralnono.cse.lol.Physics;
import edu.ralnono.cse.lol.PhysicsSprite;
import edu.ralnono.cse.lol.PostScene;
import edu.ralnono.cse.lol.Projectile;
import edu.ralnono.cse.lol.Score;
import edu.ralnono.cse.lol.Splash;
import edu.ralnono.cse.lol.Svg;
import edu.ralnono.cse.lol.Truck;
import edu.ralnono.cse.lol.Util;

/**
 * Scene switching uses the inherited sGame instance. Most state is static, so it outlives each
 * scene rebuild and resets only where configureLevel or a builder assigns it.
 */
public class MyLolGame extends Lol implements ApplicationListener {	
	
	/**
	 * Chooses between two button layouts in makeMenu and makeRiderChoice, and gates most platform
	 * requests below.
	 */
	public static boolean isAndroid = true;
	/**
	 * Set to true only by the splash timer, just before it opens the menu.
	 */
	public static boolean pastSplashScreen = false;
	public static boolean adShowing = false;
	/**
	 * When true, makeRiderChoice shows race results and prizes instead of the piece picker.
	 * configureLevel clears it for every level except -1, so the flag survives only into the
	 * chooser scene.
	 */
	public static boolean  isPostScene = false;
	/**
	 * Assigned by the constructor. Every static helper calls through it, so the constructor must
	 * run before any of them.
	 */
	public static IActivityRequestHandler myRequestHandler;	

	/**
	 * Read by makeRiderChoice to pick the result text and the prize. Nothing in this class assigns
	 * it.
	 */
	public static boolean  lostRace = false;	
	public static int initialMoney = 0;
	public static int cameraTimer = 0;
	/**
	 * Finishing place of the last race. A value of 1 also spares the flip-coin deduction in
	 * configureLevel.
	 */
	public static int finishPlace = 0;
	//used for tips
	public static int messageNum = 0;
	//coin purchase variables
	public static boolean coinDisplayed = false;
	/**
	 * Price of the piece now on offer. makeBuyMessage sets it, the purchase branch of
	 * onTouchTrigger compares it with the coin total, and buySomething subtracts it.
	 */
	public static int coinAmount = 0;
	public static boolean pieceIsLocked = false;
	//piece choice variables 
	public static int bodyPartNum = 1;
	public static int sledNumber = 1;
	public static int maxSledNumber = 10;
	public static int riderNumber = 1;
	public static int maxRiderNumber = 18;
	public static int colorNumber = 1;
	public static int maxColorNumber = 4;
	public static int speedNumber = 1;
	/**
	 * The speed loop in makeRiderChoice runs i from 1 to maxSpeedNumber + 1. The last pass shows
	 * the speed info instead of testing an unlock.
	 */
	public static int maxSpeedNumber = 6;
	public static int backgroundNumber = 1;
	public static int maxBackgroundNumber = 5;
	//opponent racer variables
	public static int opponent1sledNum = 3;
	public static int opponent1colorNum = 2;
	public static int opponent1riderNum = 3; 
	public static int opponent2sledNum = 5;
	public static int opponent2colorNum = 1;
	public static int opponent2riderNum = 5; 
	public static int opponent3sledNum = 7;
	public static int opponent3colorNum = 3;
	public static int opponent3riderNum = 7; 
	//camera variables
	public static float camOffsetX = 30;
	public static float camOffsetY = 5;
	public static int levelStartMoney = 0;
	/**
	 * Track picked for levels past 100. It is kept across a restart so a retry replays the same
	 * road.
	 */
	public static int randomLev = 1;
	/**
	 * Compared with 50 and 55 to decide whether the second and third opponents join a race. The
	 * two counters space out the retries after a skip.
	 */
	public static int currentFps = 60;
	public static int fpsCheckCounter1 = 0;
	public static int fpsCheckCounter2 = 0;
	//other variables 
	public static int levelNum = 1;
	public static boolean soundOn = true;
	/**
	 * Makes sure the flip-coin deduction in configureLevel happens once per race. addObstacles
	 * clears it when the next race is built.
	 */
	public static boolean flipsDeducted = false;   
	public static boolean crashed = false;	 
	public static boolean inCloud     = false;
	public static boolean hitShark     = false;
	public static boolean hitShark2     = false;
	/**
	 * adJustShown is set by delayAd and cleared by each race and chooser build. delayAd measures
	 * its thresholds from adTime.
	 */
	public static boolean adJustShown = false;
	public static long adTime = 0;
	public static int timeAdjust = 0;
	public static boolean exitClicked = false;
	public static boolean onMenu = true;
	/**
	 * While true, taps on the bank's pack rows are ignored, so one request is sent per tap
	 * sequence.
	 */
	public static boolean waitIsShowing = false;
	public static int touchCount = 0;
	//controls
	public static Obstacle offer;
	public static Obstacle video;
	
	//Truck/riders/etc.
	public static Hero h;
	public static Hero h2;
	public static Hero h3;
	public static Hero h4;
	/**
	 * Reused for each invisible wall, so only the last wall built stays referenced.
	 */
	public static Obstacle barrier;		
	public static Obstacle title;
	public static Obstacle music;
	public static Obstacle play;
	public static Obstacle quit;
	public static Obstacle share;
	public static Obstacle moreGames;
	public static Obstacle rate;
	public static Obstacle noAds;
	public static Obstacle getMore;
	public static Obstacle bankCoin;
	/**
	 * The four purchase rows of the bank, with touch ids 42 to 45.
	 */
	static Obstacle pack1;
	static Obstacle pack2;
	static Obstacle pack3;
	static Obstacle pack4;
	static Obstacle chooseRider;
	public static Obstacle buyCoin;
	public static Obstacle coin;
	
	/**
	 * Stores the platform handler in a static field so the static helpers can use it.
	 */
	public MyLolGame(IActivityRequestHandler handler) {
		myRequestHandler = handler;
	}		
	
	/**
	 * Sends request code 10 to the platform handler.
	 */
	public static void houseAd(){
		myRequestHandler.showAds(10);	
	}
	
	/**
	 * Registers each asset under its file name; the rest of the class fetches assets by these same
	 * names. Animatable sheets give columns and rows: coinAnimation.png at 2 by 4 yields the 8
	 * frames (0 to 7) that every coin Animation below walks through at 100 each.
	 */
	public void nameResources() 
	{
		Media.registerImage("title.png");
        Media.registerImage("play.png");
        Media.registerImage("quit.png");
        Media.registerImage("share.png");
        Media.registerImage("sharePicture.png");
        Media.registerImage("moreGames.png");
        Media.registerImage("rate.png");
        Media.registerImage("musicNote.png"); 
        Media.registerImage("offerwallButton.png");
        Media.registerImage("videoButton.png");
        Media.registerImage("noAds.png");
        //rider-choice images
        Media.registerImage("select.png"); 
        Media.registerImage("race.png"); 
        Media.registerImage("nextRace.png"); 
        Media.registerImage("raceAgain.png"); 
        Media.registerImage("chooseRider.png");
        Media.registerImage("getMore.png"); 
        Media.registerImage("wait.png");
        Media.registerImage("backarrow.png");
        //HUD images
        Media.registerImage("gas.png");
        Media.registerImage("gasPressed.png");
        Media.registerImage("brake.png");
        Media.registerImage("frontFlip.png");
        Media.registerImage("backFlip.png");   
        Media.registerImage("wheel1.png");
        Media.registerImage("redFlame.png"); 
        Media.registerImage("grayFlame.png");
        Media.registerImage("x.png");        
        Media.registerImage("hudGoggles.png");  
        Media.registerImage("flag.png");  
        Media.registerImage("pbx2.png");
        Media.registerImage("pbx1.png");
        Media.registerImage("pbx0.png");
        //splash elements 
        Media.registerImage("loading.png");
        Media.registerImage("studyhallSplash.png"); 
        //other elements
        Media.registerImage("bankScene.png"); 
        //backgrounds
        Media.registerImage("groundBG.png"); 
        Media.registerImage("bg1.jpg");    
        Media.registerImage("bg2.jpg");  
        Media.registerImage("bg3.jpg");  
        Media.registerImage("bg5.jpg");        
        Media.registerImage("front.png"); 
        Media.registerImage("front2.png"); 
        Media.registerImage("front3.png"); 
        Media.registerImage("front4.png"); 
        Media.registerImage("front5.png"); 
        Media.registerImage("trackside4.png"); 
        //animations
        Media.registerAnimatableImage("coinAnimation.png",2,4);
        Media.registerAnimatableImage("exhaustAnimation.png",2,3);
        Media.registerAnimatableImage("headSheet.png", 6,3);
		Media.registerAnimatableImage("torsoSheet.png", 6,3);
		Media.registerAnimatableImage("upperArmSheet.png", 6,3);
		Media.registerAnimatableImage("lowerArmSheet.png", 6,3);
		Media.registerAnimatableImage("thighSheet.png", 6,3);
		Media.registerAnimatableImage("legSheet.png", 3,6);
		Media.registerAnimatableImage("bikeSheet.png", 4,10);
        //sounds
        Media.registerSound("revUp.mp3"); 
        Media.registerSound("ufoSound.mp3"); 
        Media.registerSound("cheer.mp3");  
        Media.registerSound("chaChing.mp3");  
        Media.registerSound("buzzer.mp3");  
        Media.registerSound("buttonSound.mp3");  
        //Music
        Media.registerMusic("menuMusic.mp3", true);   
    } 
	
	/**
	 * When the stored ad-free value equals 23, sends code 7 first. Then it shows the splash image
	 * and starts the 2-second timer that leads to the menu.
	 */
	public void configureSplash() 
	{	
		if (Score.readAdFree() == 23)
		{	
			myRequestHandler.showAds(7);
		}	
		Splash.setBackground ("studyhallSplash.png");
		splashTimer();
	}
	
	/**
	 * After 2 seconds the task clears every pending libGDX timer task, marks the splash as passed
	 * and plays level 0. Clearing first keeps any leftover timer from firing into the menu.
	 */
	public static void splashTimer()
	{
		Timer.schedule(new Timer.Task() {
			    @Override
			    public void run() {
			    	Timer.instance().clear();
					pastSplashScreen = true;
			    	sGame.doPlayLevel(0);
			    }
			},2);
		
	} 
	
	/**
	 * Plays the purchase sound. buySomething uses it after deducting coins.
	 */
	public static void playChaching()
	{
		Media.getSound("chaChing.mp3").play();
	}
	
	/**
	 * Runs from configureLevel for level 0, after the world and gravity are set. It builds a demo
	 * truck held by invisible walls, plus buttons whose touch ids 1 to 7 are handled by the
	 * level-0 branch of onTouchTrigger.
	 */
	public void makeMenu() {
		exitClicked = false;
		// Swaps in the menu track. Playback is started only when the user has no music of their
		// own and nothing is already playing.
		Splash.stopMusic();
		Splash.setMusic("menuMusic.mp3");  
		if (!Splash.userMusic && !Splash.mMusicPlaying){
			Splash.playMusic();
		}
		Level.initialX = 6;
		Level.initialY = 16;
		Level.mGameCam.zoom = 1.25f;	
		// Coin total as the menu opens, kept in a static field.
		initialMoney = Score.readCoins();
		isPostScene = false;
		// Must be set before addBackground, which reads backgroundNumber to choose its layers.
		backgroundNumber = (Util.getRandom(4)) + 1;
		addBackground();
		// Random rider, bike and color are chosen before the demo truck is built.
		riderNumber = Util.getRandom(maxRiderNumber) + 1;
		sledNumber  = Util.getRandom(maxSledNumber) + 1;
		colorNumber  = Util.getRandom(maxColorNumber) + 1;
		
		h = Truck.make(0.5f, 14, 10, 5, 0, true);
		
		//add a static image that does not move
		Level.addStaticSprite(-19.90f, -36.15f, 52, 87, "hudGoggles.png");
		
		//add a few walls
		barrier = Obstacle.makeAsBox(-4f, 4.75f, 20f, 3f, "");
		barrier.setPhysics(1.0f, 0.0f, 1.0f);
		
		barrier = Obstacle.makeAsBox(-5f, 0f, 3f, 15f, "");
		barrier.setPhysics(1.5f, 0.0f, 0.0f);
		
		barrier = Obstacle.makeAsBox(13f, 0f, 3f, 15f, "");
		barrier.setPhysics(1.5f, 0.0f, 0.0f);
		
		title = Obstacle.makeAsBox(-6f, 35.5f,25f, 8f, "title.png");
		title.setPhysics(0f, 0f, 0f);
		// Every menu button gets the same pass-through value, 39, on both setters.
		title.setPassThrough(39); 
		title.setPassThrough2(39);		
		
		play = Obstacle.makeAsBox(-0.5f, 20f,12f, 6f, "play.png");
		// Touch id 1 is the play button; onTouchTrigger resets the choices and opens the chooser.
		play.setTouchTrigger(1, 0, 0, 0, 0, false);
		play.setPhysics(0f, 0f, 0f);		
		play.setPassThrough(39);		
		play.setPassThrough2(39);	

		quit = Obstacle.makeAsBox(17f, 4f, 8f, 4f, "quit.png");
		quit.setTouchTrigger(2, 0, 0, 0, 0, false);
		quit.setPhysics(0f, 0f, 0f);
		quit.setPassThrough(39);	
		quit.setPassThrough2(39);	
		
		music = Obstacle.makeAsBox(22f, 42f, 4f, 4f, "musicNote.png");
		music.setTouchTrigger(7, 0, 0, 0, 0, false);
		music.setPhysics(0f, 0f, 0f);
		music.setPassThrough(39);	
		music.setPassThrough2(39);	
		
		// Android gets share, more-games, rate and no-ads buttons (ids 3 to 6). Other platforms
		// get only share, placed where no-ads would be.
		if (isAndroid){
			share = Obstacle.makeAsBox(17f, 17.5f, 8f, 4f, "share.png");
			share.setTouchTrigger(3, 0, 0, 0, 0, false);
			share.setPhysics(0f, 0f, 0f);
			share.setPassThrough(39);	
			share.setPassThrough2(39);		
			
			moreGames = Obstacle.makeAsBox(-13f, 14f, 8f, 8f, "moreGames.png");
			moreGames.setTouchTrigger(4, 0, 0, 0, 0, false);
			moreGames.setPhysics(0f, 0f, 0f);
			moreGames.setPassThrough(39);	
			moreGames.setPassThrough2(39);		

			rate = Obstacle.makeAsBox(17f, 11.5f, 8f, 4f, "rate.png");
			rate.setTouchTrigger(5, 0, 0, 0, 0, false);
			rate.setPhysics(0f, 0f, 0f);
			rate.setPassThrough(39);	
			rate.setPassThrough2(39);		

			noAds = Obstacle.makeAsBox(-13f, 4f, 8f, 8f, "noAds.png");
			noAds.setTouchTrigger(6, 0, 0, 0, 0, false);
			noAds.setPhysics(0f, 0f, 0f);
			noAds.setPassThrough(39);	
			noAds.setPassThrough2(39);	
		}
		else{
			share = Obstacle.makeAsBox(-13f, 4f, 8f, 4f, "share.png");
			share.setTouchTrigger(3, 0, 0, 0, 0, false);
			share.setPhysics(0f, 0f, 0f);
			share.setPassThrough(39);	
			share.setPassThrough2(39);				
		}	
			
			// Saves the unlock of each default piece on every menu visit, so the first rider,
			// bike, color and location always stay open. Speeds depend on the bike: bikes 1 to 3
			// get speed 1, bikes 4 to 6 speeds 1 to 2, bikes 7 to 9 speeds 1 to 3, and bike 10
			// speeds 1 to 4.
			Score.saveHeadUnlock(1);
			Score.saveShirtUnlock(1);
			Score.saveArmUnlock(1);
			Score.savePantsUnlock(1); 
			Score.saveShoesUnlock(1);
			Score.saveSledUnlock(1);
			Score.saveBgUnlock(1);
			Score.saveRiderUnlock(1);
			Score.saveColorUnlock(1, 1);
			Score.saveColorUnlock(2, 1);
			Score.saveColorUnlock(3, 1);
			Score.saveColorUnlock(4, 1);
			Score.saveColorUnlock(5, 1);
			Score.saveColorUnlock(6, 1);
			Score.saveColorUnlock(7, 1);
			Score.saveColorUnlock(8, 1);
			Score.saveColorUnlock(9, 1);
			Score.saveColorUnlock(10, 1);
			Score.saveSpeedUnlock(1, 1);
			Score.saveSpeedUnlock(2, 1);
			Score.saveSpeedUnlock(3, 1);
			Score.saveSpeedUnlock(4, 1);
			Score.saveSpeedUnlock(4, 2);
			Score.saveSpeedUnlock(5, 1);
			Score.saveSpeedUnlock(5, 2);
			Score.saveSpeedUnlock(6, 1);
			Score.saveSpeedUnlock(6, 2);
			Score.saveSpeedUnlock(7, 1);
			Score.saveSpeedUnlock(7, 2);
			Score.saveSpeedUnlock(7, 3);
			Score.saveSpeedUnlock(8, 1);
			Score.saveSpeedUnlock(8, 2);
			Score.saveSpeedUnlock(8, 3);
			Score.saveSpeedUnlock(9, 1);
			Score.saveSpeedUnlock(9, 2);
			Score.saveSpeedUnlock(9, 3);
			Score.saveSpeedUnlock(10, 1);
			Score.saveSpeedUnlock(10, 2);
			Score.saveSpeedUnlock(10, 3);
			Score.saveSpeedUnlock(10, 4);
			// With more than two tracks unlocked, the tip rotation starts at a random index
			// instead of where it left off.
			if (Score.readUnlocked() > 2){
				messageNum = Util.getRandom(10);
			}
									
			// Only the static references are cleared here; nothing calls remove on these
			// obstacles.
			title = null;
			play = null;
			quit = null;
			music = null; 
			
			barrier = null;
		
		
     			
			share = null;
			
			if (isAndroid){
				moreGames = null;
				rate = null;
				noAds = null;
			}
			
			// Repeats the code-7 request sent on the splash when the stored ad-free value is 23.
			if (Score.readAdFree() == 23)
			{	
				myRequestHandler.showAds(7);
			}	
	}	
	
	/**
	 * Rebuilds the parallax layers for the current backgroundNumber and levelNum. Clearing first
	 * keeps repeated calls from stacking layers. Values 1 to 3 use matching bg and front pairs, 4
	 * uses two front layers, and any other value, for example 7, falls to the bg5 pair.
	 */
	public static void addBackground() {
		// set up a parallax background
		Level.mBackground.mLayers.clear();
		 
		Background.setColor(0, 0, 0);
		if (backgroundNumber == 1){
			Background.addHorizontalLayer (0f, 0f, "bg1.jpg", -14.5f, 480f, 320f);
			Background.addHorizontalLayer (.3f, 0f, "front.png", -14.5f, 600f, 270f);
		}	
		else if (backgroundNumber == 2){
			Background.addHorizontalLayer (0f, 0f, "bg2.jpg", -14.5f, 480f, 320f);
			Background.addHorizontalLayer (.3f, 0f, "front2.png", -14.5f, 600f, 270f);
		}
		else if (backgroundNumber == 3){
			Background.addHorizontalLayer (0f, 0f, "bg3.jpg", -14.5f, 480f, 320f);
			Background.addHorizontalLayer (.3f, 0f, "front3.png", -14.5f, 600f, 270f);
		}	
		else if (backgroundNumber == 4){
			Background.addHorizontalLayer (.1f, 0f, "front4.png", -9.5f, 500f, 200f);
			Background.addHorizontalLayer (.55f, 0f, "trackside4.png", -5.5f, 600f, 170f);
		}
		else {
			Background.addHorizontalLayer (0f, 0f, "bg5.jpg", -14.5f, 480f, 320f);
			Background.addHorizontalLayer (.3f, 0f, "front5.png", -14.5f, 600f, 270f);
		}
			
	
		// The menu and the chooser each add a ground strip at their own height. Races (levelNum
		// above 0) add the goggles overlay to the controls instead. The bank never calls this
		// method.
		if (levelNum == 0){
			Background.addHorizontalLayer (0f, 0f, "groundBG.png", -15.70f, 480f, 100f);
		}
		else if (levelNum == -1){
			Background.addHorizontalLayer (0f, 0f, "groundBG.png", -12.5f, 480f, 100f);
		}		
		//add features based on level
		if (levelNum > 0){
			Controls.addImage(-50,-180,420,700,"hudGoggles.png");
		}
		
	} 
	
	/**
	 * Runs for level -1. isPostScene picks one of two modes: the piece picker, or race results
	 * with prize payment and two buttons, 32 for choosing a new rider and 33 for racing on. Both
	 * modes share the bank button (id 31) and the coin display.
	 */
	public void makeRiderChoice() {
		adJustShown = false;
		if (!Splash.userMusic && !Splash.mMusicPlaying){
			Splash.stopMusic();
			Splash.setMusic("menuMusic.mp3");
			Splash.playMusic();
		}	 
    	
    	Level.mGameCam.zoom = 1.25f;	 
    	
    	Level.initialX = 5;
		//add a few walls
		barrier = Obstacle.makeAsBox(-2f, 6.5f, 25f, 5f, "");
		barrier.setPhysics(1.5f, 0.0f, 1.0f);
		
		cameraTimer = 0;
		
    	Level.initialY = 16;
    		
    	addBackground();
    	
    	h = Truck.make(0f, 14, 10, 5, 0, true);
		
		//add a static image that does not move
		Level.addStaticSprite(-21f, -36.15f, 52, 87, "hudGoggles.png");
		
		//add a few walls
		barrier = Obstacle.makeAsBox(-2f, 11f, .25f, 100f, "");
		barrier.setPhysics(1.5f, 0.0f, 0.0f);
		
		barrier = Obstacle.makeAsBox(10f, 11f, .25f, 100f, "");
		barrier.setPhysics(1.5f, 0.0f, 0.0f);		
		
		//back arrow, if not Android
		
		if (!isAndroid){	
			// Non-Android layout: a back arrow as the pause control and a share box with id 90,
			// which onTouchTrigger deliberately ignores.
			Controls.addPauseButton(280, 450, 36, 25, "backarrow.png");
			share = Obstacle.makeAsBox(-13.75f, -13.5F, 10f, 5.5f, "share.png");
			share.setTouchTrigger(90, 0, 0, 0, 0, false);
			share.setPhysics(0, 0, 0);
			share.setPassThrough(39);
			share.setPassThrough2(39);
			share.setZIndex(2);
			share = null;
		}
		else{
			offer = Obstacle.makeAsBox(12f, 40.5f, 5f, 5f, "offerwallButton.png");
			offer.setTouchTrigger(91, 0, 0, 0, 0, false);
			offer.setPhysics(0f, 0f, 0f);
			offer.setPassThrough(39);	
			offer.setPassThrough2(39);	
			
			video = Obstacle.makeAsBox(18f, 40f, 5.75f, 5.75f, "videoButton.png");
			video.setTouchTrigger(92, 0, 0, 0, 0, false);
			video.setPhysics(0f, 0f, 0f);
			video.setPassThrough(39);	
			video.setPassThrough2(39);	
			
		}
		//set up coins
		if (isPostScene && ((Score.readUnlocked() == 2) || (Score.readUnlocked() == 15))){
			//don't add coin images 
		}
		else{
			coin = Obstacle.makeAsBox(-14.75f, 41.95f, 3f, 3f, "coinAnimation.png");
	    	coin.setPhysics(0.0f, 0f, 0f);
			coin.setPassThrough(39);
			coin.setPassThrough2(39);
			coin.setDefaultAnimation(new Animation("coinAnimation.png",8,true).to(0,100).to(1,100).to(2,100).to(3,100).to(4,100).to(5,100).to(6,100).to(7, 100));
			Controls.addCoinTotal(28, 452, "Halogen.ttf", 0, 255, 0, 22);
		}
		//bank button
		getMore = Obstacle.makeAsBox(-14.75f, 36.75f, 4.5f, 4.5f, "getMore.png");
    	getMore.setPhysics(0.0f, 0f, 0f);
		getMore.setPassThrough(39);
		getMore.setPassThrough2(39);
		// Id 31 clears this scene's references and opens the bank at level -2.
		getMore.setTouchTrigger(31, 0, 0, 0, 0, false);
		//images for picking rider, if needed
		
			if (!isPostScene){
				// Leaves speedNumber at the highest unlocked speed for the current bike. For
				// example, bike 7 with speeds 1 to 3 unlocked ends with speedNumber 3. Then the
				// extra pass at i = 7 shows the speed info. If no speed is unlocked, speedNumber
				// keeps its previous value.
				for (int i = 1; i < (maxSpeedNumber + 2); i++){
					if (i == maxSpeedNumber + 1){
						Controls.displaySpeedInfo();
					}
					else if (Score.readSpeedUnlock(sledNumber, i) > 0){
						speedNumber = i;
					}		
				}
										
				//text at top
				Controls.addTextInfo("CHOOSE THE RIDER", 52, 380, "Halogen.ttf", 0, 0, 255, 25, true);
				Controls.checkRider();
				
				
				//arrows
				Controls.addNextChoiceButton(190, 95, 40, 40, "gas.png", h);
				Controls.addPrevChoiceButton(90, 95, 40, 40, "brake.png", h);
				Controls.nextTimer();
				//show the select button
				Controls.addSelectButton(140, 95, 40, 40, "select.png", h, 1);				
			}
			else{	
				// Replaced by the next-race image only when the race was won.
				String raceButtonName = "raceAgain.png";
				//won or lost race? Show unique image
				if (Physics.riderKilled){
					delayAd();
					if (messageNum == 0){
						Controls.addTextInfo("  Hit the x2 button\nfor a burst of speed!", 5, 380, "Halogen.ttf", 255, 0, 0, 18, true);
					}
					else if (messageNum == 1){
						Controls.addTextInfo("Wrecked!", 5, 400, "Halogen.ttf", 255, 0, 0, 18, true);
						Controls.addTextInfo("Upgrade speed to get bigger air!", 5, 380, "Halogen.ttf", 255, 0, 0, 18, true);
					}
					else if (messageNum == 2){
						Controls.addTextInfo("Gettin' squirrely!", 5, 380, "Halogen.ttf", 255, 0, 0, 18, true);
					}
					else if (messageNum == 3){
						Controls.addTextInfo("  When doing flips,\npractice makes perfect!", 5, 380, "Halogen.ttf", 255, 0, 0, 18, true);
					}
					else if (messageNum == 4){
						Controls.addTextInfo("He's gonna feel that\none in the morning!", 5, 380, "Halogen.ttf", 255, 0, 0, 18, true);
					}
					else if (messageNum == 5){
						Controls.addTextInfo("You must finish in 1st to", 5, 390, "Halogen.ttf", 255, 0, 0, 18, true);
						Controls.addTextInfo("keep your flip bonus money!", 5, 370, "Halogen.ttf", 255, 0, 0, 18, true);
					}
					else if (messageNum == 6){
						Controls.addTextInfo("Slam your brakes on jumps to", 5, 395, "Halogen.ttf", 255, 0, 0, 18, true);
						Controls.addTextInfo("change your line (aka - Scrub It!)", 5, 370, "Halogen.ttf", 255, 0, 0, 18, true);
					}
					else if (messageNum == 7){
						Controls.addTextInfo("Well Jeff, that will bring", 5, 400, "Halogen.ttf", 255, 0, 0, 18, true);
						Controls.addTextInfo("out the red flag for sure.", 5, 380, "Halogen.ttf", 255, 0, 0, 18, true);
					}
					else if (messageNum == 8){
						Controls.addTextInfo("Stuck losing? Look for jumps you", 5, 390, "Halogen.ttf", 255, 0, 0, 18, true);
						Controls.addTextInfo("can double with the power band!", 5, 370, "Halogen.ttf", 255, 0, 0, 18, true);
					}
					else if (messageNum == 9){
						Controls.addTextInfo("Let others know what you think...", 5, 390, "Halogen.ttf", 255, 0, 0, 18, true);
						Controls.addTextInfo("rate this game!", 5, 370, "Halogen.ttf", 255, 0, 0, 18, true);
					}
					// Walks the ten tips in turn. A value of 9 or more wraps back to 0, so an
					// index of 10 shows no tip and restarts the cycle.
					if (messageNum < 9){
						messageNum++;
					}
					else{
						messageNum = 0;
					}
				
				}
				else if (!lostRace){
					raceButtonName = "nextRace.png";
					// Reports one less than the stored unlocked count. For example, a count of 6
					// reads "You won on track 5".
					int levelBeat = Score.readUnlocked() - 1;
	                if (isAndroid){
	                	Controls.addScreenshotButton(275, 355, 40, 45, "sharePicture.png");
						Controls.screenshotBlinkTimer();
	                }
	                Controls.addTextInfo("You won on track " + levelBeat + "!", 5, 410, "Halogen.ttf", 255, 0, 0, 22, true);
	                // The flip bonus is only shown here; only the 500 race prize is added on this
	                // line. configureLevel later subtracts flipCoins unless the player finished
	                // first without a crash or restart.
	                Controls.addTextInfo("Race Prize = 500\nFlip Bonus = " + Level.flipCoins, 5, 365, "Halogen.ttf", 0, 220, 0, 20, true);
	                Score.saveCoins(Score.readCoins() + 500);
	                // Counts 6, 22 and 35 ask for a rating once, while readRateAsk is 0. Counts 2
	                // and 15 ask for a share. Otherwise an ad is delayed, except on Android while
	                // the count is 1 or less.
	                if (((Score.readUnlocked() == 6) || (Score.readUnlocked() == 22) || (Score.readUnlocked() == 35)) && (Score.readRateAsk() == 0)){
	                	showRateAsk();
	                }	
	                else if ((Score.readUnlocked() == 2) || (Score.readUnlocked() == 15)){
	                	showShareAsk();
	                }	   
	                else{
	                	if ((Score.readUnlocked() > 1) || (!isAndroid)){
	                		delayAd();
	                	}	            	
	                }
				}
				else{
					// Loss prizes: 2nd place pays 300, 3rd pays 200, and any other place value
					// pays 100. With one or fewer tracks unlocked, a speed tip replaces the place
					// text but the same prizes are paid.
					delayAd();
					if (Score.readUnlocked() > 1){			
						if (finishPlace == 2){
							Controls.addTextInfo("You came in 2nd place.\n      Prize = 300", 5, 380, "Halogen.ttf", 255, 0, 0, 22, true);
							Score.saveCoins(Score.readCoins() + 300);
						}		
						else if (finishPlace == 3){
							Controls.addTextInfo("You came in 3rd place.\n      Prize = 200", 5, 380, "Halogen.ttf", 255, 0, 0, 22, true);
							Score.saveCoins(Score.readCoins() + 200);
						}
						else{ //4th place
							Controls.addTextInfo("You came in 4th place.\n      Prize = 100", 5, 380, "Halogen.ttf", 255, 0, 0, 22, true);
							Score.saveCoins(Score.readCoins() + 100);
						}
					}	
					else{
						Controls.addTextInfo("  Hit the x2 button\nfor a burst of speed!", 5, 380, "Halogen.ttf", 255, 0, 0, 18, true);
						if (finishPlace == 2){
							Score.saveCoins(Score.readCoins() + 300);
						}		
						else if (finishPlace == 3){
							Score.saveCoins(Score.readCoins() + 200);
						}
						else{ //4th place
							Score.saveCoins(Score.readCoins() + 100);
						}
					}
					
				}
				//add a buttons 
				
				Obstacle chooseRiderButton = Obstacle.makeAsBox(-13f, 14f, 8f, 7f, "chooseRider.png");
				chooseRiderButton.setPhysics(0f, 0f, 0f);
				chooseRiderButton.setPassThrough(39);
				chooseRiderButton.setPassThrough2(39);
				chooseRiderButton.setTouchTrigger(32, 0, 0, 0, 0, false);
				
				Obstacle raceAgainButton = Obstacle.makeAsBox(14f, 14f, 8f, 7f, raceButtonName);
				raceAgainButton.setPhysics(0f, 0f, 0f);
				raceAgainButton.setPassThrough(39);
				raceAgainButton.setPassThrough2(39);
				raceAgainButton.setTouchTrigger(33, 0, 0, 0, 0, false);
				
				h = Truck.make(0f, 14, 10, 5, 0, true);
			}		
			
			barrier = null;
		
	}
	
	//add labels
	public static void makeBuyMessage(int amount, boolean isLocked){
		if (isLocked){
			pieceIsLocked = true;
		}
		else{
			pieceIsLocked = false;
		}
		coinAmount = amount;
		//clear old ones
		if (coinDisplayed){
			buyCoin.remove(true);
			coinDisplayed = false;
			Level.sCurrent.mControls.remove(Controls.buyAmount);
		}
		if (isLocked){
			buyCoin = Obstacle.makeAsBox(-5.70F, 15.5F, 4.5f, 5.0f, "lock.png");
	    	buyCoin.setPhysics(0.0f, 0f, 0f);
			buyCoin.setPassThrough(39);
			buyCoin.setPassThrough2(39);	
			coinDisplayed = true;
			//text
			Controls.addLockedMessage(amount, 16, 146, "Halogen.ttf", 255, 0, 0, 20);
		}
		else{
			buyCoin = Obstacle.makeAsBox(-11.5F, 15f, 7f, 7f, "coinAnimation.png");
	    	buyCoin.setPhysics(0.0f, 0f, 0f);
			buyCoin.setPassThrough(39);
			buyCoin.setPassThrough2(39);
			buyCoin.setDefaultAnimation(new Animation("coinAnimation.png",8,true).to(0,100).to(1,100).to(2,100).to(3,100).to(4,100).to(5,100).to(6,100).to(7, 100));
			buyCoin.setTouchTrigger(7, 0, 0, 0, 0, false);
			coinDisplayed = true;
			//text
			if (amount < 1000){
				Controls.addBuyAmount(amount, 29, 250, "Halogen.ttf", 0, 255, 0, 30);
			}
			else if (amount < 10000){
				Controls.addBuyAmount(amount, 18, 250, "Halogen.ttf", 0, 255, 0, 30);
			}
			else{
				Controls.addBuyAmount(amount, 12, 250, "Halogen.ttf", 0, 255, 0, 30);
			}
		}	
	}
	
	/**
	 * Runs for level -2. Unlike the other scenes it skips addBackground, using a white color and a
	 * single bank image at zoom 1.
	 */
	public void makeBank() {
		Splash.setMusic("menuMusic.mp3");  
		if (!Splash.userMusic && !Splash.mMusicPlaying){
			Splash.playMusic();
		}
    	Level.initialX = 6;
		Level.initialY = 16;
		Level.mGameCam.zoom = 1f;	
		//background
		Background.setColor(255, 255, 255);
		Background.addHorizontalLayer(0f, 0f, "bankScene.png", -24f, 320f, 480f);
		
		//add rectangles
		pack1 = Obstacle.makeAsBox(-9f, 22.75f, 40f, 4f, "");
		pack1.setPhysics(0.0f, 0f, 0f);
		pack1.setPassThrough(39);
		pack1.setPassThrough2(39);
		pack1.setTouchTrigger(42, 0, 0, 0, 0, false);
		
		pack2 = Obstacle.makeAsBox(-9f, 17.5f, 40f, 4f, "");
		pack2.setPhysics(0.0f, 0f, 0f);
		pack2.setPassThrough(39);
		pack2.setPassThrough2(39);
		pack2.setTouchTrigger(43, 0, 0, 0, 0, false);
		
		pack3 = Obstacle.makeAsBox(-9f, 12f, 40f, 4f, "");
		pack3.setPhysics(0.0f, 0f, 0f);
		pack3.setPassThrough(39);
		pack3.setPassThrough2(39);
		pack3.setTouchTrigger(44, 0, 0, 0, 0, false);
		
		pack4 = Obstacle.makeAsBox(-9f, 6f, 40f, 4f, "");
		pack4.setPhysics(0.0f, 0f, 0f);
		pack4.setPassThrough(39);
		pack4.setPassThrough2(39);
		pack4.setTouchTrigger(45, 0, 0, 0, 0, false);
		
		//cancel button
		chooseRider = Obstacle.makeAsBox(16.5f, 36.25f, 5f, 3.5f, "backarrow.png");
		// Id 41 returns to the chooser with the bike, location and color reset to 1.
		chooseRider.setTouchTrigger(41, 0, 0, 0, 0, false);
		chooseRider.setPhysics(0.0f, 0f, 0f);
		chooseRider.setPassThrough(39);
		chooseRider.setPassThrough2(39);		
		//set to null
		chooseRider = null;		
		//coin with label
		coin = Obstacle.makeAsBox(-9.75f, 36.5f, 3F, 3f, "coinAnimation.png");
    	coin.setPhysics(0.0f, 0f, 0f);
		coin.setPassThrough(39);
		coin.setPassThrough2(39);
		coin.setDefaultAnimation(new Animation("coinAnimation.png",8,true).to(0,100).to(1,100).to(2,100).to(3,100).to(4,100).to(5,100).to(6,100).to(7, 100));
		coin = null;
		Controls.addCoinTotal(38, 452, "Halogen.ttf", 0, 255, 0, 22);
	}
	
	/**
	 * Builds a race for levelNum. It resets per-race flags, picks opponent parts, loads a road
	 * from SVG and adds up to three opponents plus the player. Then it wires the throttle, flip,
	 * turbo and pause controls, with the camera chasing the player.
	 */
	public void addObstacles(int whichLevel) 
	{		
		//always place the regular initial as 0,0 in code no matter what in adjusted in the level description
		Level.initialX = 0;		
		//move it by this amount
		Level.initialY = -6.2f;	
		Level.mGameCam.zoom = 2.75f;
	//reset flip bonus
		Physics.riderKilled = false;
		adJustShown = false;
		flipsDeducted = false;
		// Flip coins start at zero each race. The deduction in configureLevel runs before this
		// reset, so it still sees the last race's total.
		Level.flipCoins = 0;
	//Choose random riders and sleds		
		for (int i = 0; i < 3; i++){
			Truck.chooseSledNum();
		}	
		for (int i= 0; i < 3; i++){
			Truck.chooseRiderNum();
		}
	//add background
		addBackground();							
	// load up a level from an SVG file if not out of levels
		if (levelNum < 11){	
			Svg.importLineDrawing("road" + (levelNum) + ".svg",
						 1f, 
						 0f,  
						0.75f,                     //this param adds friction
						7f,    //adds shape road width
						5.5f,   //ad shape road height
						-15f,-10f);
		}
		//up to level 37
		else if (levelNum < 38){
			Svg.importLineDrawing("road" + (levelNum) + ".svg",
					 1f, 
					 0f,  
					0.75f,                     //this param adds friction
					7f,    //adds shape road width
					6f,   //ad shape road height
					-15f,-10f);
		}
		//up to level 50			
		else if (levelNum < 51){
			Svg.importLineDrawing("road" + (levelNum) + ".svg",
					 1f, 
					 0f,  
					0.75f,                     //this param adds friction
					12f,    //adds shape road width
					9f,   //ad shape road height
					-15f,-10f);
		}
		//up to level 87			
		else if (levelNum < 88){
			Svg.importLineDrawing("road" + (levelNum - 50) + ".svg",
					 1f, 
					 0f,  
					0.75f,                     //this param adds friction
					8f,    //adds shape road width
					6.5f,   //ad shape road height
					-15f,-10f);
		}
		//up to level 100			
		else if (levelNum < 101){
			Svg.importLineDrawing("road" + (levelNum - 50) + ".svg",
					 1f, 
					 0f,  
					0.75f,                     //this param adds friction
					12f,    //adds shape road width
					11f,   //ad shape road height
					-15f,-10f);
		}
		//past level 100
		else{
			// Above 100, for example level 700000 from touch id 73, a new random track is drawn
			// except on a restart. The restart flag is cleared just after, so only one load reuses
			// randomLev.
			if (!Controls.restartLevel){
				randomLev = Util.getRandom(50) + 1;
			}
			
				Svg.importLineDrawing("road" + (randomLev) + ".svg",
						 1f, 
						 0f,  
						0.75f,                     //this param adds friction
						12f,    //adds shape road width
						11f,   //ad shape road height
						-15f,-10f);
			
		}	
		Controls.restartLevel = false;	
	
		//left wall
		Obstacle obstacle = Obstacle.makeAsBox(-15, -20, 5f, 100, "");
		obstacle.setPhysics(1.5f, .25f, .9f);			//not so bouncy
  	
     	Level.rateIncrease = 0.4f;    
		Level.regularDamp = 15;
    	Truck.truckDamp = 6;
    	Controls.maxRotationRate = 10;    	

    	Hero.racePlace = 1;

		
		Hero.o1finished = false;
		Hero.o2finished = false;
		Hero.o3finished = false; 
		
		// A skipped second opponent keeps it away for the following races. The counter climbs from
		// 1 to 8 on each race, then resets to 0, and the frame rate is tested again. So after one
		// skip the check repeats every 8th race. The third opponent works the same way over 4
		// races, and level 1 never adds it or moves its counter.
		if (fpsCheckCounter1 == 8){
			fpsCheckCounter1 = 0;
		}
		if (fpsCheckCounter2 == 4){
			fpsCheckCounter2 = 0;
		}	
		
		
		// Opponents start 10, 20 and 30 along from the player, at the same height. The player's
		// truck is built last.
		h2 = Truck.make(10f,Level.initialY,10,5, 1, false);	 
    	h2.setInfoText("opponent1");
    		
    	if ((currentFps > 50) && (fpsCheckCounter1 == 0)){
    		h3 = Truck.make(20f,Level.initialY,10,5, 2, false);
    		h3.setInfoText("opponent2");
			
		}
		else{
			fpsCheckCounter1++;
		}
    		 
    		 
    	if ((currentFps > 55) && (levelNum != 1) && (fpsCheckCounter2 == 0)){
    		h4 = Truck.make(30f,Level.initialY,10,5, 3, false);			
    		h4.setInfoText("opponent3");
			
		}
		else if (levelNum != 1){
			fpsCheckCounter2++;			
		}
    		
    	h = Truck.make(0f,Level.initialY,10,5,0, true);
    
    	h.setInfoText("player");  		
 		 
		h.setCameraOffset(camOffsetX,camOffsetY);
		
		Level.setCameraChase (h);
	
		
		//throttle buttons
    	Controls.addJumpButton(180, 90, 50, 40, "", h);
    	Controls.addCrawlButton(90, 90, 50, 40, "", h); 

		//rotation buttons
    	Controls.addRotateButton(100, 130, 120, 40, "",  1.5f, h);
    	Controls.addRotateButton(100, 50, 120, 40, "", -1.5f, h);
		//button images
    	Controls.addImage(180, 95, 30, 30, "gas.png");
    	Controls.addImage(110, 95, 30, 30, "brake.png");
    	Controls.addImage(145, 130, 30, 30, "backFlip.png");
    	Controls.addImage(145, 60, 30, 30, "frontFlip.png");  
    	Controls.addTurboButton(145, 95, 30, 30, "pbx2.png");

	//set opponents 
		Level.setOpponent1(h2);
		Level.setOpponent2(h3);
		Level.setOpponent3(h4);
    //add pause button and score
		
    	Controls.addPauseButton(285, 445, 30, 30, "backarrow.png");
    	
		Controls.addPositionIndicator (3, 420, "Halogen.ttf", 255, 255, 0, 23);
		Controls.hudTimer();
		// The shown difficulty is the stored unlocked count, not levelNum.
		Controls.addLevelInfo ("Track Difficulty: Level " + Score.readUnlocked(), 380, "Halogen.ttf", 255, 0, 0, 20, true);
		// configureLevel cleared this flag; it is set only once the race is fully built.
		Level.isRacing = true;	
		Controls.addImage(1,445,30,30,"coinAnimation.png");	
		Controls.addCoinTotal(32, 452, "Halogen.ttf", 0, 255, 0, 22);
	}	 
	
	

    /**
     * Called for every scene load. The order matters: pending timers and sprites are cleared, the
     * level is recorded, platform requests are sent, and flip coins are settled. Then shared flags
     * are reset, the world is sized and gravity is set, and only after all that does the matching
     * scene builder run.
     */
    public void configureLevel(int whichLevel) 
    {	
    	Timer.instance().clear();
    	Level.mSprites.clear();
    	
    	levelNum = whichLevel;    
    	
    	// Keeping isPostScene on level -1 lets makeRiderChoice see that a race just ended.
    	if (levelNum != -1){
			isPostScene = false; 
		}
    	
    	if (whichLevel > 1){
    		if (isAndroid){
    			checkNetwork();
    		}
    	}
    	if (whichLevel <=0){          
    		showBannerAd();
    	}
    	
    	// Any non-race scene sets all three opponents' sled and rider numbers to 0.
    	if (whichLevel < 0){
			opponent1sledNum = 0;		
	    	opponent1riderNum = 0; 	    	
	    	opponent2sledNum = 0;		
	    	opponent2riderNum = 0; 	    	
	    	opponent3sledNum = 0;		
	    	opponent3riderNum = 0;
		}
    	//deduct flip money
    	if ((Physics.riderKilled) || (Controls.restartLevel) || (finishPlace != 1)){
	    	//if not won race, then deduct flips
	    	if (!flipsDeducted){
	    		Score.saveCoins(Score.readCoins() - Level.flipCoins);
	    		flipsDeducted = true;
	    	}
    	}
    	
    	
    	Controls.numberOfFPS = 0;
    	Controls.totalFPS = 0f;
    	Hero.finished = false;
    	Controls.blinking = true;
    	Truck.turbo = false;
    	Controls.turboNum = 2;
    	bodyPartNum = 1;
    	Level.flipTimer = 0;
    	Level.flipped = false;
    	PostScene.goToMenu = false;
    	PostScene.riderChoice = false;
    	PostScene.goToRace = false;
    	coinDisplayed = false;
    	Level.isRacing = false;
    	crashed = false;
    	Score.mGameOver = false;
    	Controls.prevPlaceNumber = 4;
    	Controls.levelInfoTimerOn = false;
    	if (whichLevel > 0){
    		// Race worlds widen with the level: level 3 gets (3+1)*400 = 1600 wide and 100 high.
    		// Every other scene gets 400.
    		Level.configure((whichLevel+1)*400,100); 		
    	}
    	else{
    		Level.configure(400,100); //game width and height in meters
    	}    	
    	Physics.configure(0,-15.0f);//gravity

		// Placeholder spawn point. Each scene builder overwrites both values.
		Level.initialX  = 300;
		Level.initialY  = 0;

		// Only 0, -1 and -2 have their own builders. Any other value, positive or negative, goes
		// to addObstacles.
		if ( whichLevel == 0 ){

			makeMenu();		

		}
		else if ( whichLevel == -1 ){

			makeRiderChoice();  		

		}
		else if ( whichLevel == -2 ){

			makeBank();

		}
		else{
		    addObstacles(whichLevel);
		}	    

    }

    /**
     * Each scene from 1 to 6 shows one full-screen picture; scenes 1 and 5 use the same image.
     * Other scene numbers draw nothing.
     */
    public void configureHelpScene(int whichScene) 
    {
		if(whichScene==1) 
		{ 
		    HelpLevel.configure(0, 0, 0);		   
		    HelpLevel.drawPicture(0,0, 480, 320, "instructions.png");
		} 
		else if(whichScene==2) 
		{ 
		    HelpLevel.configure(0, 0, 0);
		    HelpLevel.drawPicture(0,0, 480, 320, "story1.png");
		} 
		else if(whichScene==3) 
		{ 
		    HelpLevel.configure(0, 0, 0);
		    HelpLevel.drawPicture(0,0, 480, 320, "story2.png");
		} 
		else if(whichScene==4) 
		{ 
		    HelpLevel.configure(0, 0, 0);
		    HelpLevel.drawPicture(0,0, 480, 320, "story5.png");
		} 
		else if(whichScene==5) 
		{ 
		    HelpLevel.configure(0, 0, 0);
		    HelpLevel.drawPicture(0,0, 480, 320, "instructions.png");
		} 
		else if(whichScene==6) 
		{ 
		    HelpLevel.configure(0, 0, 0);
		    HelpLevel.drawPicture(0,0, 480, 320, "story8.png");
		} 
    }

    public void onHeroCollideTrigger(int id, int whichLevel, Obstacle obst,Hero h) 
    {
    	// Obstacle id 1 sets the truck body's angular damping to 50.
    	if (id == 1)
    	{
    		Truck.truck.mBody.setAngularDamping(50f);
    	}

	} 
    
    /**
     * Shows a loading image, then after 1 second removes it and requests ad code 0. Neither step
     * happens when the ad-free value is 23. The thresholds are 59 and 60 seconds past adTime. For
     * example, a call at adTime + 59500 ms shows the image, and the task at about adTime + 60500
     * passes the 60000 check. So the image appears only when the request is likely to follow.
     */
    public static void delayAd(){
    	long now = System.currentTimeMillis();
    	adJustShown = true;    	
    	if (Score.readAdFree() != 23){
    		if (now > (adTime+ 59000)){	
    			Controls.addLoadingImage(20, 170, 280, 160, "loading.png");
    		}	
    	}
    	Timer.schedule(new Timer.Task() {
		    @Override
		    public void run() {
		    	long now = System.currentTimeMillis();
		    	if (Score.readAdFree() != 23){	
		    		if (Controls.loadingImage != null){
		    			Level.sCurrent.mControls.remove(Controls.loadingImage);
		    		}
		    	}	
		    	if (Score.readAdFree() != 23){	
		    		if (now > (adTime + 60000)){						
						myRequestHandler.showAds(0);
					}
		    	}	
		    }
		},1);
    } 
    
    /**
     * Opens the chooser (level -1) half a second after the call.
     */
    public static void delayPlayAd(){
    	Timer.schedule(new Timer.Task() {
		    @Override
		    public void run() {
		    	Lol.sGame.doPlayLevel(-1);
		    }
		},.5f);
    }
    
    /**
     * Branches first on the scene (0 menu, -1 chooser, -2 bank) and then on the touch id set by
     * that scene's builder.
     */
    public void onTouchTrigger(int id, int whichLevel, PhysicsSprite e) 
    {
    	if (whichLevel == 0){
    		if(id==1)
    		{ 
    			// Play resets every choice to 1 before the chooser opens, so a new run starts from
    			// the first piece.
    			riderNumber = 1;	
		    	sledNumber = 1;	 
    			colorNumber = 1;
    			backgroundNumber = 1;		    	
		    	onMenu = false;
		    	checkTapjoy();				
    			sGame.doPlayLevel(-1);	
    			Media.getSound("buttonSound.mp3").play();
    		}
    		else if (id==2){
    			Splash.stopMusic();
    			destroyActivity();
    			Media.getSound("buttonSound.mp3").play();
    		}
    		else if (id==3){
    			
    			myRequestHandler.showAds(1);
    			Media.getSound("buttonSound.mp3").play();
    		}
    		else if (id==4){
    			Splash.pauseMusic();
    			myRequestHandler.showAds(2);
    			Media.getSound("buttonSound.mp3").play();
    		}
    		else if (id==5){
    			Splash.pauseMusic();
    			myRequestHandler.showAds(3);
    			Media.getSound("buttonSound.mp3").play();
    		}
    		else if (id==6){
    			//go to bank here
    			sGame.doPlayLevel(-2);
    			Media.getSound("buttonSound.mp3").play();
    		}
    		else if (id==7){
    			myRequestHandler.showAds(5);
    			Media.getSound("buttonSound.mp3").play();
    		}
    		else if (id==8){
    			myRequestHandler.showAds(19);
    			Media.getSound("buttonSound.mp3").play();
    		} 
    	}
    	else if (whichLevel == -1){
    		// Ids that leave the chooser first drop the truck and coin references and clear the
    		// controls, timers and sprites. Then 31 opens the bank, 32 reopens the picker, 73
    		// loads level 700000 (a random track), and 33 loads the stored unlocked level.
    		if ((id ==31) || (id ==33) || (id ==32) || (id ==73)){
    			getMore = null;
    			bankCoin = null;
    			coin = null;
    			Truck.head = null;
    			Truck.truck = null;
    			Truck.wheel[0] = null;
    			Truck.wheel[1] = null;
    	    	Level.sCurrent.mControls.clear();    	
    	    	Timer.instance().clear(); 
    	    	Level.mSprites.clear();  
    	    	
    			if (id ==31){
    				sGame.doPlayLevel(-2);
    			}
    			else if (id ==32){  				
    				isPostScene = false;
    				sGame.doPlayLevel(-1);
    			}
    			else if (id ==73){  				
    				isPostScene = false;
    				sGame.doPlayLevel(700000);
    			}
    			else{
    				isPostScene = false;
    				sGame.doPlayLevel(Score.readUnlocked());
    			}
    			Media.getSound("buttonSound.mp3").play();
			}
    		else if (id == 90){
    			//no action
    			
    		}
    		else if (id == 91){
    			myRequestHandler.showAds(19);
    			Media.getSound("buttonSound.mp3").play();
    		}
    		else if (id == 92){
    			myRequestHandler.showAds(21);
    			Media.getSound("buttonSound.mp3").play();
    		}    
    		else if (id ==35){
    			Media.getSound("buttonSound.mp3").play();
    			isPostScene = false;
    			if (Score.readUnlocked() > 10){
	    			sGame.doPlayLevel(-1);
	     		}
	    		else{
	    			sGame.doPlayLevel(-6);
	    		}
    		}
    		else{
    			//buy rider piece here
					if (Score.readCoins() >= coinAmount){	
						buySomething();
						Media.getSound("buttonSound.mp3").play();
					}
					else{ //go to bank
						Media.getSound("buzzer.mp3").play();
						sGame.doPlayLevel(-2);    
						
					}
			}	    		
    	}
    	else if (whichLevel == -2){
    		if(id==41)
    		{ 
    			pack1 = null;
    			pack2 = null;
    			pack3 = null;
    			chooseRider = null;
    			sledNumber = 1;
    			backgroundNumber = 1;
    			colorNumber = 1;
    			sGame.doPlayLevel(-1);	
    			Media.getSound("buttonSound.mp3").play();
    		}
    		else if (!waitIsShowing){
    			Controls.addImage(60, 150, 200, 177,"wait.png");
    			waitIsShowing = true;
    			//buy coins here
    			if (id ==42){
    				myRequestHandler.showAds(4);
    			}
    			else if (id ==43){
    				myRequestHandler.showAds(11);
    			}
    			else if (id ==44){
    				myRequestHandler.showAds(12);
    			}
    			else if (id ==45){
    				myRequestHandler.showAds(16);
    			}
    		}
    	}
    }  
    
    /**
     * Expects makeBuyMessage to have set buyCoin and coinAmount for the current step. It removes
     * the price display, subtracts the price, saves the unlock for the current step, and then
     * moves the prompt to the next step.
     */
    public static void buySomething(){
    	Score.saveFirstBuy(1);
    	coinDisplayed = false;
    	buyCoin.remove(true);
		Level.sCurrent.mControls.remove(Controls.buyAmount);
    	//save variables
		Score.saveCoins(Score.readCoins() - coinAmount);
		playChaching();
    	if (bodyPartNum == 1){
    		Score.saveRiderUnlock(riderNumber);
    	}
    	else if (bodyPartNum == 2){
    		Score.saveSledUnlock(sledNumber);
    	}
    	else if (bodyPartNum == 3){
    		Score.saveColorUnlock(sledNumber, colorNumber);
    	}
    	else if (bodyPartNum == 4){
    		// Buying a speed unlocks every level up to it. For example, speedNumber 4 on bike 2
    		// saves (2,1) through (2,4).
    		for (int i = 1; i <= speedNumber; i++){
    			Score.saveSpeedUnlock(sledNumber, i);
    		}
    			
    	}
    	else if (bodyPartNum == 5){
    		Score.saveBgUnlock(backgroundNumber);
    	} 	
    	
		// Steps 1 to 4 each swap the prompt text and advance bodyPartNum. Step 5 saves the
		// location unlock but has no next step.
		if (bodyPartNum == 1){
			Level.sCurrent.mControls.remove(Controls.textInfo);
			Controls.addTextInfo("CHOOSE THE BIKE", 84, 380, "Halogen.ttf", 255, 0, 0, 25, true);
			bodyPartNum++;	
			Controls.checkSled();
		}
		else if (bodyPartNum == 2){
			Level.sCurrent.mControls.remove(Controls.textInfo);
			Controls.addTextInfo("CHOOSE THE COLOR", 84, 380, "Halogen.ttf", 0, 255, 0, 25, true);
			bodyPartNum++;	
			Controls.checkColor();
		}
		else if (bodyPartNum == 3){
			Level.sCurrent.mControls.remove(Controls.textInfo);
			Controls.addTextInfo("CHOOSE THE SPEED", 84, 380, "Halogen.ttf", 255, 0, 0, 25, true);
			bodyPartNum++;	
			Controls.displaySpeedInfo();
			Controls.checkSpeed();
		}
		else if (bodyPartNum == 4){
			Level.sCurrent.mControls.remove(Controls.textInfo);
			Controls.addTextInfo("CHOOSE THE LOCATION", 65, 380, "Halogen.ttf", 180, 50, 200, 25, true);
			bodyPartNum++;	
			// At the last step the race button replaces the select button. Without the removal
			// both buttons would be on screen.
			Level.sCurrent.mControls.remove(Controls.selectButton);
			Controls.addSelectButton(140, 95, 40, 40, "race.png", h, 1);
			Controls.checkBackground();
		}	
    }
    
    @Override
    public void onTimerTrigger(int id, int whichLevel) {
    	// Only level 62 uses timers. Id 0 schedules id 1 after 3 seconds, and id 1 schedules id 2,
    	// so the three messages arrive in order.
    	if (whichLevel == 62) {
    		if (id==0) {
    			PauseScene.addText("Ooh... a draggable enemy", 255, 255, 0, "Halogen.ttf", 12);
    			PauseScene.show();
    			Enemy e = Enemy.makeAsCircle(35f, 25f, 2, 2, "redball.png");
    			e.setPhysics(1, 0.3f, 0.6f);
    			e.setCanDrag(true);
    			Level.setTimerTrigger(1, 3f);
    		} else if (id==1) {
    			PauseScene.reset();
    			PauseScene.addText("Touch the enemy and it will go away", 255, 0, 255, "Halogen.ttf", 12);
    			PauseScene.show();
    			Enemy e = Enemy.makeAsCircle(35f, 5f, 2, 2, "redball.png");
    			e.setPhysics(1, 0.3f, 0.6f);
    			e.setDisappearOnTouch();      	
    			Level.setTimerTrigger(2, 3f);
    		} else if (id==2) {
				PauseScene.addText("Now you can see the rest of the level", 255, 255, 0, "Halogen.ttf", 12);
				PauseScene.show();
				Destination d = Destination.makeAsCircle(29f, 6f, 2, 2, "mustardball.png");
				d.addVelocity(-0.5f, -1.0f, false);
				Enemy e = Enemy.makeAsCircle(35f, 15f, 2, 2, "redball.png");
				e.setPhysics(1, 0.3f, 0.6f);
				e.addVelocity(4f, 4f, false);
				Goodie g = Goodie.makeAsCircle(10f, 10f, 2, 2, "blueball.png");
				g.addVelocity(5f, 5f, false);
				
			}
    	} 	
    }

    @Override
    public void onEnemyTimerTrigger(int id, int whichLevel, Enemy e) {
    	
    }

    @Override
    public void onEnemyDefeatTrigger(int id, int whichLevel, Enemy e) {
    	// On level 65, each defeat pops up a message and drops a goodie at a random spot.
    	if (whichLevel == 65) {
    		PauseScene.reset();
    		PauseScene.addText("good job, here's a prize", 88, 226, 160, "Halogen.ttf", 16);
    		PauseScene.show();
    		Goodie.makeAsCircle(Util.getRandom(46), Util.getRandom(30), 2, 2, "blueball.png");      	 
    	}
    }

    @Override
    public void onEnemyCollideTrigger(int id, int whichLevel, Obstacle obst, Enemy e) {
    	// Enemies are told apart by their info-text labels. On level 56 a "big" enemy is defeated
    	// by any obstacle and also removes obstacle 14.
    	if (whichLevel==56) {
    		if ((e.getInfoText() == "small") && (id==1)) {
    			e.defeat(true);
    		}
    		if (e.getInfoText() == "big") {
    			e.defeat(true);
    			if (id==14) {
    				obst.remove(true);
    			}
    		}
    	} else if (whichLevel == 65) {
    		if (e.getInfoText() == "weak") {
    			e.defeat(true);     			
    		}
    	}
    }

    @Override
    public void onProjectileCollideTrigger(int id, int whichLevel, Obstacle obst, Projectile p) {
		// On level 47 projectiles vanish on any obstacle except id 7.
		if (whichLevel==47) {
			if (id!=7)
				p.remove(true);
		}  	
	
		
    }
    
    @Override
    public void levelCompleteTrigger(int whichLevel, boolean win) {
    	// h and h2 are removed without a null check, so this expects a race to have built them. h3
    	// and h4 are checked because addObstacles may skip them. All four are then nulled for the
    	// next race.
    	h.remove(true);
    	h2.remove(true); 
    	if ( h3 !=null){
			h3.remove(true); 		
		}
		
		if ( h4 !=null){
			h4.remove(true);  			
		}   	
    	h  = null;
    	h2 = null; 
		h3 = null; 
		h4 = null; 
    }
    
    @Override
    public void onControlPressTrigger(int id, int whichLevel) 
    {
       	// Only control 747 on level 79 shows the score popup.
       	if ((whichLevel == 79) && (id == 747)) {
       		PauseScene.addText("Current score " + Score.getGoodiesCollected1(), 255, 255, 255, "Halogen.ttf", 20);
       		PauseScene.show();
       	}
     }
    
    @Override
    public void onStrengthChangeTrigger(int whichLevel, Hero h) {
    if (whichLevel==55) {
		// On level 55 the hero's image index follows its strength minus one.
		h.setImage("colorstar.png", h.getStrength()-1);
	}
    
    }
    
    /**
     * Each of the helpers below sends one fixed code. Some skip the request off Android or when
     * the stored ad-free value is 23.
     */
    public static void showBannerAd() {   
    	if (Score.readAdFree() != 23){
    		if (isAndroid){
    			myRequestHandler.showAds(8);
    		}
    	}
    }
    
    public static void shareClicked(){
    	myRequestHandler.showAds(1);
    }
    
    public static void showRateAsk(){
    	myRequestHandler.showAds(9);
    }
    
    public static void showShareAsk(){
    	myRequestHandler.showAds(13);
    }
    
    public static void shareScreenshot(){
    	myRequestHandler.showAds(17);
    }

    public static void checkNetwork(){
    	if (Score.readAdFree() != 23){
    		if (isAndroid){
    			myRequestHandler.showAds(18);
    		}
    	}
    }
    
    public static void checkTapjoy(){
    	if (isAndroid){
    		myRequestHandler.showAds(20);
    	}
    }
    
    public static void showToast(){
    	if (isAndroid){		
			myRequestHandler.showAds(22);
    	}
    }
    
    /**
     * Calls doQuit first, then sends code 23 on Android.
     */
    public static void destroyActivity(){		
		sGame.doQuit();    
		if (isAndroid){
			myRequestHandler.showAds(23);
		}		
    }
    
    
    @Override
	public LolConfiguration lolConfig(){
		// Returns a new LolConfig on each call.
		return new LolConfig();
	}

	@Override
	public ChooserConfiguration chooserConfig(){
		return new ChooserConfig();
	}

}
