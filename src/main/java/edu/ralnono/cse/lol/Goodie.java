package edu.ralnono.cse.lol;

// Something a hero collects by touching it
public class Goodie extends PhysicsSprite {
	Goodie(float width, float height, String imgName) {
		super(width, height, imgName);
	}

	public static Goodie makeAsCircle(float x, float y, float width, float height, String imgName) {
		return (Goodie) new Goodie(width, height, imgName).placeAsCircle(x, y);
	}
}
