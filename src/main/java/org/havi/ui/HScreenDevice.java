/*
 * Shared base for a screen device. A subclass fills m_sysConfigTemplates, usually from
 * createSupportedTemplates, and implements createConfiguration. On each call,
 * getCurrentOutputModeConfigs builds one configuration per system template and drops the 3D-only
 * ones in 2D output, and getBestConfig scores the caller's templates against them. Reservation is
 * per xlet context, held in m_currentReserver under the device's monitor. Listeners sit in a list
 * that is read through a snapshot taken under the list's own lock.
 */
package org.havi.ui;

import com.cl.bdj.appmanager.MainXletContext;
import com.cl.bdj.helper.BDJPlaneControlHelper;
import com.cl.bdj.s3d.ui.S3DPropertyImp;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import org.davic.resources.ResourceClient;
import org.havi.ui.event.HScreenConfigurationEvent;
import org.havi.ui.event.HScreenConfigurationListener;
import org.midebex.s3d.ui.S3DProperty;

/**
 * What the graphics, video and background devices share: their system templates, one per
 * configuration that the device offers, the xlet that has reserved the device and its listeners.
 */
public abstract class HScreenDevice {

	/**
	 * Filled by each subclass's constructor; every call to getCurrentOutputModeConfigs builds one
	 * new configuration per entry.
	 */
	protected HScreenConfigTemplate[] m_sysConfigTemplates;

	/**
	 * Null while no xlet holds the device; guarded by the device's own monitor.
	 */
	protected MainXletContext m_currentReserver = null;

	/**
	 * 16:9 until updateScreenAspectRatio runs.
	 */
	private Dimension m_screenAspectRatio = new Dimension(16, 9);

	private List m_listeners = new ArrayList();

	/**
	 * In HVideoDevice, configTemplate is copied and sysConfigTemplate merged into the copy; null
	 * skips the merge.
	 */
	protected abstract HScreenConfiguration createConfiguration(
			HScreenConfigTemplate configTemplate, HScreenConfigTemplate sysConfigTemplate);

	/**
	 * One system template per row {width, height, pixel aspect width, pixel aspect height}, each with
	 * S3D TWOD_OUTPUT, then one ONE_PLANE and one TWO_PLANES template per 3D row. The rows keep
	 * their order, so index 0 is the first row.
	 */
	protected List createSupportedTemplates(HScreenConfigTemplate baseTemplate,
			int[][] aspectRatios, int[][] d3dVideoInfo) {
		List templates = new ArrayList();
		// Every row needs at least four entries; the video device's 9 aspect rows and 2 3D rows
		// give 9 + 2 x 2 = 13 templates.
		for (int i = 0; i < aspectRatios.length; i++) {
			templates.add(createTemplate(baseTemplate, aspectRatios[i], S3DPropertyImp.TWOD_OUTPUT));
		}
		for (int i = 0; i < d3dVideoInfo.length; i++) {
			templates.add(createTemplate(baseTemplate, d3dVideoInfo[i], S3DPropertyImp.ONE_PLANE));
			templates.add(createTemplate(baseTemplate, d3dVideoInfo[i], S3DPropertyImp.TWO_PLANES));
		}
		return templates;
	}

	private HScreenConfigTemplate createTemplate(HScreenConfigTemplate baseTemplate, int[] row,
			S3DProperty s3dProperty) {
		// A fresh instance of baseTemplate's own class, so each template in the list is separate
		// and of the device's template type.
		HScreenConfigTemplate template = baseTemplate.getNewInstance();
		template.setPreference(8, new Dimension(row[0], row[1]), HScreenConfigTemplate.REQUIRED);
		template.setPreference(7, new Dimension(row[2], row[3]), HScreenConfigTemplate.REQUIRED);
		// Works only when baseTemplate's class lets 17 take an object, since HScreenConfigTemplate
		// itself refuses 17.
		template.setPreference(17, s3dProperty, HScreenConfigTemplate.REQUIRED);
		return template;
	}

	/**
	 * Takes into the template every preference that the system template sets; the devices add their
	 * own features. The template is changed in place and returned.
	 */
	protected HScreenConfigTemplate mergeHScreenConfigTemplate(HScreenConfigTemplate template,
			HScreenConfigTemplate sysTemplate) {
		if (sysTemplate == null) {
			return template;
		}
		// Unlike matchBasicScore this includes 17, so the S3D output mode is carried over.
		for (int i = 1; i <= 17; i++) {
			int priority = sysTemplate.getPreferencePriority(i);
			// Preferences that the system template leaves DONT_CARE keep whatever the template
			// already had.
			if (priority == HScreenConfigTemplate.DONT_CARE) {
				continue;
			}
			// Whether an object is present chooses the setter: an object preference is copied with
			// its object, a feature with its priority only.
			if (sysTemplate.getPreferenceObject(i) != null) {
				template.setPreference(i, sysTemplate.getPreferenceObject(i), priority);
			} else {
				template.setPreference(i, priority);
			}
		}
		return template;
	}

