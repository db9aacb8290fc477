/*
 * Video configuration template that adds preference 17, S3D, as a preference carrying an object
 * value. It adds that preference's contribution to the basic match score. The other overrides
 * simply call the superclass.
 */
package org.midebex.s3d.ui;

import org.bluray.ui.BDVideoConfigTemplate;
import org.havi.ui.HScreenConfigTemplate;
import org.havi.ui.HVideoConfiguration;

public class HVideoConfigTemplateS3D extends BDVideoConfigTemplate {

	public static final int S3D = 17;

	public HVideoConfigTemplateS3D() {
		super();
	}

	protected HVideoConfigTemplateS3D(HScreenConfigTemplate sysConfigTemplate) {
		super(sysConfigTemplate);
	}

	@Override
	public Object getPreferenceObject(int preference) {
		return super.getPreferenceObject(preference);
	}

	@Override
	public int getPreferencePriority(int preference) {
		return super.getPreferencePriority(preference);
	}

	@Override
	public boolean isConfigSupported(HVideoConfiguration config) {
		// Any score of zero or more counts as supported.
		return matchScore(config.getConfigTemplate()) >= 0;
	}

	@Override
	public void setPreference(int preference, Object value, int priority) {
		super.setPreference(preference, value, priority);
	}

	@Override
	protected boolean isPreferenceWithoutObj(int preference) {
		return super.isPreferenceWithoutObj(preference);
	}

	@Override
	protected boolean isPreferenceWithObj(int preference) {
		// Marks 17 as object-carrying, on top of the superclass's set.
		return super.isPreferenceWithObj(preference) || preference == S3D;
	}

	@Override
	protected int matchBasicScore(HScreenConfigTemplate sysTemplate) {
		int score = super.matchBasicScore(sysTemplate);

		int s3dPriority = getPreferencePriority(S3D);
		// DONT_CARE adds nothing to the score.
		if (s3dPriority != HScreenConfigTemplate.DONT_CARE) {
			boolean match = false;
			if (getPreferenceObject(S3D) != null) {
				// sysTemplate must be an HVideoConfigTemplateS3D, or this cast throws
				// ClassCastException.
				Object s3dVal = ((HVideoConfigTemplateS3D) sysTemplate)
						.getPreferenceObject(S3D);
				if (s3dVal.equals(getPreferenceObject(S3D))) {
					match = true;
				}
			}
			// If this template has no S3D object, match stays false, and that mismatch is still
			// scored at the given priority.
			score += matchScoreOnePreference(s3dPriority, match);
		}
		return score;
	}
}
