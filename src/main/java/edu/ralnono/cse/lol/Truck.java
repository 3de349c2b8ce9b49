/*
 * Builds a physics truck out of a polygon chassis, two sprung wheels and a jointed ragdoll rider,
 * then drives it by rebuilding the wheel joints with their motors switched on or off. make picks
 * sprite frames from the game's sled, color and rider choices, creates the chassis, calls addWheel
 * for the back and then the front wheel, and finally calls makeRider. Nearly all state is static,
 * so each make call overwrites the previous truck's arrays, and the drive methods act on the wheel
 * joints of the truck built last. killRider cuts the hero rider loose and schedules crashLevelEnd,
 * which ends the level and drops references. chooseSledNum and chooseRiderNum fill the first empty
 * opponent slot with a random number that no other racer uses.
 */
package edu.ralnono.cse.lol;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.joints.DistanceJointDef;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJointDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.utils.Timer;
import com.solmenex.microMX.MyLolGame;

// Subclass of Hero. Represents a big truck and rider together in 1
public class Truck extends Hero {
	/**
	 * Wheel-to-spring revolute joint definitions, index 0 back and 1 front; they are kept because
	 * a motor change is made by destroying rj[i], editing jd[i] and creating a new joint from it.
	 */
	static RevoluteJointDef[] jd = new RevoluteJointDef[2];
	/**
	 * Wheel bodies of the truck built most recently; toggleMotor zeroes their spin.
	 */
	public static Obstacle[] wheel = new Obstacle[2];
	/**
	 * The hero's wheel pair, which stays set when opponents are built later and overwrite wheel.
	 */
	public static Obstacle[] heroWheel = new Obstacle[2];
	/**
	 * Scratch slots for the invisible spring bodies; addWheel nulls each slot once its joints
	 * exist, and the bodies stay in the world.
	 */
	static Obstacle[] spring = new Obstacle[2];
	/**
	 * Set by make before addWheel runs, because addWheel reads the chassis body and size through
	 * this field.
	 */
	public static Truck truck;
	public static Truck heroTruck;
	/**
	 * One-slot holders for the rider-to-chassis joints (arms, legs and the head distance joint in
	 * jdj). killRider destroys only the non-null ones and nulls them, and makeRider clears them
	 * for riders that must stay attached.
	 */
	public static Joint[] jlabjd = new Joint[1];
	public static Joint[] jlabjd2 = new Joint[1];
	public static Joint[] jljd = new Joint[1];
	public static Joint[] jljd2 = new Joint[1];
	public static Joint[] jdj = new Joint[1];
	/**
	 * Soft distance joints from the chassis to each wheel center, one per wheel index.
	 */
	public static Joint[] dj = new Joint[2];
	/**
	 * Only built for the hero; turboTimer removes its sprite when the boost ends.
	 */
	public static Obstacle exhaust;
	public static Obstacle head;
	public static Obstacle heroHead;
	static Obstacle torso;
	static Obstacle upperArm1;
	static Obstacle lowerArm1;
	/**
	 * Current wheel revolute joints; each motor change replaces both entries with freshly created
	 * joints.
	 */
	static Joint[] rj = new Joint[2];
	static Obstacle leg1;
	static Obstacle thigh1;
	static Obstacle upperArm2;
	static Obstacle lowerArm2;
	static Obstacle leg2;
	static Obstacle thigh2;
	
	/**
	 * While true, toggleMotor gives both wheels rjMotorSpeed+5 no matter which direction is held;
	 * turboTimer sets it back to false.
	 */
	public static boolean turbo = false;
	/**
	 * True for forward and false for reverse; crawlOff only stops the motors while this is false,
	 * so letting go of reverse after pressing forward leaves the forward drive running.
	 */
	static boolean gas = true;
	static boolean runMotor = false; // True while a wheel motor is driving
		
	// Tuning values
	public static float bodyFriction = .5f; 
	/**
	 * Starting values taken from levelNum when the class loads; every addWheel call overwrites
	 * both from speedNumber. With levelNum 3 they start at 16 and 3060.
	 */
	public static float rjMotorSpeed = 2*MyLolGame.levelNum+10;
	public static float rjMotorTorque = 20*MyLolGame.levelNum+3000;	
	/**
	 * Prismatic spring motor settings; addWheel replaces pjMotorForce with a value derived from
	 * the chassis mass.
	 */
	public static float pjMotorSpeed = 1f; 
	public static float truckDamp = 1f; 
	public static float pjMotorForce = 100f;
	/**
	 * Translation limits of each spring body along its axis, from 0 to 0.65 world units.
	 */
	public static float pjLT = 0f;
	public static float pjUT = .65f;
	public static float truckDensity = .1f;
	public static float springDensity = .8f;
	public static float wheelDensity = .1f;
	public static float bodyDensity = .1f;
	public static float bodyElasticity = 1f;
	public static float wheelFriction = .7f;
		
	/**
	 * truckNum is a 1-based cell across all sled and color frames, (sled-1)*maxColorNumber+color;
	 * bodyNum is the 0-based rider frame used for every limb sheet.
	 */
	public static int truckChoice = 1;
	public static int truckNum = 1;
	public static int bodyNum = 1;
	/**
	 * Random bonus chosen in addWheel and divided into the opponents' wheel speed.
	 */
	public static int carSpeed = 1;
	
	/**
	 * Prismatic joint definitions between the chassis and each spring body, indexed like wheel.
	 */
	PrismaticJointDef[] pjd = new PrismaticJointDef[2];
	
