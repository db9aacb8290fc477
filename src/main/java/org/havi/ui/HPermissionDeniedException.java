/*
 * Checked exception for an action the caller may not take; either constructor passes its message
 * to Exception.
 */
package org.havi.ui;

public class HPermissionDeniedException extends Exception {

	public HPermissionDeniedException() {
		super();
	}

	public HPermissionDeniedException(String message) {
		super(message);
	}
}
