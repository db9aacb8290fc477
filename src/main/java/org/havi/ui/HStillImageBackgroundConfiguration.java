/*
 * Background configuration for still images. Both constructors pass straight to
 * HBackgroundConfiguration, and loadBKImage hands loading to the image, letting any IOException
 * reach the caller.
 */
package org.havi.ui;

import java.io.IOException;

public class HStillImageBackgroundConfiguration extends HBackgroundConfiguration {

	protected HStillImageBackgroundConfiguration() {
		super();
	}

	protected HStillImageBackgroundConfiguration(HBackgroundDevice associatedDevice,
			HBackgroundConfigTemplate template) {
		super(associatedDevice, template);
	}

	/**
	 * Loads the image, when it is not loaded yet, so that its size is known.
	 */
	protected void loadBKImage(HBackgroundImage image) throws IOException {
		image.loadImage();
	}
}