	/**
	 * Distance joint definitions from chassis to wheel, filled by addWheel.
	 */
	DistanceJointDef[] djd = new DistanceJointDef[2];
	DistanceJointDef[] djd2 = new DistanceJointDef[2];

	/**
	 * Instances come from make, which adds the physics bodies, wheels and rider after this
	 * constructor.
	 */
	protected Truck(float width, float height, String imgName) {
		super(width, height, imgName);
	}
			
    /**
     * oppNum is only read when hero is false, and any value other than 1 or 2 uses opponent 3.
     * Example: sledNumber 2, maxColorNumber 4 and colorNumber 3 give truckNum (2-1)*4+3 = 7, so
     * the chassis shows cell 6 of bikeSheet.png.
     */
    public static Truck make(float x, float y, float w, float h, int oppNum, boolean hero) {  // Create a new Truck object
    	if (hero) {
    		// Use player's selected color
       		truckNum = (MyLolGame.sledNumber-1)*MyLolGame.maxColorNumber+MyLolGame.colorNumber;
       		bodyNum = MyLolGame.riderNumber-1;
       	} else { // Opponent's
       		if (oppNum == 1) {
       			bodyNum = MyLolGame.opponent1riderNum-1;
       			truckNum = (MyLolGame.opponent1sledNum-1)*MyLolGame.maxColorNumber+MyLolGame.opponent1colorNum;
       		} else if (oppNum == 2) {
       			bodyNum = MyLolGame.opponent2riderNum-1;
       			truckNum = (MyLolGame.opponent2sledNum-1)*MyLolGame.maxColorNumber+MyLolGame.opponent2colorNum;
       		} else { // 3
       			bodyNum = MyLolGame.opponent3riderNum-1;
       			truckNum = (MyLolGame.opponent3sledNum-1)*MyLolGame.maxColorNumber+MyLolGame.opponent3colorNum;
       		}
       	}
    	
    	// Wheel x offsets from the chassis x (back -0.6, front 6.5); both wheel centers sit
    	// yOffset below the chassis y.
    	float fwOffset = 6.5f; 
    	float bwOffset = -0.6f; 
    	float yOffset = 2.6f; 
    	float wheelSize = 4f; 
        truck = new Truck(w,h,"bikeSheet.png"); // These will be sprite sheets
        truck.setDefaultAnimation(new Animation("bikeSheet.png",1,false).to(truckNum-1,100));
        truck.setPassThrough(39); // Slopes, default mask
        truck.setPassThrough2(39); // Sensors, default mask
        // Four vertices from bottom-left clockwise; the top-right corner reaches w/2.1 while the
        // bottom-right stops at w/2.5, so the front is slanted. With w 10 the outline runs from x
        // -4 to 4.76.
        truck.setPolygonPhysics(0.1f, 0f, 1.0f, BodyDef.BodyType.DynamicBody, false, x, y,
        	       -truck.getWidth()/2.5f,-truck.getHeight()/5.0f, -truck.getWidth()/2.5f, truck.getHeight()/8f, truck.getWidth()/2.1f, truck.getHeight()/8, truck.getWidth()/2.5f, -truck.getHeight()/5.0f);
        // The back wheel must be added first: the index 1 call also adds the chassis sprite, so
        // the truck is drawn after both wheels.
        truck.addWheel(x,y-yOffset,bwOffset,wheelSize,0, hero); // Back wheel
        truck.addWheel(x,y-yOffset,fwOffset,wheelSize,1, hero); // Front wheel        
        if (hero) {
        	// The hero uses truckDamp for angular damping, while opponents get Level.regularDamp.
        	truck.mBody.setAngularDamping(truckDamp);
        	heroTruck = truck;
	    	// Add exhaust flame under rider
	        exhaust = new Obstacle(w/2.25f,w/6.0f,"");
	        exhaust.setPassThrough(39); // Slopes, default mask
	        exhaust.setPassThrough2(40); // Need to touch exhaust      
	        // Near-zero density so the flame adds almost no mass to the chassis it is pinned to.
	        exhaust.setBoxPhysics(.0001f, 0f, 0f, BodyDef.BodyType.DynamicBody, false,x+w/2.0f-w/5.0f, y+h/10.0f);
	        exhaust.setDefaultAnimation(new Animation("exhaustAnimation.png",6,true).to(0,80).to(1,80).to(2,80).to(3,80).to(4,80).to(5,80));
	        RevoluteJointDef exhaustjd = new RevoluteJointDef();      
	        exhaustjd.bodyA = exhaust.mBody;
	        exhaustjd.bodyB = truck.mBody;
	        exhaustjd.localAnchorA.set(0,0);
	        // The anchor sits behind and slightly above the chassis center; with both angle limits
	        // at 0 the flame cannot rotate relative to the chassis, and the motor is never
	        // enabled.
	        exhaustjd.localAnchorB.set(-w/1.6f,h/7.75f); 
	        exhaustjd.collideConnected = false;
	        exhaustjd.maxMotorTorque = Float.POSITIVE_INFINITY; // No motor
	        exhaustjd.lowerAngle = 0.0f;
	        exhaustjd.upperAngle = exhaustjd.lowerAngle; // Force it to be 0 
	        exhaustjd.enableLimit = true;
	        Level.sCurrent.mWorld.createJoint(exhaustjd);  
	        exhaust.setCollisionEffect(false);
        } else
        	truck.mBody.setAngularDamping(Level.regularDamp);
        // Runs after the wheels and exhaust so the rider's joints can use this truck's finished
        // chassis body.
        truck.makeRider(x,y,w,h,hero); // Make big rider on the truck, too
        return truck;
    }
	
