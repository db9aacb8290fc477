/*
 * Adds what the configuration helper needs: reading the reserver, applying a configuration and
 * notifying listeners as separate steps.
 */
package com.cl.bdj.ui;

import com.cl.bdj.appmanager.MainXletContext;

import org.havi.ui.HBackgroundDevice;
import org.havi.ui.event.HScreenConfigurationEvent;

public class BDJHBackgroundDevice extends HBackgroundDevice {

	public MainXletContext getReserver() {
		return m_currentReserver;
	}

	/**
	 * Applies a new configuration; a null argument leaves the current one unchanged.
	 */
	public void setupConfiguration(BDJHBackgroundConfiguration cf) {
		if (cf == null) {
			return;
		}
		// The aspect ratio is updated from the new configuration before it becomes current.
		updateScreenAspectRatio(cf);
		m_currentBackgroundConfiguration = cf;
	}

	public void notifyHsconfigChange() {
		notifyScreenConfigurationListeners(new HScreenConfigurationEvent(this));
	}
}
