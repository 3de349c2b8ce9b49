/*
 * A screen of a flat colour with HUD pictures drawn in the order they were added. configure must
 * run first: it replaces the current help scene and shows it, and drawPicture adds to that scene.
 */
package edu.ralnono.cse.lol;

import java.util.ArrayList;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

// A help scene: a plain colour with pictures on it
public class HelpLevel extends ScreenAdapter {
	static HelpLevel sCurrent;
	final Color mColor = new Color(0, 0, 0, 1);
	final ArrayList<Controls.HudEntity> mPictures = new ArrayList<Controls.HudEntity>();

	public static void configure(int red, int green, int blue) {
		sCurrent = new HelpLevel();
		sCurrent.mColor.set(red / 255f, green / 255f, blue / 255f, 1);
		Lol.sGame.setScreen(sCurrent);
	}

	public static void drawPicture(int x, int y, int width, int height, String imgName) {
		sCurrent.mPictures.add(new Controls.HudEntity(imgName, x, y, width, height));
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(mColor.r, mColor.g, mColor.b, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		SpriteBatch sb = Lol.sGame.mBatch;
		// Pictures use the HUD camera, so positions are in pixels of the configured screen, not
		// meters.
		sb.setProjectionMatrix(Level.sHudCam.combined);
		sb.begin();
		for (Controls.HudEntity he : mPictures)
			he.render(sb);
		sb.end();
	}
}
