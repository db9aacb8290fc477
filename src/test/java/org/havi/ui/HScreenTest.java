/*
 * Exercises the default HAVi screen's graphics, background and video devices: how setting a
 * configuration on one plane moves the others, how the offered configurations follow the display's
 * 3D output flag, and how reservation, templates and template merging behave. The three devices
 * are static and shared by every test, so their reservations and current configurations carry from
 * one test to the next. Each test therefore starts by reserving graphics and background with
 * BDJPlaneControlHelper.output3D true, and ends by releasing both and setting the flag back.
 * Configurations are obtained through template, graphicsConfig and backgroundConfig, which ask a
 * device for its best match to a required size and an optional S3D property.
 */
package org.havi.ui;

import static org.junit.jupiter.api.Assertions.*;

import com.cl.bdj.helper.BDJPlaneControlHelper;
import com.cl.bdj.ui.BDJHGraphicsConfiguration;
import com.cl.bdj.ui.BDJHVideoConfiguration;
import com.cl.bdj.ui.helper.HDeviceConfigurationHelper;

import java.awt.BDRootScene;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.List;

import org.havi.ui.event.HScreenConfigurationEvent;
import org.havi.ui.event.HScreenConfigurationListener;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.midebex.s3d.ui.HBackgroundConfigTemplateS3D;
import org.midebex.s3d.ui.HGraphicsConfigTemplateS3D;
import org.midebex.s3d.ui.HGraphicsConfigurationS3D;
import org.midebex.s3d.ui.HVideoConfigTemplateS3D;
import org.midebex.s3d.ui.S3DProperty;

class HScreenTest {

	static final HScreen screen = HScreen.getDefaultHScreen();
	static final HGraphicsDevice graphics = screen.getDefaultHGraphicsDevice();
	static final HBackgroundDevice background = screen.getDefaultHBackgroundDevice();

	@BeforeEach
	void reserve() {
		// Tests that switch to 2D output leave this shared flag false, so it is set back before
		// reserving; both reservations must succeed, which needs the previous test to have
		// released them.
		BDJPlaneControlHelper.output3D = true;
		assertTrue(graphics.reserveDevice(null));
		assertTrue(background.reserveDevice(null));
	}

	@AfterEach
	void release() {
		// Set here as well as in reserve, so the flag is true between tests whatever the test left
		// it at.
		BDJPlaneControlHelper.output3D = true;
		graphics.releaseDevice();
		background.releaseDevice();
	}

	/**
	 * Preference 8 gets the Dimension as REQUIRED; preference 17 gets the S3D property at the
	 * given priority only when one is passed, so null leaves it unset. The same object comes back,
	 * typed as the subclass passed in, so callers need no cast.
	 */
	static <T extends HScreenConfigTemplate> T template(T template, int width, int height, S3DProperty s3d, int priority) {
		template.setPreference(8, new Dimension(width, height), HScreenConfigTemplate.REQUIRED);
		if (s3d != null) {
			template.setPreference(17, s3d, priority);
		}
		return template;
	}

	static HGraphicsConfiguration graphicsConfig(int width, int height, S3DProperty s3d) {
		// The result can be null, as configurationsFollowTheOutputMode expects when nothing in the
		// current output mode fits.
		return graphics.getBestConfiguration(template(new HGraphicsConfigTemplateS3D(), width, height, s3d, 1));
	}

	static HBackgroundConfiguration backgroundConfig(int width, int height, S3DProperty s3d) {
		return background.getBestConfiguration(template(new HBackgroundConfigTemplateS3D(), width, height, s3d, 1));
	}

	/**
	 * Reads back what template stored under preference 17; tests compare it with assertSame, so it
	 * must be the S3DProperty instance itself.
	 */
	static Object s3d(HScreenConfigTemplate template) {
		return template.getPreferenceObject(17);
	}

