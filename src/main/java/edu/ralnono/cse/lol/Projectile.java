package edu.ralnono.cse.lol;

// A thrown sprite; the game only receives it in onProjectileCollideTrigger
public class Projectile extends PhysicsSprite {
	Projectile(float width, float height, String imgName) {
		super(width, height, imgName);
	}
}
