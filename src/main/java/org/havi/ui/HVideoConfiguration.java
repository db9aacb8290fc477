/*
 * Configuration of the video device. It keeps its own copy of an S3D video template, registers
 * that copy as the superclass template, and answers the 3D question and equality from it.
 */
package org.havi.ui;

import com.cl.bdj.s3d.ui.S3DPropertyImp;

import org.midebex.s3d.ui.HVideoConfigTemplateS3D;

public class HVideoConfiguration extends HScreenConfiguration {

	private HVideoDevice m_associatedDevice;

	protected HVideoConfigTemplateS3D m_template;

	/**
	 * Preference 15 of the template, keep resolution, held REQUIRED.
	 */
	protected boolean m_keepResolution;

	protected HVideoConfiguration(HVideoDevice associatedDevice,
			HVideoConfigTemplateS3D template) {
		m_associatedDevice = associatedDevice;
		// Copied so that the caller's template can change later without affecting this
		// configuration.
		m_template = (HVideoConfigTemplateS3D) template.getNewInstance();
		// Fixed at construction; later changes to m_template do not update it.
		m_keepResolution = m_template.getPreferencePriority(15) == HScreenConfigTemplate.REQUIRED;
		setHScreenConfiguration(m_template);
	}

	public HVideoConfigTemplate getConfigTemplate() {
		// A new copy on each call, so changing it does not touch m_template.
		return (HVideoConfigTemplate) m_template.getNewInstance();
	}

	public HVideoDevice getDevice() {
		return m_associatedDevice;
	}

	protected boolean is3DConfiguration() {
		Object s3dProperty = m_template.getPreferenceObject(HVideoConfigTemplateS3D.S3D);
		// TWOD_OUTPUT or any other S3D value gives false, which keeps the configuration in 2D
		// output's list.
		return S3DPropertyImp.ONE_PLANE.equals(s3dProperty)
				|| S3DPropertyImp.TWO_PLANES.equals(s3dProperty);
	}

	/**
	 * Equal when the device is the same object, the templates are equal and the superclass agrees.
	 */
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof HVideoConfiguration)) {
			return false;
		}
		HVideoConfiguration config = (HVideoConfiguration) obj;
		// Devices are compared by identity.
		if (m_associatedDevice != config.getDevice()) {
			return false;
		}
		// A copy of the other's template keeps its runtime class, so the exact-class test in
		// HScreenConfigTemplate.equals still passes.
		if (!m_template.equals(config.getConfigTemplate())) {
			return false;
		}
		// config is typed HVideoConfiguration, so this reaches the HScreenConfiguration overload,
		// which compares the templates given to setHScreenConfiguration.
		return super.equals(config);
	}
}