	/**
	 * The configuration of the current output mode that the templates match best; the first one
	 * wins a tie. Null when a REQUIRED or REQUIRED_NOT preference fails for every configuration.
	 */
	protected HScreenConfiguration getBestConfig(HScreenConfigTemplate[] templates) {
		HScreenConfiguration bestConfig = null;
		// Starting at -1 means a configuration scoring below 0, one with a failed REQUIRED or
		// REQUIRED_NOT, is never chosen. Null also comes back for an empty template array.
		int bestScore = -1;
		// Configurations are built afresh on each call, so the one returned is a new object.
		List configs = getCurrentOutputModeConfigs();
		for (int i = 0; i < configs.size(); i++) {
			HScreenConfiguration config = (HScreenConfiguration) configs.get(i);
			for (int j = 0; j < templates.length; j++) {
				// Every template is scored against every configuration, and the best single pair
				// decides; scores are not summed per configuration.
				int score = templates[j].matchScore(config.m_screenConfigTemplate);
				if (score > bestScore) {
					bestScore = score;
					bestConfig = config;
				}
			}
		}
		return bestConfig;
	}

	/**
	 * One configuration per system template; in 2D output only those that are not 3D.
	 */
	protected ArrayList getCurrentOutputModeConfigs() {
		// Read once, so one call sees a single output mode.
		boolean is3DOutput = BDJPlaneControlHelper.is3DOutputMode();
		ArrayList configs = new ArrayList();
		for (int i = 0; i < m_sysConfigTemplates.length; i++) {
			// The system template serves both as the base that is copied and as the template
			// merged into the copy.
			HScreenConfiguration config = createConfiguration(m_sysConfigTemplates[i],
					m_sysConfigTemplates[i]);
			if (is3DOutput || !config.is3DConfiguration()) {
				configs.add(config);
			}
		}
		return configs;
	}

	/**
	 * The screen aspect ratio that the configuration gives: its pixel resolution scaled by its pixel
	 * aspect ratio and reduced, so 720x480 at 32:27 gives 16:9.
	 */
	protected void updateScreenAspectRatio(HScreenConfiguration config) {
		Dimension resolution = (Dimension) config.preferenceObject(8);
		Dimension pixelAspect = (Dimension) config.preferenceObject(7);
		// Both preference objects must be set; a configuration without preference 7 or 8 throws
		// NullPointerException here.
		int width = resolution.width * pixelAspect.width;
		int height = resolution.height * pixelAspect.height;
		int divisor = width;
		// Euclid's algorithm. For 720x576 at 64:45, the values 46080 and 25920 give remainders
		// 20160, 5760, 2880 and 0, so the divisor is 2880 and the ratio 16:9.
		for (int rest = height; rest != 0;) {
			int next = divisor % rest;
			divisor = rest;
			rest = next;
		}
		// A zero height leaves divisor at width, giving 1:0; zero in both divides by zero and
		// throws ArithmeticException.
		m_screenAspectRatio = new Dimension(width / divisor, height / divisor);
	}

	public Dimension getScreenAspectRatio() {
		// A copy, so callers cannot change the stored ratio.
		return new Dimension(m_screenAspectRatio);
	}

	/**
	 * Reserves the device for the calling xlet; false while another xlet holds it.
	 */
	public synchronized boolean reserveDevice(ResourceClient client) {
		MainXletContext context = MainXletContext.getCurrentContext();
		// Reserving again from the xlet that holds the device succeeds and changes nothing.
		if (m_currentReserver != null && m_currentReserver != context) {
			return false;
		}
		m_currentReserver = context;
		return true;
	}

	/**
	 * Releases the device when the calling xlet holds it.
	 */
	public synchronized void releaseDevice() {
		// A call from any other xlet leaves the reservation in place without an error.
		if (m_currentReserver == MainXletContext.getCurrentContext()) {
			m_currentReserver = null;
		}
	}

	public void addScreenConfigurationListener(HScreenConfigurationListener listener) {
		synchronized (m_listeners) {
			// Duplicates by equals are ignored, so a listener added twice is reported to once and
			// removed by one call.
			if (!m_listeners.contains(listener)) {
				m_listeners.add(listener);
			}
		}
	}

	public void removeScreenConfigurationListener(HScreenConfigurationListener listener) {
		synchronized (m_listeners) {
			m_listeners.remove(listener);
		}
	}

	protected void notifyScreenConfigurationListeners(HScreenConfigurationEvent event) {
		Object[] listeners;
		synchronized (m_listeners) {
			// Listeners are called on a snapshot outside the lock, so one may add or remove
			// listeners during report without deadlock, and the change applies from the next
			// event. An exception from one listener stops the rest.
			listeners = m_listeners.toArray();
		}
		for (int i = 0; i < listeners.length; i++) {
			((HScreenConfigurationListener) listeners[i]).report(event);
		}
	}
}
