/*
 * Video device with 13 system templates of class HVideoConfigTemplateS3D: 9 2D ones from the
 * aspect rows, then ONE_PLANE and TWO_PLANES for 1920x1080 and for 1280x720. The constructor
 * builds them and a current configuration from index 0. getConfigurations hands out fresh
 * configurations through the superclass, each a copy of a system template merged with itself.
 */
package org.havi.ui;

import com.cl.bdj.ui.BDJHVideoConfiguration;

import java.util.ArrayList;
import java.util.List;

import org.midebex.s3d.ui.HVideoConfigTemplateS3D;

public class HVideoDevice extends HScreenDevice {

	/**
	 * Set once by the constructor; nothing in this class changes it later.
	 */
	protected BDJHVideoConfiguration m_currentVideoConfiguration;

	/**
	 * The template list is ordered highest resolution first. Index 0, 1920x1080, seeds the current
	 * configuration without any system template merge.
	 */
	protected HVideoDevice() {
		List configTemplateList = createConfigTemplatesWithDefault();
		m_sysConfigTemplates = (HScreenConfigTemplate[]) configTemplateList
				.toArray(new HVideoConfigTemplateS3D[configTemplateList.size()]);
		m_currentVideoConfiguration = (BDJHVideoConfiguration) createConfiguration(
				m_sysConfigTemplates[0], null);
	}

	/**
	 * Only configurations for the current output mode, as the superclass collects them.
	 */
	public HVideoConfiguration[] getConfigurations() {
		ArrayList configList = super.getCurrentOutputModeConfigs();
		// A new array of new configurations on each call: 9 in 2D output and 13 in 3D output, as
		// long as HVideoConfiguration's 3D test applies.
		return (HVideoConfiguration[]) configList
				.toArray(new HVideoConfiguration[configList.size()]);
	}

	public HVideoConfiguration getCurrentConfiguration() {
		return m_currentVideoConfiguration;
	}

	/**
	 * The video plane takes the background's rows.
	 */
	private List createConfigTemplatesWithDefault() {
		// Examples: 720x480 at 8:9 gives a 4:3 screen (5760:4320), and 1280x720 at 1:1 gives 16:9.
		int[][] aspectRatios = {
				new int[] { 1920, 1080, 1, 1 }, new int[] { 1280, 720, 1, 1 },
				new int[] { 720, 480, 120, 99 }, new int[] { 720, 480, 11, 10 },
				new int[] { 720, 480, 32, 27 }, new int[] { 720, 480, 852, 720 },
				new int[] { 720, 576, 64, 45 }, new int[] { 720, 480, 8, 9 },
				new int[] { 720, 576, 16, 15 } };

		int[][] d3dVideoInfo = { new int[] { 1920, 1080, 1, 1 },
				new int[] { 1280, 720, 1, 1 } };

		return createSupportedTemplates(new HVideoConfigTemplateS3D(), aspectRatios,
				d3dVideoInfo);
	}

	protected HScreenConfiguration createConfiguration(HScreenConfigTemplate configTemplate,
			HScreenConfigTemplate sysConfigTemplate) {
		HVideoConfigTemplateS3D template = (HVideoConfigTemplateS3D) configTemplate
				.getNewInstance();
		mergeHScreenConfigTemplate(template, sysConfigTemplate);
		return new BDJHVideoConfiguration(this, template);
	}
}
