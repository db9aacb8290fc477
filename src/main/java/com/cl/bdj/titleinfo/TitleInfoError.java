/*
 * An Error, so callers need not declare it, and catch blocks for Exception do not catch it.
 */
package com.cl.bdj.titleinfo;

/**
 * Title information that the player core could not give.
 */
public class TitleInfoError extends Error {

	public TitleInfoError() {
		super();
	}

	public TitleInfoError(String message) {
		super(message);
	}

	/**
	 * Carries the player core's error code in the message.
	 */
	public TitleInfoError(int hresult) {
		// The code is printed as unsigned hex: -1 becomes "HRESULT 0xffffffff".
		super("HRESULT 0x" + Integer.toHexString(hresult));
	}
}
