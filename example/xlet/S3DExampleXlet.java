/*
 * Runs four groups of checks in a fixed order on one thread: screen configuration, stereoscopic
 * drawing, media controls and title information. Each group prints what a good call returns, then
 * hands a bad call to mistake(), which prints whether it was accepted or refused and never throws.
 * main fills the static helper state before the xlet thread starts, because every group reads that
 * state. The thread gets a thread group of its own, and MainXletContext keys each context on the
 * calling thread's group. So the device reservations and the later set calls must all come from
 * this one thread.
 */
package xlet;

import com.cl.bdj.helper.BDJMediaControlHelper;
import com.cl.bdj.helper.BDJPlaneControlHelper;
import com.cl.bdj.helper.BDJTitleInfoHelper;
import com.cl.bdj.helper.DxHelper;
import com.cl.bdj.media.PlayListPlayer;
import com.cl.bdj.titleinfo.BDJServiceComponent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.havi.ui.HBackgroundConfigTemplate;
import org.havi.ui.HBackgroundConfiguration;
import org.havi.ui.HBackgroundDevice;
import org.havi.ui.HBackgroundImage;
import org.havi.ui.HGraphicsConfiguration;
import org.havi.ui.HGraphicsDevice;
import org.havi.ui.HScreen;
import org.havi.ui.HScreenConfigTemplate;
import org.havi.ui.HScreenRectangle;
import org.midebex.s3d.media.AlignedSubtitleControl;
import org.midebex.s3d.media.GraphicsOffsetSequenceControl;
import org.midebex.s3d.ui.DirectDrawS3D;
import org.midebex.s3d.ui.HBackgroundConfigTemplateS3D;
import org.midebex.s3d.ui.HBackgroundConfigurationS3D;
import org.midebex.s3d.ui.HGraphicsConfigTemplateS3D;
import org.midebex.s3d.ui.HGraphicsConfigurationS3D;
import org.midebex.s3d.ui.S3DProperty;

/**
 * An xlet that runs each job of the 3D screen, media and title information API once on good input
 * and once on a mistake that the code refuses. main() plays the player's part: it sets the
 * player's properties, describes a disc and a display to the host stand-ins and runs the xlet in a
 * thread group of its own, as the application manager does.
 */
public class S3DExampleXlet implements Runnable {

	/**
	 * A call that may throw, so that mistake() can report either its value or its failure. Calls
	 * that return nothing give null.
	 */
	private interface Step {
		Object run() throws Exception;
	}

	/**
	 * Written by the xlet thread and read by main only after join(). join() makes the write
	 * visible to main.
	 */
	private static boolean m_failed = false;

	public static void main(String[] args) throws Exception {
		System.setProperty("bluray.profile.5", "YES");
		System.setProperty("bluray.prefetchedplaylistloading", "YES");

		// the display is in 3D output; playlist 1 is 3D, its PlayItem 0 has 4 offset sequences and
		// its subtitle takes the alignments 0 and 2
		BDJPlaneControlHelper.output3D = true;
		// A single shared instance, so these additions reach the PlayListPlayer made later in
		// media().
		BDJMediaControlHelper media = BDJMediaControlHelper.getInstance();
		media.playLists3D.add(1);
		// The key "1/0" is playlist 1 with PlayItem 0, the same pair as PlayListPlayer(1, 0) in
		// media(). That method sets sequence 3 and tries 4 as a mistake.
		media.offsetSequenceCounts.put("1/0", 4);
		// media() sets MAIN_TRACK_BACK and tries alignment 1 as a mistake, against this list of 0
		// and 2.
		media.subtitleAlignments.addAll(Arrays.asList(0, 2));
		BDJTitleInfoHelper.discId = "0123456789abcdef0123456789abcdef";
		// The first four arguments, "00001", 0, 5, 2, repeat the last four given to the audio
		// BDJServiceComponent in titleInformation().
		BDJTitleInfoHelper.describeStream("00001", 0, 5, 2, "eng", 1, -1);
		// Matches the video BDJServiceComponent ("00001", 0, 1, 7) in titleInformation().
		BDJTitleInfoHelper.describeStream("00001", 0, 1, 7, null, 16, 0);
		// Keyed by the playlist's file name. The audio component's getUpdateTime() is printed from
		// this.
		BDJTitleInfoHelper.updateTimes.put("00001.mpls", "2024/1/15");

		// The new group is a child of main's group, so the xlet gets a context separate from
		// main's thread.
		Thread xlet = new Thread(new ThreadGroup("xlet"), new S3DExampleXlet(), "xlet");
		xlet.start();
		xlet.join();
		// The exit status is 1 when any group threw out of run(), and 0 otherwise.
		System.exit(m_failed ? 1 : 0);
	}

