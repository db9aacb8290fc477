/*
 * The Blu-ray video template, adding nothing to its HAVi base.
 */
package org.bluray.ui;

import org.havi.ui.HScreenConfigTemplate;
import org.havi.ui.HVideoConfigTemplate;

public class BDVideoConfigTemplate extends HVideoConfigTemplate {

	public BDVideoConfigTemplate() {
		super();
	}

	protected BDVideoConfigTemplate(HScreenConfigTemplate baseTemplate) {
		super(baseTemplate);
	}
}