	@Test
	void graphicsConfigurationMovesTheOtherPlanesAndTellsListeners() throws Exception {
		// Starting from 1920x1080 2D makes the next call a real change; the listener is attached
		// only after this step, so just one event is expected.
		assertTrue(graphics.setGraphicsConfiguration(graphicsConfig(1920, 1080, S3DProperty.TWOD_OUTPUT)));
		List<HScreenConfigurationEvent> events = new ArrayList<>();
		HScreenConfigurationListener listener = events::add;
		graphics.addScreenConfigurationListener(listener);
		HGraphicsConfiguration config = graphicsConfig(1280, 720, S3DProperty.TWO_PLANES);
		assertSame(S3DProperty.TWO_PLANES, s3d(config.getConfigTemplate()));

		assertTrue(graphics.setGraphicsConfiguration(config));
		graphics.removeScreenConfigurationListener(listener);

		assertEquals(config, graphics.getCurrentConfiguration());
		// After the 1280x720 two-plane change, root scene, video and background are all expected
		// at 1280x720, and the video plane's S3D property and keep-resolution flag are expected in
		// BDJPlaneControlHelper, which keeps the last values set.
		assertEquals(new Dimension(1280, 720), BDRootScene.getInstance().getSize());
		BDJHVideoConfiguration video = (BDJHVideoConfiguration) screen.getDefaultHVideoDevice().getCurrentConfiguration();
		assertEquals(new Dimension(1280, 720), video.getPixelResolution());
		assertEquals(new Dimension(1280, 720), background.getCurrentConfiguration().getPixelResolution());
		assertSame(video.getS3DProperty(), BDJPlaneControlHelper.videoProperty);
		assertEquals(video.getKeepResolution(), BDJPlaneControlHelper.screenKeepResolution);
		assertEquals(1, events.size());
		assertSame(graphics, events.get(0).getSource());

		// 960x540 graphics sit over 1920x1080 video and background
		assertTrue(graphics.setGraphicsConfiguration(graphicsConfig(960, 540, null)));
		// video is the earlier configuration object, so the device is asked for its current one.
		assertEquals(new Dimension(1920, 1080), video.getDevice().getCurrentConfiguration().getPixelResolution());
		assertEquals(new Dimension(1920, 1080), background.getCurrentConfiguration().getPixelResolution());
	}

	@Test
	void configurationsFollowTheOutputMode() {
		HGraphicsConfiguration[] configs3D = graphics.getConfigurations();
		// 14 configurations in 3D output, the last four not 2D; with the flag off only 10 remain,
		// all 2D, so the 3D ones are expected after the 2D ones.
		assertEquals(14, configs3D.length);
		for (int i = 10; i < 14; i++) {
			assertNotSame(S3DProperty.TWOD_OUTPUT, s3d(configs3D[i].getConfigTemplate()));
		}
		assertEquals(new Dimension(1280, 720), configs3D[13].getPixelResolution());
		// Only the flag changes, with no configuration set, and the next getConfigurations call is
		// expected to reflect it.
		BDJPlaneControlHelper.output3D = false;
		for (HGraphicsConfiguration config : graphics.getConfigurations()) {
			assertSame(S3DProperty.TWOD_OUTPUT, s3d(config.getConfigTemplate()));
		}
		assertEquals(10, graphics.getConfigurations().length);
		// Both lookups are expected to find nothing: two planes need 3D output, and 640x480 is not
		// offered.
		assertNull(graphicsConfig(1280, 720, S3DProperty.TWO_PLANES));
		assertNull(graphicsConfig(640, 480, null));
	}

	@Test
	void setGraphicsConfigurationRefusals() throws Exception {
		assertThrows(NullPointerException.class, () -> graphics.setGraphicsConfiguration(null));
		// Obtained while output3D is still true, since the same request gives null in 2D output.
		HGraphicsConfiguration twoPlanes = graphicsConfig(1920, 1080, S3DProperty.TWO_PLANES);
		assertTrue(graphics.setGraphicsConfiguration(graphicsConfig(1920, 1080, S3DProperty.TWOD_OUTPUT)));
		BDJPlaneControlHelper.output3D = false;
		// A configuration valid when obtained is refused with false once the output mode no longer
		// allows it, and the 2D one set before stays current.
		assertFalse(graphics.setGraphicsConfiguration(twoPlanes));
		assertSame(S3DProperty.TWOD_OUTPUT, s3d(graphics.getCurrentConfiguration().getConfigTemplate()));
		// Without a reservation the call throws instead of returning false, and the 1920x1080
		// configuration stays.
		graphics.releaseDevice();
		assertThrows(HPermissionDeniedException.class,
				() -> graphics.setGraphicsConfiguration(graphicsConfig(1280, 720, null)));
		assertEquals(new Dimension(1920, 1080), graphics.getCurrentConfiguration().getPixelResolution());

		// another xlet, in a thread group of its own, holds the device until it releases it
		ThreadGroup otherXlet = new ThreadGroup("other xlet");
		// join makes each thread finish before the next assertion; this thread's own releaseDevice
		// does not free the other group's hold, so the call after it is still denied.
		Thread other = new Thread(otherXlet, () -> graphics.reserveDevice(null));
		other.start();
		other.join();
		assertFalse(graphics.reserveDevice(null));
		graphics.releaseDevice();
		assertThrows(HPermissionDeniedException.class,
				() -> graphics.setGraphicsConfiguration(graphicsConfig(1280, 720, null)));
		other = new Thread(otherXlet, graphics::releaseDevice);
		other.start();
		other.join();
		// Leaves the device reserved for release() in @AfterEach.
		assertTrue(graphics.reserveDevice(null));
	}

