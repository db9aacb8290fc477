/*
 * Defines three named S3D mode constants. They are created only when the system property
 * bluray.profile.5 equals YES, and are null otherwise. Equality compares the names by reference.
 */
package org.midebex.s3d.ui;

public class S3DProperty {

	static {
		// Runs before the declarations below, which have no initializers, so the values set here
		// stand.
		if ("YES".equals(System.getProperty("bluray.profile.5"))) {
			ONE_PLANE = new S3DProperty("ONE_PLANE");
			TWO_PLANES = new S3DProperty("TWO_PLANES");
			TWOD_OUTPUT = new S3DProperty("TWOD_OUTPUT");
		} else {
			ONE_PLANE = null;
			TWO_PLANES = null;
			TWOD_OUTPUT = null;
		}
	}

	public static S3DProperty ONE_PLANE;

	public static S3DProperty TWO_PLANES;

	public static S3DProperty TWOD_OUTPUT;

	private String m_name;

	protected S3DProperty(String name) {
		m_name = name;
	}

	public boolean equals(Object obj) {
		// Compares the name strings by reference. An argument that is not an S3DProperty throws
		// ClassCastException.
		return (m_name == ((S3DProperty) obj).m_name);
	}

	public String toString() {
		return getClass().getName() + "[" + m_name + "]";
	}
}
