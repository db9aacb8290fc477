/*
 * Drives the aligned-subtitle and graphics-offset-sequence controls of a PlayListPlayer against
 * the shared BDJMediaControlHelper. Each test starts from a described disc: 3D output on, playlist
 * 1 marked 3D, four offset sequences for key "1/2", and subtitle alignments 0, 2 and 3 allowed.
 * The player is built with 1 and 2, and both controls are fetched by interface name. Listeners
 * append each reported value to events, so the lists checked at the end show which changes were
 * heard and in what order.
 */
package com.cl.bdj.media.control;

import static org.junit.jupiter.api.Assertions.*;

import com.cl.bdj.helper.BDJMediaControlHelper;
import com.cl.bdj.helper.BDJPlaneControlHelper;
import com.cl.bdj.media.PlayListPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.midebex.s3d.media.AlignedSubtitleChangeListener;
import org.midebex.s3d.media.AlignedSubtitleControl;
import org.midebex.s3d.media.GraphicsOffsetSequenceChangeListener;
import org.midebex.s3d.media.GraphicsOffsetSequenceControl;

class MediaControlsTest {

	/**
	 * A static singleton, so whatever one test puts in it stays for the next unless forgetDisc
	 * clears it.
	 */
	static final BDJMediaControlHelper media = BDJMediaControlHelper.getInstance();

	PlayListPlayer player;
	AlignedSubtitleControl subtitle;
	GraphicsOffsetSequenceControl sequence;
	/**
	 * A new list per test, since JUnit makes a new instance for each test method.
	 */
	List<Integer> events = new ArrayList<>();

	@BeforeEach
	void describeDisc() {
		BDJPlaneControlHelper.output3D = true;
		media.playLists3D.add(1);
		media.offsetSequenceCounts.put("1/2", 4);
		media.subtitleAlignments.addAll(Arrays.asList(0, 2, 3));
		player = new PlayListPlayer(1, 2);
		subtitle = (AlignedSubtitleControl) player.getControl("org.midebex.s3d.media.AlignedSubtitleControl");
		sequence = (GraphicsOffsetSequenceControl) player.getControl("org.midebex.s3d.media.GraphicsOffsetSequenceControl");
	}

	@AfterEach
	void forgetDisc() {
		media.playLists3D.clear();
		media.subtitleAlignments.clear();
		// The refusals test switches the property to NO; restoring YES keeps later tests under the
		// prefetched loading rules.
		System.setProperty("bluray.prefetchedplaylistloading", "YES");
	}

	@Test
	void alignedSubtitle() {
		// Prefetched, so changes are checked and reported.
		player.prefetch();
		AlignedSubtitleChangeListener listener = e -> {
			assertSame(subtitle, e.getSource());
			events.add(e.getAlignedSubtitle());
		};
		subtitle.addAlignedSubtitleChangeListener(listener);
		for (int alignment : new int[] { AlignedSubtitleControl.MAIN_TRACK_BACK, AlignedSubtitleControl.MAIN_TRACK_FORE,
				AlignedSubtitleControl.MAIN_TRACK_NO_ALIGNED }) {
			subtitle.setAlignedSubtitle(alignment);
			// Each accepted value reaches both the helper and the control.
			assertEquals(alignment, media.getAlignedSubtitle());
			assertEquals(alignment, subtitle.getAlignedSubtitle());
		}
		subtitle.removeAlignedSubtitleChangeListener(listener);
		subtitle.setAlignedSubtitle(2);
		// The value set after the listener is removed is not heard, so only the three from the
		// loop appear.
		assertEquals(Arrays.asList(2, 3, 0), events);
		// A control name that the player does not serve gives null, not an exception.
		assertNull(player.getControl("javax.media.control.GainControl"));
	}

