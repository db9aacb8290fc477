/*
 * Background configuration that reads its stereoscopic setting from the S3D preference of the
 * template it was built with. Equality first requires the other object to be of this class before
 * the inherited comparison decides.
 */
package com.cl.bdj.ui;

import org.midebex.s3d.ui.HBackgroundConfigTemplateS3D;
import org.midebex.s3d.ui.HBackgroundConfigurationS3D;
import org.midebex.s3d.ui.S3DProperty;
import org.havi.ui.HBackgroundDevice;

public class BDJHBackgroundConfiguration extends HBackgroundConfigurationS3D {
	public BDJHBackgroundConfiguration(HBackgroundDevice backgroundDevice,
			HBackgroundConfigTemplateS3D template) {
		super(backgroundDevice, template);
	}

	public S3DProperty getS3DProperty() {
		return (S3DProperty) m_template
				.getPreferenceObject(HBackgroundConfigTemplateS3D.S3D);
	}

	public boolean equals(Object otherObj) {
		if (otherObj == this)
			return true;
		// Rejects plain HBackgroundConfigurationS3D instances too, even when the inherited check
		// would accept them.
		if (!(otherObj instanceof BDJHBackgroundConfiguration))
			return false;

		return super.equals(otherObj);
	}
}
