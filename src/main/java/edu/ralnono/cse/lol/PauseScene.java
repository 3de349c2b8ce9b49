package edu.ralnono.cse.lol;

import java.util.ArrayList;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

// Texts shown over a level, which stands still until a touch
public class PauseScene {
	static final ArrayList<Controls.HudEntity> sTexts = new ArrayList<Controls.HudEntity>();
	static boolean sShowing = false;

	// each text on its own line, centred, from the middle of the screen down
	public static void addText(final String text, int red, int green, int blue, String fontName, int size) {
		final BitmapFont bf = Media.getFont(fontName, size);
		final int x = (int) (Lol.sGame.mConfig.getScreenWidth() / 2 - bf.getMultiLineBounds(text).width / 2);
		final int y = Lol.sGame.mConfig.getScreenHeight() / 2 - sTexts.size() * (size + 8);
		sTexts.add(new Controls.HudEntity(red, green, blue) {
			@Override
			void render(SpriteBatch sb) {
				bf.setColor(mColor.r, mColor.g, mColor.b, 1f);
				Controls.drawTextTransposed(x, y, text, bf, sb);
			}
		});
	}

	public static void show() {
		sShowing = true;
	}

	public static void reset() {
		sTexts.clear();
		sShowing = false;
	}
}
