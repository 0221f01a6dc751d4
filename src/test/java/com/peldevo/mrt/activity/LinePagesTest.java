/*
 * Drives each line page through Robolectric and checks its diagram layout, station buttons,
 * sounds, area-map and info navigation, navigation bar and teardown. The Line table ties each page
 * class to the row it reports to AreaMapActivity, the raw-resource prefix of its sounds, its
 * station count and the stations without a name button. Buttons are the relative layout's Button
 * children, told apart by left margin: icons at ICON_LEFT, names at any other margin. The helpers
 * at the end are shared by every test.
 */
package com.peldevo.mrt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldevo.mrt.view.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LinePagesTest {
	/** A line page: its class, its row in AreaMapActivity, its sounds' name, its stations and those without an area map. */
	private static final class Line {
		final Class<? extends CommonActivity> page;
		final int row;
		final String sound;
		final int stations;
		/**
		 * Station ids with no area map, and so no name button; this list is empty when every
		 * station has one.
		 */
		final List<Integer> noAreaMap;

		Line(Class<? extends CommonActivity> page, int row, String sound, int stations, Integer... noAreaMap) {
			this.page = page;
			this.row = row;
			this.sound = sound;
			this.stations = stations;
			this.noAreaMap = Arrays.asList(noAreaMap);
		}
	}

	/**
	 * Darkgreen has 13 stations, and stations 11 and 12 have no area map.
	 */
	private static final Line DARKGREEN = new Line(DarkgreenActivity.class, 0, "silom", 13, 11, 12);
	private static final Line LIGHTGREEN = new Line(LightgreenActivity.class, 1, "sukhumvit", 22);
	private static final Line BLUE = new Line(BlueActivity.class, 2, "mrt", 18);
	private static final Line PURPLE = new Line(PurpleActivity.class, 3, "airport", 8, 2);
	private static final Line YELLOW = new Line(YellowActivity.class, 4, "brt", 12);
	private static final Line[] LINES = {DARKGREEN, LIGHTGREEN, BLUE, PURPLE, YELLOW};

	// the diagrams are 640 px wide and the screen 320: station icons stand at x 166, names at x 260
	private static final int ICON_LEFT = 83;
	private static final int NAME_LEFT = 130;

	@Test
	public void eachPageLaysOutItsDiagramAtScreenWidthWithEveryStation() {
		for (Line line : LINES) {
			Activity page = Robolectric.buildActivity(line.page).setup().get();
			RelativeLayout layout = page.findViewById(R.id.relativeLayout);
			Bitmap diagram = bitmap((ImageView) layout.getChildAt(0));
			assertEquals(320, diagram.getWidth());
			// Each station takes 224 px of the full-size diagram, which is halved at screen width,
			// so light green's 22 stations give 22 * 224 / 2 = 2464.
			assertEquals(line.stations * 224 / 2, diagram.getHeight());
			assertEquals(320, bitmap((ImageView) page.findViewById(R.id.imgFooter)).getWidth());

			List<Integer> stations = new ArrayList<>();
			List<Integer> withAreaMap = new ArrayList<>();
			// Station ids run from 0 to stations - 1; every station has an icon, and only those
			// not in noAreaMap have a name.
			for (int i = 0; i < line.stations; i++) {
				stations.add(i);
				if (!line.noAreaMap.contains(i)) {
					withAreaMap.add(i);
				}
			}
			List<Integer> icons = new ArrayList<>();
			List<Integer> names = new ArrayList<>();
			// Any margin other than ICON_LEFT counts as a name, so a stray button shows up as an
			// extra name.
			for (Button button : buttons(page)) {
				(left(button) == ICON_LEFT ? icons : names).add(button.getId());
			}
			// The lists compare in child order, so the layout must hold its buttons in station
			// order.
			assertEquals(line.page.getSimpleName(), stations, icons);
			assertEquals(line.page.getSimpleName(), withAreaMap, names);
		}
	}

	@Test
	public void stationIconsPlayTheStationsSoundOnceLoadedElseWarnAsToast() {
		// These three lines warn by toast; darkgreen and blue warn by dialog and are tested below.
		for (Line line : new Line[] {LIGHTGREEN, PURPLE, YELLOW}) {
			Activity page = Robolectric.buildActivity(line.page).setup().get();
			SoundPool pool = ReflectionHelpers.getField(page, "soundPool");
			// Sound resources are numbered from 1, so the icon with id 3 plays sound number 4.
			int sound = sound(page, line, 4);

			icon(page, 3).performClick();
			assertEquals(page.getString(R.string.verify_music), ShadowToast.getTextOfLatestToast());
			assertFalse(shadowOf(pool).wasResourcePlayed(sound));

			// Only after the pool reports this sound loaded does the same click play it.
			shadowOf(pool).notifyResourceLoaded(sound, true);
			icon(page, 3).performClick();
			assertTrue(line.sound, shadowOf(pool).wasResourcePlayed(sound));
		}
	}

	@Test
	public void stationIconsPlayTheStationsSoundAndWarnByDialogWhileOneIsPlaying() {
		// Every media file reports a 1500 ms duration, and the page refuses a new sound until that
		// time has passed.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1500, 0));
		for (Line line : new Line[] {DARKGREEN, BLUE}) {
			Activity page = Robolectric.buildActivity(line.page).setup().get();
			SoundPool pool = ReflectionHelpers.getField(page, "soundPool");
			// Sounds 1 to stations are all marked loaded, so only the playing check can refuse a
			// click.
			for (int i = 1; i <= line.stations; i++) {
				shadowOf(pool).notifyResourceLoaded(sound(page, line, i), true);
			}

			icon(page, 3).performClick();
			assertTrue(shadowOf(pool).wasResourcePlayed(sound(page, line, 4)));

			// At 1400 ms the first sound still counts as playing, so the next click shows a dialog
			// and plays nothing.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
			icon(page, 5).performClick();
			assertFalse(shadowOf(pool).wasResourcePlayed(sound(page, line, 6)));
			assertEquals(page.getString(R.string.verify_music), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

			// Another 100 ms reaches 1500, the end of the sound, so the click now plays.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			icon(page, 5).performClick();
			assertTrue(line.sound, shadowOf(pool).wasResourcePlayed(sound(page, line, 6)));
		}
	}

	@Test
	public void stationNamesOpenTheStationsAreaMap() {
		for (Line line : LINES) {
			Activity page = Robolectric.buildActivity(line.page).setup().get();
			for (Button button : buttons(page)) {
				// Only name buttons open area maps.
				if (left(button) != NAME_LEFT) {
					continue;
				}
				button.performClick();
				Intent intent = shadowOf(page).getNextStartedActivity();
				assertEquals(AreaMapActivity.class.getName(), intent.getComponent().getClassName());
				// The -1 default makes a missing extra fail the assertion instead of matching row
				// 0 or station 0.
				assertEquals(line.row, intent.getIntExtra("line", -1));
				assertEquals(button.getId(), intent.getIntExtra("stationId", -1));
				// Each intent is also replayed into AreaMapActivity to prove an image exists for
				// that row and station.
				Activity areaMap = Robolectric.buildActivity(AreaMapActivity.class, intent).setup().get();
				assertNotNull(line.sound + " " + button.getId(), bitmap((ImageView) areaMap.findViewById(R.id.imgAreaMap)));
			}
		}
	}

	@Test
	public void infoIconOpensTheOperationPageWhoseButtonOpensTheOperationAddress() {
		for (Line line : new Line[] {LIGHTGREEN, PURPLE, YELLOW}) {
			Activity page = Robolectric.buildActivity(line.page).setup().get();
			page.findViewById(R.id.imgInfo).performClick();
			Intent intent = shadowOf(page).getNextStartedActivity();
			assertEquals(OperationActivity.class.getName(), intent.getComponent().getClassName());

			Activity operation = Robolectric.buildActivity(OperationActivity.class, intent).setup().get();
			assertEquals(320, bitmap((ImageView) operation.findViewById(R.id.imgOperation)).getWidth());
			operation.findViewById(R.id.imgInfo).performClick();
			Intent browser = shadowOf(operation).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, browser.getAction());
			assertEquals(operation.getString(R.string.operation_url), browser.getDataString());
		}
	}

	@Test
	public void navigationBarShowsANewTitleAndItsIconClosesBlueAndDarkgreenPages() {
		for (Line line : new Line[] {DARKGREEN, BLUE}) {
			Activity page = Robolectric.buildActivity(line.page).setup().get();
			NavigationView bar = page.findViewById(R.id.navBar);
			// The title comes from setTitle, not only from the layout.
			bar.setTitle(line.sound);
			assertEquals(line.sound, ((TextView) bar.findViewById(R.id.navigation_title)).getText().toString());
			page.findViewById(R.id.navBar).findViewById(R.id.iconBtn).performClick();
			assertTrue(page.isFinishing());
		}
		// without the icon the bar still takes its background's height, so its title shows
		Activity sukhumvit = Robolectric.buildActivity(LIGHTGREEN.page).setup().get();
		assertTrue(sukhumvit.findViewById(R.id.navigation_title).getHeight() > 0);
	}

	@Test
	public void leavingAPageFreesItsBitmapsAndTheTasksLastActivityEndsTheProcess() {
		// Every line page plus OperationActivity; only the last of these is run as the sole
		// activity in its task.
		List<Class<? extends CommonActivity>> pages = new ArrayList<>();
		for (Line line : LINES) {
			pages.add(line.page);
		}
		pages.add(OperationActivity.class);
		for (Class<? extends CommonActivity> cls : pages) {
			boolean last = cls == OperationActivity.class;
			ActivityController<? extends CommonActivity> controller = Robolectric.buildActivity(cls).setup();
			CommonActivity page = controller.get();
			List<Bitmap> bitmaps = new ArrayList<>();
			if (last) {
				bitmaps.add(bitmap((ImageView) page.findViewById(R.id.imgOperation)));
			} else {
				bitmaps.add(bitmap((ImageView) ((RelativeLayout) page.findViewById(R.id.relativeLayout)).getChildAt(0)));
				bitmaps.add(bitmap((ImageView) page.findViewById(R.id.imgFooter)));
			}
			ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
			// One activity in the task makes this the task's last activity, whose destruction must
			// kill the process; with two, the process survives.
			task.numActivities = last ? 1 : 2;
			shadowOf((ActivityManager) page.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

			// Destruction must recycle every bitmap collected above.
			controller.pause().stop().destroy();
			for (Bitmap bitmap : bitmaps) {
				assertTrue(cls.getSimpleName(), bitmap.isRecycled());
			}
			// The process is killed only for OperationActivity, the page run as the task's last
			// activity.
			assertEquals(cls.getSimpleName(), last, ShadowProcess.wasKilled(android.os.Process.myPid()));
		}
	}

	private static Bitmap bitmap(ImageView view) {
		// Returns null when the view has no drawable; otherwise the drawable must be a
		// BitmapDrawable or the cast fails.
		return view.getDrawable() == null ? null : ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	private static int sound(Activity page, Line line, int number) {
		// Sounds are raw resources named prefix_number, such as sukhumvit_4; getIdentifier returns
		// 0 when none exists.
		return page.getResources().getIdentifier(line.sound + "_" + number, "raw", page.getPackageName());
	}

	private static List<Button> buttons(Activity page) {
		List<Button> buttons = new ArrayList<>();
		RelativeLayout layout = page.findViewById(R.id.relativeLayout);
		for (int i = 0; i < layout.getChildCount(); i++) {
			if (layout.getChildAt(i) instanceof Button) {
				buttons.add((Button) layout.getChildAt(i));
			}
		}
		return buttons;
	}

	private static int left(Button button) {
		// Icons and names differ only by left margin, so the layout params must be RelativeLayout
		// ones.
		return ((RelativeLayout.LayoutParams) button.getLayoutParams()).leftMargin;
	}

	/**
	 * Returns null when no icon has that id, which makes the caller's performClick throw.
	 */
	private static View icon(Activity page, int station) {
		for (Button button : buttons(page)) {
			if (button.getId() == station && left(button) == ICON_LEFT) {
				return button;
			}
		}
		return null;
	}
}
