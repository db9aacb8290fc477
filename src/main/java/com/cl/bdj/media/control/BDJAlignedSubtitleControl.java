package com.cl.bdj.media.control;

import com.cl.bdj.helper.BDJMediaControlHelper;
import com.cl.bdj.helper.BDJPlaneControlHelper;
import com.cl.bdj.helper.RegistryHelper;
import com.cl.bdj.media.BDJMediaEventManager;
import com.cl.bdj.media.PlayListPlayer;
import com.cl.bdj.util.BDJTrace;

import java.awt.Component;

import javax.media.Controller;

import org.midebex.s3d.media.AlignedSubtitleChangeListener;
import org.midebex.s3d.media.AlignedSubtitleControl;

/**
 * A <code>AlignedSubtitleControl</code> provides control over the display of
 * 3D subtitles. Since only one subtitle is offered, the
 * <code>AlignedSubtitleControl</code> provides functions for switching whether
 * 3D subtitle presents.
 * 
 */

public class BDJAlignedSubtitleControl implements AlignedSubtitleControl {

	private PlayListPlayer m_Player = null;
	private BDJMediaEventManager m_eventMgr = null;

	// for Interface calling
	private BDJMediaControlHelper m_mediaHelper = BDJMediaControlHelper
			.getInstance();

	private final boolean m_Debug;

	public BDJAlignedSubtitleControl(PlayListPlayer player,
			BDJMediaEventManager mgr) {

		m_Player = player;
		m_eventMgr = mgr;

		m_Debug = RegistryHelper.isDumpPlayListControl();
	}

	/**
	 * No control component is provided.
	 * 
	 * @return always <code>null</code>
	 */
	public Component getControlComponent() {
		if (m_Debug) {
			BDJTrace.info("return null ___");
		}

		return null;
	}

	/**
	 * Sets which aligned subtitle is set.
	 * 
	 * @param alignment
	 *            the alignment of SubtitleTrackNumber. Excepted values is
	 *            {@link #MAIN_TRACK_BACK},{@link #MAIN_TRACK_FORE} and
	 *            {@link #MAIN_TRACK_NO_ALIGNED}.
	 * @throws IllegalArgumentException
	 *             When alignment is not in the excepted values, and when the
	 *             caller isn't allowed to change the aligned subtitle
	 */
	public void setAlignedSubtitle(int alignment)
			throws IllegalArgumentException {

		// Only the three alignments are accepted; any other value is rejected before any player
		// or helper state is read.
		if (alignment != MAIN_TRACK_NO_ALIGNED && alignment != MAIN_TRACK_BACK
				&& alignment != MAIN_TRACK_FORE) {
			throw new IllegalArgumentException(
					"Set wrong SubtitleAlignment!");
		}

		boolean is3DPlaylist = m_mediaHelper.is3DPlayList(m_Player
				.getCurrentPlayListID());
		boolean is3DOutput  = BDJPlaneControlHelper.is3DOutputMode();
		int state = m_Player.getState();
		boolean prefetchedLoading = false;
		
		if (( state== Controller.Prefetched &&
			  System.getProperty("bluray.prefetchedplaylistloading").equals("YES")) ||state==Controller.Started) {
			prefetchedLoading = true;
		}
		
		if (prefetchedLoading) {
			if (!is3DOutput || !is3DPlaylist) {
				throw new IllegalArgumentException(
						"Not 3D Output Mode or Not 3D Playlist");
			}
		}

		boolean value = m_mediaHelper.setAlignedSubtitle(alignment);
		// The helper's rejection is only turned into an exception in the strict states. Otherwise
		// a false result is silently ignored.
		if (prefetchedLoading && !value) {
			throw new IllegalArgumentException(
					"Current subtitle does not support this Aligned!");
		}

		// Here the property is read for every call, so an unset property throws after the helper
		// has already applied the alignment.
		if (System.getProperty("bluray.prefetchedplaylistloading").equals("YES")){
			// post the aligned subtitle event only while the player is prefetched
			if( m_Player.getState()==Controller.Prefetched )
				m_eventMgr.postAlignedSubtitleChangeEvent(this, alignment);
		}
	}

	/**
	 * Returns the aligned subtitle that is currently presented.
	 * 
	 * @return the current alignment
	 */
	public int getAlignedSubtitle() {
		return m_mediaHelper.getAlignedSubtitle();
	}

	/**
	 * addAlignedSubtitleChangeListener
	 * The <code>AlignedSubtitleChangeListener</code> receives
	 * <code>AlignedSubtitleChangeEvent</code>s whenever changes 3D
	 * subtitle.
	 * When an implementation of an <code>AlignedSubtitleControl</code>'s 
	 * registered <code>AlignedSubtitleChangeListener</code> receives
	 * an  <code>AlignedSubtitleChangeEvent</code> , the 
	 * <code>AlignedSubtitleChangeListener</code> SHALL start a new thread 
	 * and notify the caller of the event.Note: 
	 * <code>AlignedSubtitleChangeListener</code> is added
	 * to the own <code>AlignedSubtitleChangeListener</code> queue.
	 * @param listener listener of AlignedSubtitleChangeListener
	 */
	public void addAlignedSubtitleChangeListener(
			AlignedSubtitleChangeListener listener) {

		if (m_Debug || RegistryHelper.isTraceListener()) {
			BDJTrace.info("add listener = " + listener);
		}
		// Listeners are kept by the event manager, not this control, so every control sharing that
		// manager sees the same set.
		m_eventMgr.addAlignedSubtitleChangeListener(listener);

	}

	/**
	 * removeAlignedSubtitleChangeListener
	 * The <code>AlignedSubtitleChangeListener</code> receives
	 * <code>AlignedSubtitleChangeEvent</code>s whenever changes 3D
	 * subtitle.
	 * <code>AlignedSubtitleChangeListener</code> is removed
	 * from the own <code>AlignedSubtitleChangeListener</code> queue.
	 * 
	 * @param listener listener of AlignedSubtitleChangeListener
	 */
	public void removeAlignedSubtitleChangeListener(
			AlignedSubtitleChangeListener listener) {

		if (m_Debug || RegistryHelper.isTraceListener()) {
			BDJTrace.info("remove listener = " + listener);
		}

		m_eventMgr.removeAlignedSubtitleChangeListener(listener);

	}
}
