package com.cl.bdj.titleinfo;

import com.cl.bdj.helper.BDJTitleInfoHelper;
import com.cl.bdj.util.StringUtil;

import java.util.Calendar;
import java.util.Date;

import javax.tv.locator.Locator;
import javax.tv.service.Service;
import javax.tv.service.ServiceInformationType;
import javax.tv.service.navigation.StreamType;

import org.bluray.net.BDLocator;
import org.bluray.ti.CodingType;
import org.bluray.ti.TitleComponent;
import org.bluray.ti.TitleInformationType;
import org.midebex.s3d.ti.StereoscopicCodingType;
import org.davic.net.InvalidLocatorException;

/**
 * Reads stream attributes lazily from the native title-info helper, keyed by playlist name,
 * PlayItem, stream number and component type.
 */
public class BDJServiceComponent implements TitleComponent {

	/**
	 * Used to specify the coding type of the component.
	 */
	private final static int DOLBY_AC3_AUDIO = 1;
	/**
	 * Used to specify the coding type of the component.
	 */
	private final static int DOLBY_DIGITAL_PLUS_AUDIO = 2;
	/**
	 * Used to specify the coding type of the component.
	 */
	private final static int DOLBY_LOSSLESS_AUDIO = 3;
	/**
	 * Used to specify the coding type of the component.
	 */
	private final static int DTS_AUDIO = 4;
	/**
	 * Used to specify the coding type of the component.
	 */
	private final static int DTS_HD_AUDIO = 5;
	/**
	 * Used to specify the coding type of the component.
	 */
	private final static int DTS_HD_AUDIO_EXCEPT_XLL = 6;
	/**
	 * Used to specify the coding type of the component.
	 */
	private final static int DTS_HD_AUDIO_LBR = 7;
	/**
	 * Used to specify the coding type of the component.
	 */
	private final static int DTS_HD_AUDIO_XLL = 8;
	/**
	 * Used to specify the coding type of the component.
	 */
	private final static int INTERACTIVE_GRAPHICS = 9;
	/**
	 * Used to specify the coding type of the component.
	 */
	private final static int LPCM_AUDIO = 10;
	/**
	 * Used to specify the coding type of the component.
	 */
	private final static int MPEG2_VIDEO = 11;
	/**
	 * Used to specify the coding type of the component.
	 */
	private final static int MPEG4_AVC_VIDEO = 12;
	/**
	 * Used to specify the coding type of the component.
	 */
	private final static int PRESENTATION_GRAPHICS = 13;
	/**
	 * Used to specify the coding type of the component.
	 */
	private final static int SMPTE_VC1_VIDEO = 14;
	/**
	 * Used to specify the coding type of the component.
	 */
	private final static int TEXT_SUBTITLE = 15;
	/**
	 * Used to specify the coding type of the component.
	 */
	private final static int MPEG4_MVC_VIDEO = 16;

	//Discovered variables
	private final String m_DiscID;
	private final int m_nTitleNumber;
	/**
	 * PlayList file name of the parent (without extension).
	 */
	private final String m_szPlayListName;
	/**
	 * Index of the PlayItem in the PlayList, -1 if none.
	 */
	private final int m_nPlayItemId;
	/**
	 * Index of the stream in the PlayItem.STNTalbe[primary audio] corresponding to the ComponentType.
	 */
	private final int m_nStreamNumber;
	/**
	 * Component type.
	 */
	private final int m_nComponentType;

	//Derived variables
	/**
	 * User friendly language. null means have not initialized.
	 */
	private String m_szLanguage = null;

	/**
	 * Coding type code of the stream, -1 means have not initialized.
	 */
	private int m_nComponentStreamType=-1;

	public BDJServiceComponent(int nTitleNumber, String szPlayListName,
			int nPlayItemId, int nStreamNumber, int nComponentType) {
		// Pads the disc id to 32 characters for use in the locator's host part.
		m_DiscID = StringUtil.toZeroPadString(BDJTitleInfoHelper.getCurrentDiscIdFromC(),32); 
		m_nTitleNumber = nTitleNumber;
		m_szPlayListName = szPlayListName;
		m_nPlayItemId= nPlayItemId;
		m_nStreamNumber = nStreamNumber;
		m_nComponentType = nComponentType;
	}

