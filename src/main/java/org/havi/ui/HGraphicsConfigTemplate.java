/*
 * Graphics-device template whose protected constructor lets getNewInstance copy it;
 * isConfigSupported holds when matchScore against the configuration's template is zero or more.
 */
package org.havi.ui;

public class HGraphicsConfigTemplate extends HScreenConfigTemplate {

	public HGraphicsConfigTemplate() {
		super();
	}

	protected HGraphicsConfigTemplate(HScreenConfigTemplate baseTemplate) {
		super(baseTemplate);
	}

	public boolean isConfigSupported(HGraphicsConfiguration configuration) {
		return matchScore(configuration.getConfigTemplate()) >= 0;
	}
}
