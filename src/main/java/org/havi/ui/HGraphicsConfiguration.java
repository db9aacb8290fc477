/*
 * Graphics-plane configuration tied to one device and to a template obtained through
 * getNewInstance. It converts component pixel bounds into fractions of the current graphics
 * resolution, and fractions back into pixels of a container. It lists fonts from the local AWT
 * environment and checks whether the calling xlet context reserved its device. Equality checks the
 * device, then the template, then the superclass state.
 */
package org.havi.ui;

import com.cl.bdj.appmanager.MainXletContext;
import com.cl.bdj.ui.BDJHGraphicsDevice;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Rectangle;

import org.midebex.s3d.ui.HGraphicsConfigTemplateS3D;

public class HGraphicsConfiguration extends HScreenConfiguration {

	private HGraphicsDevice m_associatedDevice;

	protected HGraphicsConfigTemplateS3D m_template;

	protected HGraphicsConfiguration() {

	}

	protected HGraphicsConfiguration(HGraphicsDevice associatedDevice,
			HGraphicsConfigTemplateS3D template) {
		m_associatedDevice = associatedDevice;
		if (template != null) {
			m_template = (HGraphicsConfigTemplateS3D) template.getNewInstance();
		} else {
			m_template = new HGraphicsConfigTemplateS3D();
		}
		setHScreenConfiguration(m_template);
	}

	public void dispose(Color punchThroughColor) {

	}

	public Font[] getAllFonts() {
		String allFontNames[] = GraphicsEnvironment.getLocalGraphicsEnvironment()
				.getAvailableFontFamilyNames();
		Font allFonts[] = new Font[allFontNames.length];
		for (int i = 0; i < allFontNames.length; i++) {
			// Each family becomes a plain font of size 1, so the array length equals the number of
			// family names.
			allFonts[i] = new Font(allFontNames[i], Font.PLAIN, 1);
		}

		return allFonts;
	}

	public Image getCompatibleImage(Image image, HImageHints hints) {
		// The image comes back unchanged, and the hints are not read.
		return image;
	}

	public HScreenRectangle getComponentHScreenRectangle(Component component) {
		Rectangle bounds = component.getBounds();
		// The divisor is the resolution of the default device's current configuration, not this
		// object's. Example: at 1920x1080, x 480 gives 0.25 and width 960 gives 0.5.
		HGraphicsConfiguration bc = HScreen.getDefaultHScreen()
				.getDefaultHGraphicsDevice().getCurrentConfiguration();
		// If there is no current configuration or resolution, the result is an all-zero rectangle
		// rather than an exception.
		if (null == bc) {
			return new HScreenRectangle(0, 0, 0, 0);
		}
		Dimension dim = bc.getPixelResolution();
		if (null == dim) {
			return new HScreenRectangle(0, 0, 0, 0);
		}
		return new HScreenRectangle((float) bounds.x / dim.width,
				(float) bounds.y / dim.height, (float) bounds.width / dim.width,
				(float) bounds.height / dim.height);
	}

	public HGraphicsConfigTemplate getConfigTemplate() {
		return (HGraphicsConfigTemplateS3D) m_template.getNewInstance();
	}

	public HGraphicsDevice getDevice() {
		return m_associatedDevice;
	}

	public Rectangle getPixelCoordinatesHScreenRectangle(
			HScreenRectangle hScreenRect, Container component) {
		// Fractions are scaled by the container's current size, and the int cast truncates toward
		// zero. Example: x 0.25 in a 1280-wide container gives 320.
		return new Rectangle(
				(int) (hScreenRect.x * component.getWidth()),
				(int) (hScreenRect.y * component.getHeight()),
				(int) (hScreenRect.width * component.getWidth()),
				(int) (hScreenRect.height * component.getHeight()));

	}

	public Color getPunchThroughToBackgroundColor(Color punchThroughColor,
			int ptRegion) {
		return null;
	}

	public Color getPunchThroughToBackgroundColor(Color punchThroughColor,
			int ptRegion, HVideoDevice associatedDevice) {
		return null;
	}

	public Color getPunchThroughToBackgroundColor(int ptRegion) {
		return null;
	}

	public Color getPunchThroughToBackgroundColor(int ptRegion,
			HVideoDevice associatedDevice) {
		return null;
	}

	protected boolean isReserver() {
		MainXletContext context = MainXletContext.getCurrentContext();
		// There is no null check on the device before the cast.
		if (((BDJHGraphicsDevice) getDevice()).getReserver() != context) {
			return false;
		}
		return true;
	}

	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof HGraphicsConfiguration)) {
			return false;
		}

		HGraphicsConfiguration config = (HGraphicsConfiguration) obj;
		// Devices are compared by reference.
		if (m_associatedDevice != config.getDevice()) {
			return false;
		}

		if (!m_template.equals(config.getConfigTemplate())) {
			return false;
		}
		return super.equals(config);
	}
}
