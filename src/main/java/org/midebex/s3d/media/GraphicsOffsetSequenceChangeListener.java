/*
 * Told of each accepted offset-sequence change; MediaControlsTest reads the new id through the
 * event's getOffsetSequenceId.
 */
package org.midebex.s3d.media;

import java.util.EventListener;

public interface GraphicsOffsetSequenceChangeListener extends EventListener {

	public void offsetSequenceChanged(GraphicsOffsetSequenceChangeEvent event);
}
