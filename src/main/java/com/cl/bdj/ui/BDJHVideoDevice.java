/*
 * Video device whose setupConfiguration pushes a configuration's S3D property and keep-resolution
 * flag to the plane-control helper. Only then does it record that configuration as current, and a
 * null argument changes nothing.
 */
package com.cl.bdj.ui;

import com.cl.bdj.appmanager.MainXletContext;
import com.cl.bdj.helper.BDJPlaneControlHelper;

import org.havi.ui.HVideoDevice;
import org.havi.ui.event.HScreenConfigurationEvent;

public class BDJHVideoDevice extends HVideoDevice {

    public MainXletContext getReserver() {
        return m_currentReserver;
    }

    public void setupConfiguration(BDJHVideoConfiguration cf) {
        if (cf == null) {
            return;
        }
        updateScreenAspectRatio(cf);

		// The helper receives both values before the field is updated, so the planes follow the
		// new configuration at once.
		BDJPlaneControlHelper.setVideoProperty(cf.getS3DProperty());
		BDJPlaneControlHelper.setScreenKeepResolution(cf.getKeepResolution());

        m_currentVideoConfiguration = cf;
    }

    public void notifyHsconfigChange() {
        notifyScreenConfigurationListeners(new HScreenConfigurationEvent(this));
    }
}
