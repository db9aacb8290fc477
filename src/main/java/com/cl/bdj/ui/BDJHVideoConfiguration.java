/*
 * Video configuration built from an S3D video template. It reports the template's S3D preference
 * and the inherited keep-resolution flag, and it limits equality to this class.
 */
package com.cl.bdj.ui;

import org.midebex.s3d.ui.HVideoConfigTemplateS3D;
import org.midebex.s3d.ui.S3DProperty;
import org.havi.ui.HVideoConfiguration;
import org.havi.ui.HVideoDevice;

public class BDJHVideoConfiguration extends HVideoConfiguration {

	public BDJHVideoConfiguration(HVideoDevice videoDevice, HVideoConfigTemplateS3D template) {
		super(videoDevice, template);
	}
	
	public S3DProperty getS3DProperty() {
		return (S3DProperty)m_template.getPreferenceObject(HVideoConfigTemplateS3D.S3D);
	}

	public boolean getKeepResolution() {
		return m_keepResolution;
	}

	public boolean equals(Object otherObj) {
		if (otherObj == this)
			return true;
		// A plain HVideoConfiguration never equals an instance of this class.
		if (!(otherObj instanceof BDJHVideoConfiguration))
			return false;
		return super.equals(otherObj);
	}
}
