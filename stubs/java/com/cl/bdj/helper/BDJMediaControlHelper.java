/*
 * Stand-in for the native player core's media control interface. Not the player core: it keeps what
 * it is told (background colour, stereo background drawn, aligned subtitle, offset sequence id) and
 * answers disc questions from the description that the caller puts in its public fields.
 */
package com.cl.bdj.helper;

import java.awt.Color;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.havi.ui.HScreenRectangle;

public class BDJMediaControlHelper {

	private static final BDJMediaControlHelper m_instance = new BDJMediaControlHelper();

	/** Disc description: the ids of the playlists that hold 3D video. */
	public final Set<Integer> playLists3D = new HashSet<Integer>();

	/** Disc description: the number of offset sequences of a PlayItem, keyed "playList/playItem". */
	public final Map<String, Integer> offsetSequenceCounts = new HashMap<String, Integer>();

	/** Disc description: the alignments that the current subtitle stream can take. */
	public final Set<Integer> subtitleAlignments = new HashSet<Integer>();

	/** The last stereo background drawn: left image id, right image id, left area, right area. */
	public Object[] drawnBackground = null;

	private Color m_backgroundColor = Color.black;

	private int m_alignedSubtitle = 0;

	private int m_sequenceId = 0;

	public static BDJMediaControlHelper getInstance() {
		return m_instance;
	}

	public Color getBackgroundColor() {
		return m_backgroundColor;
	}

	public void setBackgroundColor(int red, int green, int blue) {
		m_backgroundColor = new Color(red, green, blue);
	}

	public void drawSSBackgroundImage(int leftId, int rightId, HScreenRectangle rL,
			HScreenRectangle rR) {
		drawnBackground = new Object[] { Integer.valueOf(leftId), Integer.valueOf(rightId), rL, rR };
	}

	public boolean is3DPlayList(int playListId) {
		return playLists3D.contains(Integer.valueOf(playListId));
	}

	/**
	 * The current subtitle refuses an alignment that the description does not list.
	 */
	public boolean setAlignedSubtitle(int alignment) {
		if (!subtitleAlignments.contains(Integer.valueOf(alignment))) {
			return false;
		}
		m_alignedSubtitle = alignment;
		return true;
	}

	public int getAlignedSubtitle() {
		return m_alignedSubtitle;
	}

	public int getGraphicsOffsetSequenceId() {
		return m_sequenceId;
	}

	public void setGraphicsOffsetSequenceId(int sequenceId) {
		m_sequenceId = sequenceId;
	}

	public int getNumberOfOffsetSequenceId(int playListId, int playItem) {
		Integer count = offsetSequenceCounts.get(playListId + "/" + playItem);
		return count == null ? 0 : count.intValue();
	}
}
