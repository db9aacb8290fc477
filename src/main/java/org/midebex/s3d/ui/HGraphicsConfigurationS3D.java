/*
 * Adds stereoscopic offset control to a graphics configuration. Reading the offset gives 0 unless
 * the plane helper reports 3D output mode. Writing it must pass, in order, a range check, a
 * reservation check, a current-configuration check and a check that the template's S3D preference
 * is not TWOD_OUTPUT; only then is the plane helper called.
 */
package org.midebex.s3d.ui;

import com.cl.bdj.helper.BDJPlaneControlHelper;
import com.cl.bdj.s3d.ui.S3DPropertyImp;

import org.havi.ui.HConfigurationException;
import org.havi.ui.HGraphicsConfiguration;
import org.havi.ui.HGraphicsDevice;
import org.havi.ui.HPermissionDeniedException;
import org.havi.ui.HScreen;

public class HGraphicsConfigurationS3D extends HGraphicsConfiguration {

	protected HGraphicsConfigurationS3D() {
		super();
	}

	protected HGraphicsConfigurationS3D(HGraphicsDevice device,
			HGraphicsConfigTemplateS3D config) {
		super(device, config);
	}

	public int getOffsetValue() {
		// Outside 3D output mode this gives 0, whatever the helper holds.
		if (!BDJPlaneControlHelper.is3DOutputMode()) {
			return 0;
		}

		return BDJPlaneControlHelper.getGraphicsOffsetValue();
	}

	public void setOffsetValue(int offset)
			throws HPermissionDeniedException, HConfigurationException {
		// Accepts -127 to 127 inclusive; 128 fails. The range is checked before permission, so a
		// caller without the reservation still gets HConfigurationException for a bad value.
		if ((offset < -127) || (offset > 127)) {
			throw new HConfigurationException("setOffsetValue out of range");
		}

		if (!isReserver()) {
			throw new HPermissionDeniedException();
		}

		// The default graphics device's current configuration must equal this one.
		if (!HScreen.getDefaultHScreen().getDefaultHGraphicsDevice()
				.getCurrentConfiguration().equals(this)) {
			throw new HPermissionDeniedException("not current configuration");
		}

		if (((S3DProperty) m_template
				.getPreferenceObject(HGraphicsConfigTemplateS3D.S3D))
				.equals(S3DPropertyImp.TWOD_OUTPUT)) {
			throw new HPermissionDeniedException("not allow in TWOD_OUTPUT mode");
		}

		BDJPlaneControlHelper.setGraphicsOffsetValue(offset);
	}

	protected boolean is3DConfiguration() {
		S3DProperty s3dProp = (S3DProperty) m_template
				.getPreferenceObject(HGraphicsConfigTemplateS3D.S3D);
		// ONE_PLANE and TWO_PLANES count as 3D, and any other value gives false.
		if (s3dProp.equals(S3DPropertyImp.ONE_PLANE)
				|| s3dProp.equals(S3DPropertyImp.TWO_PLANES)) {
			return true;
		}
		return false;
	}

	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		// A plain HGraphicsConfiguration never equals this object from this side.
		if (!(obj instanceof HGraphicsConfigurationS3D)) {
			return false;
		}
		return super.equals(obj);
	}
}
