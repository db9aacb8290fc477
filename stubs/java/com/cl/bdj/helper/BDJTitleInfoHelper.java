/*
 * Stand-in for the native player core's title information. Not the player core: it answers from
 * the disc description that the caller gives it (disc id, streams, update times); a stream that is
 * not described is answered as the core answers a lookup that fails.
 */
package com.cl.bdj.helper;

import java.util.HashMap;
import java.util.Map;

public class BDJTitleInfoHelper {

	/** The player core's error code for a stream that is not on the disc. */
	private static final int E_NOT_FOUND = 0x80070490;

	/** Disc description: the id of the disc in the drive. */
	public static String discId = "";

	/** Disc description: "year/month/day" per key name, such as "00001.mpls". */
	public static final Map<String, String> updateTimes = new HashMap<String, String>();

	private static final Map<String, Object[]> m_streams = new HashMap<String, Object[]>();

	private static int m_hresult = 0;

	/**
	 * Describes one stream of the disc: its language, stream-type code and sub-path id.
	 */
	public static void describeStream(String playListName, int playItemId, int streamNumber,
			int componentType, String language, int streamType, int subPathId) {
		m_streams.put(key(playListName, playItemId, streamNumber, componentType),
				new Object[] { language, Integer.valueOf(streamType), Integer.valueOf(subPathId) });
	}

	public static String getCurrentDiscIdFromC() {
		return discId;
	}

	public static String getLanguageFromC(String playListName, int playItemId,
			int streamNumber, int componentType) {
		Object[] stream = m_streams.get(key(playListName, playItemId, streamNumber, componentType));
		return stream == null ? null : (String) stream[0];
	}

	public static int getStreamTypeFormC(String playListName, int playItemId,
			int streamNumber, int componentType) {
		Object[] stream = m_streams.get(key(playListName, playItemId, streamNumber, componentType));
		return stream == null ? -1 : ((Integer) stream[1]).intValue();
	}

	public static int getSubPathIdFromC(String playListName, int playItemId,
			int streamNumber, int componentType) {
		Object[] stream = m_streams.get(key(playListName, playItemId, streamNumber, componentType));
		if (stream == null) {
			m_hresult = E_NOT_FOUND;
			return -2;
		}
		return ((Integer) stream[2]).intValue();
	}

	public static int getHRESULTValue() {
		return m_hresult;
	}

	public static String getUpdateTimeFromC(String keyName) {
		return updateTimes.get(keyName);
	}

	private static String key(String playListName, int playItemId, int streamNumber,
			int componentType) {
		return playListName + "/" + playItemId + "/" + streamNumber + "/" + componentType;
	}
}
