package edu.ralnono.cse.lol;

// A sprite the player drives; the camera can follow it
public abstract class Hero extends PhysicsSprite {
	// race state: the player's finish, the next place to hand out, and each opponent's finish
	public static boolean finished = false;
	public static int racePlace = 1;
	public static boolean o1finished = false;
	public static boolean o2finished = false;
	public static boolean o3finished = false;

	float mCameraOffsetX;
	float mCameraOffsetY;
	int mStrength = 1;

	protected Hero(float width, float height, String imgName) {
		super(width, height, imgName);
	}

	public abstract void jump();

	public abstract void stopJump();

	public abstract void crawlOn();

	abstract void crawlOff();

	public int getStrength() {
		return mStrength;
	}

	public void setCameraOffset(float x, float y) {
		mCameraOffsetX = x;
		mCameraOffsetY = y;
	}
}
