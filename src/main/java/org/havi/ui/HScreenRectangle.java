/*
 * Public, unchecked float fields; the constructor stores the four values as given, and nothing in
 * this class keeps them within 0 to 1.
 */
package org.havi.ui;

/**
 * An area of the screen in fractions of its width and height.
 */
public class HScreenRectangle {

	public float x;

	public float y;

	public float width;

	public float height;

	public HScreenRectangle(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
