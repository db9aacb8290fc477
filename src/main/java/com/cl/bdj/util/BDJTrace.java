/*
 * Writes trace lines with a "[BDJ] " prefix: info to standard output, errors and stack frames to
 * standard error.
 */
package com.cl.bdj.util;

/**
 * The player's trace: information goes to standard output, errors and stacks to standard error.
 */
public class BDJTrace {

	public static void info(String message) {
		System.out.println("[BDJ] " + message);
	}

	public static void error(String message) {
		System.err.println("[BDJ] ERROR " + message);
	}

	/**
	 * One line per frame, in the order given.
	 */
	public static void printStack(StackTraceElement[] stack) {
		for (int i = 0; i < stack.length; i++) {
			System.err.println("[BDJ] \tat " + stack[i]);
		}
	}
}
