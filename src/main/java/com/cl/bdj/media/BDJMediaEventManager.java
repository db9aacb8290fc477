/*
 * Each player holds one of these. Its controls register listeners here and post changes, and every
 * event is delivered on the posting thread. Each list is guarded by its own monitor. Delivery
 * works from a copy, so listeners may add or remove listeners while an event is being handled.
 */
package com.cl.bdj.media;

import java.util.ArrayList;
import java.util.List;

import org.midebex.s3d.media.AlignedSubtitleChangeEvent;
import org.midebex.s3d.media.AlignedSubtitleChangeListener;
import org.midebex.s3d.media.AlignedSubtitleControl;
import org.midebex.s3d.media.GraphicsOffsetSequenceChangeEvent;
import org.midebex.s3d.media.GraphicsOffsetSequenceChangeListener;
import org.midebex.s3d.media.GraphicsOffsetSequenceControl;

/**
 * Keeps the listeners of a player's controls and delivers their events, one listener after the
 * other, in the order that they were added.
 */
public class BDJMediaEventManager {

	/**
	 * Guarded by synchronizing on the list itself, as add, remove and snapshot do.
	 */
	private final List m_alignedSubtitleListeners = new ArrayList();

	private final List m_offsetSequenceListeners = new ArrayList();

	public void addAlignedSubtitleChangeListener(AlignedSubtitleChangeListener listener) {
		add(m_alignedSubtitleListeners, listener);
	}

	public void removeAlignedSubtitleChangeListener(AlignedSubtitleChangeListener listener) {
		remove(m_alignedSubtitleListeners, listener);
	}

	public void addGraphicsOffsetSequenceChangeListener(
			GraphicsOffsetSequenceChangeListener listener) {
		add(m_offsetSequenceListeners, listener);
	}

	public void removeGraphicsOffsetSequenceChangeListener(
			GraphicsOffsetSequenceChangeListener listener) {
		remove(m_offsetSequenceListeners, listener);
	}

	/**
	 * The lock is held only while the copy is taken, not during the callbacks. A listener that
	 * throws stops delivery to the listeners after it.
	 */
	public void postAlignedSubtitleChangeEvent(AlignedSubtitleControl control, int alignment) {
		AlignedSubtitleChangeEvent event = new AlignedSubtitleChangeEvent(control, alignment);
		Object[] listeners = snapshot(m_alignedSubtitleListeners);
		for (int i = 0; i < listeners.length; i++) {
			((AlignedSubtitleChangeListener) listeners[i]).alignedSubtitleChanged(event);
		}
	}

	public void postGraphicsOffsetSequenceChangeEvent(GraphicsOffsetSequenceControl control,
			int sequenceId) {
		GraphicsOffsetSequenceChangeEvent event = new GraphicsOffsetSequenceChangeEvent(control,
				sequenceId);
		Object[] listeners = snapshot(m_offsetSequenceListeners);
		for (int i = 0; i < listeners.length; i++) {
			((GraphicsOffsetSequenceChangeListener) listeners[i]).offsetSequenceChanged(event);
		}
	}

	/**
	 * Adding a listener that is already there does nothing, so it is called once per event.
	 * Equality is by equals().
	 */
	private static void add(List listeners, Object listener) {
		synchronized (listeners) {
			if (!listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}

	/**
	 * Removing a listener that is not there does nothing.
	 */
	private static void remove(List listeners, Object listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	private static Object[] snapshot(List listeners) {
		synchronized (listeners) {
			return listeners.toArray();
		}
	}
}
