package org.bluray.ti;

import javax.tv.service.ServiceInformationType;

/**
 * Title information with a single source, the disc, as its one constant.
 */
public class TitleInformationType extends ServiceInformationType {

	/** Title information read from a BD-ROM disc. */
	public static final TitleInformationType BD_ROM = new TitleInformationType("BD_ROM");

	/**
	 * Private, so BD_ROM is the only instance.
	 */
	private TitleInformationType(String name) {
		super(name);
	}
}
