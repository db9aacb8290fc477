/*
 * Scores screen configurations against a set of preferences. Two parallel arrays indexed by
 * preference number hold a priority and, for object preferences, a value. The setters check which
 * kind a number is, and matchBasicScore sums matchScoreOnePreference over keys 1 to 16.
 * getNewInstance copies a template of any subclass through its protected copy constructor. Index 0
 * is never set through the setters, and this class refuses 17 in both of them, so 17 is stored
 * only through a subclass whose isPreferenceWithObj accepts it.
 */
package org.havi.ui;

import java.lang.reflect.Constructor;

/**
 * Preferences, each with a priority and for some keys an object, that a screen configuration is
 * asked to meet. Keys as numbered here: 7 pixel aspect ratio and 8 pixel resolution carry a
 * Dimension; 10, 11, 13 and 14 are the device features; the S3D subclasses add 17.
 */
public abstract class HScreenConfigTemplate {

	public static final int REQUIRED = 1;

	public static final int PREFERRED = 2;

	public static final int DONT_CARE = 3;

	public static final int PREFERRED_NOT = 4;

	public static final int REQUIRED_NOT = 5;

	/** A failed REQUIRED or REQUIRED_NOT outweighs every other preference together. */
	private static final int FAILED = -1000;

	/** Keys 1 to 16 are this class's; 17 is stored for the S3D subclasses. */
	private static final int PREFERENCE_COUNT = 18;

	private int[] m_priorities = new int[PREFERENCE_COUNT];

	private Object[] m_objects = new Object[PREFERENCE_COUNT];

	public HScreenConfigTemplate() {
		for (int i = 0; i < PREFERENCE_COUNT; i++) {
			m_priorities[i] = DONT_CARE;
		}
	}

	/**
	 * Clones both arrays, so the copy's preferences change independently of the base; the
	 * Dimension and other objects in them stay shared.
	 */
	protected HScreenConfigTemplate(HScreenConfigTemplate baseTemplate) {
		m_priorities = baseTemplate.m_priorities.clone();
		m_objects = baseTemplate.m_objects.clone();
	}

	/**
	 * A copy of the same runtime class, made through its (HScreenConfigTemplate) constructor.
	 */
	public HScreenConfigTemplate getNewInstance() {
		try {
			// Requires the runtime class to declare a constructor taking HScreenConfigTemplate;
			// setAccessible reaches the protected ones that the subclasses declare.
			Constructor constructor = getClass().getDeclaredConstructor(
					new Class[] { HScreenConfigTemplate.class });
			constructor.setAccessible(true);
			return (HScreenConfigTemplate) constructor.newInstance(new Object[] { this });
		} catch (Exception e) {
			// Any failure, such as a missing constructor or an exception inside it, becomes an
			// unchecked IllegalStateException carrying only the cause's text.
			throw new IllegalStateException(e.toString());
		}
	}

	public void setPreference(int preference, int priority) {
		// Numbers 7 and 8, 0, 17 and anything else outside 1 to 16 are refused here, so the array
		// is never indexed with them.
		if (!isPreferenceWithoutObj(preference)) {
			throw new IllegalArgumentException("preference " + preference + " takes an object");
		}
		// The priority itself is not checked: any int is stored, and matchScoreOnePreference
		// scores unknown values as 0.
		m_priorities[preference] = priority;
	}

	public void setPreference(int preference, Object object, int priority) {
		// In this class only 7 and 8 pass; any other number throws before either array is touched.
		if (!isPreferenceWithObj(preference)) {
			throw new IllegalArgumentException("preference " + preference + " takes no object");
		}
		m_priorities[preference] = priority;
		m_objects[preference] = object;
	}

	public int getPreferencePriority(int preference) {
		return m_priorities[preference];
	}

	public Object getPreferenceObject(int preference) {
		return m_objects[preference];
	}

	protected boolean isPreferenceWithObj(int preference) {
		return preference == 7 || preference == 8;
	}

	protected boolean isPreferenceWithoutObj(int preference) {
		return preference >= 1 && preference < PREFERENCE_COUNT - 1
				&& !isPreferenceWithObj(preference);
	}

	/**
	 * How well the configuration that holds the given template meets this one; negative when a
	 * REQUIRED or REQUIRED_NOT preference fails.
	 */
	public int matchScore(HScreenConfigTemplate template) {
		return matchBasicScore(template);
	}

	/**
	 * Sums the preferences 1 to 16. An object preference succeeds when the other template holds an
	 * equal object, a feature when the other template has it REQUIRED or PREFERRED.
	 */
	protected int matchBasicScore(HScreenConfigTemplate template) {
		int score = 0;
		// Keys 0 and 17 are left out, so the S3D preference does not count in this sum.
		for (int i = 1; i < PREFERENCE_COUNT - 1; i++) {
			// DONT_CARE adds nothing, whatever the other template holds.
			if (m_priorities[i] == DONT_CARE) {
				continue;
			}
			boolean success;
			if (isPreferenceWithObj(i)) {
				// A null object on this side always fails, even when the other side also holds
				// null; only this side's object is asked for equals.
				success = m_objects[i] != null && m_objects[i].equals(template.m_objects[i]);
			} else {
				// For a feature only the other template's priority counts: REQUIRED or PREFERRED
				// there means it has the feature.
				success = template.m_priorities[i] == REQUIRED
						|| template.m_priorities[i] == PREFERRED;
			}
			// Example: this template REQUIRED for 10 and PREFERRED_NOT for 11, against one holding
			// 10 PREFERRED and 11 DONT_CARE, gives 1 + 1 = 2; had 10 been DONT_CARE there, the sum
			// would be -1000 + 1 = -999.
			score += matchScoreOnePreference(m_priorities[i], success);
		}
		return score;
	}

	protected int matchScoreOnePreference(int priority, boolean success) {
		switch (priority) {
		case REQUIRED:
			// With at most 16 keys each worth at most 1, a single FAILED keeps the whole sum
			// negative.
			return success ? 1 : FAILED;
		case PREFERRED:
			return success ? 1 : 0;
		case PREFERRED_NOT:
			return success ? 0 : 1;
		case REQUIRED_NOT:
			return success ? FAILED : 1;
		default:
			// DONT_CARE and any value outside 1 to 5 score 0.
			return 0;
		}
	}

	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		// Runtime classes must match exactly, so a video and a graphics template with the same
		// preferences are never equal.
		if (obj == null || obj.getClass() != getClass()) {
			return false;
		}
		HScreenConfigTemplate template = (HScreenConfigTemplate) obj;
		// Compares all 18 entries, 0 and 17 included: priorities by value, objects by equals.
		for (int i = 0; i < PREFERENCE_COUNT; i++) {
			// S3DProperty.equals does not take null, so a null object is compared here.
			if (m_priorities[i] != template.m_priorities[i]
					|| (m_objects[i] == null ? template.m_objects[i] != null
							: template.m_objects[i] == null || !m_objects[i].equals(template.m_objects[i]))) {
				return false;
			}
		}
		return true;
	}
}
