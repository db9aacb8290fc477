/*
 * The configuration rules for the three devices of the default screen. Callers check the
 * reservation and the 3D mode, fill the missing planes with getHSConfigsCombination, check the
 * result with checkConfigSettingAllowed, and then apply it with setAllHDeviceConfigurations.
 * Graphics must equal the video's resolution, except 960x540 over 1920x1080, and background must
 * equal video.
 */
package com.cl.bdj.ui.helper;

import com.cl.bdj.appmanager.MainXletContext;
import com.cl.bdj.helper.BDJPlaneControlHelper;
import com.cl.bdj.s3d.ui.S3DPropertyImp;
import com.cl.bdj.ui.BDJHBackgroundConfiguration;
import com.cl.bdj.ui.BDJHBackgroundDevice;
import com.cl.bdj.ui.BDJHGraphicsConfiguration;
import com.cl.bdj.ui.BDJHGraphicsDevice;
import com.cl.bdj.ui.BDJHVideoConfiguration;
import com.cl.bdj.ui.BDJHVideoDevice;

import java.awt.Dimension;
import java.util.Arrays;

import org.havi.ui.HBackgroundConfiguration;
import org.havi.ui.HConfigurationException;
import org.havi.ui.HGraphicsConfiguration;
import org.havi.ui.HPermissionDeniedException;
import org.havi.ui.HScreen;
import org.havi.ui.HScreenConfiguration;
import org.havi.ui.HScreenDevice;
import org.havi.ui.HVideoConfiguration;
import org.midebex.s3d.ui.S3DProperty;

/**
 * The rules that the graphics, video and background devices share when a configuration is set:
 * the three planes change together, video and background at one pixel resolution and graphics at
 * the video's resolution or 960x540 over 1920x1080.
 */
public class HDeviceConfigurationHelper {

	/**
	 * Together with FULL_HD, the only pair of resolutions where graphics may differ from video.
	 */
	private static final Dimension QHD = new Dimension(960, 540);

	private static final Dimension FULL_HD = new Dimension(1920, 1080);

	/**
	 * True when the calling xlet has reserved the device; HPermissionDeniedException otherwise.
	 */
	public static boolean checkHDeviceReserver(HScreenDevice device)
			throws HPermissionDeniedException {
		// Anything that is not a graphics device is cast as a background device, so only those two
		// kinds may be passed in.
		MainXletContext reserver = (device instanceof BDJHGraphicsDevice)
				? ((BDJHGraphicsDevice) device).getReserver()
				: ((BDJHBackgroundDevice) device).getReserver();
		// An identity comparison with the calling thread group's context. A device with no
		// reserver never matches, since getCurrentContext never returns null.
		if (reserver != MainXletContext.getCurrentContext()) {
			throw new HPermissionDeniedException("not reserved yet");
		}
		return true;
	}

	/**
	 * A 3D configuration can be set only while the output is 3D.
	 */
	public static boolean checkS3DSettingAllow(HScreenConfiguration config) {
		// In 3D output any configuration is allowed. In 2D output only one whose S3D property
		// equals TWOD_OUTPUT is allowed, with the same two-kind cast as above.
		if (BDJPlaneControlHelper.is3DOutputMode()) {
			return true;
		}
		S3DProperty s3dProperty = (config instanceof BDJHGraphicsConfiguration)
				? ((BDJHGraphicsConfiguration) config).getS3DProperty()
				: ((BDJHBackgroundConfiguration) config).getS3DProperty();
		return S3DPropertyImp.TWOD_OUTPUT.equals(s3dProperty);
	}

	/**
	 * Graphics at 0, video at 1 and background at 2: the given configurations, and for each null
	 * slot the device's current configuration when it fits them, else the first of its
	 * configurations that does. Null when a device has none that fits.
	 */
	public static HScreenConfiguration[] getHSConfigsCombination(
			BDJHGraphicsConfiguration graphics, BDJHVideoConfiguration video,
			BDJHBackgroundConfiguration background) {
		HScreen screen = HScreen.getDefaultHScreen();
		// Video is resolved first, because the background and graphics are both matched against
		// the video's resolution. For example, with graphics at 960x540 and the other two null,
		// the first video configuration at 960x540 or 1920x1080 is taken, and then a background at
		// that video's resolution.
		if (video == null) {
			HVideoConfiguration[] configs = withCurrentFirst(screen.getDefaultHVideoDevice()
					.getConfigurations(), screen.getDefaultHVideoDevice().getCurrentConfiguration());
			// withCurrentFirst makes the current configuration win whenever it fits, so a set call
			// changes the other planes only when it has to.
			for (int i = 0; i < configs.length && video == null; i++) {
				Dimension resolution = configs[i].getPixelResolution();
				if ((graphics == null || graphicsFits(graphics.getPixelResolution(), resolution))
						&& (background == null
								|| resolution.equals(background.getPixelResolution()))) {
					video = (BDJHVideoConfiguration) configs[i];
				}
			}
			if (video == null) {
				return null;
			}
		}
		if (background == null) {
			HBackgroundConfiguration[] configs = withCurrentFirst(screen
					.getDefaultHBackgroundDevice().getConfigurations(), screen
					.getDefaultHBackgroundDevice().getCurrentConfiguration());
			for (int i = 0; i < configs.length && background == null; i++) {
				if (configs[i].getPixelResolution().equals(video.getPixelResolution())) {
					background = (BDJHBackgroundConfiguration) configs[i];
				}
			}
			if (background == null) {
				return null;
			}
		}
		if (graphics == null) {
			HGraphicsConfiguration[] configs = withCurrentFirst(screen.getDefaultHGraphicsDevice()
					.getConfigurations(), screen.getDefaultHGraphicsDevice().getCurrentConfiguration());
			for (int i = 0; i < configs.length && graphics == null; i++) {
				if (graphicsFits(configs[i].getPixelResolution(), video.getPixelResolution())) {
					graphics = (BDJHGraphicsConfiguration) configs[i];
				}
			}
			if (graphics == null) {
				return null;
			}
		}
		return new HScreenConfiguration[] { graphics, video, background };
	}

