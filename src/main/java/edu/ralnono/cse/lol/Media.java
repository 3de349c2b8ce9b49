/*
 * Caches the game's assets in static maps keyed by file name: images as arrays of frames, sounds,
 * music with its looping set, and fonts by name and size. The register methods load from internal
 * files and replace any earlier entry with the same name. The getters return null for unregistered
 * names, except getFont, which builds and keeps a font on first use.
 */
package edu.ralnono.cse.lol;

import java.util.HashMap;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

// The game's images, sounds, music and fonts, by file name
public class Media {
	private static final HashMap<String, TextureRegion[]> sImages = new HashMap<String, TextureRegion[]>();
	private static final HashMap<String, Sound> sSounds = new HashMap<String, Sound>();
	private static final HashMap<String, Music> sMusics = new HashMap<String, Music>();
	private static final HashMap<String, BitmapFont> sFonts = new HashMap<String, BitmapFont>();

	public static void registerImage(String imgName) {
		sImages.put(imgName, new TextureRegion[] { new TextureRegion(new Texture(Gdx.files.internal(imgName))) });
	}

	// the image cut into columns x rows frames, numbered row by row
	public static void registerAnimatableImage(String imgName, int columns, int rows) {
		Texture t = new Texture(Gdx.files.internal(imgName));
		// Cell size uses integer division, so leftover pixels at the right and bottom are dropped;
		// for example, a 100-pixel-wide sheet in 3 columns gives 33-pixel cells.
		TextureRegion[][] cells = TextureRegion.split(t, t.getWidth() / columns, t.getHeight() / rows);
		TextureRegion[] frames = new TextureRegion[columns * rows];
		for (int r = 0; r < rows; r++)
			System.arraycopy(cells[r], 0, frames, r * columns, columns);
		sImages.put(imgName, frames);
	}

	public static void registerSound(String soundName) {
		sSounds.put(soundName, Gdx.audio.newSound(Gdx.files.internal(soundName)));
	}

	public static void registerMusic(String musicName, boolean loop) {
		Music m = Gdx.audio.newMusic(Gdx.files.internal(musicName));
		m.setLooping(loop);
		sMusics.put(musicName, m);
	}

	// the frames of an image, or null when it was never registered
	public static TextureRegion[] getImage(String imgName) {
		return sImages.get(imgName);
	}

	public static Sound getSound(String soundName) {
		return sSounds.get(soundName);
	}

	static Music getMusic(String musicName) {
		return sMusics.get(musicName);
	}

	// a font made from the TTF at that pixel size
	public static BitmapFont getFont(String fontName, int size) {
		// The size is part of the key, so one TTF can serve several sizes.
		String key = fontName + "-" + size;
		if (!sFonts.containsKey(key)) {
			FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal(fontName));
			sFonts.put(key, generator.generateFont(size));
			// The generator is only needed while the font is being made.
			generator.dispose();
		}
		return sFonts.get(key);
	}
}
