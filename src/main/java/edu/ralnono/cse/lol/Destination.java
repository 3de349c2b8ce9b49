/*
 * A hero's destination, placed as a static circle as wide as the sprite and drawn in layer 0.
 */
package edu.ralnono.cse.lol;

// A place a hero can reach
public class Destination extends PhysicsSprite {
	Destination(float width, float height, String imgName) {
		super(width, height, imgName);
	}

	public static Destination makeAsCircle(float x, float y, float width, float height, String imgName) {
		return (Destination) new Destination(width, height, imgName).placeAsCircle(x, y);
	}
}
