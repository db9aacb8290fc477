/*
 * Graphics device that applies a new graphics configuration to the root scene. It also exposes the
 * current reserver and can fire a screen-configuration event. setupConfiguration compares the
 * outgoing and incoming S3D properties to decide on a root-scene repaint and a zero graphics
 * offset. Only after resizing the root scene does it record the new configuration as current.
 */
package com.cl.bdj.ui;

import com.cl.bdj.appmanager.MainXletContext;
import com.cl.bdj.helper.BDJPlaneControlHelper;
import com.cl.bdj.s3d.ui.S3DPropertyImp;

import java.awt.BDRootScene;

import org.midebex.s3d.ui.S3DProperty;
import org.havi.ui.HGraphicsDevice;
import org.havi.ui.event.HScreenConfigurationEvent;

public class BDJHGraphicsDevice extends HGraphicsDevice {
	public MainXletContext getReserver() {
		return m_currentReserver;
	}

	public void setupConfiguration(BDJHGraphicsConfiguration cf) {
		if (cf == null) {
			return;
		}
		updateScreenAspectRatio(cf);

		// This reads the outgoing property before the field is replaced below, so a current
		// configuration must already be set.
		S3DProperty currentS3DProperty = m_currentGraphicsConfiguration.getS3DProperty();
		S3DProperty newS3DProperty = cf.getS3DProperty();
		if(S3DPropertyImp.TWO_PLANES.equals(currentS3DProperty) && !S3DPropertyImp.TWO_PLANES.equals(newS3DProperty)) {
			// need repaint rootScene
			BDRootScene.getInstance().repaint();
		}
		
		if(!S3DPropertyImp.TWOD_OUTPUT.equals(currentS3DProperty) && S3DPropertyImp.TWOD_OUTPUT.equals(newS3DProperty)) {
			//need set graphics plane offset value
			BDJPlaneControlHelper.setGraphicsOffsetValue(0);
		}
		
		// The root scene takes the new configuration's pixel width and height, for example 1920 by
		// 1080.
		BDRootScene.getInstance().resize(cf.getPixelResolution().width, cf.getPixelResolution().height);
		m_currentGraphicsConfiguration = cf;
	}

	public void notifyHsconfigChange() {
		notifyScreenConfigurationListeners(new HScreenConfigurationEvent(this));
	}
}