	/**
	 * The order matters: stereoscopic() casts the current background configuration to
	 * HBackgroundConfigurationS3D, which relies on screen() having set the S3D background
	 * configuration.
	 */
	public void run() {
		try {
			screen();
			stereoscopic();
			media();
			titleInformation();
		} catch (Throwable e) {
			e.printStackTrace();
			m_failed = true;
		}
	}

	/**
	 * The listeners are added first so that they print the changes made by the set calls below.
	 * The bad calls are placed where the state they need exists: before the reservation, with
	 * null, or with the output switched to 2D.
	 */
	private void screen() throws Exception {
		HScreen screen = HScreen.getDefaultHScreen();
		HGraphicsDevice graphics = screen.getDefaultHGraphicsDevice();
		HBackgroundDevice background = screen.getDefaultHBackgroundDevice();
		graphics.addScreenConfigurationListener(e -> print("  event", "configuration of " + e.getSource().getClass().getSimpleName() + " changed"));
		background.addScreenConfigurationListener(e -> print("  event", "configuration of " + e.getSource().getClass().getSimpleName() + " changed"));

		print("graphics configurations in 3D output", graphics.getConfigurations().length);
		HGraphicsConfigTemplateS3D template = new HGraphicsConfigTemplateS3D();
		// preference 8: pixel resolution
		template.setPreference(8, new Dimension(1280, 720), HScreenConfigTemplate.REQUIRED);
		template.setPreference(HGraphicsConfigTemplateS3D.S3D, S3DProperty.TWO_PLANES, HScreenConfigTemplate.REQUIRED);
		HGraphicsConfiguration chosen = graphics.getBestConfiguration(template);
		print("best graphics configuration", describe(chosen.getPixelResolution(), chosen.getConfigTemplate()));
		// The first of the device's configurations is printed as the 2D one, to show that the S3D
		// template rejects it.
		print("supported by the template", template.isConfigSupported(chosen) + ", 2D one: "
				+ template.isConfigSupported(graphics.getConfigurations()[0]));
		// Tried before reserveDevice, so the device has no reserver that matches the calling
		// context yet.
		mistake("set before reserving", () -> graphics.setGraphicsConfiguration(chosen));
		graphics.reserveDevice(null);
		background.reserveDevice(null);
		// After this call the video and background configurations are printed as well. Setting
		// graphics also picks matching configurations for them.
		print("set graphics configuration", graphics.setGraphicsConfiguration(chosen));
		print("  video now", describe(screen.getDefaultHVideoDevice().getCurrentConfiguration().getPixelResolution(),
				screen.getDefaultHVideoDevice().getCurrentConfiguration().getConfigTemplate()));
		print("  background now", describe(background.getCurrentConfiguration().getPixelResolution(),
				background.getCurrentConfiguration().getConfigTemplate()));
		print("  plane control video property", BDJPlaneControlHelper.videoProperty + ", keep resolution "
				+ BDJPlaneControlHelper.screenKeepResolution);
		// Tried only after the reservation, so any refusal is about the null argument and not
		// about permission.
		mistake("set null configuration", () -> graphics.setGraphicsConfiguration(null));

		HBackgroundConfigTemplateS3D backgroundTemplate = new HBackgroundConfigTemplateS3D();
		backgroundTemplate.setPreference(8, new Dimension(1280, 720), HScreenConfigTemplate.REQUIRED);
		backgroundTemplate.setPreference(HBackgroundConfigTemplateS3D.S3D, S3DProperty.TWO_PLANES, HScreenConfigTemplate.REQUIRED);
		HBackgroundConfiguration backgroundConfig = background.getBestConfiguration(backgroundTemplate);
		print("set background configuration", background.setBackgroundConfiguration(backgroundConfig));
		print("  graphics now", describe(graphics.getCurrentConfiguration().getPixelResolution(),
				graphics.getCurrentConfiguration().getConfigTemplate()));
		// Switching to 2D output makes the 3D background configuration be refused. The flag is set
		// back to 3D straight after, so that the later groups run in 3D output.
		BDJPlaneControlHelper.output3D = false;
		mistake("3D background configuration in 2D output", () -> background.setBackgroundConfiguration(backgroundConfig));
		BDJPlaneControlHelper.output3D = true;

		background.getCurrentConfiguration().setColor(new Color(10, 20, 30));
		print("background colour", background.getCurrentConfiguration().getColor());
		// The same colour with alpha 128 is tried as the mistake.
		mistake("translucent colour", () -> {
			background.getCurrentConfiguration().setColor(new Color(10, 20, 30, 128));
			return null;
		});

		HGraphicsConfigurationS3D current = (HGraphicsConfigurationS3D) graphics.getCurrentConfiguration();
		current.setOffsetValue(40);
		print("graphics offset", current.getOffsetValue());
		// Offset 40 is taken just above. The value 128 is tried as the mistake.
		mistake("offset 128", () -> {
			current.setOffsetValue(128);
			return null;
		});

		Container scene = new Container();
		scene.setSize(1920, 1080);
		// java.awt.Component is abstract, hence the empty subclass. Bounds of 480,270 and 960x540
		// put it in the middle quarter of 1920x1080.
		Component component = new Component() {
		};
		component.setBounds(480, 270, 960, 540);
		HScreenRectangle area = current.getComponentHScreenRectangle(component);
		print("component area", area.x + "," + area.y + " " + area.width + "x" + area.height);
		print("back in pixels", current.getPixelCoordinatesHScreenRectangle(area, scene));
		print("font families", current.getAllFonts().length);
	}

