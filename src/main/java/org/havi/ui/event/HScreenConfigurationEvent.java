/*
 * Stores only the source; EventObject rejects a null source with IllegalArgumentException.
 */
package org.havi.ui.event;

import java.util.EventObject;

/**
 * Tells that the configuration of the source device has changed.
 */
public class HScreenConfigurationEvent extends EventObject {

	public HScreenConfigurationEvent(Object source) {
		super(source);
	}
}
