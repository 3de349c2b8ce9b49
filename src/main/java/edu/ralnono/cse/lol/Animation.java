package edu.ralnono.cse.lol;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

// A sequence of frames of one registered image, each shown for a number of milliseconds
public class Animation {
	private final TextureRegion[] mCells;
	private final int[] mFrames;
	private final long[] mDurations;
	private final boolean mLoop;
	private int mCount = 0;
	private long mTotal = 0;

	public Animation(String imgName, int sequenceCount, boolean loop) {
		mCells = Media.getImage(imgName);
		mFrames = new int[sequenceCount];
		mDurations = new long[sequenceCount];
		mLoop = loop;
	}

	public Animation to(int frame, long millis) {
		mFrames[mCount] = frame;
		mDurations[mCount] = millis;
		mCount++;
		mTotal += millis;
		return this;
	}

	// the frame to show this long after the animation started; null when the image is unknown
	TextureRegion getFrame(long elapsedMillis) {
		if (mCells == null || mCount == 0)
			return null;
		long t = mLoop ? elapsedMillis % mTotal : Math.min(elapsedMillis, mTotal - 1);
		int i = 0;
		while (t >= mDurations[i]) {
			t -= mDurations[i];
			i++;
		}
		return mCells[mFrames[i]];
	}
}
