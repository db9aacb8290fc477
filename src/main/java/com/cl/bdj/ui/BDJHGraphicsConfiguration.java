/*
 * Graphics configuration that reads its stereoscopic setting from the S3D preference of its
 * template. Equality is limited to instances of this class before the inherited comparison runs.
 */
package com.cl.bdj.ui;

import org.midebex.s3d.ui.HGraphicsConfigTemplateS3D;
import org.midebex.s3d.ui.HGraphicsConfigurationS3D;
import org.midebex.s3d.ui.S3DProperty;
import org.havi.ui.HGraphicsDevice;

public class BDJHGraphicsConfiguration extends HGraphicsConfigurationS3D {

	public BDJHGraphicsConfiguration(HGraphicsDevice graphicsDevice,
			HGraphicsConfigTemplateS3D template) {
		super(graphicsDevice, template);
	}

	public S3DProperty getS3DProperty() {
		return (S3DProperty) m_template
				.getPreferenceObject(HGraphicsConfigTemplateS3D.S3D);
	}

	public boolean equals(Object otherObj) {
		if (otherObj == this)
			return true;
		// Rejects plain HGraphicsConfigurationS3D instances even if the inherited check would
		// match.
		if (!(otherObj instanceof BDJHGraphicsConfiguration))
			return false;

		return super.equals(otherObj);
	}
}
