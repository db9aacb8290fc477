/*
 * Told of each aligned-subtitle change that is accepted; MediaControlsTest reads the new value
 * through the event's getAlignedSubtitle.
 */
package org.midebex.s3d.media;

import java.util.EventListener;

public interface AlignedSubtitleChangeListener extends EventListener {

	public void alignedSubtitleChanged(AlignedSubtitleChangeEvent event);
}
