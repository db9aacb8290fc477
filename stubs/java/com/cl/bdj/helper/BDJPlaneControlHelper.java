/*
 * Stand-in for the native player core's plane control. Not the player core: it keeps what it is
 * told (graphics offset, video S3D property, keep-resolution) in its public fields and answers
 * whether the display is in 3D output from the description that the caller gives it.
 */
package com.cl.bdj.helper;

import org.midebex.s3d.ui.S3DProperty;

public class BDJPlaneControlHelper {

	/** Display description: true while the display is in 3D output mode. */
	public static boolean output3D = false;

	/** The graphics plane offset last set. */
	public static int graphicsOffset = 0;

	/** The S3D property of the video plane last set. */
	public static S3DProperty videoProperty = null;

	/** The keep-resolution flag last set. */
	public static boolean screenKeepResolution = false;

	public static boolean is3DOutputMode() {
		return output3D;
	}

	public static int getGraphicsOffsetValue() {
		return graphicsOffset;
	}

	public static void setGraphicsOffsetValue(int offset) {
		graphicsOffset = offset;
	}

	public static void setVideoProperty(S3DProperty property) {
		videoProperty = property;
	}

	public static void setScreenKeepResolution(boolean keepResolution) {
		screenKeepResolution = keepResolution;
	}
}
