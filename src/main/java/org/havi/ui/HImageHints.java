package org.havi.ui;

/**
 * Hints on how an image is to be drawn; getCompatibleImage ignores them.
 */
public class HImageHints {

}
