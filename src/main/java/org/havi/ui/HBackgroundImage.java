/*
 * Holds a file name, and reads the image lazily and only once. Size queries return -1 until a
 * background configuration has called loadImage.
 */
package org.havi.ui;

import java.awt.BDJBackdoor;
import java.awt.Image;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * An image for the background plane, read from its file when a background configuration loads it.
 */
public class HBackgroundImage {

	private final String m_filename;

	private Image m_image = null;

	public HBackgroundImage(String filename) {
		m_filename = filename;
	}

	/**
	 * -1 until the image is loaded.
	 */
	public int getWidth() {
		return m_image == null ? -1 : m_image.getWidth(null);
	}

	/**
	 * -1 until the image is loaded.
	 */
	public int getHeight() {
		return m_image == null ? -1 : m_image.getHeight(null);
	}

	/**
	 * Synchronized, so two configurations loading at once read the file only once. Once loaded,
	 * later calls do nothing.
	 */
	synchronized void loadImage() throws IOException {
		if (m_image == null) {
			m_image = ImageIO.read(new File(m_filename));
			// ImageIO.read returns null for a file it cannot decode, which is turned into an
			// IOException. m_image stays null, so a later call tries again.
			if (m_image == null) {
				throw new IOException("not an image: " + m_filename);
			}
		}
	}

	/**
	 * The renderer's id of the loaded image, -1 before it is loaded. Found by reflection.
	 */
	private int getImageID() {
		return m_image == null ? -1 : BDJBackdoor.getImageID(m_image);
	}
}
