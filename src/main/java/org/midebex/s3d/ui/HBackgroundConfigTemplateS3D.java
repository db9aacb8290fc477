/*
 * Background configuration template that adds an S3D preference, keyed 0x11, which carries an
 * object value. Scoring extends the inherited basic score. When the S3D priority is not DONT_CARE,
 * the S3D objects of both templates are compared, and the outcome is folded in through
 * matchScoreOnePreference. isConfigSupported accepts any configuration whose template scores zero
 * or more.
 */
package org.midebex.s3d.ui;

import org.havi.ui.HBackgroundConfigTemplate;
import org.havi.ui.HBackgroundConfiguration;
import org.havi.ui.HScreenConfigTemplate;

public class HBackgroundConfigTemplateS3D extends HBackgroundConfigTemplate {


	/* S3D preference */
	public final static int S3D = 0x11;

	public HBackgroundConfigTemplateS3D() {
		super();
	}
	
	protected HBackgroundConfigTemplateS3D(HScreenConfigTemplate baseTemplate) {
		super(baseTemplate);
	}
	
	public Object getPreferenceObject(int requested) {
		return super.getPreferenceObject(requested);
	}
	
	public int getPreferencePriority(int requested) {
		return super.getPreferencePriority(requested);
	}
	
	public boolean isConfigSupported(HBackgroundConfiguration configuration) {
		return matchScore(configuration.getConfigTemplate()) >= 0;
	}
	
	public void setPreference(int requested, Object object, int priority) {
		super.setPreference(requested, object, priority);
	}


	protected boolean isPreferenceWithoutObj(int requested) {
		return super.isPreferenceWithoutObj(requested);
	}

	protected boolean isPreferenceWithObj(int requested) {
		
		// This adds S3D to the inherited set of object-carrying preferences.
		return super.isPreferenceWithObj(requested) || requested == S3D;
		
	}
	
	protected int matchBasicScore(HScreenConfigTemplate template) {
		
		int score = super.matchBasicScore(template) ;
		int priority = getPreferencePriority(S3D);
		
		// DONT_CARE skips S3D scoring; otherwise a match requires both templates to hold an equal
		// S3D object.
		if (priority != DONT_CARE) {
			// A null S3D object on this template counts as a failed match. Otherwise the other
			// template must be of this class and hold a non-null S3D object, or the cast or the
			// equals call throws.
			boolean success = getPreferenceObject(S3D) != null
			  ? ((HBackgroundConfigTemplateS3D)template).getPreferenceObject(S3D).equals(getPreferenceObject(S3D) )
			  : false	;
			score += matchScoreOnePreference(priority, success);
		}
		return score ;
		
	}

	
}
