/*
 * The fixed set of codings a title component may report. Each constant's name matches its field,
 * so printing a coding type shows, for example, MPEG4_AVC_VIDEO. Code compares them by identity,
 * since equals() is not overridden.
 */
package org.bluray.ti;

/**
 * The coding of a title component's stream.
 */
public class CodingType {

	public static final CodingType DOLBY_AC3_AUDIO = new CodingType("DOLBY_AC3_AUDIO");

	public static final CodingType DOLBY_DIGITAL_PLUS_AUDIO = new CodingType("DOLBY_DIGITAL_PLUS_AUDIO");

	public static final CodingType DOLBY_LOSSLESS_AUDIO = new CodingType("DOLBY_LOSSLESS_AUDIO");

	public static final CodingType DTS_AUDIO = new CodingType("DTS_AUDIO");

	public static final CodingType DTS_HD_AUDIO = new CodingType("DTS_HD_AUDIO");

	public static final CodingType DTS_HD_AUDIO_EXCEPT_XLL = new CodingType("DTS_HD_AUDIO_EXCEPT_XLL");

	public static final CodingType DTS_HD_AUDIO_LBR = new CodingType("DTS_HD_AUDIO_LBR");

	public static final CodingType DTS_HD_AUDIO_XLL = new CodingType("DTS_HD_AUDIO_XLL");

	public static final CodingType INTERACTIVE_GRAPHICS = new CodingType("INTERACTIVE_GRAPHICS");

	public static final CodingType LPCM_AUDIO = new CodingType("LPCM_AUDIO");

	public static final CodingType MPEG2_VIDEO = new CodingType("MPEG2_VIDEO");

	public static final CodingType MPEG4_AVC_VIDEO = new CodingType("MPEG4_AVC_VIDEO");

	public static final CodingType PRESENTATION_GRAPHICS = new CodingType("PRESENTATION_GRAPHICS");

	public static final CodingType SMPTE_VC1_VIDEO = new CodingType("SMPTE_VC1_VIDEO");

	public static final CodingType TEXT_SUBTITLE = new CodingType("TEXT_SUBTITLE");

	/**
	 * The text that toString returns; it is set once and never changed.
	 */
	private final String m_name;

	/**
	 * Private: the coding types are the constants, and the 3D one that StereoscopicCodingTypeImp
	 * makes by reflection.
	 */
	private CodingType(String name) {
		m_name = name;
	}

	public String toString() {
		return m_name;
	}
}
