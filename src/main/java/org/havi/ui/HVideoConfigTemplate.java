/*
 * Video-device template whose protected constructor lets getNewInstance copy it; isConfigSupported
 * holds when matchScore against the configuration's template is zero or more.
 */
package org.havi.ui;

public class HVideoConfigTemplate extends HScreenConfigTemplate {

	public HVideoConfigTemplate() {
		super();
	}

	protected HVideoConfigTemplate(HScreenConfigTemplate baseTemplate) {
		super(baseTemplate);
	}

	public boolean isConfigSupported(HVideoConfiguration configuration) {
		return matchScore(configuration.getConfigTemplate()) >= 0;
	}
}
