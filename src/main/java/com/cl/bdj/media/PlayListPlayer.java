/*
 * Holds a playlist id, a PlayItem and a JMF controller state, and owns one event manager shared by
 * its two controls. getControl finds a control by the name of an interface that the control's
 * class declares.
 */
package com.cl.bdj.media;

import com.cl.bdj.media.control.BDJAlignedSubtitleControl;
import com.cl.bdj.media.control.BDJGraphicsOffsetSequenceControl;

import javax.media.Control;
import javax.media.Controller;

/**
 * The player of one playlist from one of its PlayItems. It makes its controls with its own event
 * manager and hands them out by the name of their interface, as JMF players do.
 */
public class PlayListPlayer {

	private final int m_playListId;

	private final int m_playItem;

	private int m_state = Controller.Unrealized;

	private final BDJMediaEventManager m_eventMgr = new BDJMediaEventManager();

	/**
	 * Field initialisers run before the constructor body, so the controls receive this while
	 * m_playListId and m_playItem are still 0. Their constructors must not read them.
	 */
	private final Control[] m_controls = {
			new BDJAlignedSubtitleControl(this, m_eventMgr),
			new BDJGraphicsOffsetSequenceControl(this, m_eventMgr) };

	public PlayListPlayer(int playListId, int playItem) {
		m_playListId = playListId;
		m_playItem = playItem;
	}

	public int getCurrentPlayListID() {
		return m_playListId;
	}

	public int getCurrentPlayItem() {
		return m_playItem;
	}

	/**
	 * The state is read and written under the player's lock, so a state set on one thread is seen
	 * on another.
	 */
	public synchronized int getState() {
		return m_state;
	}

	/**
	 * The control that implements the named interface, null when the player has none.
	 */
	public Control getControl(String forName) {
		// getInterfaces() lists only the interfaces that the class itself declares, not those of
		// its superclasses or superinterfaces. The first control in the array that matches wins.
		for (int i = 0; i < m_controls.length; i++) {
			Class[] interfaces = m_controls[i].getClass().getInterfaces();
			for (int j = 0; j < interfaces.length; j++) {
				if (interfaces[j].getName().equals(forName)) {
					return m_controls[i];
				}
			}
		}
		return null;
	}

	public synchronized void prefetch() {
		m_state = Controller.Prefetched;
	}

	public synchronized void start() {
		m_state = Controller.Started;
	}
}
