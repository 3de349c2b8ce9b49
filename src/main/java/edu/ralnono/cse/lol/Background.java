/*
 * Holds a level's clear colour and parallax layers, and draws each layer as a row of copies across
 * the camera's view. The static setters write to the current level's background, so
 * Level.configure must have created it first.
 */
package edu.ralnono.cse.lol;

import java.util.ArrayList;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

// The level's clear colour and its parallax layers
public class Background {
	// a picture repeated across x, scrolling at xSpeed relative to the camera
	static class Layer {
		float mXSpeed;
		TextureRegion mImage;
		float mY;
		float mWidth;
		float mHeight;
	}

	public ArrayList<Layer> mLayers = new ArrayList<Layer>();
	final Color mColor = new Color(0, 0, 0, 1);

	public static void setColor(int red, int green, int blue) {
		Level.mBackground.mColor.set(red / 255f, green / 255f, blue / 255f, 1);
	}

	// width and height in pixels, yOffset in meters
	public static void addHorizontalLayer(float xSpeed, float ySpeed, String imgName, float yOffset, float width,
			float height) {
		Layer l = new Layer();
		l.mXSpeed = xSpeed;
		// Only the first frame is used; an unregistered name fails here with a null array.
		l.mImage = Media.getImage(imgName)[0];
		l.mY = yOffset;
		l.mWidth = width / Level.PIXELS_PER_METER;
		l.mHeight = height / Level.PIXELS_PER_METER;
		Level.mBackground.mLayers.add(l);
	}

	void render(SpriteBatch sb, OrthographicCamera cam) {
		float halfView = cam.viewportWidth * cam.zoom / 2;
		for (Layer l : mLayers) {
			// shift is where tiling starts: with xSpeed 1 the layer is fixed in the world, and
			// with 0 it moves with the camera.
			float shift = cam.position.x * (1 - l.mXSpeed) - halfView;
			// x is the last copy at or left of the view's left edge; for example, camera 50, speed
			// 0.5, half view 16 and width 10 give shift 9, left edge 34 and x 29.
			float x = shift + (float) Math.floor((cam.position.x - halfView - shift) / l.mWidth) * l.mWidth;
			for (; x < cam.position.x + halfView; x += l.mWidth)
				sb.draw(l.mImage, x, l.mY, l.mWidth, l.mHeight);
		}
	}
}