	public String getAssociatedLanguage() {
		//Lazy initilaization
		if (m_szLanguage == null) {
			m_szLanguage = BDJTitleInfoHelper.getLanguageFromC(
					m_szPlayListName, m_nPlayItemId,
					m_nStreamNumber, m_nComponentType);

			if (m_szLanguage==null) {
				// An empty string is stored when no language is found, so the lookup is not
				// repeated on later calls.
				m_szLanguage="";
			}
		}

		return m_szLanguage;
	}

	public CodingType getCodingType() {
		// The stream type is cached. A native result of -1 is not cached, though, so it is queried
		// again on every call and throws each time.
		if ( -1 == m_nComponentStreamType ) {
			m_nComponentStreamType = 
				BDJTitleInfoHelper.getStreamTypeFormC(m_szPlayListName, m_nPlayItemId, 
						m_nStreamNumber, m_nComponentType);
		}
		if ( -1 == m_nComponentStreamType) {
			throw new TitleInfoError();
		}

		switch (m_nComponentStreamType) {
		case DOLBY_AC3_AUDIO:
			return CodingType.DOLBY_AC3_AUDIO;
		case DOLBY_DIGITAL_PLUS_AUDIO:
			return CodingType.DOLBY_DIGITAL_PLUS_AUDIO;
		case DOLBY_LOSSLESS_AUDIO:
			return CodingType.DOLBY_LOSSLESS_AUDIO;
		case DTS_AUDIO:
			return CodingType.DTS_AUDIO;
		case DTS_HD_AUDIO:
			return CodingType.DTS_HD_AUDIO;
		case DTS_HD_AUDIO_EXCEPT_XLL:
			return CodingType.DTS_HD_AUDIO_EXCEPT_XLL;
		case DTS_HD_AUDIO_LBR:
			return CodingType.DTS_HD_AUDIO_LBR;
		case DTS_HD_AUDIO_XLL:
			return CodingType.DTS_HD_AUDIO_XLL;
		case LPCM_AUDIO:
			return CodingType.LPCM_AUDIO;
		case MPEG2_VIDEO:
			return CodingType.MPEG2_VIDEO;
		case MPEG4_AVC_VIDEO:
			return CodingType.MPEG4_AVC_VIDEO;
		case SMPTE_VC1_VIDEO:
			return CodingType.SMPTE_VC1_VIDEO;
			//Handle TEXT_SUBTITLE/IG/PG
		case TEXT_SUBTITLE:
			return CodingType.TEXT_SUBTITLE;
		case INTERACTIVE_GRAPHICS:
			return CodingType.INTERACTIVE_GRAPHICS;
		case PRESENTATION_GRAPHICS:
			return CodingType.PRESENTATION_GRAPHICS;
		case MPEG4_MVC_VIDEO:
			// MVC comes from the stereoscopic class rather than CodingType.
			return StereoscopicCodingType.MPEG4_MVC_VIDEO;
		default:
			throw new TitleInfoError("Not Found Properiate Type");
		}
	}

	public Locator getLocator() {
		// A locator needs both a playlist and a PlayItem, so without them this throws rather than
		// building a partial locator.
		if (m_szPlayListName == null || m_nPlayItemId==-1){ 
			throw new TitleInfoError();
		}

		// bd://<discId>.<titleNumber in hex>.PLAYLIST:<name>.ITEM:<playItemId>[.<stream>]
		String szLocator = "bd://";
		szLocator = szLocator + m_DiscID;
		// The title number is written in hex, so title 26 becomes "1a".
		szLocator = szLocator +"."+Integer.toHexString(m_nTitleNumber);
		szLocator = szLocator + ".PLAYLIST:"+ m_szPlayListName;
		szLocator = szLocator + ".ITEM:" +m_nPlayItemId;
		// Component type 1 always maps to video stream 001. Types 2, 7 and 6 map to the A1, V2 and
		// A2 streams, 3 and 4 share the P stream, and any other type gets no stream suffix.
		if (1==m_nComponentType ){
			szLocator = szLocator + ".V1:001";
		}else if (2==m_nComponentType ){
			// The stream number is zero-padded to three digits, so stream 5 becomes "005".
			szLocator = szLocator + ".A1:" + StringUtil.toZeroPadString (m_nStreamNumber, 3);
		}else if (7==m_nComponentType ){
			szLocator = szLocator + ".V2:" + StringUtil.toZeroPadString (m_nStreamNumber, 3);
		}else if (6==m_nComponentType ){
			szLocator = szLocator + ".A2:" + StringUtil.toZeroPadString (m_nStreamNumber, 3);
		}else if (3==m_nComponentType || 4==m_nComponentType){
			szLocator = szLocator + ".P:" + StringUtil.toZeroPadString (m_nStreamNumber, 3);
		}

		try {
			return new BDLocator( szLocator );

		} catch ( InvalidLocatorException e ) {
			// A failure here means the string built above was malformed, not that the caller's
			// input was invalid.
			throw new TitleInfoError( "BDServiceComponent.getLocator() design error");
		}
	}

