/*
 * Models the background plane device. The constructor builds system templates from a fixed
 * resolution table, creates a configuration from the first template and records it as both current
 * and default. The default lives in a static field shared by all instances, so each construction
 * replaces it. Lookups go to the superclass matcher. setBackgroundConfiguration runs these steps
 * in order: a reservation check, an S3D permission check, a combined graphics/video/background set
 * from the helper, validation, then one call that applies all three. mergeHScreenConfigTemplate
 * turns the soft priorities of preference 10 into hard ones and forces preference 11 to REQUIRED.
 */
package org.havi.ui;

import com.cl.bdj.ui.BDJHBackgroundConfiguration;
import com.cl.bdj.ui.BDJHGraphicsConfiguration;
import com.cl.bdj.ui.BDJHVideoConfiguration;
import com.cl.bdj.ui.helper.HDeviceConfigurationHelper;
import com.cl.bdj.util.BDJTrace;

import java.util.ArrayList;
import java.util.List;

import org.midebex.s3d.ui.HBackgroundConfigTemplateS3D;
import org.midebex.s3d.ui.HBackgroundConfigurationS3D;
import org.midebex.s3d.ui.HGraphicsConfigurationS3D;

public class HBackgroundDevice extends HScreenDevice {

	protected BDJHBackgroundConfiguration m_currentBackgroundConfiguration;

	/**
	 * Static and shared by every instance, and each constructor call overwrites it. Reads go
	 * through m_instanceLock.
	 */
	private static HBackgroundConfigurationS3D m_defaultBackgroundConfiguration = null;

	private static Object m_instanceLock = new Object();

	protected HBackgroundDevice() {
		// The templates must exist before the default configuration can be built from index 0. An
		// empty list would make the index throw ArrayIndexOutOfBoundsException.
		List configTemplateList = createConfigTemplatesWithDefault();
		// Every element must be an HBackgroundConfigTemplateS3D, or toArray throws
		// ArrayStoreException.
		m_sysConfigTemplates = (HScreenConfigTemplate[]) configTemplateList
				.toArray(new HBackgroundConfigTemplateS3D[configTemplateList
						.size()]);
		// The system template passed is null, so the merge sets preference 10 to REQUIRED_NOT and
		// preference 11 to REQUIRED.
		m_currentBackgroundConfiguration = (BDJHBackgroundConfiguration) createConfiguration(
				m_sysConfigTemplates[0], null);
		m_defaultBackgroundConfiguration = m_currentBackgroundConfiguration;
	}

	public HBackgroundConfiguration getBestConfiguration(
			HBackgroundConfigTemplate config) {
		// A single template is wrapped in a one-element array. A null template returns the default
		// here, whereas the array overload returns null.
		if (config != null) {
			HBackgroundConfigTemplate configs[] = { config };
			return getBestConfiguration(configs);
		}
		return getDefaultConfiguration();
	}

	public HBackgroundConfiguration getBestConfiguration(
			HBackgroundConfigTemplate[] configs) {
		// A null or empty array returns null, not the default.
		if (configs == null || configs.length == 0) {
			return null;
		}
		return (HBackgroundConfiguration) getBestConfig(configs);
	}

	public HBackgroundConfiguration[] getConfigurations() {
		// Elements must be HBackgroundConfigurationS3D at runtime, or toArray throws
		// ArrayStoreException.
		ArrayList configList = super.getCurrentOutputModeConfigs();
		return (HBackgroundConfiguration[]) configList
				.toArray(new HBackgroundConfigurationS3D[configList.size()]);
	}

	public HBackgroundConfiguration getCurrentConfiguration() {
		return m_currentBackgroundConfiguration;
	}

	public HBackgroundConfiguration getDefaultConfiguration() {
		synchronized (m_instanceLock) {
			return m_defaultBackgroundConfiguration;
		}
	}

