/*
 * Control over the 3D subtitle's alignment. MediaControlsTest shows the setter refusing values the
 * disc does not allow, and refusing any value in 2D output or on a playlist that is not 3D. While
 * prefetched, listeners hear each accepted change.
 */
package org.midebex.s3d.media;

import javax.media.Control;

/**
 * Control over the alignment of the 3D subtitle, got from a playlist player by this interface's
 * name.
 */
public interface AlignedSubtitleControl extends Control {

	/**
	 * The constants skip 1; the test expects setAlignedSubtitle(1) to throw.
	 */
	public static final int MAIN_TRACK_NO_ALIGNED = 0;

	public static final int MAIN_TRACK_BACK = 2;

	public static final int MAIN_TRACK_FORE = 3;

	public void setAlignedSubtitle(int alignment) throws IllegalArgumentException;

	public int getAlignedSubtitle();

	public void addAlignedSubtitleChangeListener(AlignedSubtitleChangeListener listener);

	public void removeAlignedSubtitleChangeListener(AlignedSubtitleChangeListener listener);
}
