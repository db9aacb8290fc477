/*
 * Holds the player's single screen, created on the first getDefaultHScreen call and shared
 * afterwards. Each of its three devices is made once with the screen, and its getter always
 * returns that same object.
 */
package org.havi.ui;

import com.cl.bdj.ui.BDJHBackgroundDevice;
import com.cl.bdj.ui.BDJHGraphicsDevice;
import com.cl.bdj.ui.BDJHVideoDevice;

/**
 * The player's one screen, with its graphics, video and background device.
 */
public class HScreen {

	/**
	 * Null until the first getDefaultHScreen call.
	 */
	private static HScreen m_defaultScreen = null;

	private final HGraphicsDevice m_graphicsDevice = new BDJHGraphicsDevice();

	private final HVideoDevice m_videoDevice = new BDJHVideoDevice();

	private final HBackgroundDevice m_backgroundDevice = new BDJHBackgroundDevice();

	private HScreen() {

	}

	/**
	 * Synchronized so that two threads calling first cannot create two screens.
	 */
	public static synchronized HScreen getDefaultHScreen() {
		if (m_defaultScreen == null) {
			m_defaultScreen = new HScreen();
		}
		return m_defaultScreen;
	}

	public HGraphicsDevice getDefaultHGraphicsDevice() {
		return m_graphicsDevice;
	}

	public HVideoDevice getDefaultHVideoDevice() {
		return m_videoDevice;
	}

	public HBackgroundDevice getDefaultHBackgroundDevice() {
		return m_backgroundDevice;
	}
}
