/*
 * A service named after its title number, which toString prints as "Title n".
 */
package com.cl.bdj.titleinfo;

import javax.tv.service.Service;

/**
 * A title of the disc, as the service that its components belong to.
 */
public class TitleImp implements Service {

	private final int m_titleNumber;

	public TitleImp(int titleNumber) {
		m_titleNumber = titleNumber;
	}

	public String toString() {
		return "Title " + m_titleNumber;
	}
}
