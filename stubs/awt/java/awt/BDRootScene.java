/*
 * Stand-in for the player's own AWT: the root container that the graphics plane shows. Not the real
 * AWT; repaint and resize are the inherited Container ones.
 */
package java.awt;

public class BDRootScene extends Container {

	private static final BDRootScene m_instance = new BDRootScene();

	public static BDRootScene getInstance() {
		return m_instance;
	}
}
