package org.bluray.net;

import java.util.regex.Pattern;

import javax.tv.locator.Locator;

import org.davic.net.InvalidLocatorException;

/**
 * A bd:// locator of a stream on the disc:
 * bd://&lt;32-character disc id&gt;.&lt;title number in hex&gt;.PLAYLIST:&lt;5 digits&gt;.ITEM:&lt;PlayItem&gt;
 * followed by an optional .V1, .A1, .V2, .A2 or .P stream of 3 digits.
 */
public class BDLocator implements Locator {

	/**
	 * The disc id takes hex digits in either case, but the title number only lower-case hex. The
	 * playlist needs exactly 5 digits and the stream exactly 3.
	 */
	private static final Pattern FORM = Pattern
			.compile("bd://[0-9A-Fa-f]{32}\\.[0-9a-f]+\\.PLAYLIST:[0-9]{5}\\.ITEM:[0-9]+(\\.(V1|A1|V2|A2|P):[0-9]{3})?");

	private final String m_url;

	public BDLocator(String url) throws InvalidLocatorException {
		// A null url is refused with the same checked exception as a malformed one, not with a
		// NullPointerException.
		if (url == null || !FORM.matcher(url).matches()) {
			throw new InvalidLocatorException("not a bd:// locator: " + url);
		}
		m_url = url;
	}

	public String toExternalForm() {
		return m_url;
	}
}
