package edu.ralnono.cse.lol;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.physics.box2d.BodyDef;

// Makes the ground of a level from the straight lines of an SVG drawing
public class Svg {
	static final float GROUND_THICKNESS = 1;
	private static final Pattern PATH = Pattern.compile("<path[^>]*\\sd=\"([^\"]*)\"");
	private static final Pattern TOKEN = Pattern.compile("[MmLl]|-?[0-9]*\\.?[0-9]+(?:[eE][-+]?[0-9]+)?");

	// each point x, y of the drawing lands at (offsetX + x * stretchX, offsetY - y * stretchY); its right end is
	// the finish line
	public static void importLineDrawing(String file, float density, float elasticity, float friction,
			float stretchX, float stretchY, float offsetX, float offsetY) {
		Matcher path = PATH.matcher(Gdx.files.internal(file).readString());
		float finishX = -Float.MAX_VALUE;
		float finishY = 0;
		while (path.find()) {
			Matcher token = TOKEN.matcher(path.group(1));
			char command = 'M';
			boolean first = true;
			float x = 0, y = 0, lastX = 0, lastY = 0;
			while (token.find()) {
				String t = token.group();
				if (Character.isLetter(t.charAt(0))) {
					command = t.charAt(0);
					continue;
				}
				token.find();
				float nx = Float.parseFloat(t);
				float ny = Float.parseFloat(token.group());
				boolean relative = Character.isLowerCase(command) && !first;
				x = relative ? x + nx : nx;
				y = relative ? y + ny : ny;
				float wx = offsetX + x * stretchX;
				float wy = offsetY - y * stretchY;
				if (command == 'L' || command == 'l')
					addGround(lastX, lastY, wx, wy, density, elasticity, friction);
				// after a moveto, further pairs are lines
				command = Character.isLowerCase(command) ? 'l' : 'L';
				first = false;
				lastX = wx;
				lastY = wy;
				if (wx > finishX) {
					finishX = wx;
					finishY = wy;
				}
			}
		}
		Level.sCurrent.mFinishX = finishX;
		Level.addStaticSprite(finishX - 3, finishY, 6, 12, "flag.png");
	}

	// a static box whose top side is the line from (x1, y1) to (x2, y2)
	private static void addGround(float x1, float y1, float x2, float y2, float density, float elasticity,
			float friction) {
		float length = (float) Math.hypot(x2 - x1, y2 - y1);
		float angle = (float) Math.atan2(y2 - y1, x2 - x1);
		float cx = (x1 + x2) / 2 + (float) Math.sin(angle) * GROUND_THICKNESS / 2;
		float cy = (y1 + y2) / 2 - (float) Math.cos(angle) * GROUND_THICKNESS / 2;
		Obstacle o = new Obstacle(length, GROUND_THICKNESS, "groundBG.png");
		o.setBoxPhysics(density, elasticity, friction, BodyDef.BodyType.StaticBody, false, cx - length / 2,
				cy - GROUND_THICKNESS / 2);
		o.mBody.setTransform(cx, cy, angle);
		Level.sCurrent.addSprite(o, 0);
	}
}