	@Test
	void backgroundConfigurationMovesTheOtherPlanes() throws Exception {
		// Graphics go to 1280x720 two-plane first so that a matching background can be set without
		// moving them.
		HGraphicsConfiguration graphicsConfig = graphicsConfig(1280, 720, S3DProperty.TWO_PLANES);
		assertTrue(graphics.setGraphicsConfiguration(graphicsConfig));
		HBackgroundConfiguration config = backgroundConfig(1280, 720, S3DProperty.TWO_PLANES);
		assertTrue(background.setBackgroundConfiguration(config));
		assertEquals(config, background.getCurrentConfiguration());
		// the current graphics configuration fits, so it stays
		assertEquals(graphicsConfig, graphics.getCurrentConfiguration());
		// A 1920x1080 background no longer fits the 1280x720 graphics, so the graphics plane is
		// expected to follow it to 1920x1080.
		assertTrue(background.setBackgroundConfiguration(backgroundConfig(1920, 1080, null)));
		assertEquals(new Dimension(1920, 1080), graphics.getCurrentConfiguration().getPixelResolution());
		assertThrows(NullPointerException.class, () -> background.setBackgroundConfiguration(null));
		// Obtained in 3D output; with the flag off it is refused with false, and the background
		// stays 1920x1080 and 2D.
		HBackgroundConfiguration oneP = backgroundConfig(1920, 1080, S3DProperty.ONE_PLANE);
		BDJPlaneControlHelper.output3D = false;
		assertFalse(background.setBackgroundConfiguration(oneP));
		assertEquals(new Dimension(1920, 1080), background.getCurrentConfiguration().getPixelResolution());
		assertSame(S3DProperty.TWOD_OUTPUT, s3d(background.getCurrentConfiguration().getConfigTemplate()));
		background.releaseDevice();
		// config was offered by this device earlier, so the refusal comes from the missing
		// reservation alone.
		assertThrows(HPermissionDeniedException.class, () -> background.setBackgroundConfiguration(config));
	}

	@Test
	void backgroundColour() throws Exception {
		HBackgroundConfiguration config = background.getCurrentConfiguration();
		config.setColor(new Color(10, 20, 30));
		assertEquals(new Color(10, 20, 30), config.getColor());
		// Alpha 254 instead of 255 is expected to throw; the last assertion shows neither refused
		// call changed the stored colour.
		assertThrows(HConfigurationException.class, () -> config.setColor(new Color(10, 20, 30, 254)));
		background.releaseDevice();
		assertThrows(HPermissionDeniedException.class, () -> config.setColor(Color.red));
		assertEquals(new Color(10, 20, 30), config.getColor());
	}

