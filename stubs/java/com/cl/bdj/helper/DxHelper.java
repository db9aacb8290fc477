/*
 * Stand-in for the renderer's command queue. Not the renderer: the default handler keeps each
 * command it is given, in order, so that a caller can read them from pushedCommands.
 */
package com.cl.bdj.helper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DxHelper {

	public interface PushCommandHandler {
		void pushCommand(int[] command);
	}

	/** Every command pushed through the default handler, oldest first. */
	public static final List<int[]> pushedCommands = Collections.synchronizedList(new ArrayList<int[]>());

	private static final PushCommandHandler m_defaultHandler = new PushCommandHandler() {
		public void pushCommand(int[] command) {
			pushedCommands.add(command);
		}
	};

	public static PushCommandHandler getDefaultPushCommandHandler() {
		return m_defaultHandler;
	}
}