	private void stereoscopic() throws Exception {
		Image left = new BufferedImage(100, 50, BufferedImage.TYPE_INT_ARGB);
		Image right = new BufferedImage(100, 50, BufferedImage.TYPE_INT_ARGB);
		// The left image goes at 10,20 and the right one at 14,20, 4 pixels further right. The
		// last command in DxHelper.pushedCommands is then printed.
		DirectDrawS3D.getInstance().drawStereoscopic(left, 10, 20, null, right, 14, 20, null);
		print("draw command", Arrays.toString(DxHelper.pushedCommands.get(DxHelper.pushedCommands.size() - 1)));
		// The two left images are each 100 pixels wide, at x 0 and x 50, so they overlap from 50
		// to 100. The right images, at x 0 and x 200, do not overlap.
		mistake("overlapping images", () -> {
			DirectDrawS3D.getInstance().drawStereoscopicImages(new Image[] { left, left }, new int[] { 0, 50 },
					new int[] { 0, 0 }, null, new Image[] { right, right }, new int[] { 0, 200 }, new int[] { 0, 0 }, null);
			return null;
		});

		HBackgroundConfigurationS3D config = (HBackgroundConfigurationS3D) HScreen.getDefaultHScreen()
				.getDefaultHBackgroundDevice().getCurrentConfiguration();
		// Two 64x64 files. HBackgroundImage.getWidth() gives -1 until the image is loaded, so the
		// size printed below shows whether displayImage loaded them.
		HBackgroundImage leftImage = new HBackgroundImage(writeImage("left", 64));
		HBackgroundImage rightImage = new HBackgroundImage(writeImage("right", 64));
		config.displayImage(leftImage, rightImage);
		Object[] drawn = BDJMediaControlHelper.getInstance().drawnBackground;
		print("stereo background drawn", "images " + drawn[0] + " and " + drawn[1] + ", " + leftImage.getWidth() + "x"
				+ leftImage.getHeight());
		mistake("images of different sizes",
				() -> {
					// A 32x32 right image against the 64x64 left one.
					config.displayImage(leftImage, new HBackgroundImage(writeImage("small", 32)));
					return null;
				});
	}