	public String getName() {
		Locator locator = getLocator();

		// Use BDLocator Format
		if ( locator==null ) {
			// This null check is never reached, because getLocator throws instead of returning
			// null.
			return null;
		}


		return locator.toExternalForm();
	}

	public Service getService() {
		return new TitleImp( m_nTitleNumber );

	}

	public ServiceInformationType getServiceInformationType() {
		return TitleInformationType.BD_ROM;
	}

	public int getStreamNumber() {
		return m_nStreamNumber;
	}

	public StreamType getStreamType() {
		if ( -1 == m_nComponentStreamType ) {
			m_nComponentStreamType = 
				BDJTitleInfoHelper.getStreamTypeFormC(m_szPlayListName, m_nPlayItemId, 
						m_nStreamNumber, m_nComponentType);
		}
		
		if (-1==m_nComponentStreamType ){
			throw new TitleInfoError();
		}

		switch( m_nComponentStreamType )  {
		case DOLBY_AC3_AUDIO:
		case DOLBY_DIGITAL_PLUS_AUDIO:
		case DOLBY_LOSSLESS_AUDIO:
		case DTS_AUDIO:
		case DTS_HD_AUDIO:
		case DTS_HD_AUDIO_EXCEPT_XLL:
		case DTS_HD_AUDIO_LBR:
		case DTS_HD_AUDIO_XLL:
		case LPCM_AUDIO:
			return StreamType.AUDIO;
		case SMPTE_VC1_VIDEO:
		case MPEG4_AVC_VIDEO:
		case MPEG2_VIDEO:
		case MPEG4_MVC_VIDEO:
			return StreamType.VIDEO;
		case PRESENTATION_GRAPHICS:
		case TEXT_SUBTITLE:
			return StreamType.SUBTITLES;
		case INTERACTIVE_GRAPHICS:
			return StreamType.DATA;
		default:
			throw new TitleInfoError();
		}
	}

	public int getSubPathId() {
		// -2 signals an error; the HRESULT tells the cause
		int id = BDJTitleInfoHelper.getSubPathIdFromC(m_szPlayListName, m_nPlayItemId, 
				m_nStreamNumber, m_nComponentType);
		// A result of -2 is the helper's error signal. Any other value, including -1, is returned
		// as it is.
		if (-2==id) {
			int hr = BDJTitleInfoHelper.getHRESULTValue();
			throw new TitleInfoError( hr );
		}

		return id;
	}

	public Date getUpdateTime() {
		// The playlist file name is the key; for example, playlist "00005" gives "00005.mpls".
		String szKeyName = m_szPlayListName + ".mpls";

		//Query to BluRay Module.
		String szUpdateTime = BDJTitleInfoHelper.getUpdateTimeFromC(szKeyName);

		// Date Format  : Year/Month/Day
		// The helper's answer must be three slash-separated numeric fields. Anything else throws
		// an unchecked parse or index exception.
		String[] values = StringUtil.split (szUpdateTime, '/');
		int nYear=(int) Long.parseLong(values[0]);
		int nMonth=(int) Long.parseLong(values[1]);
		int nDay=(int) Long.parseLong(values[2]);
	
		Calendar cal = Calendar.getInstance( );	    
		// Calendar months are zero-based, so the month is set one lower; for example, 2024/1/15 is
		// set as January 15. The time-of-day fields are kept from the current time.
		cal.set(nYear, nMonth - 1, nDay);
		return cal.getTime( );
	}

	/**
	 * Returns a string representation of the object.
	 * 
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer( super.toString( ) );
		sb.append( ", Locator:" );
		// toString builds the locator, so it throws TitleInfoError when the component has no
		// PlayItem or playlist.
		sb.append( this.getLocator( ).toExternalForm( ) );
		return sb.toString( );

	}

}
