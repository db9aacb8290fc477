/*
 * Checked exception for a screen configuration request; either constructor passes its message to
 * Exception.
 */
package org.havi.ui;

public class HConfigurationException extends Exception {

	public HConfigurationException() {
		super();
	}

	public HConfigurationException(String message) {
		super(message);
	}
}
