/*
 * Publishes the implementation's MVC coding type as a static field of an abstract holder class,
 * assigned when the class initializes.
 */
package org.midebex.s3d.ti;

import com.cl.bdj.s3d.ti.StereoscopicCodingTypeImp;

import org.bluray.ti.CodingType;

/**
 * The coding types that 3D adds to those of org.bluray.ti.CodingType.
 */
public abstract class StereoscopicCodingType {

	/** The one object that StereoscopicCodingTypeImp makes. */
	public static CodingType MPEG4_MVC_VIDEO;

	static {
		// The same reference, so identity comparisons with
		// StereoscopicCodingTypeImp.MPEG4_MVC_VIDEO hold.
		MPEG4_MVC_VIDEO = StereoscopicCodingTypeImp.MPEG4_MVC_VIDEO;
	}
}
