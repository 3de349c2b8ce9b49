/*
 * An enemy sprite that, when touched, is removed, starts a drag for that finger, or falls back to
 * the sprite's touch trigger, in that order of priority.
 */
package edu.ralnono.cse.lol;

// A sprite the player can drag or touch away
public class Enemy extends PhysicsSprite {
	boolean mCanDrag = false;
	boolean mDisappearOnTouch = false;

	Enemy(float width, float height, String imgName) {
		super(width, height, imgName);
	}

	public static Enemy makeAsCircle(float x, float y, float width, float height, String imgName) {
		return (Enemy) new Enemy(width, height, imgName).placeAsCircle(x, y);
	}

	public void setCanDrag(boolean canDrag) {
		mCanDrag = canDrag;
	}

	public void setDisappearOnTouch() {
		mDisappearOnTouch = true;
	}

	public void defeat(boolean quiet) {
		remove(quiet);
	}

	@Override
	boolean touch(int pointer) {
		if (mDisappearOnTouch) {
			remove(false);
		} else if (mCanDrag) {
			// Level.render moves the body to this finger each frame until the finger lifts.
			Level.sCurrent.mDragged[pointer] = this;
		} else {
			return super.touch(pointer);
		}
		return true;
	}
}
