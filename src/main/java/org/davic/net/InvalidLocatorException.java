package org.davic.net;

/**
 * A checked exception, so every caller of the BDLocator constructor must handle it.
 */
public class InvalidLocatorException extends Exception {

	public InvalidLocatorException(String message) {
		super(message);
	}
}
