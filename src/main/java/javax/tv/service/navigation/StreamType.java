/*
 * A closed set of four stream kinds. The constructor is private, so code compares them by identity
 * and prints their names.
 */
package javax.tv.service.navigation;

/**
 * The kind of an elementary stream.
 */
public class StreamType {

	public static final StreamType AUDIO = new StreamType("AUDIO");

	public static final StreamType VIDEO = new StreamType("VIDEO");

	public static final StreamType SUBTITLES = new StreamType("SUBTITLES");

	public static final StreamType DATA = new StreamType("DATA");

	private final String m_name;

	private StreamType(String name) {
		m_name = name;
	}

	public String toString() {
		return m_name;
	}
}
