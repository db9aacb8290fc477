/*
 * Gives each xlet one context per thread group: the first call from a group makes it and later
 * calls from that group return the same object.
 */
package com.cl.bdj.appmanager;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The context of a running xlet. The application manager runs each xlet in a thread group of its
 * own, so the calling thread's group tells which xlet is calling.
 */
public class MainXletContext {

	/**
	 * A WeakHashMap keyed by ThreadGroup, so an entry can go once its group is no longer
	 * reachable.
	 */
	private static final Map m_contexts = new WeakHashMap();

	private MainXletContext() {

	}

	/**
	 * The context of the xlet whose thread is calling, made on its first call.
	 */
	public static MainXletContext getCurrentContext() {
		ThreadGroup group = Thread.currentThread().getThreadGroup();
		// WeakHashMap is not thread safe. The lookup and the insert happen under one lock so that
		// a group never gets two contexts.
		synchronized (m_contexts) {
			MainXletContext context = (MainXletContext) m_contexts.get(group);
			if (context == null) {
				context = new MainXletContext();
				m_contexts.put(group, context);
			}
			return context;
		}
	}
}
