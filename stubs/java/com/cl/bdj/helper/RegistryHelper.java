/*
 * Stand-in for the player's settings store. Not the settings store: it answers from the public
 * fields below, both off unless the caller turns them on.
 */
package com.cl.bdj.helper;

public class RegistryHelper {

	/** Setting: trace the playlist controls. */
	public static boolean dumpPlayListControl = false;

	/** Setting: trace listeners being added and removed. */
	public static boolean traceListener = false;

	public static boolean isDumpPlayListControl() {
		return dumpPlayListControl;
	}

	public static boolean isTraceListener() {
		return traceListener;
	}
}
