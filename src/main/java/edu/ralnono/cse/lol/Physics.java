package edu.ralnono.cse.lol;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;
import com.solmenex.microMX.MyLolGame;

// The current level's world, and what happens when its bodies touch
public class Physics {
	public static boolean riderKilled = false;

	public static void configure(float gravityX, float gravityY) {
		World world = new World(new Vector2(gravityX, gravityY), true);
		world.setContactListener(new ContactListener() {
			@Override
			public void beginContact(Contact contact) {
				Body a = contact.getFixtureA().getBody();
				Body b = contact.getFixtureB().getBody();
				collide(a, b);
				collide(b, a);
			}

			@Override
			public void endContact(Contact contact) {
			}

			@Override
			public void preSolve(Contact contact, Manifold oldManifold) {
			}

			@Override
			public void postSolve(Contact contact, ContactImpulse impulse) {
			}
		});
		Level.sCurrent.mWorld = world;
	}

	private static void collide(Body body, Body other) {
		// in a race, the player's head on the ground throws the rider off
		if (Level.isRacing && !riderKilled && Truck.heroHead != null && body == Truck.heroHead.mBody
				&& other.getType() == BodyDef.BodyType.StaticBody) {
			riderKilled = true;
			MyLolGame.crashed = true;
			Truck.killRider();
		}
		// a hero collects a goodie; it is removed once the world has stepped
		if (body.getUserData() instanceof Goodie && other.getUserData() instanceof Hero) {
			Level.sCurrent.mScore.mGoodiesCollected[0]++;
			Level.sCurrent.mCollected.add((Goodie) body.getUserData());
		}
	}
}
