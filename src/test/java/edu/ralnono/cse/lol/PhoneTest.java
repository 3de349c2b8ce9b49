package edu.ralnono.cse.lol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;

import com.solmenex.microMX.MyLolGame;

// The phone layout: after a won race, the picture button saves the screen and asks to share it
public class PhoneTest extends GameTest {
	@BeforeClass
	public static void start() throws Exception {
		startGame(true);
	}

	@Test
	public void pictureButtonSavesTheScreenAndSharesIt() throws Exception {
		File png = new File("screenshot.png");
		png.delete();
		playLevel(1);
		RaceTest.finish(MyLolGame.h);
		waitFor(atLevel(-1), 2);
		// the button answers once it has blinked for two seconds
		tapHud(295, 377);
		assertFalse(png.exists());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return MyLolGame.cameraTimer > 3;
			}
		}, 4);
		tapHud(295, 377);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return requests.contains(17);
			}
		}, 2);
		BufferedImage image = ImageIO.read(png);
		assertEquals(320, image.getWidth());
		assertEquals(480, image.getHeight());
		// the win screen's green prize text is in the picture
		boolean green = false;
		for (int y = 0; y < 480; y++)
			for (int x = 0; x < 320; x++)
				green |= (image.getRGB(x, y) & 0xffffff) == 0x00db00;
		assertTrue(green);
	}
}
