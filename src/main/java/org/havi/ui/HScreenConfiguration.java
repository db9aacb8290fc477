/*
 * Base for one device configuration. It keeps the template it was made from, set by a subclass
 * through setHScreenConfiguration, and reads preference objects out of it for HScreenDevice.
 */
package org.havi.ui;

import java.awt.Dimension;

/**
 * What the configurations of all devices share: the template that they were made from, with its
 * pixel resolution (preference 8) and pixel aspect ratio (preference 7).
 */
public class HScreenConfiguration {

	/**
	 * Package-private so that HScreenDevice can score and read it directly; stays null until a
	 * subclass sets it.
	 */
	HScreenConfigTemplate m_screenConfigTemplate = null;

	protected HScreenConfiguration() {

	}

	protected void setHScreenConfiguration(HScreenConfigTemplate template) {
		m_screenConfigTemplate = template;
	}

	public Dimension getPixelResolution() {
		Dimension resolution = (Dimension) preferenceObject(8);
		// A new Dimension on each call, so a caller that changes it leaves the template alone.
		// Null when there is no template or no preference 8.
		return resolution == null ? null : new Dimension(resolution);
	}

	/**
	 * True for a configuration that only a 3D output mode offers; the S3D configurations override it.
	 */
	protected boolean is3DConfiguration() {
		return false;
	}

	/**
	 * Equal when made from equal templates. The device is not compared: a template's class tells
	 * which kind of device it is for, and the screen has one device of each kind.
	 */
	public boolean equals(HScreenConfiguration config) {
		if (config == null || m_screenConfigTemplate == null) {
			// Without a template, or given null, equality falls back to identity.
			return config == this;
		}
		return m_screenConfigTemplate.equals(config.m_screenConfigTemplate);
	}

	Object preferenceObject(int preference) {
		return m_screenConfigTemplate == null ? null
				: m_screenConfigTemplate.getPreferenceObject(preference);
	}
}
