package com.cl.bdj.s3d.ti;

import java.lang.reflect.Constructor;
import java.security.AccessController;
import java.security.PrivilegedAction;

import org.bluray.ti.CodingType;
import org.midebex.s3d.ti.StereoscopicCodingType;

/**
 * This class defines the coding types for title components including 3D video.
 * 
 * 
 * @see org.bluray.ti.TitleComponent
 * @see org.bluray.ti.CodingType
 */

public class StereoscopicCodingTypeImp extends StereoscopicCodingType {

	/**
	 * This attribute indicates the value of <code>CodingType</code> as
	 * MPEG4_MVC_VIDEO.
	 */
	public static final CodingType MPEG4_MVC_VIDEO = (CodingType) AccessController
			.doPrivileged(new PrivilegedAction() {
				// Runs privileged because setAccessible on a non-public constructor needs
				// permission that the calling code may lack.
				public Object run() {
					CodingType mvcCodingType = null;
					try {
						// CodingType has no public constructor, so it is called reflectively
						Class[] paramType = { String.class };
						Constructor constructor = CodingType.class
								.getDeclaredConstructor(paramType);
						constructor.setAccessible(true);
						String [] codingTypeString = {"MPEG4_MVC_VIDEO"};
						mvcCodingType = (CodingType) constructor
								.newInstance(codingTypeString);
					} catch (Exception e) {
						// On failure the exception is only printed, and MPEG4_MVC_VIDEO ends up
						// null instead of failing class initialization.
						e.printStackTrace();
					}

					return mvcCodingType;

				}
			});

	// StereoscopicCodingType hands on this same object, whichever of the two classes is
	// initialized first.
	static {
		StereoscopicCodingType.MPEG4_MVC_VIDEO = MPEG4_MVC_VIDEO;
	}
}