	@Test
	void graphicsPlaneOffset() throws Exception {
		// A one-plane 1920x1080 configuration takes an offset: 40 is accepted, 128 is expected out
		// of range.
		assertTrue(graphics.setGraphicsConfiguration(graphicsConfig(1920, 1080, S3DProperty.ONE_PLANE)));
		HGraphicsConfigurationS3D config = (HGraphicsConfigurationS3D) graphics.getCurrentConfiguration();
		config.setOffsetValue(40);
		assertEquals(40, config.getOffsetValue());
		assertThrows(HConfigurationException.class, () -> config.setOffsetValue(128));
		BDJPlaneControlHelper.output3D = false;
		// With the flag off the getter is expected to report 0 whatever was set, so the flag goes
		// back on before the next step.
		assertEquals(0, config.getOffsetValue());
		BDJPlaneControlHelper.output3D = true;

		// entering 2D output sets the offset to 0
		assertTrue(graphics.setGraphicsConfiguration(graphicsConfig(1920, 1080, S3DProperty.TWOD_OUTPUT)));
		// BDJPlaneControlHelper keeps the last offset the device wrote, so this shows 0 was
		// written on entering 2D.
		assertEquals(0, BDJPlaneControlHelper.getGraphicsOffsetValue());
		HGraphicsConfigurationS3D twoD = (HGraphicsConfigurationS3D) graphics.getCurrentConfiguration();
		// Denied both on the 2D configuration and on the one-plane one that is no longer current.
		assertThrows(HPermissionDeniedException.class, () -> twoD.setOffsetValue(10));
		assertThrows(HPermissionDeniedException.class, () -> config.setOffsetValue(10));
	}

	@Test
	void screenGeometry() throws Exception {
		assertTrue(graphics.setGraphicsConfiguration(graphicsConfig(1920, 1080, null)));
		HGraphicsConfiguration config = graphics.getCurrentConfiguration();
		Component component = new Component() {
		};
		// On a 1920x1080 plane, 480 / 1920 = 0.25 and 270 / 1080 = 0.25, and 960x540 is half of
		// each side, giving 0.25, 0.25, 0.5, 0.5.
		component.setBounds(480, 270, 960, 540);
		HScreenRectangle area = config.getComponentHScreenRectangle(component);
		assertArrayEquals(new float[] { 0.25f, 0.25f, 0.5f, 0.5f }, new float[] { area.x, area.y, area.width, area.height });
		Container container = new Container();
		// The same rectangle on 1280x720 gives 0.25 x 1280 = 320, 0.25 x 720 = 180, 0.5 x 1280 =
		// 640 and 0.5 x 720 = 360.
		container.setSize(1280, 720);
		assertEquals(new java.awt.Rectangle(320, 180, 640, 360), config.getPixelCoordinatesHScreenRectangle(area, container));
		// One font is expected per family name the local graphics environment reports.
		assertEquals(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames().length,
				config.getAllFonts().length);
	}

	@Test
	void templatesMatchByResolutionAndS3D() {
		// Priority 1 acts as a hard match here: the same size with another S3D property fails, and
		// so does another size with the same property.
		HGraphicsConfigTemplateS3D graphicsTemplate = template(new HGraphicsConfigTemplateS3D(), 1920, 1080, S3DProperty.TWO_PLANES, 1);
		assertTrue(graphicsTemplate.isConfigSupported(graphicsConfig(1920, 1080, S3DProperty.TWO_PLANES)));
		assertFalse(graphicsTemplate.isConfigSupported(graphicsConfig(1920, 1080, S3DProperty.TWOD_OUTPUT)));
		assertFalse(graphicsTemplate.isConfigSupported(graphicsConfig(1280, 720, S3DProperty.TWO_PLANES)));

		HBackgroundConfigTemplateS3D backgroundTemplate = template(new HBackgroundConfigTemplateS3D(), 1280, 720, S3DProperty.TWO_PLANES, 1);
		assertTrue(backgroundTemplate.isConfigSupported(backgroundConfig(1280, 720, S3DProperty.TWO_PLANES)));
		assertFalse(backgroundTemplate.isConfigSupported(backgroundConfig(1280, 720, S3DProperty.TWOD_OUTPUT)));

		HVideoConfigTemplateS3D videoTemplate = template(new HVideoConfigTemplateS3D(), 1920, 1080, S3DProperty.TWO_PLANES, 1);
		HVideoConfiguration[] videos = screen.getDefaultHVideoDevice().getConfigurations();
		// Of the video configurations, index 0 is expected not to match and index 10 to match.
		assertFalse(videoTemplate.isConfigSupported(videos[0]));
		assertTrue(videoTemplate.isConfigSupported(videos[10]));

		// REQUIRED_NOT refuses what it names and takes the rest
		HGraphicsConfigTemplateS3D notTwoPlanes = template(new HGraphicsConfigTemplateS3D(), 1920, 1080, S3DProperty.TWO_PLANES, HScreenConfigTemplate.REQUIRED_NOT);
		assertFalse(notTwoPlanes.isConfigSupported(graphicsConfig(1920, 1080, S3DProperty.TWO_PLANES)));
		assertTrue(notTwoPlanes.isConfigSupported(graphicsConfig(1920, 1080, S3DProperty.TWOD_OUTPUT)));
		// a preferred S3D property is taken over the 2D configuration listed first
		assertSame(S3DProperty.ONE_PLANE, s3d(graphics.getBestConfiguration(
				template(new HGraphicsConfigTemplateS3D(), 1920, 1080, S3DProperty.ONE_PLANE, HScreenConfigTemplate.PREFERRED)).getConfigTemplate()));
	}

