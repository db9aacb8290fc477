/*
 * Models the graphics plane device on the same pattern as the background device. The constructor
 * builds templates from a resolution table that includes 960x540, creates a configuration from the
 * first template and records it as current and as the shared static default. Lookups go to the
 * superclass matcher. setGraphicsConfiguration runs a reservation check, an S3D permission check,
 * asks the helper for a combined graphics/video/background set, validates it and applies all three
 * together. The merge override turns soft priorities of preferences 13 and 14 into hard ones.
 */
package org.havi.ui;

import com.cl.bdj.ui.BDJHBackgroundConfiguration;
import com.cl.bdj.ui.BDJHGraphicsConfiguration;
import com.cl.bdj.ui.BDJHVideoConfiguration;
import com.cl.bdj.ui.helper.HDeviceConfigurationHelper;
import com.cl.bdj.util.BDJTrace;

import java.util.ArrayList;
import java.util.List;

import org.midebex.s3d.ui.HBackgroundConfigurationS3D;
import org.midebex.s3d.ui.HGraphicsConfigTemplateS3D;
import org.midebex.s3d.ui.HGraphicsConfigurationS3D;

public class HGraphicsDevice extends HScreenDevice {

	/**
	 * Static and shared by all instances, and each constructor call overwrites it. Unlike the
	 * background device's default, it is protected.
	 */
	protected static HGraphicsConfiguration m_defaultGraphicsConfiguration = null;

	private static Object m_instanceLock = new Object();

	protected BDJHGraphicsConfiguration m_currentGraphicsConfiguration;

	protected HGraphicsDevice() {
		// The list must not be empty, because index 0 becomes the default configuration.
		List configTemplateList = createConfigTemplatesWithDefault();
		// Every element must be an HGraphicsConfigTemplateS3D, or toArray throws
		// ArrayStoreException.
		m_sysConfigTemplates = (HScreenConfigTemplate[]) configTemplateList
				.toArray(new HGraphicsConfigTemplateS3D[configTemplateList.size()]);
		// The system template passed is null, so the merge sets preferences 13 and 14 to
		// REQUIRED_NOT.
		m_currentGraphicsConfiguration = (BDJHGraphicsConfiguration) createConfiguration(
				m_sysConfigTemplates[0], null);
		m_defaultGraphicsConfiguration = m_currentGraphicsConfiguration;
	}

	public HGraphicsConfiguration getBestConfiguration(
			HGraphicsConfigTemplate config) {
		// A null template returns the default, whereas the array overload returns null for a null
		// array.
		if (config != null) {
			HGraphicsConfigTemplate configs[] = { config };
			return getBestConfiguration(configs);
		}
		return getDefaultConfiguration();
	}

	public HGraphicsConfiguration getBestConfiguration(
			HGraphicsConfigTemplate[] config) {
		if (config == null || config.length == 0) {
			return null;
		}
		return (HGraphicsConfiguration) getBestConfig(config);
	}

	public HGraphicsConfiguration[] getConfigurations() {
		// Elements must be HGraphicsConfigurationS3D at runtime, or toArray throws
		// ArrayStoreException.
		ArrayList configList = super.getCurrentOutputModeConfigs();
		return (HGraphicsConfiguration[]) configList
				.toArray(new HGraphicsConfigurationS3D[configList.size()]);
	}

	public HGraphicsConfiguration getCurrentConfiguration() {
		return m_currentGraphicsConfiguration;
	}

	public HGraphicsConfiguration getDefaultConfiguration() {
		synchronized (m_instanceLock) {
			return m_defaultGraphicsConfiguration;
		}
	}

