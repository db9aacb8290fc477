/*
 * Control over the graphics offset sequence id. MediaControlsTest shows -1 and 32 always refused,
 * and ids past those the PlayItem describes refused once prefetched. Accepted changes are reported
 * to listeners.
 */
package org.midebex.s3d.media;

import javax.media.Control;

/**
 * Control over the offset sequence that the graphics planes follow, got from a playlist player by
 * this interface's name.
 */
public interface GraphicsOffsetSequenceControl extends Control {

	public int getSequenceId();

	public void setSequenceId(int sequenceId) throws IllegalArgumentException;

	public void addOffsetSequenceChangeListener(GraphicsOffsetSequenceChangeListener listener);

	public void removeOffsetSequenceChangeListener(GraphicsOffsetSequenceChangeListener listener);
}
