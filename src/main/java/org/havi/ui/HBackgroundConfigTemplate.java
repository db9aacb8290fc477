/*
 * A background template that accepts a configuration when its template scores at least 0.
 */
package org.havi.ui;

public class HBackgroundConfigTemplate extends HScreenConfigTemplate {

	public HBackgroundConfigTemplate() {
		super();
	}

	protected HBackgroundConfigTemplate(HScreenConfigTemplate baseTemplate) {
		super(baseTemplate);
	}

	public boolean isConfigSupported(HBackgroundConfiguration configuration) {
		// Any score of 0 or more counts as supported, and only negative scores reject.
		return matchScore(configuration.getConfigTemplate()) >= 0;
	}
}
