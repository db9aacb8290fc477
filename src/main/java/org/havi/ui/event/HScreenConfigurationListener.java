/*
 * HScreenDevice.notifyScreenConfigurationListeners calls report with each event, outside the
 * device's listener lock.
 */
package org.havi.ui.event;

import java.util.EventListener;

public interface HScreenConfigurationListener extends EventListener {

	void report(HScreenConfigurationEvent event);
}
