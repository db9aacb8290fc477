package com.cl.bdj.s3d.ui;

import org.midebex.s3d.ui.S3DProperty;

/************************************************
 * 1. All properties belong to same group are different. e.g. ONE_PLANE,
 * TWO_PLANE and TWOD_OUTPUT.
 * 
 * 2.all properties have an order that represents their status in runtime if
 * they are valid.
 * 
 */
/**
 * This class defines the unique properties for 3D plane configuration.
 * 
 */

public class S3DPropertyImp extends S3DProperty {

	/**
	 * This attribute indicates there is only one plane
	 * <code>S3DProperty.TWO_PLANES</code>is not used in the runtime, indicating
	 * that this property is valid.
	 */
	public static S3DProperty ONE_PLANE = null;

	/**
	 * This attribute indicates there are only two planes.
	 * <code>S3DProperty.ONE_PLANE</code> is not used in the runtime, indicating
	 * that this property is valid.
	 */
	public static S3DProperty TWO_PLANES = null;

	/**
	 * This attribute indicates there is only one plane and user decided to set
	 * the display mode to 2D mode. <code>S3DProperty.ONE_PLANE</code> is
	 * selected in this mode.
	 */
	public static S3DProperty TWOD_OUTPUT = null;

	static {
		// Use the platform's own properties when profile 5 is supported
		if ("YES".equals(System.getProperty("bluray.profile.5"))) {
			// On profile 5 the superclass constants are reused, so identity comparisons against
			// S3DProperty values still hold.
			ONE_PLANE = S3DProperty.ONE_PLANE;
			TWO_PLANES = S3DProperty.TWO_PLANES;
			TWOD_OUTPUT = S3DProperty.TWOD_OUTPUT;
		} else {
			// Without profile 5, fresh instances are used instead. These are distinct objects from
			// any S3DProperty constants.
			ONE_PLANE = new S3DPropertyImp("ONE_PLANE");
			TWO_PLANES = new S3DPropertyImp("TWO_PLANES");
			TWOD_OUTPUT = new S3DPropertyImp("TWOD_OUTPUT");
		}
	}

	protected S3DPropertyImp(String name) {
		super(name);
	}

}
