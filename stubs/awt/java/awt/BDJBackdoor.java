/*
 * Stand-in for the player's own AWT: the back door through which the player's Java side asks the
 * renderer for the id of an image. Not the real AWT; it hands out one id per image, the same id
 * each time that image is asked for.
 */
package java.awt;

import java.util.Map;
import java.util.WeakHashMap;

public class BDJBackdoor {

	private static final Map<Image, Integer> m_imageIds = new WeakHashMap<Image, Integer>();

	private static int m_nextId = 1;

	public static synchronized int getImageID(Image image) {
		Integer id = m_imageIds.get(image);
		if (id == null) {
			id = Integer.valueOf(m_nextId++);
			m_imageIds.put(image, id);
		}
		return id.intValue();
	}
}
