/*
 * Checks the stereoscopic drawing calls: DirectDrawS3D pushing image commands that
 * DxHelper.pushedCommands records, and HBackgroundConfigurationS3D passing a left and right still
 * image to BDJMediaControlHelper.drawnBackground. Each test reserves the shared graphics and
 * background devices with output3D on, puts a plane into an S3D property through graphicsIn or
 * backgroundIn, then reads back what the helpers recorded. The refusal tests also check that a
 * refused call pushes no command.
 */
package org.midebex.s3d.ui;

import static org.junit.jupiter.api.Assertions.*;

import com.cl.bdj.helper.BDJMediaControlHelper;
import com.cl.bdj.helper.BDJPlaneControlHelper;
import com.cl.bdj.helper.DxHelper;

import java.awt.BDJBackdoor;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.havi.ui.HBackgroundDevice;
import org.havi.ui.HBackgroundImage;
import org.havi.ui.HConfigurationException;
import org.havi.ui.HGraphicsDevice;
import org.havi.ui.HPermissionDeniedException;
import org.havi.ui.HScreen;
import org.havi.ui.HScreenConfigTemplate;
import org.havi.ui.HScreenRectangle;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StereoscopicTest {

	static final HGraphicsDevice graphics = HScreen.getDefaultHScreen().getDefaultHGraphicsDevice();
	static final HBackgroundDevice background = HScreen.getDefaultHScreen().getDefaultHBackgroundDevice();
	/**
	 * Two distinct images kept for the whole class, so BDJBackdoor gives each the same id in every
	 * test and the two ids differ.
	 */
	static final Image left = new BufferedImage(100, 50, BufferedImage.TYPE_INT_ARGB);
	static final Image right = new BufferedImage(100, 50, BufferedImage.TYPE_INT_ARGB);

	/**
	 * JUnit gives each test a new empty folder, so PNG files from image() never carry over.
	 */
	@TempDir
	Path folder;

	@BeforeEach
	void reserve() {
		BDJPlaneControlHelper.output3D = true;
		// Return values are not checked here; a missing reservation shows up later as a failed set
		// in graphicsIn or backgroundIn.
		graphics.reserveDevice(null);
		background.reserveDevice(null);
	}

	@AfterEach
	void release() {
		graphics.releaseDevice();
		background.releaseDevice();
	}

	static void graphicsIn(S3DProperty s3d) throws Exception {
		HGraphicsConfigTemplateS3D template = new HGraphicsConfigTemplateS3D();
		template.setPreference(8, new Dimension(1920, 1080), HScreenConfigTemplate.REQUIRED);
		// Size and S3D property are both REQUIRED, so any non-2D property needs output3D true, as
		// reserve() sets it.
		template.setPreference(HGraphicsConfigTemplateS3D.S3D, s3d, HScreenConfigTemplate.REQUIRED);
		assertTrue(graphics.setGraphicsConfiguration(graphics.getBestConfiguration(template)));
	}

	static HBackgroundConfigurationS3D backgroundIn(S3DProperty s3d) throws Exception {
		HBackgroundConfigTemplateS3D template = new HBackgroundConfigTemplateS3D();
		template.setPreference(8, new Dimension(1920, 1080), HScreenConfigTemplate.REQUIRED);
		template.setPreference(HBackgroundConfigTemplateS3D.S3D, s3d, HScreenConfigTemplate.REQUIRED);
		// A null best match would make the next call throw NullPointerException, as HScreenTest
		// expects of a null configuration.
		HBackgroundConfigurationS3D config = (HBackgroundConfigurationS3D) background.getBestConfiguration(template);
		assertTrue(background.setBackgroundConfiguration(config));
		return config;
	}

	static int[] lastCommand() {
		// With no command pushed yet this throws IndexOutOfBoundsException.
		return DxHelper.pushedCommands.get(DxHelper.pushedCommands.size() - 1);
	}

	HBackgroundImage image(String name, int width, int height) throws IOException {
		File file = folder.resolve(name + ".png").toFile();
		// Writes an all-black RGB PNG of the given size; the same name written twice overwrites,
		// and HBackgroundImage gets only the path.
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
		return new HBackgroundImage(file.getPath());
	}

	@Test
	void drawStereoscopicHandsTheRendererOneCommand() throws Exception {
		graphicsIn(S3DProperty.TWO_PLANES);
		DirectDrawS3D draw = DirectDrawS3D.getInstance();
		draw.drawStereoscopic(left, 10, 20, null, right, 14, 20, null);
		int l = BDJBackdoor.getImageID(left), r = BDJBackdoor.getImageID(right);
		assertNotEquals(l, r);
		// After 38 each eye gives image count, rectangle count, ids, x values, y values: one left
		// image l at 10, 20 with no rectangles, then one right image r at 14, 20.
		assertArrayEquals(new int[] { 38, 1, 0, l, 10, 20, 1, 0, r, 14, 20 }, lastCommand());

		// Left: ids l, r at x 0 and 200, y 0, then two rectangles, the null entry expanded to the
		// whole image as 0, 0, 100, 50 and the other as 0, 0, 50, 50; right: ids r, l at x 4 and
		// 204 with no rectangles since its array is null.
		draw.drawStereoscopicImages(new Image[] { left, right }, new int[] { 0, 200 }, new int[] { 0, 0 },
				new Rectangle[] { null, new Rectangle(0, 0, 50, 50) }, new Image[] { right, left },
				new int[] { 4, 204 }, new int[] { 0, 0 }, null);
		assertArrayEquals(new int[] { 38, 2, 2, l, r, 0, 200, 0, 0, 0, 0, 100, 50, 0, 0, 50, 50, 2, 0, r, l, 4, 204,
				0, 0 }, lastCommand());
	}

	@Test
	void drawStereoscopicRefusals() throws Exception {
		DirectDrawS3D draw = DirectDrawS3D.getInstance();
		graphicsIn(S3DProperty.ONE_PLANE);
		// The null image is refused even in one-plane mode, where valid images give
		// IllegalStateException.
		assertThrows(NullPointerException.class, () -> draw.drawStereoscopic(null, 0, 0, null, right, 0, 0, null));
		assertThrows(IllegalStateException.class, () -> draw.drawStereoscopic(left, 0, 0, null, right, 0, 0, null));
		graphicsIn(S3DProperty.TWO_PLANES);
		// Kept so the last assertion can show none of the three refused calls pushed a command.
		int commands = DxHelper.pushedCommands.size();
		assertThrows(IllegalArgumentException.class, () -> draw.drawStereoscopic(left, 0, 0,
				new Rectangle[1], right, 0, 0, null));
		// Left images at x 0 and 99, each 100 wide, overlap by one column, while the right ones at
		// 0 and 200 do not.
		assertThrows(IllegalArgumentException.class, () -> draw.drawStereoscopicImages(new Image[] { left, left },
				new int[] { 0, 99 }, new int[] { 0, 0 }, null, new Image[] { right, right }, new int[] { 0, 200 },
				new int[] { 0, 0 }, null));
		// One left image against none on the right.
		assertThrows(IllegalArgumentException.class, () -> draw.drawStereoscopicImages(new Image[] { left },
				new int[] { 0 }, new int[] { 0 }, null, new Image[0], new int[0], new int[0], null));
		assertEquals(commands, DxHelper.pushedCommands.size());

		// With the profile property NO there is no instance; finally puts back YES so later tests
		// still get one.
		System.setProperty("bluray.profile.5", "NO");
		try {
			assertNull(DirectDrawS3D.getInstance());
		} finally {
			System.setProperty("bluray.profile.5", "YES");
		}
	}

	@Test
	void stereoscopicStillBackground() throws Exception {
		HBackgroundConfigurationS3D config = backgroundIn(S3DProperty.TWO_PLANES);
		HBackgroundImage leftImage = image("left", 64, 36), rightImage = image("right", 64, 36);
		// BDJMediaControlHelper keeps left id, right id, left area and right area of the pair
		// drawn.
		config.displayImage(leftImage, rightImage);
		Object[] drawn = BDJMediaControlHelper.getInstance().drawnBackground;
		assertEquals(64, leftImage.getWidth());
		assertNotEquals(drawn[0], drawn[1]);
		// The right area is expected to cover the whole screen, 0, 0, 1, 1.
		HScreenRectangle area = (HScreenRectangle) drawn[3];
		assertArrayEquals(new float[] { 0, 0, 1, 1 }, new float[] { area.x, area.y, area.width, area.height });

		// Drawing the same pair again records a new array with the same ids, so an image keeps its
		// id across displays.
		config.displayImage(leftImage, rightImage);
		Object[] again = BDJMediaControlHelper.getInstance().drawnBackground;
		assertNotSame(drawn, again);
		assertEquals(drawn[0], again[0]);
		assertEquals(drawn[1], again[1]);
	}

	@Test
	void stereoscopicStillBackgroundRefusals() throws Exception {
		HBackgroundImage leftImage = image("left", 64, 36);
		HBackgroundConfigurationS3D twoD = backgroundIn(S3DProperty.TWOD_OUTPUT);
		// A 2D background configuration refuses a stereo pair.
		assertThrows(HConfigurationException.class, () -> twoD.displayImage(leftImage, image("right", 64, 36)));
		HBackgroundConfigurationS3D config = backgroundIn(S3DProperty.TWO_PLANES);
		// A 32x36 right image against a 64x36 left is refused, and a path with no file behind it
		// gives IOException.
		assertThrows(IllegalArgumentException.class, () -> config.displayImage(leftImage, image("small", 32, 36)));
		assertThrows(IOException.class, () -> config.displayImage(leftImage, new HBackgroundImage(folder + "/none.png")));
		// The configuration object still exists after release, but displayImage is then denied.
		background.releaseDevice();
		assertThrows(HPermissionDeniedException.class, () -> config.displayImage(leftImage, image("right", 64, 36)));
	}
}