	private void media() {
		PlayListPlayer player = new PlayListPlayer(1, 0);
		// The player is prefetched before its controls are asked for.
		player.prefetch();
		// getControl matches the full interface name and gives null for no match. A null here
		// would fail on first use and end the run.
		AlignedSubtitleControl subtitle = (AlignedSubtitleControl) player
				.getControl("org.midebex.s3d.media.AlignedSubtitleControl");
		subtitle.addAlignedSubtitleChangeListener(e -> print("  event", "aligned subtitle " + e.getAlignedSubtitle()));
		subtitle.setAlignedSubtitle(AlignedSubtitleControl.MAIN_TRACK_BACK);
		print("aligned subtitle", subtitle.getAlignedSubtitle());
		mistake("alignment 1", () -> {
			subtitle.setAlignedSubtitle(1);
			return null;
		});

		GraphicsOffsetSequenceControl sequence = (GraphicsOffsetSequenceControl) player
				.getControl("org.midebex.s3d.media.GraphicsOffsetSequenceControl");
		sequence.addOffsetSequenceChangeListener(e -> print("  event", "offset sequence " + e.getOffsetSequenceId()));
		// Sequence 3 is the last of the 4 that main gave PlayItem 0 of playlist 1.
		sequence.setSequenceId(3);
		print("offset sequence", sequence.getSequenceId());
		mistake("sequence 4 of 4", () -> {
			sequence.setSequenceId(4);
			return null;
		});
	}

	private void titleInformation() {
		BDJServiceComponent audio = new BDJServiceComponent(26, "00001", 0, 5, 2);
		print("audio component", audio.getAssociatedLanguage() + " " + audio.getCodingType() + " "
				+ audio.getStreamType() + ", sub-path " + audio.getSubPathId());
		print("  locator", audio.getLocator().toExternalForm());
		print("  updated", audio.getUpdateTime());
		print("  service", audio.getService() + ", " + audio.getServiceInformationType());
		BDJServiceComponent video = new BDJServiceComponent(26, "00001", 0, 1, 7);
		print("video component", video.getCodingType() + " " + video.getStreamType() + " " + video.getName());
		// A PlayItem of -1 cannot appear in BDLocator's ITEM field, which takes digits only.
		mistake("component without PlayItem", () -> new BDJServiceComponent(26, "00001", -1, 5, 2).getLocator());
	}

	/**
	 * Prints the resolution with the template's preference object 17.
	 */
	private static String describe(Dimension resolution, HScreenConfigTemplate template) {
		return resolution.width + "x" + resolution.height + " " + template.getPreferenceObject(17);
	}

	/**
	 * Writes a black RGB square to a temporary PNG, deleted when the VM exits, and returns its
	 * path for HBackgroundImage.
	 */
	private static String writeImage(String name, int size) throws Exception {
		File file = File.createTempFile(name, ".png");
		file.deleteOnExit();
		ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "png", file);
		return file.getPath();
	}

	/**
	 * A returned value prints as accepted and a caught Throwable prints as refused. Either way the
	 * run goes on, and a mistake that is accepted does not set m_failed.
	 */
	private static void mistake(String label, Step step) {
		try {
			print(label, "accepted: " + step.run());
		} catch (Throwable e) {
			print(label, "refused: " + e);
		}
	}

	private static void print(String label, Object value) {
		System.out.println(label + ": " + value);
	}
}