	@Test
	void devicesMergeTheirFeaturesIntoTemplates() {
		HScreenConfigTemplate system = new HGraphicsConfigTemplate();
		// Though 13 is asked PREFERRED and 14 PREFERRED_NOT, the merge is expected to give
		// REQUIRED and REQUIRED_NOT, and with no system template 13 gives REQUIRED_NOT, so merged
		// priorities come back hard, not as asked.
		system.setPreference(13, HScreenConfigTemplate.PREFERRED);
		system.setPreference(14, HScreenConfigTemplate.PREFERRED_NOT);
		HScreenConfigTemplate merged = graphics.mergeHScreenConfigTemplate(new HGraphicsConfigTemplate(), system);
		assertEquals(HScreenConfigTemplate.REQUIRED, merged.getPreferencePriority(13));
		assertEquals(HScreenConfigTemplate.REQUIRED_NOT, merged.getPreferencePriority(14));
		merged = graphics.mergeHScreenConfigTemplate(new HGraphicsConfigTemplate(), null);
		assertEquals(HScreenConfigTemplate.REQUIRED_NOT, merged.getPreferencePriority(13));

		system = new HBackgroundConfigTemplate();
		// 11 is asked REQUIRED_NOT yet the merge is expected to give REQUIRED for it, and an empty
		// system template gives REQUIRED_NOT for 10.
		system.setPreference(10, HScreenConfigTemplate.REQUIRED);
		system.setPreference(11, HScreenConfigTemplate.REQUIRED_NOT);
		merged = background.mergeHScreenConfigTemplate(new HBackgroundConfigTemplate(), system);
		assertEquals(HScreenConfigTemplate.REQUIRED, merged.getPreferencePriority(10));
		assertEquals(HScreenConfigTemplate.REQUIRED, merged.getPreferencePriority(11));
		merged = background.mergeHScreenConfigTemplate(new HBackgroundConfigTemplate(), new HBackgroundConfigTemplate());
		assertEquals(HScreenConfigTemplate.REQUIRED_NOT, merged.getPreferencePriority(10));
	}

	@Test
	void combinationsThatFit() throws Exception {
		// Given only 960x540 graphics and null for the other two, entries 1 and 2 of the result
		// are expected at 1920x1080.
		HScreenConfiguration[] set = HDeviceConfigurationHelper.getHSConfigsCombination(
				(BDJHGraphicsConfiguration) graphicsConfig(960, 540, null), null, null);
		assertEquals(new Dimension(1920, 1080), set[1].getPixelResolution());
		assertEquals(new Dimension(1920, 1080), set[2].getPixelResolution());
		HVideoConfiguration[] videos = screen.getDefaultHVideoDevice().getConfigurations();
		// Against video configuration 0 and a 1920x1080 background, 1280x720 graphics are expected
		// not allowed, 960x540 allowed.
		assertFalse(HDeviceConfigurationHelper.checkConfigSettingAllowed(graphicsConfig(1280, 720, null), videos[0],
				backgroundConfig(1920, 1080, null)));
		assertTrue(HDeviceConfigurationHelper.checkConfigSettingAllowed(graphicsConfig(960, 540, null), videos[0],
				backgroundConfig(1920, 1080, null)));
		// Taken in 3D output; after the flag is cleared the check throws instead of returning
		// false.
		HGraphicsConfiguration twoPlanes = graphicsConfig(1920, 1080, S3DProperty.TWO_PLANES);
		BDJPlaneControlHelper.output3D = false;
		assertThrows(HConfigurationException.class, () -> HDeviceConfigurationHelper.checkConfigSettingAllowed(
				twoPlanes, videos[0], backgroundConfig(1920, 1080, null)));
	}
}