	/**
	 * HConfigurationException for a configuration that its device does not offer; false for three
	 * that do not fit together.
	 */
	public static boolean checkConfigSettingAllowed(HGraphicsConfiguration graphics,
			HVideoConfiguration video, HBackgroundConfiguration background)
			throws HConfigurationException {
		HScreen screen = HScreen.getDefaultHScreen();
		// Membership is tested with equals() against each device's own list.
		if (!Arrays.asList(screen.getDefaultHGraphicsDevice().getConfigurations()).contains(graphics)
				|| !Arrays.asList(screen.getDefaultHVideoDevice().getConfigurations()).contains(video)
				|| !Arrays.asList(screen.getDefaultHBackgroundDevice().getConfigurations())
						.contains(background)) {
			throw new HConfigurationException("configuration not offered by its device");
		}
		// For example, graphics 960x540 with video and background at 1920x1080 gives true, while
		// graphics 1280x720 over 1920x1080 video gives false.
		return graphicsFits(graphics.getPixelResolution(), video.getPixelResolution())
				&& video.getPixelResolution().equals(background.getPixelResolution());
	}

	/**
	 * Sets each device's configuration, then tells the listeners of each device whose
	 * configuration changed.
	 */
	public static boolean setAllHDeviceConfigurations(BDJHGraphicsConfiguration graphics,
			BDJHVideoConfiguration video, BDJHBackgroundConfiguration background) {
		HScreen screen = HScreen.getDefaultHScreen();
		BDJHGraphicsDevice graphicsDevice = (BDJHGraphicsDevice) screen.getDefaultHGraphicsDevice();
		BDJHVideoDevice videoDevice = (BDJHVideoDevice) screen.getDefaultHVideoDevice();
		BDJHBackgroundDevice backgroundDevice = (BDJHBackgroundDevice) screen
				.getDefaultHBackgroundDevice();
		// These flags are taken before setup, because after it each current configuration equals
		// the new one and every flag would be false.
		boolean graphicsChanged = !graphicsDevice.getCurrentConfiguration().equals(graphics);
		boolean videoChanged = !videoDevice.getCurrentConfiguration().equals(video);
		boolean backgroundChanged = !backgroundDevice.getCurrentConfiguration().equals(background);

		// All three planes are set before anyone is notified, so a listener sees the new
		// combination whichever plane it asks about.
		graphicsDevice.setupConfiguration(graphics);
		videoDevice.setupConfiguration(video);
		backgroundDevice.setupConfiguration(background);

		if (graphicsChanged) {
			graphicsDevice.notifyHsconfigChange();
		}
		if (videoChanged) {
			videoDevice.notifyHsconfigChange();
		}
		if (backgroundChanged) {
			backgroundDevice.notifyHsconfigChange();
		}
		// Always true: setup here has no failing case.
		return true;
	}

	private static boolean graphicsFits(Dimension graphics, Dimension video) {
		return graphics.equals(video) || (QHD.equals(graphics) && FULL_HD.equals(video));
	}

	/**
	 * The configurations with the current one, when it is among them, moved to the front.
	 */
	private static <T> T[] withCurrentFirst(T[] configs, T current) {
		// Rearranges the array it is given rather than a copy. Elements 0 to i-1 move up one
		// place, so [a, b, c] with current c becomes [c, a, b]. With no match the order is
		// unchanged.
		for (int i = 0; i < configs.length; i++) {
			if (configs[i].equals(current)) {
				T first = configs[i];
				System.arraycopy(configs, 0, configs, 1, i);
				configs[0] = first;
				break;
			}
		}
		return configs;
	}
}
