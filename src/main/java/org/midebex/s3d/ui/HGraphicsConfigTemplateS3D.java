/*
 * Graphics configuration template that adds an object-valued S3D preference, keyed 0x11, to the
 * inherited preferences. matchBasicScore takes the inherited score and, unless the S3D priority is
 * DONT_CARE, adds matchScoreOnePreference for whether both templates hold equal S3D objects.
 * isConfigSupported treats a score of zero or more as supported.
 */
package org.midebex.s3d.ui;

import org.havi.ui.HGraphicsConfigTemplate;
import org.havi.ui.HGraphicsConfiguration;
import org.havi.ui.HScreenConfigTemplate;

public class HGraphicsConfigTemplateS3D extends HGraphicsConfigTemplate {
	
	
	/* S3D preference */
	public final static int S3D = 0x11;

	public HGraphicsConfigTemplateS3D() {
		super();
	}
	
	protected HGraphicsConfigTemplateS3D(HScreenConfigTemplate baseTemplate) {
		super(baseTemplate);
	}
	
	public Object getPreferenceObject(int requested) {
		return super.getPreferenceObject(requested);
	}
	
	public int getPreferencePriority(int requested) {
		return super.getPreferencePriority(requested);
	}
	
	public boolean isConfigSupported(HGraphicsConfiguration configuration) {
		return matchScore(configuration.getConfigTemplate()) >= 0;
	}
	
	public void setPreference(int requested, Object object, int priority) {
		super.setPreference(requested, object, priority);
	}


	protected boolean isPreferenceWithoutObj(int requested) {
		return super.isPreferenceWithoutObj(requested);
	}

	protected boolean isPreferenceWithObj(int requested) {
		
		// With this line, S3D counts as a preference that carries an object, alongside the
		// inherited ones.
		return super.isPreferenceWithObj(requested) || requested == S3D;
		
	}
	
	protected int matchBasicScore(HScreenConfigTemplate template) {
		
		int score = super.matchBasicScore(template) ;
		int priority = getPreferencePriority(S3D);
		
		// DONT_CARE skips S3D scoring; otherwise a match requires both templates to hold an equal
		// S3D object.
		if (priority != DONT_CARE) {
			// Without an S3D object of its own, this template always scores the preference as
			// failed. Otherwise the other template must be of this class and hold a non-null S3D
			// object, or the cast or the equals call throws.
			boolean success = getPreferenceObject(S3D) != null
			  ? ((HGraphicsConfigTemplateS3D)template).getPreferenceObject(S3D).equals(getPreferenceObject(S3D) )
			  : false	;
			score += matchScoreOnePreference(priority, success);
		}
		return score ;
		
	}

	
}