	@Test
	void alignedSubtitleRefusals() {
		// 1 is none of the alignment constants, so it is refused even before prefetch.
		assertThrows(IllegalArgumentException.class, () -> subtitle.setAlignedSubtitle(1));
		player.start();
		// Once started, an alignment the disc no longer allows is refused.
		media.subtitleAlignments.remove(3);
		assertThrows(IllegalArgumentException.class, () -> subtitle.setAlignedSubtitle(3));
		// 2D output refuses even an allowed alignment, and so does a playlist that is not 3D.
		BDJPlaneControlHelper.output3D = false;
		assertThrows(IllegalArgumentException.class, () -> subtitle.setAlignedSubtitle(2));
		BDJPlaneControlHelper.output3D = true;
		media.playLists3D.clear();
		assertThrows(IllegalArgumentException.class, () -> subtitle.setAlignedSubtitle(2));

		// prefetched, the rules hold only with prefetched loading; no event is posted without it
		player.prefetch();
		// Still refused after prefetch while playlist 1 is not 3D.
		assertThrows(IllegalArgumentException.class, () -> subtitle.setAlignedSubtitle(2));
		System.setProperty("bluray.prefetchedplaylistloading", "NO");
		subtitle.addAlignedSubtitleChangeListener(e -> events.add(e.getAlignedSubtitle()));
		subtitle.setAlignedSubtitle(2);
		// With NO, the same 2 is applied and read back.
		assertEquals(2, subtitle.getAlignedSubtitle());
		// outside those states a refusal of the subtitle is not reported
		subtitle.setAlignedSubtitle(3);
		// No exception is thrown, yet 2 remains.
		assertEquals(2, subtitle.getAlignedSubtitle());
		// The listener added after the switch heard neither call.
		assertEquals(Arrays.asList(), events);
	}

	@Test
	void graphicsOffsetSequence() {
		player.prefetch();
		GraphicsOffsetSequenceChangeListener listener = e -> {
			assertSame(sequence, e.getSource());
			events.add(e.getOffsetSequenceId());
		};
		sequence.addOffsetSequenceChangeListener(listener);
		// 255 is accepted beside 3, although the PlayItem describes four sequences.
		for (int id : new int[] { 3, 255 }) {
			sequence.setSequenceId(id);
			assertEquals(id, media.getGraphicsOffsetSequenceId());
			assertEquals(id, sequence.getSequenceId());
		}
		sequence.removeOffsetSequenceChangeListener(listener);
		sequence.setSequenceId(0);
		// Only the two values from the loop appear; the 0 set after removal is not heard.
		assertEquals(Arrays.asList(3, 255), events);
	}

	@Test
	void graphicsOffsetSequenceRefusals() {
		// Unprefetched, 1 is accepted.
		sequence.setSequenceId(1);
		// 32 and -1 are refused even before prefetch, and in no state are they accepted.
		assertThrows(IllegalArgumentException.class, () -> sequence.setSequenceId(32));
		assertThrows(IllegalArgumentException.class, () -> sequence.setSequenceId(-1));
		// before prefetching, an id that the PlayItem does not define is still applied
		sequence.setSequenceId(4);
		assertEquals(4, sequence.getSequenceId());
		player.prefetch();
		// Once prefetched, and again once started, 4 is refused with four sequences described,
		// while 3 passes in the other test.
		assertThrows(IllegalArgumentException.class, () -> sequence.setSequenceId(4));
		player.start();
		assertThrows(IllegalArgumentException.class, () -> sequence.setSequenceId(4));
		// 2D output, and then a playlist that is no longer 3D, refuse even 3.
		BDJPlaneControlHelper.output3D = false;
		assertThrows(IllegalArgumentException.class, () -> sequence.setSequenceId(3));
		BDJPlaneControlHelper.output3D = true;
		media.playLists3D.clear();
		assertThrows(IllegalArgumentException.class, () -> sequence.setSequenceId(3));
		// No refusal changed the id that was applied before prefetch.
		assertEquals(4, sequence.getSequenceId());
	}
}