	public boolean setGraphicsConfiguration(
			HGraphicsConfiguration toBeGraphicsConfig)
			throws SecurityException, HPermissionDeniedException,
			HConfigurationException {
		// The error and the current stack are traced before throwing.
		if (toBeGraphicsConfig == null) {
			BDJTrace.error("setGraphicsConfiguration() throw NullPointerException");
			BDJTrace.printStack((new Exception()).getStackTrace());
			throw new NullPointerException("null configuration");
		}

		try {
			// An unreserved device can return false without an exception. A permission exception
			// is traced and then rethrown.
			if (!HDeviceConfigurationHelper.checkHDeviceReserver(this)) {
				return false;
			}
		} catch (HPermissionDeniedException e) {
			BDJTrace.error("setGraphicsConfiguration() throw HPermissionDeniedException");
			BDJTrace.printStack(e.getStackTrace());
			throw e;
		}

		if (!HDeviceConfigurationHelper
				.checkS3DSettingAllow(toBeGraphicsConfig)) {
			return false;
		}

		// Here the requested configuration goes in the graphics slot, 0, and the video and
		// background slots are passed as null.
		HScreenConfiguration configs[] = HDeviceConfigurationHelper
				.getHSConfigsCombination(
						(BDJHGraphicsConfiguration) toBeGraphicsConfig, null,
						null);
		if (configs == null) {
			return false;
		}

		try {
			// The helper must put these runtime types in slots 0 to 2, or the casts throw
			// ClassCastException.
			if (!HDeviceConfigurationHelper
					.checkConfigSettingAllowed(
							(HGraphicsConfigurationS3D) configs[0],
							(HVideoConfiguration) configs[1],
							(HBackgroundConfigurationS3D) configs[2])) {
				return false;
			}
		} catch (HConfigurationException e) {
			BDJTrace.error("setGraphicsConfiguration() throw HConfigurationException");
			BDJTrace.printStack(e.getStackTrace());
			throw e;
		}

		// All three planes are applied in one helper call, and its result is returned.
		return HDeviceConfigurationHelper.setAllHDeviceConfigurations(
				(BDJHGraphicsConfiguration) configs[0],
				(BDJHVideoConfiguration) configs[1],
				(BDJHBackgroundConfiguration) configs[2]);
	}

	/**
	 * Ten rows, the nine background rows plus square 960x540 at index 4. Only the two square HD
	 * sizes are passed as d3dVideoInfo.
	 */
	private List createConfigTemplatesWithDefault() {
		// {width, height, pixelAspectRatioWidth, pixelAspectRatioHeight}
		int[][] aspectRatios = {
				// the highest resolution comes first
				new int[] { 1920, 1080, 1, 1 }, // 0
				new int[] { 1280, 720, 1, 1 }, // square 1
				new int[] { 720, 480, 120, 99 }, new int[] { 720, 480, 11, 10 },
				new int[] { 960, 540, 1, 1 }, // square 4
				new int[] { 720, 480, 32, 27 }, new int[] { 720, 480, 852, 720 }, // 16:9
				new int[] { 720, 576, 64, 45 }, // 16:9
				new int[] { 720, 480, 8, 9 }, new int[] { 720, 576, 16, 15 },
		};

		int[][] d3dVideoInfo = { new int[] { 1920, 1080, 1, 1 },
				new int[] { 1280, 720, 1, 1 } };

		return createSupportedTemplates(
				new HGraphicsConfigTemplateS3D(), aspectRatios, d3dVideoInfo);
	}

	@Override
	protected HScreenConfiguration createConfiguration(
			HScreenConfigTemplate configTemplate,
			HScreenConfigTemplate sysConfigTemplate) {
		// The merge changes the instance returned by getNewInstance, not configTemplate.
		HGraphicsConfigTemplateS3D template = (HGraphicsConfigTemplateS3D) configTemplate
				.getNewInstance();
		mergeHScreenConfigTemplate(template, sysConfigTemplate);
		return new BDJHGraphicsConfiguration(this, template);
	}

	@Override
	protected HScreenConfigTemplate mergeHScreenConfigTemplate(
			HScreenConfigTemplate template, HScreenConfigTemplate sysTemplate) {
		// The superclass merge runs first, and the loop below then overrides preferences 13 and
		// 14.
		super.mergeHScreenConfigTemplate(template, sysTemplate);

		// Covers exactly preferences 13 and 14. PREFERRED becomes REQUIRED and PREFERRED_NOT
		// becomes REQUIRED_NOT. A null system template or DONT_CARE gives REQUIRED_NOT.
		for (int i = 13; i <= 14; i++) {
			if (sysTemplate != null
					&& (sysTemplate.getPreferencePriority(i) != HScreenConfigTemplate.DONT_CARE)) {
				if (sysTemplate.getPreferencePriority(i) == HScreenConfigTemplate.REQUIRED
						|| sysTemplate.getPreferencePriority(i) == HScreenConfigTemplate.PREFERRED) {
					template.setPreference(i,
							HScreenConfigTemplate.REQUIRED);
				} else if (sysTemplate.getPreferencePriority(i) == HScreenConfigTemplate.REQUIRED_NOT
						|| sysTemplate.getPreferencePriority(i) == HScreenConfigTemplate.PREFERRED_NOT) {
					template.setPreference(i,
							HScreenConfigTemplate.REQUIRED_NOT);
				}
			} else {
				template.setPreference(i,
						HScreenConfigTemplate.REQUIRED_NOT);
			}
		}

		return template;
	}

}