	/**
	 * Sets forward drive and rebuilds both wheel joints with motors on; after the rider is killed
	 * no input changes the motors.
	 */
	@Override
	public void jump() { // Drive forward
		if (!Physics.riderKilled) {
			gas = true;
			toggleMotor();
			runMotor = true;
		}
	}
	/**
	 * Resets Level.rateA and recreates both wheel joints with the motor disabled, so the wheels
	 * roll freely; runMotor false tells turboTimer not to restart the drive.
	 */
	@Override
	public void stopJump() { // Stop driving forward
		if (!Physics.riderKilled) {
			Level.rateA = 0;
			for (int i = 0; i < 2; ++i) {			
				Level.sCurrent.mWorld.destroyJoint(rj[i]);
				jd[i].enableMotor = false;
				rj[i] = Level.sCurrent.mWorld.createJoint(jd[i]); 
			}
			runMotor = false;
		}
	}
	/**
	 * Same as jump but in reverse: with rjMotorSpeed 20 the wheels get a motor speed of -(20-7) =
	 * -13.
	 */
	@Override
	public void crawlOn() {  // Go backwards
		if (!Physics.riderKilled) {
			gas = false;
			toggleMotor();
			runMotor = true;
		}
	}
	/**
	 * Ignored while gas is true, so releasing reverse cannot cancel a forward drive started
	 * afterwards.
	 */
	@Override
	void crawlOff() { // Turn off backwards driving
		if (!Physics.riderKilled) {
			if (!gas) {
				Level.rateB = 0;
				for (int i = 0; i < 2; ++i) {			
				  Level.sCurrent.mWorld.destroyJoint(rj[i]);
		          jd[i].enableMotor = false;
		          rj[i] = Level.sCurrent.mWorld.createJoint(jd[i]); 
			    }
				runMotor = false;
			}
		}
	}
	/**
	 * Joint motor settings are changed by destroying each wheel joint and creating a new one from
	 * its edited definition; the wheel spin is zeroed first so the new motor starts from rest.
	 * With rjMotorSpeed 20: turbo gives 25, forward 20, reverse -13.
	 */
	public static void toggleMotor() {		    
		for (int i = 0; i < 2; ++i) {			
		  Level.sCurrent.mWorld.destroyJoint(rj[i]);
          wheel[i].mBody.setAngularVelocity(0);
          jd[i].enableMotor = true;
          if (turbo) {
        	  jd[i].motorSpeed = rjMotorSpeed+5.0f; // More than max speed
          } else {
            if (gas) 
              jd[i].motorSpeed = rjMotorSpeed;
            else
              jd[i].motorSpeed = -(rjMotorSpeed-7);
          }
          rj[i] = Level.sCurrent.mWorld.createJoint(jd[i]); 
		}	
	}
	// End the turbo boost after 2 seconds
	public static void turboTimer() {
		// libGDX Timer runs this task once, 2 seconds after scheduling.
		Timer.schedule(new Timer.Task(){
    	       @Override
	           public void run() {
	        	   turbo = false;
	        	   Level.sCurrent.removeSprite(exhaust,0);
	        	   // Back to the held drive's speed, or motors off when no drive is held
	        	   if (!Physics.riderKilled && runMotor)
	        		   toggleMotor();
	        	   else if (!Physics.riderKilled)
	        		   for (int i = 0; i < 2; ++i) {
	        			   Level.sCurrent.mWorld.destroyJoint(rj[i]);
	        			   jd[i].enableMotor = false;
	        			   rj[i] = Level.sCurrent.mWorld.createJoint(jd[i]);
	        		   }
	          }
	        }, 2); 
	}
	public static void killRider() { // When rider is hurt
		// Joint destruction is posted with Gdx.app.postRunnable so it runs later on the
		// application thread rather than inside the caller, since Box2D does not allow joints to
		// change while the world is stepping.
		Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
            	// Delete joints holding the rider to the truck
            	if (jdj[0] != null) { 
            		Level.sCurrent.mWorld.destroyJoint(jdj[0]); 
            		jdj[0] = null;
            	}
            	if (jlabjd2[0] != null) {
            		Level.sCurrent.mWorld.destroyJoint(jlabjd2[0]);
            		jlabjd2[0] = null;
            	}
            	if (jlabjd[0] != null) {
            		Level.sCurrent.mWorld.destroyJoint(jlabjd[0]);
            		jlabjd[0] = null;
            	}
            	if (jljd2[0] != null) {
            		Level.sCurrent.mWorld.destroyJoint(jljd2[0]);
            		jljd2[0] = null;
            	}
            	if (jljd[0] != null) {
            		Level.sCurrent.mWorld.destroyJoint(jljd[0]);
            		jljd[0] = null;
            	}
            	// Turn off wheel motors
				for (int i = 0; i < 2; ++i) {			
				  // Motors are disabled rather than removed, so the wheels stay attached and roll
				  // freely.
				  Level.sCurrent.mWorld.destroyJoint(rj[i]);
		          jd[i].enableMotor = false;
		          rj[i] = Level.sCurrent.mWorld.createJoint(jd[i]); 
			    }
            }
		});		
		Media.getSound("ufoSound.mp3").play();
		// These lines run at once, before the posted joint changes, so turboTimer will not restart
		// the drive.
		runMotor = false;
		// Adds the hero's second-side limbs as sprites again at layer -1.
		Level.sCurrent.addSprite(thigh2, -1);
		Level.sCurrent.addSprite(leg2, -1);
		Level.sCurrent.addSprite(upperArm2, -1);
		Level.sCurrent.addSprite(lowerArm2, -1);
		// Flips the head's vertical speed and multiplies it by 5, keeping x: a downward speed of
		// -2 becomes an upward 10.
		heroHead.mBody.setLinearVelocity(heroHead.mBody.getLinearVelocity().x, -heroHead.mBody.getLinearVelocity().y*5);
		crashLevelEnd();
	}
	/**
	 * Four seconds later Score.endLevel(false) runs, then the static references to the hero's
	 * second limbs, head, wheels and wheel joints are cleared.
	 */
	public static void crashLevelEnd() {
		// Wait a moment, then end the level and drop references
    	Timer.schedule(new Timer.Task(){
	           @Override
	           public void run() {
	        	   Score.endLevel(false);  
	        	// Delete rider and wheels
			        upperArm2 = null;
					lowerArm2 = null;
					thigh2 = null;
					leg2 = null;		
					heroHead = null;
					heroWheel[0] = null;
					heroWheel[1] = null;
	        	   wheel[0] = null;
	        	   wheel[1] = null;
				   rj[0] = null;
				   rj[1] = null;
	           }
	     }, 4.0f);		
	}
	/**
	 * Parts are created in chain order (leg, thigh, torso, arms, head) because each joint
	 * definition needs both of its bodies to exist; all limbs use the shared body tuning values.
	 */
	private void makeRider(float x, float y, float w, float h, boolean hero) { // Make a big rider for a big truck		
		// LEG 1
		leg1 = new Obstacle(w/6.5f,h/1.8f,"legSheet.png"); 
		leg1.setDefaultAnimation(new Animation("legSheet.png",1,false).to(bodyNum,100));
		leg1.setPassThrough(39);
		leg1.setPassThrough2(39);
		leg1.setBoxPhysics(bodyDensity, bodyElasticity, bodyFriction, BodyDef.BodyType.DynamicBody, false, x+w/2.0f-w/6.5f, y+h/10.0f);
		RevoluteJointDef ljd = new RevoluteJointDef(); 
		ljd.bodyA = leg1.mBody;
		ljd.bodyB = mBody; // Attach to body of truck
		// The leg is h/1.8 tall, so an anchor h/3.6 below its center is exactly its bottom end,
		// pinned low on the chassis.
		ljd.localAnchorA.set(0,-h/3.6f);
		ljd.localAnchorB.set(-w/20.0f,-3.0f*h/10.0f);
		ljd.collideConnected = false;
		// Angle limits are in radians; -0.3 to 0 lets the leg swing about 17 degrees in one
		// direction only.
		ljd.lowerAngle = -.3f;
		ljd.upperAngle = 0.0f;
		ljd.enableLimit = true;	
		// THIGH
		thigh1 = new Obstacle(h/1.9f,w/11.0f,"thighSheet.png"); 
		thigh1.setDefaultAnimation(new Animation("thighSheet.png",1,false).to(bodyNum,100));
		thigh1.setPassThrough(39);
		thigh1.setPassThrough2(39);
		thigh1.setBoxPhysics(bodyDensity, bodyElasticity, bodyFriction, BodyDef.BodyType.DynamicBody, false, x+w/9.5f, y+h/5.5f);
		RevoluteJointDef tjd = new RevoluteJointDef(); 
		tjd.bodyA = thigh1.mBody;
		tjd.bodyB = leg1.mBody; // Attach to leg
		// The thigh is a horizontal box, so its width/2 anchor is its front end; the leg anchor at
		// height/2.25 is just below the leg's top.
		tjd.localAnchorA.set(thigh1.getWidth()/2.0f,0);
		tjd.localAnchorB.set(0.0f,leg1.getHeight()/2.25f);
		tjd.collideConnected = false;
		tjd.lowerAngle = .2f;
		tjd.upperAngle = 0.7f;
		tjd.enableLimit = true;		
		// Torso
		torso = new Obstacle(w/7.0f,h/1.5f,"torsoSheet.png"); 
		torso.setDefaultAnimation(new Animation("torsoSheet.png",1,false).to(bodyNum,100));
		torso.setPassThrough(39);
		torso.setPassThrough2(39);
		torso.setBoxPhysics(bodyDensity, bodyElasticity, bodyFriction, BodyDef.BodyType.DynamicBody, false, x+w/6.5f, y+h/4.0f);
		RevoluteJointDef torjd = new RevoluteJointDef(); 
		torjd.bodyA = torso.mBody;
		torjd.bodyB = thigh1.mBody; // Attach to thigh
		// Ties the lower rear of the torso to the rear end of the thigh, allowing -0.7 to 1.0
		// radians of bend.
		torjd.localAnchorA.set(-torso.getWidth()/6.1f,-torso.getHeight()/2.4f);
		torjd.localAnchorB.set(-thigh1.getWidth()/2.5f,0.0f);
		torjd.collideConnected = false;
		torjd.lowerAngle = -.7f;
		torjd.upperAngle = 1.0f;
		torjd.enableLimit = true;		
		// Upper Arm 1
		upperArm1 = new Obstacle(h/2.5f,w/11.0f,"upperArmSheet.png"); 
		upperArm1.setDefaultAnimation(new Animation("upperArmSheet.png",1,false).to(bodyNum,100));
		upperArm1.setPassThrough(39);
		upperArm1.setPassThrough2(39);
		upperArm1.setBoxPhysics(bodyDensity, bodyElasticity, bodyFriction, BodyDef.BodyType.DynamicBody, false, x+w/6.0f, y+h);
		RevoluteJointDef ujd = new RevoluteJointDef(); 
		ujd.bodyA = upperArm1.mBody;
		ujd.bodyB = torso.mBody; // Attach to torso
		// The upper arm hangs from its rear end at a point high on the torso, swinging up to 1.3
		// radians either way.
		ujd.localAnchorA.set(-upperArm1.getWidth()/2.1f,0);
		ujd.localAnchorB.set(0,torso.getHeight()/2.7f);
		ujd.collideConnected = false;
		ujd.lowerAngle = -1.3f;
		ujd.upperAngle = 1.3f;
		ujd.enableLimit = true;
		// Lower Arm 1
		lowerArm1 = new Obstacle(h/2.1f,w/16.0f,"lowerArmSheet.png"); 
		lowerArm1.setDefaultAnimation(new Animation("lowerArmSheet.png",1,false).to(bodyNum,100));
		lowerArm1.setPassThrough(39);
		lowerArm1.setPassThrough2(39);
		lowerArm1.setBoxPhysics(bodyDensity, bodyElasticity, bodyFriction, BodyDef.BodyType.DynamicBody, false, x+w/2.0f, y+h);
		RevoluteJointDef lajd = new RevoluteJointDef(); 
		lajd.bodyA = lowerArm1.mBody;
		lajd.bodyB = upperArm1.mBody; // Attach to upper arm
		lajd.localAnchorA.set(-lowerArm1.getWidth()/2.3f,0);
		lajd.localAnchorB.set(upperArm1.getWidth()/2.25f,0);
		lajd.collideConnected = false;
		lajd.lowerAngle = -.5f;
		lajd.upperAngle = 0.0f;
		lajd.enableLimit = true;
		// Attach hands to handlebars
		RevoluteJointDef labjd = new RevoluteJointDef(); 
		labjd.bodyA = lowerArm1.mBody;
		labjd.bodyB = mBody; // Attach to truck body
		labjd.localAnchorA.set(lowerArm1.getWidth()/2.2f,0);
		labjd.localAnchorB.set(w/6.6f,h/2.2f);  
		labjd.collideConnected = false;
		labjd.lowerAngle = -2.0f;
		labjd.upperAngle = 2.0f; 
		labjd.enableLimit = true;
		// Head
		head = new Obstacle(w/4.0f,w/5.0f,"headSheet.png");       
		head.setDefaultAnimation(new Animation("headSheet.png",1,false).to(bodyNum,100));
		head.setPassThrough(39);
		head.setPassThrough2(39);
		head.setPassThrough3(5);
		// The hero's head shows the player's rider frame, is tagged "heroHead" and is stored in
		// heroHead; opponents' heads get restitution 2 instead of bodyElasticity.
		if (hero) {
			head.setDefaultAnimation(new Animation("headSheet.png",1,false).to(MyLolGame.riderNumber-1,100));
			head.setCirclePhysics(bodyDensity, bodyElasticity, bodyFriction, BodyDef.BodyType.DynamicBody, false, x+w/6.5f, y+h/.9f, w/10.0f);
			head.setPassThrough3(5);
			head.setInfoText("heroHead");
			heroHead = head;
		} else
		  head.setCirclePhysics(bodyDensity, 2f, bodyFriction, BodyDef.BodyType.DynamicBody, false, x+w/6.5f, y+h/.9f, w/10.0f); // Bouncy head
		RevoluteJointDef hjd = new RevoluteJointDef(); 
		hjd.bodyA = head.mBody;
		hjd.bodyB = torso.mBody; // Attach to torso
		hjd.localAnchorA.set(-head.getWidth()/5.0f,-head.getHeight()/2.1f);
		hjd.localAnchorB.set(0,torso.getHeight()/2.1f);
		hjd.collideConnected = false;
		hjd.lowerAngle = -.2f;
		hjd.upperAngle = 0.7f;
		hjd.enableLimit = true; 
		// Keep rider from flipping off the truck
		DistanceJointDef disjd = new DistanceJointDef();
		disjd.bodyA = head.mBody; // Head to truck body
		disjd.bodyB = mBody; 
		disjd.localAnchorA.set(0,h/10.0f);
		disjd.localAnchorB.set(-h/12.0f,3.0f*h/2.0f); // To right of head, above truck center
		disjd.collideConnected = false;
		disjd.dampingRatio = 2.0f;
		disjd.frequencyHz = 2.0f; 
		// Stored so killRider can release the head from the chassis.
		jdj[0] = Level.sCurrent.mWorld.createJoint(disjd); 
		Level.sCurrent.addSprite(torso,0);
		Level.sCurrent.addSprite(head,0); // Behind truck
		Level.sCurrent.addSprite(thigh1,0);
		Level.sCurrent.addSprite(leg1,0);
		Level.sCurrent.addSprite(lowerArm1,0);
		Level.sCurrent.addSprite(upperArm1,0); 
		// Joints between the rider's own parts are not stored, so they survive killRider and the
		// rider stays one ragdoll after leaving the truck.
		Level.sCurrent.mWorld.createJoint(tjd); // Thigh to leg
		Level.sCurrent.mWorld.createJoint(torjd); // Torso to thigh
		Level.sCurrent.mWorld.createJoint(ujd); // Torso to upper arm
		Level.sCurrent.mWorld.createJoint(lajd); // Upper to lower arm
		Level.sCurrent.mWorld.createJoint(hjd); // Head to torso 
		jljd[0] = Level.sCurrent.mWorld.createJoint(ljd); // Leg 1 to truck
		jlabjd[0] = Level.sCurrent.mWorld.createJoint(labjd); // Arm to truck body
		// Add 2nd arm/leg if hero
		if (hero) {
			// Leg 2
			leg2 = new Obstacle(w/6.5f,h/1.8f,"legSheet.png"); 
			leg2.setDefaultAnimation(new Animation("legSheet.png",1,false).to(bodyNum,100));
			leg2.setPassThrough(39);
			leg2.setPassThrough2(39);
			leg2.setBoxPhysics(bodyDensity, bodyElasticity, bodyFriction, BodyDef.BodyType.DynamicBody, false, x+w/2.0f-w/6.5f, y+h/10.0f);
			RevoluteJointDef ljd2 = new RevoluteJointDef(); 
			ljd2.bodyA = leg2.mBody;
			ljd2.bodyB = mBody; // Attach to body of truck
			ljd2.localAnchorA.set(0,-h/3.6f);
			ljd2.localAnchorB.set(-w/20.0f,-3.0f*h/10.0f);
			ljd2.collideConnected = false;
			ljd2.lowerAngle = -.3f;
			ljd2.upperAngle = -0.0f;
			ljd2.enableLimit = true;	
			// THIGH
			thigh2 = new Obstacle(h/1.9f,w/11.0f,"thighSheet.png"); 
			thigh2.setDefaultAnimation(new Animation("thighSheet.png",1,false).to(bodyNum,100));
			thigh2.setPassThrough(39);
			thigh2.setPassThrough2(39);
			thigh2.setBoxPhysics(bodyDensity, bodyElasticity, bodyFriction, BodyDef.BodyType.DynamicBody, false, x+w/9.5f, y+h/5.5f);
			RevoluteJointDef tjd2 = new RevoluteJointDef(); 
			tjd2.bodyA = thigh2.mBody;
			tjd2.bodyB = leg2.mBody; // Attach to leg
			tjd2.localAnchorA.set(thigh2.getWidth()/2.0f,0);
			tjd2.localAnchorB.set(0.0f,leg2.getHeight()/2.25f);
			tjd2.collideConnected = false;
			tjd2.lowerAngle = .2f;
			tjd2.upperAngle = 0.7f;
			tjd2.enableLimit = true;			
			// Torso Jd
			RevoluteJointDef torjd2 = new RevoluteJointDef(); 
			torjd2.bodyA = torso.mBody;
			torjd2.bodyB = thigh2.mBody; // Attach to thigh
			torjd2.localAnchorA.set(-torso.getWidth()/6.1f,-torso.getHeight()/2.4f);
			torjd2.localAnchorB.set(-thigh2.getWidth()/2.5f,0.0f);
			torjd2.collideConnected = false;
			torjd2.lowerAngle = -.7f;
			torjd2.upperAngle = 1.0f;
			torjd2.enableLimit = true;		
			// Upper Arm 2
			upperArm2 = new Obstacle(h/2.5f,w/11.0f,"upperArmSheet.png"); 
			upperArm2.setDefaultAnimation(new Animation("upperArmSheet.png",1,false).to(bodyNum,100));
			upperArm2.setPassThrough(39);
			upperArm2.setPassThrough2(39);
			upperArm2.setBoxPhysics(bodyDensity, bodyElasticity, bodyFriction, BodyDef.BodyType.DynamicBody, false, x+w/6.0f, y+h);
			RevoluteJointDef ujd2 = new RevoluteJointDef(); 
			ujd2.bodyA = upperArm2.mBody;
			ujd2.bodyB = torso.mBody; // Attach to torso
			ujd2.localAnchorA.set(-upperArm2.getWidth()/2.1f,0);
			ujd2.localAnchorB.set(0,torso.getHeight()/2.7f);
			ujd2.collideConnected = false;
			ujd2.lowerAngle = -1.3f;
			ujd2.upperAngle = 1.3f;
			ujd2.enableLimit = true;
			// Lower Arm 2
			lowerArm2 = new Obstacle(h/2.1f,w/16.0f,"lowerArmSheet.png"); 
			lowerArm2.setDefaultAnimation(new Animation("lowerArmSheet.png",1,false).to(bodyNum,100));
			lowerArm2.setPassThrough(39);
			lowerArm2.setPassThrough2(39);
			lowerArm2.setBoxPhysics(bodyDensity, bodyElasticity, bodyFriction, BodyDef.BodyType.DynamicBody, false, x+w/2.0f, y+h);
			RevoluteJointDef lajd2 = new RevoluteJointDef(); 
			lajd2.bodyA = lowerArm2.mBody;
			lajd2.bodyB = upperArm2.mBody; // Attach to upper arm
			lajd2.localAnchorA.set(-lowerArm2.getWidth()/2.3f,0);
			lajd2.localAnchorB.set(upperArm2.getWidth()/2.25f,0);
			lajd2.collideConnected = false;
			lajd2.lowerAngle = -.5f;
			lajd2.upperAngle = 0.0f;
			lajd2.enableLimit = true;
			// Attach hands to handlebars
			RevoluteJointDef labjd2 = new RevoluteJointDef(); 
			labjd2.bodyA = lowerArm2.mBody;
			labjd2.bodyB = mBody; // Attach to truck body
			labjd2.localAnchorA.set(lowerArm2.getWidth()/2.2f,0);
			labjd2.localAnchorB.set(w/6.6f,h/2.2f);  
			labjd2.collideConnected = false;
			labjd2.lowerAngle = -2.0f;
			labjd2.upperAngle = 2.0f; 
			labjd2.enableLimit = true;
			// Join everything
			Level.sCurrent.mWorld.createJoint(tjd2); // Thigh to leg
			Level.sCurrent.mWorld.createJoint(torjd2); // Torso to thigh
			Level.sCurrent.mWorld.createJoint(ujd2); // Torso to upper arm
			Level.sCurrent.mWorld.createJoint(lajd2); // Upper to lower arm
			jljd2[0] = Level.sCurrent.mWorld.createJoint(ljd2); // Leg 2 to truck
			jlabjd2[0] = Level.sCurrent.mWorld.createJoint(labjd2); // Arm to truck body
		}
		// Only a hero truck on level 1 or above keeps these references, so killRider detaches only
		// that rider; for others the joints stay in the world with nothing pointing at them.
		if (!hero || MyLolGame.levelNum < 1) {
			jlabjd[0] = null; // Forget joint references; pieces stay attached
			jlabjd2[0] = null;
			jljd[0] = null;
			jljd2[0] = null;
			jdj[0] = null;
		}
		// Except when levelNum is -1, the first-side limb references are dropped; their bodies and
		// joints remain in the world.
		if (MyLolGame.levelNum != -1) { // No longer need references to body parts
			torso = null;
			head = null;
			upperArm1 = null;
			lowerArm1 = null;
			thigh1 = null;
			leg1 = null;
		}
	}
	/**
	 * Builds a spring body sliding on a prismatic joint to the chassis, the wheel on a motor joint
	 * to that spring, and a distance joint from chassis to wheel. It reads the static truck field
	 * and recomputes the shared speed and torque on every call.
	 */
	private void addWheel(float x, float y, float offset,float size, int idx, boolean hero) { // 0 = back wheel, 1 = front wheel
		// Increase truck speed slightly as player levels up
		if (Score.readUnlocked() > 2)
			carSpeed = Util.getRandom(6);
		else
			carSpeed = 0;
		// Example: speedNumber 3 gives a torque of 3*50+300 = 450 and, from level 1 up, a wheel
		// speed of 3+17 = 20.
		rjMotorTorque = MyLolGame.speedNumber*50+300;
		if (MyLolGame.levelNum < 1)
		  rjMotorSpeed = 0; // Intro level, don't move
		else
		  rjMotorSpeed = MyLolGame.speedNumber+17;
    	// Scales with the chassis mass times the world's gravity y; dividing by 0.15 multiplies
    	// that product by about 6.67.
    	pjMotorForce = truck.mBody.getMass()*Level.sCurrent.mWorld.getGravity().y/(0.15f); // This will be the amount of gravity cancelled
    	// Spring is invisible rectangle that wheel move on
		spring[idx] = new Obstacle(size/2.0f, size/1.5f, ""); 
		// The spring box sits size/4 right of and above the wheel center.
		spring[idx].setBoxPhysics(springDensity, 0f, 0.2f, BodyDef.BodyType.DynamicBody, false, x+offset+size/4.0f, size/4.0f+y);
        spring[idx].setPassThrough(39); // Slopes, allowances not needed for wheels, they're just for physics for whip
        spring[idx].setPassThrough2(39);  // Basically, only collisions will be with player in mid-air
		wheel[idx] = new Obstacle(size,size,"wheel1.png");
		if (idx == 0) {
          wheel[idx].setCirclePhysics(wheelDensity, 0f, wheelFriction, BodyDef.BodyType.DynamicBody, false, x+offset, y,  size/2.0f); 
          if (hero)
        	heroWheel[0] = wheel[idx];
		} else {
          // With the default wheelDensity the front wheel's density is 0.35 against 0.1 at the
          // back.
          wheel[idx].setCirclePhysics(wheelDensity+.25f, 0f, wheelFriction, BodyDef.BodyType.DynamicBody, false, x+offset, y, size/2.0f); // Heavy front wheel
          if (hero)
        	heroWheel[1] = wheel[idx];
		}
		wheel[idx].setPassThrough(39);
        wheel[idx].setPassThrough2(39);
 		pjd[idx] = new PrismaticJointDef(); 
		pjd[idx].bodyA = truck.mBody;
		pjd[idx].bodyB = spring[idx].mBody;
		// Example with chassis width 10 and size 4: back wheel -5-0.6+2 = -3.6, front wheel
		// -5+6.5+2 = 3.5 on the chassis x axis.
		pjd[idx].localAnchorA.set(-truck.getWidth()/2.0f+offset+size/2.0f,  0f); // Left side of truck
		pjd[idx].localAnchorB.set(0f,0f);			
		pjd[idx].collideConnected = false;
		pjd[idx].enableMotor = true;
		pjd[idx].motorSpeed = pjMotorSpeed;  // Need speed for action springs
		pjd[idx].maxMotorForce = pjMotorForce; 
		pjd[idx].lowerTranslation = pjLT; // Larger values make spring bounce more
		pjd[idx].upperTranslation = pjUT;
		pjd[idx].enableLimit = true;
	    // Axis (0.5,-1) tilts the front spring's travel forward, while the back spring slides
	    // straight down along (0,-1).
	    if (idx == 1) // Incline front wheel up, otherwise can get stuck running into ground
		  pjd[idx].localAxisA.set(0.5f,-1);
	    else
	      pjd[idx].localAxisA.set(0.0f,-1); // Default axis
		Level.sCurrent.mWorld.createJoint(pjd[idx]);   // Prevent wheel from rolling away
        jd[idx] = new RevoluteJointDef();      // Joint to body for wheel
        jd[idx].bodyA = wheel[idx].mBody;
        jd[idx].bodyB = spring[idx].mBody;
        jd[idx].localAnchorA.set(0,0);
        // The wheel center hangs size/3 below the spring box's center.
        jd[idx].localAnchorB.set(0,-size/3.0f); 
        jd[idx].collideConnected = false;
        // On the intro level the motor is on at speed 0, so max torque holds the wheels still; the
        // hero starts with motors off until jump, and opponents drive at once at a speed set by
        // the unlocked count. Example: unlocked 8, rjMotorSpeed 20 and carSpeed 3 give 20+3/6 =
        // 20.5; unlocked 1 gives 20/1.025, about 19.51.
        if (MyLolGame.levelNum < 1) { // Don't move, just intro to level
          jd[idx].enableMotor = true;
          jd[idx].motorSpeed = 0;
        } else {
          if (hero) {
              jd[idx].enableMotor = false; // Set to false before entering level
              jd[idx].motorSpeed = 0;
              runMotor = false;
          } else {
        	  jd[idx].enableMotor = true;
        	  if (Score.readUnlocked() == 1)
        	   jd[idx].motorSpeed = rjMotorSpeed/1.025f; // Small advantage
              else if (Score.readUnlocked() < 6)
            	jd[idx].motorSpeed = rjMotorSpeed+carSpeed/6.5f;
        	  else if (Score.readUnlocked() < 11)
            	jd[idx].motorSpeed = rjMotorSpeed+carSpeed/6f;
        	  else if (Score.readUnlocked() < 31)
        		jd[idx].motorSpeed = rjMotorSpeed+carSpeed/6f+0.15f;
        	  else if (Score.readUnlocked() < 51)
            	jd[idx].motorSpeed = rjMotorSpeed+carSpeed/6f+0.25f;
        	  else // 51+
        	    jd[idx].motorSpeed = rjMotorSpeed+carSpeed/6f+0.4f;
          }
        }
        jd[idx].maxMotorTorque = rjMotorTorque;
        // Stored so the drive methods can later destroy and rebuild this joint.
        rj[idx] = Level.sCurrent.mWorld.createJoint(jd[idx]);
        // Soft link (2 Hz, damping 0.1) from the same chassis point as the prismatic anchor to the
        // wheel center.
        djd[idx] = new DistanceJointDef();
        djd[idx].bodyA = truck.mBody;
        djd[idx].bodyB = wheel[idx].mBody;
        djd[idx].localAnchorA.set(-truck.getWidth()/2.0f+offset+size/2.0f, 0); // Center wheel on spring
        djd[idx].localAnchorB.set(0,0);
        djd[idx].collideConnected = false;
        djd[idx].dampingRatio = .1f;
        djd[idx].frequencyHz = 2.0f;
        dj[idx] = Level.sCurrent.mWorld.createJoint(djd[idx]);
        Level.sCurrent.addSprite(wheel[idx],0); // Behind truck
        // Added after the front wheel so the chassis is drawn over both wheels.
        if (idx == 1)
          Level.sCurrent.addSprite(truck,0);
        spring[idx] = null; // No longer need reference to prismatic spring (the body is not destroyed, effectively always there)
	}
	/**
	 * Draws 1 to maxSledNumber and recurses until the number differs from the player's and every
	 * opponent's sled. The result and a random color go to the first opponent whose sled number is
	 * 0; when all three are set, nothing is assigned.
	 */
	public static void chooseSledNum() {
        int j = Util.getRandom(MyLolGame.maxSledNumber)+1; // 1 - maxSledNumber           
        if ( (j != MyLolGame.sledNumber) && (j != MyLolGame.opponent1sledNum) && (j != MyLolGame.opponent2sledNum) && (j != MyLolGame.opponent3sledNum) ) {
         // Not a repeat, choose this sled
          if (MyLolGame.opponent1sledNum == 0) { // Use 1st opponent
        	MyLolGame.opponent1sledNum = j;
        	MyLolGame.opponent1colorNum = Util.getRandom(MyLolGame.maxColorNumber)+1;
          } else if (MyLolGame.opponent2sledNum == 0) { // Use 2nd opponent
        	MyLolGame.opponent2sledNum = j;
        	MyLolGame.opponent2colorNum = Util.getRandom(MyLolGame.maxColorNumber)+1;
          } else if (MyLolGame.opponent3sledNum == 0) { // Use 3rd opponent
          	MyLolGame.opponent3sledNum = j;
          	MyLolGame.opponent3colorNum = Util.getRandom(MyLolGame.maxColorNumber)+1;
          }
       } else {
        	chooseSledNum(); // Try again for another rand number
       }
    }
	/**
	 * Same scheme as chooseSledNum but for rider numbers, with no color to pick.
	 */
	public static void chooseRiderNum() {
        int j = Util.getRandom(MyLolGame.maxRiderNumber)+1; // 1 - maxRiderNumber           
        if ( (j != MyLolGame.riderNumber) && (j != MyLolGame.opponent1riderNum) && (j != MyLolGame.opponent2riderNum) && (j != MyLolGame.opponent3riderNum) ) {
         // Not a repeat, choose this rider
          if (MyLolGame.opponent1riderNum == 0) { // Use 1st opponent
        	MyLolGame.opponent1riderNum = j;
          } else if (MyLolGame.opponent2riderNum == 0) { // Use 2nd opponent
        	MyLolGame.opponent2riderNum = j;
          } else if (MyLolGame.opponent3riderNum == 0) { // Use 3rd opponent
          	MyLolGame.opponent3riderNum = j;
          }
       } else {
        	chooseRiderNum(); // Try again for another rand number
       }
    }
	
}
