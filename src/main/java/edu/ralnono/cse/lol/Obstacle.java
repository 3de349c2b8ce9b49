package edu.ralnono.cse.lol;

import com.badlogic.gdx.physics.box2d.BodyDef;

// A fixed part of the scene: ground, walls and buttons
public class Obstacle extends PhysicsSprite {
	public Obstacle(float width, float height, String imgName) {
		super(width, height, imgName);
	}

	// a static box with its lower-left corner at x, y, drawn in layer 0
	public static Obstacle makeAsBox(float x, float y, float width, float height, String imgName) {
		Obstacle o = new Obstacle(width, height, imgName);
		o.setBoxPhysics(0, 0, 0, BodyDef.BodyType.StaticBody, false, x, y);
		Level.sCurrent.addSprite(o, 0);
		return o;
	}
}
