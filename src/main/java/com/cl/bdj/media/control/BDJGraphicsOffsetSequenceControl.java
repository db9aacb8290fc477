package com.cl.bdj.media.control;

import com.cl.bdj.helper.BDJMediaControlHelper;
import com.cl.bdj.helper.BDJPlaneControlHelper;
import com.cl.bdj.helper.RegistryHelper;
import com.cl.bdj.media.BDJMediaEventManager;
import com.cl.bdj.media.PlayListPlayer;
import com.cl.bdj.util.BDJTrace;

import java.awt.Component;

import javax.media.Controller;

import org.midebex.s3d.media.GraphicsOffsetSequenceChangeListener;
import org.midebex.s3d.media.GraphicsOffsetSequenceControl;

/**
 * A <code>GraphicsOffsetSequenceControl</code> provides control over the
 * display of graphics , such as IG and PG based on visible frame sequence.
 * 
 */
public class BDJGraphicsOffsetSequenceControl implements
		GraphicsOffsetSequenceControl {

	private PlayListPlayer m_Player = null;
	private BDJMediaEventManager m_eventMgr = null;

	// for Interface calling
	private BDJMediaControlHelper m_mediaHelper = BDJMediaControlHelper
			.getInstance();

	private final boolean m_Debug;

	public BDJGraphicsOffsetSequenceControl(PlayListPlayer player,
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
	 * This method returns the graphics offset sequence ID currently used by the
	 * <code>GraphicsOffsetSequenceControl</code>.
	 * 
	 * @return the sequence id
	 */
	public int getSequenceId() {

		return m_mediaHelper.getGraphicsOffsetSequenceId();
	}

	/**
	 * This method selects the graphics offset sequence ID specified by the
	 * <code>SequenceId</code> parameter.
	 * 
	 * @param sequenceId
	 *            offset sequence ID.
	 * @throws IllegalArgumentException
	 *             <code>sequenceId</code> is out of range or not defined in
	 *             the PlayItem as offset sequence id.
	 */
	public void setSequenceId(int sequenceId) throws IllegalArgumentException {

		// The only values allowed are 0 to 31, plus 255, which bypasses the per-PlayItem count
		// check below.
		if (!((sequenceId >= 0 && sequenceId <= 31) || (sequenceId == 255))) {
			throw new IllegalArgumentException(
					"SequenceId value not in the range!");
		}
		int offsetSequenceCount = m_mediaHelper.getNumberOfOffsetSequenceId(
				m_Player.getCurrentPlayListID(), m_Player.getCurrentPlayItem());
		boolean exist = true;

		// An id is counted as defined only if it is below the number of offset sequences in the
		// current PlayItem; for example, with 4 sequences, id 4 fails but 255 passes.
		if (((sequenceId < 0) || (sequenceId >= offsetSequenceCount))
				&& (sequenceId != 255)) {
			exist = false;
		}

		boolean is3DPlaylist = m_mediaHelper.is3DPlayList(m_Player
				.getCurrentPlayListID());

		if (m_Player.getState() == Controller.Prefetched
				&& System.getProperty("bluray.prefetchedplaylistloading")
						.equals("YES")) {
			if (!(exist && is3DPlaylist)) {
				throw new IllegalArgumentException();
			}

		} else if (m_Player.getState() == Controller.Started) {
			boolean is3DOutput = BDJPlaneControlHelper.is3DOutputMode();
			if (!(exist && is3DPlaylist && is3DOutput)) {
				throw new IllegalArgumentException();
			}
		}

		// The id is applied whether or not it exists when the player is in any other state.
		m_mediaHelper.setGraphicsOffsetSequenceId(sequenceId);

		// Change events are posted only when the player is prefetched; in other states the caller
		// gets no notification from this method.
		if (System.getProperty("bluray.prefetchedplaylistloading").equals("YES")){
			// post the offset sequence event only while the player is prefetched
			if( m_Player.getState()==Controller.Prefetched )
				m_eventMgr.postGraphicsOffsetSequenceChangeEvent(this, sequenceId);
		}
		
	}

	/**
	 * This method registers an event listener for
	 * <code>OffsetSequenceChangeEvent</code>s. The
	 * <code>OffsetSequenceChangeListener</code> receives
	 * <code>OffsetSequenceChangeEvent</code>s whenever there is a new
	 * offsetSequenceId set in PlayItem.
	 * <code>OffsetSequenceChange</code> event waits for initiator's response .
	 * The notification is sent to initiator when IG and PG offset sequence ID
	 * changes.
	 * 
	 * @param listener
	 *            offset sequence change listener to be added to the offset
	 *            sequence queue.
	 */
	public void addOffsetSequenceChangeListener(
			GraphicsOffsetSequenceChangeListener listener) {

		if (m_Debug || RegistryHelper.isTraceListener()) {
			BDJTrace.info("add listener = " + listener);
		}

		m_eventMgr.addGraphicsOffsetSequenceChangeListener(listener);

	}

	/**
	 * This method removes event listener.
	 * 
	 * @param listener
	 *            offset sequence change listener to be removed from the offset
	 *            sequence queue.
	 */
	public void removeOffsetSequenceChangeListener(
			GraphicsOffsetSequenceChangeListener listener) {

		if (m_Debug || RegistryHelper.isTraceListener()) {
			BDJTrace.info("remove listener = " + listener);
		}

		m_eventMgr.removeGraphicsOffsetSequenceChangeListener(listener);

	}

}
