/*
 * Holds one background-plane configuration, tied to a device and to a template obtained through
 * getNewInstance. Its colour is not stored in the object: it is read from and written to the
 * shared media control helper. setColor works only for the xlet context that reserved the device,
 * and only for fully opaque colours. Equality checks the device, then the template, then the
 * superclass state.
 */
package org.havi.ui;

import com.cl.bdj.appmanager.MainXletContext;
import com.cl.bdj.helper.BDJMediaControlHelper;
import com.cl.bdj.ui.BDJHBackgroundDevice;

import java.awt.Color;

import org.midebex.s3d.ui.HBackgroundConfigTemplateS3D;

public class HBackgroundConfiguration extends HScreenConfiguration {

	private HBackgroundDevice m_associatedDevice;

	protected HBackgroundConfigTemplateS3D m_template = null;

	protected HBackgroundConfiguration() {

	}

	protected HBackgroundConfiguration(HBackgroundDevice associatedDevice,
			HBackgroundConfigTemplate template) {
		m_associatedDevice = associatedDevice;

		if (template != null) {
			// Precondition: getNewInstance must yield an HBackgroundConfigTemplateS3D, or this
			// cast throws ClassCastException.
			m_template = (HBackgroundConfigTemplateS3D) template.getNewInstance();
		} else {
			m_template = new HBackgroundConfigTemplateS3D();
		}
		setHScreenConfiguration(m_template);
	}

	public Color getColor() {
		// All background configurations report the same helper colour, whichever one is asked.
		return BDJMediaControlHelper.getInstance().getBackgroundColor();
	}

	public HBackgroundConfigTemplate getConfigTemplate() {
		return (HBackgroundConfigTemplate) m_template.getNewInstance();
	}

	public HBackgroundDevice getDevice() {
		return m_associatedDevice;
	}

	public void setColor(Color color) throws HPermissionDeniedException,
			HConfigurationException {
		MainXletContext context = MainXletContext.getCurrentContext();
		// The null test comes first, so the cast never runs on a null device. Reservation is
		// compared by identity with the calling context.
		if (getDevice() == null
				|| ((BDJHBackgroundDevice) getDevice()).getReserver() != context) {
			throw new HPermissionDeniedException("not reserved yet");
		}
		// Only alpha 255 passes; alpha 128, for example, throws. The helper receives only red,
		// green and blue.
		if (color.getAlpha() < 255) {
			throw new HConfigurationException();
		}
		BDJMediaControlHelper.getInstance().setBackgroundColor(color.getRed(),
				color.getGreen(), color.getBlue());
	}

	protected boolean isReserver() {
		MainXletContext context = MainXletContext.getCurrentContext();
		// Unlike setColor, this does not check for a null device first.
		if (((BDJHBackgroundDevice) getDevice()).getReserver() != context) {
			return false;
		}
		return true;
	}

	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof HBackgroundConfiguration)) {
			return false;
		}

		HBackgroundConfiguration config = (HBackgroundConfiguration) obj;
		// Devices are compared by reference, not with equals.
		if (m_associatedDevice != config.getDevice()) {
			return false;
		}

		if (!m_template.equals(config.getConfigTemplate())) {
			return false;
		}
		return super.equals(config);
	}
}
