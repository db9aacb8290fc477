package org.midebex.s3d.ui;

import org.bluray.ui.BDVideoConfigTemplate;
import org.havi.ui.HScreenConfigTemplate;
import org.havi.ui.HVideoConfiguration;

public class HVideoConfigTemplateS3D extends BDVideoConfigTemplate {

	/**
	 * Preference key whose value is an S3DProperty. It is listed below as a preference that
	 * carries an object.
	 */
	public static final int S3D = 17;

	public HVideoConfigTemplateS3D() {
		super();
	}

	protected HVideoConfigTemplateS3D(HScreenConfigTemplate sysConfigTemplate) {
		super(sysConfigTemplate);
	}

	@Override
	public Object getPreferenceObject(int reference) {
		return super.getPreferenceObject(reference);
	}

	@Override
	public int getPreferencePriority(int reference) {
		return super.getPreferencePriority(reference);
	}

	@Override
	public boolean isConfigSupported(HVideoConfiguration config) {
		// Any non-negative match score counts as supported.
		return (matchScore(config.getConfigTemplate()) >= 0 ? true : false);
	}

	@Override
	public void setPreference(int reference, Object value, int priority) {
		super.setPreference(reference, value, priority);
	}

	@Override
	protected boolean isPreferenceWithoutObj(int reference) {
		return super.isPreferenceWithoutObj(reference);
	}

	@Override
	protected boolean isPreferenceWithObj(int reference) {
		// Adds S3D to the keys that carry an object value.
		return super.isPreferenceWithObj(reference) || reference == S3D;
	}

	/**
	 * The S3D score is added only when this template's S3D priority is not DONT_CARE. A null S3D
	 * object here counts as a mismatch.
	 */
	@Override
	protected int matchBasicScore(HScreenConfigTemplate sysTemplate) {
		int matchBasicScore = super.matchBasicScore(sysTemplate);

		int s3dPre = getPreferencePriority(S3D);
		if (s3dPre != HScreenConfigTemplate.DONT_CARE) {
			int m_match = 0;
			if (getPreferenceObject(S3D) != null) {
				// The system template is cast, so it must be an HVideoConfigTemplateS3D.
				Object s3dVal = ((HVideoConfigTemplateS3D) sysTemplate)
						.getPreferenceObject(S3D);
				if (s3dVal.equals(getPreferenceObject(S3D))) {
					m_match = 1;
				}
			}
			int score = matchScoreOnePreference(s3dPre, (m_match == 1));
			matchBasicScore += score;
		}
		return matchBasicScore;
	}
}
