/*
 * Checks how BDJServiceComponent turns a title, playlist, PlayItem, stream number and component
 * type into a locator, language, coding type, stream type and update time, all read from the
 * static BDJTitleInfoHelper. describeDisc sets the disc id and describes one stream before each
 * test. The tests then cover each component type's locator suffix, each stream coding code, and
 * the errors raised for undescribed or malformed input.
 */
package com.cl.bdj.titleinfo;

import static org.junit.jupiter.api.Assertions.*;

import com.cl.bdj.helper.BDJTitleInfoHelper;
import com.cl.bdj.s3d.ti.StereoscopicCodingTypeImp;

import java.util.Calendar;

import javax.tv.service.navigation.StreamType;

import org.bluray.net.BDLocator;
import org.bluray.ti.CodingType;
import org.bluray.ti.TitleInformationType;
import org.davic.net.InvalidLocatorException;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BDJServiceComponentTest {

	/**
	 * A 32-character hex id that BDLocator accepts, unlike the 4-character one rejected in
	 * locatorPerComponentType.
	 */
	static final String DISC = "0123456789abcdef0123456789abcdef";

	@BeforeEach
	void describeDisc() {
		BDJTitleInfoHelper.discId = DISC;
		// The arguments as the assertions read them: playlist, PlayItem, stream number, component
		// type, language, coding code 1 (Dolby AC-3) and sub-path id -1.
		BDJTitleInfoHelper.describeStream("00001", 0, 5, 2, "eng", 1, -1);
		// The update time string for the playlist file, which getUpdateTime parses.
		BDJTitleInfoHelper.updateTimes.put("00001.mpls", "2024/1/15");
	}

	@Test
	void componentAttributes() {
		BDJServiceComponent audio = new BDJServiceComponent(26, "00001", 0, 5, 2);
		assertEquals("eng", audio.getAssociatedLanguage());
		assertSame(CodingType.DOLBY_AC3_AUDIO, audio.getCodingType());
		assertSame(StreamType.AUDIO, audio.getStreamType());
		// Title 26 appears in hex as 1a, stream 5 as the three digits 005, and component type 2 as
		// A1.
		String locator = "bd://" + DISC + ".1a.PLAYLIST:00001.ITEM:0.A1:005";
		assertEquals(locator, audio.getLocator().toExternalForm());
		assertEquals(locator, audio.getName());
		assertTrue(audio.toString().endsWith(", Locator:" + locator));
		// The -1 sub-path given to describeStream comes back unchanged.
		assertEquals(-1, audio.getSubPathId());
		assertEquals("Title 26", audio.getService().toString());
		assertSame(TitleInformationType.BD_ROM, audio.getServiceInformationType());
		// Only year, month and day are checked, in the default calendar.
		Calendar updated = Calendar.getInstance();
		updated.setTime(audio.getUpdateTime());
		assertEquals(2024, updated.get(Calendar.YEAR));
		assertEquals(Calendar.JANUARY, updated.get(Calendar.MONTH));
		assertEquals(15, updated.get(Calendar.DAY_OF_MONTH));
		// Stream 9 was never described, yet its language comes back empty, while the other lookups
		// on an undescribed stream throw, as refusals shows.
		assertEquals("", new BDJServiceComponent(26, "00001", 0, 9, 2).getAssociatedLanguage());
	}

	@Test
	void locatorPerComponentType() throws Exception {
		String item = "bd://" + DISC + ".1.PLAYLIST:00002.ITEM:3";
		// One suffix per component type 1 to 7, in order. Type 1 shows V1:001 whatever the stream
		// number, 3 and 4 share P, and type 5 adds nothing.
		String[] suffixes = { ".V1:001", ".A1:007", ".P:007", ".P:007", "", ".A2:007", ".V2:007" };
		for (int type = 1; type <= 7; type++) {
			assertEquals(item + suffixes[type - 1], new BDJServiceComponent(1, "00002", 3, 7, type).getName());
		}
		// A 4-character disc id makes BDLocator itself throw.
		assertThrows(InvalidLocatorException.class, () -> new BDLocator("bd://0123.1.PLAYLIST:00002.ITEM:3"));
		BDJTitleInfoHelper.discId = "not a disc id";
		// With an id that is not hex, making the component and asking for its locator throws
		// TitleInfoError rather than InvalidLocatorException.
		assertThrows(TitleInfoError.class, () -> new BDJServiceComponent(1, "00002", 3, 7, 1).getLocator());
	}

	@Test
	void codingTypePerStreamTypeCode() {
		Object[] expected = { CodingType.DOLBY_AC3_AUDIO, CodingType.DOLBY_DIGITAL_PLUS_AUDIO,
				CodingType.DOLBY_LOSSLESS_AUDIO, CodingType.DTS_AUDIO, CodingType.DTS_HD_AUDIO,
				CodingType.DTS_HD_AUDIO_EXCEPT_XLL, CodingType.DTS_HD_AUDIO_LBR, CodingType.DTS_HD_AUDIO_XLL,
				CodingType.INTERACTIVE_GRAPHICS, CodingType.LPCM_AUDIO, CodingType.MPEG2_VIDEO,
				CodingType.MPEG4_AVC_VIDEO, CodingType.PRESENTATION_GRAPHICS, CodingType.SMPTE_VC1_VIDEO,
				CodingType.TEXT_SUBTITLE, StereoscopicCodingTypeImp.MPEG4_MVC_VIDEO };
		StreamType a = StreamType.AUDIO, v = StreamType.VIDEO, s = StreamType.SUBTITLES;
		// Codes 1 to 16 index both arrays from 0: code 9, interactive graphics, is DATA; codes 13
		// and 15 are subtitles; code 16, MVC, is video.
		StreamType[] streams = { a, a, a, a, a, a, a, a, StreamType.DATA, a, v, v, s, v, s, v };
		for (int code = 1; code <= 16; code++) {
			// Each code is described as its own stream number in playlist 00003, so every pass
			// reads a separate entry.
			BDJTitleInfoHelper.describeStream("00003", 0, code, 1, null, code, 0);
			BDJServiceComponent component = new BDJServiceComponent(1, "00003", 0, code, 1);
			assertSame(expected[code - 1], component.getCodingType());
			assertSame(streams[code - 1], component.getStreamType());
		}
		assertNotNull(StereoscopicCodingTypeImp.MPEG4_MVC_VIDEO);
		// The implementation's constant gives its own name in toString.
		assertEquals("MPEG4_MVC_VIDEO", StereoscopicCodingTypeImp.MPEG4_MVC_VIDEO.toString());
	}

	@Test
	void refusals() {
		// PlayItem -1 is refused when the locator is built.
		assertThrows(TitleInfoError.class, () -> new BDJServiceComponent(1, "00001", -1, 5, 2).getLocator());
		BDJServiceComponent missing = new BDJServiceComponent(1, "00001", 0, 6, 2);
		// Stream 6 was never described. The message carries the helper's HRESULT in lower-case
		// hex, without padding, as Integer.toHexString writes it.
		TitleInfoError error = assertThrows(TitleInfoError.class, missing::getSubPathId);
		assertEquals("HRESULT 0x" + Integer.toHexString(BDJTitleInfoHelper.getHRESULTValue()), error.getMessage());
		assertThrows(TitleInfoError.class, missing::getCodingType);
		assertThrows(TitleInfoError.class, missing::getStreamType);
		// Code 99 lies outside the 16 mapped codes, so both lookups throw.
		BDJTitleInfoHelper.describeStream("00001", 0, 7, 2, null, 99, 0);
		assertThrows(TitleInfoError.class, new BDJServiceComponent(1, "00001", 0, 7, 2)::getCodingType);
		assertThrows(TitleInfoError.class, new BDJServiceComponent(1, "00001", 0, 7, 2)::getStreamType);
	}
}