	public boolean setBackgroundConfiguration(
			HBackgroundConfiguration toBeBackgroundConfig)
			throws SecurityException, HPermissionDeniedException,
			HConfigurationException {
		// Before throwing, the error and the current stack are written to the trace.
		if (toBeBackgroundConfig == null) {
			BDJTrace.error("setBackgroundConfiguration() throw NullPointerException");
			BDJTrace.printStack((new Exception()).getStackTrace());
			throw new NullPointerException("null configuration");
		}

		try {
			// An unreserved device can give false with no exception. A permission exception is
			// traced and then rethrown unchanged.
			if (!HDeviceConfigurationHelper.checkHDeviceReserver(this)) {
				return false;
			}
		} catch (HPermissionDeniedException e) {
			BDJTrace.error("setBackgroundConfiguration() throw HPermissionDeniedException");
			BDJTrace.printStack(e.getStackTrace());
			throw e;
		}

		if (!HDeviceConfigurationHelper
				.checkS3DSettingAllow(toBeBackgroundConfig)) {
			return false;
		}

		// The result is read as slot 0 graphics, slot 1 video, slot 2 background. Only the
		// background slot is filled by this caller.
		HScreenConfiguration configs[] = HDeviceConfigurationHelper
				.getHSConfigsCombination(null, null,
						(BDJHBackgroundConfiguration) toBeBackgroundConfig);
		if (configs == null) {
			return false;
		}

		try {
			// The helper must return these runtime types in each slot, or the casts throw
			// ClassCastException.
			if (!HDeviceConfigurationHelper
					.checkConfigSettingAllowed(
							(HGraphicsConfigurationS3D) configs[0],
							(HVideoConfiguration) configs[1],
							(HBackgroundConfigurationS3D) configs[2])) {
				return false;
			}
		} catch (HConfigurationException e) {
			BDJTrace.error("setBackgroundConfiguration() throw HConfigurationException");
			BDJTrace.printStack(e.getStackTrace());
			throw e;
		}

		// All three planes are applied in one call, and its boolean becomes this method's result.
		return HDeviceConfigurationHelper.setAllHDeviceConfigurations(
				(BDJHGraphicsConfiguration) configs[0],
				(BDJHVideoConfiguration) configs[1],
				(BDJHBackgroundConfiguration) configs[2]);
	}

	/**
	 * Rows are width, height, then pixel aspect width and height. Unlike the graphics list, there
	 * is no 960x540 row. Only 1920x1080 and 1280x720 are given as d3dVideoInfo.
	 */
	private List createConfigTemplatesWithDefault() {
		// Example: the row 720, 480, 32, 27 means a 720x480 frame with pixel aspect 32:27.
		int[][] aspectRatios = {
				// the highest resolution comes first
				new int[] { 1920, 1080, 1, 1 }, // 0
				new int[] { 1280, 720, 1, 1 }, // square 1
				new int[] { 720, 480, 120, 99 }, new int[] { 720, 480, 11, 10 },
				new int[] { 720, 480, 32, 27 },
				new int[] { 720, 480, 852, 720 }, // 16:9
				new int[] { 720, 576, 64, 45 }, // 16:9
				new int[] { 720, 480, 8, 9 }, new int[] { 720, 576, 16, 15 } };

		int[][] d3dVideoInfo = { new int[] { 1920, 1080, 1, 1 },
				new int[] { 1280, 720, 1, 1 } };

		// A new HBackgroundConfigTemplateS3D is passed as the base template. This matches the
		// array type the constructor uses in toArray.
		return createSupportedTemplates(
				new HBackgroundConfigTemplateS3D(), aspectRatios, d3dVideoInfo);
	}

	@Override
	protected HScreenConfiguration createConfiguration(
			HScreenConfigTemplate configTemplate,
			HScreenConfigTemplate sysConfigTemplate) {
		// The merge writes to the instance returned by getNewInstance, never to configTemplate
		// itself.
		HBackgroundConfigTemplateS3D template = (HBackgroundConfigTemplateS3D) configTemplate
				.getNewInstance();
		mergeHScreenConfigTemplate(template, sysConfigTemplate);
		return new BDJHBackgroundConfiguration(this, template);
	}

	@Override
	protected HScreenConfigTemplate mergeHScreenConfigTemplate(
			HScreenConfigTemplate template, HScreenConfigTemplate sysTemplate) {
		// The superclass merge runs first, so the rules below override whatever it sets for
		// preferences 10 and 11.
		super.mergeHScreenConfigTemplate(template, sysTemplate);

		final int preference = 10;
		// Soft priorities become hard ones. PREFERRED becomes REQUIRED, and PREFERRED_NOT becomes
		// REQUIRED_NOT. A null system template or DONT_CARE falls to the else branch and yields
		// REQUIRED_NOT.
		if (sysTemplate != null
				&& sysTemplate.getPreferencePriority(preference) != HScreenConfigTemplate.DONT_CARE) {
			if (sysTemplate.getPreferencePriority(preference) == HScreenConfigTemplate.REQUIRED
					|| sysTemplate.getPreferencePriority(preference) == HScreenConfigTemplate.PREFERRED) {
				template.setPreference(preference,
						HScreenConfigTemplate.REQUIRED);
			} else if (sysTemplate.getPreferencePriority(preference) == HScreenConfigTemplate.REQUIRED_NOT
					|| sysTemplate.getPreferencePriority(preference) == HScreenConfigTemplate.PREFERRED_NOT) {
				template.setPreference(preference,
						HScreenConfigTemplate.REQUIRED_NOT);
			}
		} else {
			template.setPreference(preference,
					HScreenConfigTemplate.REQUIRED_NOT);
		}

		// Set to REQUIRED whatever the system template holds.
		template.setPreference(11,
				HScreenConfigTemplate.REQUIRED);
		return template;
	}

}
