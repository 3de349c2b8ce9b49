package edu.ralnono.cse.lol;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;

// Base of every sprite: an image drawn over a Box2D body of width x height meters
public abstract class PhysicsSprite {
	public Body mBody;
	float mWidth;
	float mHeight;
	TextureRegion mImage;
	Animation mAnimation;
	long mAnimationStart;
	int mZIndex = 0;
	String mInfoText = "";
	// lower-left corner of a sprite drawn without a body
	float mX;
	float mY;
	// pass-through group, mask and category, kept for bodies made after they are set
	final Filter mFilter = new Filter();
	boolean mTouchTrigger = false;
	int mTouchTriggerId;
	int[] mTouchGoodies;
	boolean mTouchDisappear;

	PhysicsSprite(float width, float height, String imgName) {
		mWidth = width;
		mHeight = height;
		TextureRegion[] trs = Media.getImage(imgName);
		if (trs != null)
			mImage = trs[0];
	}

	// x, y is the lower-left corner of the box
	public void setBoxPhysics(float density, float elasticity, float friction, BodyDef.BodyType type, boolean isBullet,
			float x, float y) {
		PolygonShape shape = new PolygonShape();
		shape.setAsBox(mWidth / 2, mHeight / 2);
		makeBody(shape, density, elasticity, friction, type, isBullet, x, y);
	}

	public void setCirclePhysics(float density, float elasticity, float friction, BodyDef.BodyType type,
			boolean isBullet, float x, float y, float radius) {
		CircleShape shape = new CircleShape();
		shape.setRadius(radius);
		makeBody(shape, density, elasticity, friction, type, isBullet, x, y);
	}

	// vertices are x, y pairs around the sprite's center
	public void setPolygonPhysics(float density, float elasticity, float friction, BodyDef.BodyType type,
			boolean isBullet, float x, float y, float... vertices) {
		PolygonShape shape = new PolygonShape();
		shape.set(vertices);
		makeBody(shape, density, elasticity, friction, type, isBullet, x, y);
	}

	private void makeBody(Shape shape, float density, float elasticity, float friction, BodyDef.BodyType type,
			boolean isBullet, float x, float y) {
		BodyDef bd = new BodyDef();
		bd.type = type;
		bd.bullet = isBullet;
		bd.position.set(x + mWidth / 2, y + mHeight / 2);
		mBody = Level.sCurrent.mWorld.createBody(bd);
		FixtureDef fd = new FixtureDef();
		fd.shape = shape;
		fd.density = density;
		fd.restitution = elasticity;
		fd.friction = friction;
		mBody.createFixture(fd);
		mBody.setUserData(this);
		shape.dispose();
		applyFilter();
	}

	// a static circle as wide as the sprite, lower-left corner at x, y, drawn in layer 0
	PhysicsSprite placeAsCircle(float x, float y) {
		setCirclePhysics(0, 0, 0, BodyDef.BodyType.StaticBody, false, x, y, mWidth / 2);
		Level.sCurrent.addSprite(this, 0);
		return this;
	}

	// changes density, elasticity and friction; the body type stays
	public void setPhysics(float density, float elasticity, float friction) {
		for (Fixture f : mBody.getFixtureList()) {
			f.setDensity(density);
			f.setRestitution(elasticity);
			f.setFriction(friction);
		}
		mBody.resetMassData();
	}

	private void applyFilter() {
		if (mBody != null)
			for (Fixture f : mBody.getFixtureList())
				f.setFilterData(mFilter);
	}

	// sprites that share id never touch
	public void setPassThrough(int id) {
		mFilter.groupIndex = (short) -id;
		applyFilter();
	}

	public void setPassThrough2(int maskBits) {
		mFilter.maskBits = (short) maskBits;
		applyFilter();
	}

	public void setPassThrough3(int categoryBits) {
		mFilter.categoryBits = (short) categoryBits;
		applyFilter();
	}

	// false: touches nothing physically
	public void setCollisionEffect(boolean state) {
		for (Fixture f : mBody.getFixtureList())
			f.setSensor(!state);
	}

	// a touch calls onTouchTrigger once the goodies collected reach the four counts
	public void setTouchTrigger(int id, int goodies1, int goodies2, int goodies3, int goodies4, boolean disappear) {
		mTouchTrigger = true;
		mTouchTriggerId = id;
		mTouchGoodies = new int[] { goodies1, goodies2, goodies3, goodies4 };
		mTouchDisappear = disappear;
	}

	// a finger went down on the sprite; true when the sprite answers touches
	boolean touch(int pointer) {
		if (!mTouchTrigger)
			return false;
		int[] collected = Level.sCurrent.mScore.mGoodiesCollected;
		for (int i = 0; i < 4; i++)
			if (collected[i] < mTouchGoodies[i])
				return true;
		Lol.sGame.onTouchTrigger(mTouchTriggerId, Lol.sGame.mCurrLevelNum, this);
		if (mTouchDisappear)
			remove(false);
		return true;
	}

	public void setZIndex(int z) {
		mZIndex = z;
	}

	public void setDefaultAnimation(Animation a) {
		mAnimation = a;
		mAnimationStart = System.currentTimeMillis();
	}

	public void setImage(String imgName, int frame) {
		TextureRegion[] trs = Media.getImage(imgName);
		mImage = (trs == null) ? null : trs[frame];
	}

	// no longer drawn, and the body is gone from its world
	public void remove(boolean quiet) {
		Level.mSprites.remove(this);
		if (mBody != null) {
			mBody.getWorld().destroyBody(mBody);
			mBody = null;
		}
	}

	void render(SpriteBatch sb) {
		TextureRegion tr = (mAnimation == null) ? mImage
				: mAnimation.getFrame(System.currentTimeMillis() - mAnimationStart);
		if (tr == null)
			return;
		if (mBody == null) {
			sb.draw(tr, mX, mY, mWidth, mHeight);
		} else {
			Vector2 p = mBody.getPosition();
			sb.draw(tr, p.x - mWidth / 2, p.y - mHeight / 2, mWidth / 2, mHeight / 2, mWidth, mHeight, 1, 1,
					mBody.getAngle() * MathUtils.radiansToDegrees);
		}
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	// the left edge
	public float getXPosition() {
		return mBody.getPosition().x - mWidth / 2;
	}

	public void setInfoText(String text) {
		mInfoText = text;
	}

	public String getInfoText() {
		return mInfoText;
	}

	// a body that was fixed starts to move
	public void addVelocity(float x, float y, boolean rotate) {
		if (mBody.getType() == BodyDef.BodyType.StaticBody)
			mBody.setType(BodyDef.BodyType.KinematicBody);
		mBody.setLinearVelocity(mBody.getLinearVelocity().add(x, y));
	}
}
