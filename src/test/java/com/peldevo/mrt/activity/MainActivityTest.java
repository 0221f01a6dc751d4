/*
 * Exercises the launcher's index page: the network map with five line tabs, choosing a tab,
 * tapping the map to open a line page for a result, the pressed-state colour filter, and the info
 * and future pages. Each test gets a fresh MainActivity built from the package's launch intent, so
 * the activity tested is whichever one the manifest marks as the launcher. TABS and TAB_OFF are
 * parallel arrays in tab order, and resource reads which drawable resource an image view shows.
 */
package com.peldevo.mrt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.peldevo.mrt.Screen;
import com.peldevo.mrt.view.ScrollImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Parallel to TAB_OFF: index i names the same line in both.
	 */
	private static final int[] TABS = {R.id.darkgreen, R.id.lightgreen, R.id.blue, R.id.purple, R.id.yellow};
	private static final int[] TAB_OFF = {R.drawable.tab_darkgreen_off, R.drawable.tab_lightgreen_off, R.drawable.tab_blue_off, R.drawable.tab_purple_off, R.drawable.tab_yellow_off};
	private MainActivity main;

	@Before
	public void launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The cast fails if the manifest's launcher is not MainActivity.
		main = (MainActivity) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
	}

	@Test
	public void launcherShowsTheWholeNetworkWithTheLineTabs() {
		assertEquals(R.drawable.map_all, resource(map()));
		for (int i = 0; i < TABS.length; i++) {
			ImageView tab = main.findViewById(TABS[i]);
			assertTrue(tab.isShown());
			assertEquals(TAB_OFF[i], resource(tab));
		}
		assertTrue(main.findViewById(R.id.info).isShown());
		assertTrue(main.findViewById(R.id.future).isShown());
	}

	@Test
	public void choosingALineTurnsItsTabOnAndShowsItsMap() {
		main.findViewById(R.id.purple).performClick();
		for (int i = 0; i < TABS.length; i++) {
			// Exactly one tab, the clicked one, is selected and shows its on image.
			boolean chosen = TABS[i] == R.id.purple;
			assertEquals(chosen, main.findViewById(TABS[i]).isSelected());
			assertEquals(chosen ? R.drawable.tab_purple_on : TAB_OFF[i], resource((ImageView) main.findViewById(TABS[i])));
		}
		assertEquals(R.drawable.map_purple, resource(map()));

		// Clicking the chosen tab again must keep the same drawable and must not recycle its
		// bitmap.
		Drawable shown = map().getDrawable();
		main.findViewById(R.id.purple).performClick();
		assertSame(shown, map().getDrawable());
		assertTrue(!((BitmapDrawable) shown).getBitmap().isRecycled());
	}

	@Test
	public void tappingTheMapOpensTheChosenLineAndReturnRestoresTheIndex() {
		// With no tab chosen, a tap on the map opens darkgreen, the first line.
		Screen.tap(map(), 100, 100);
		IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(DarkgreenActivity.class.getName(), started.intent.getComponent().getClassName());
		// While a line page is open, the index hides the tabs and buttons.
		for (int id : new int[] {R.id.darkgreen, R.id.yellow, R.id.info, R.id.future}) {
			assertEquals(View.INVISIBLE, main.findViewById(id).getVisibility());
		}
		// A cancelled result shows the controls again and keeps the map of the chosen line, or the
		// whole network when no line was chosen.
		shadowOf(main).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
		assertTrue(main.findViewById(R.id.yellow).isShown());
		assertEquals(R.drawable.map_all, resource(map()));

		main.findViewById(R.id.yellow).performClick();
		Screen.tap(map(), 100, 100);
		started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(YellowActivity.class.getName(), started.intent.getComponent().getClassName());
		shadowOf(main).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
		assertTrue(main.findViewById(R.id.info).isShown());
		assertEquals(R.drawable.map_yellow, resource(map()));
	}

	@Test
	public void aPressedButtonDarkensUntilTheTouchEndsOrIsCancelled() {
		View tab = main.findViewById(R.id.blue);
		for (int end : new int[] {MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL}) {
			// Down sets the colour filter, and either up or cancel must clear it.
			tab.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
			assertNotNull(((ImageView) tab).getColorFilter());
			tab.dispatchTouchEvent(MotionEvent.obtain(0, 10, end, 10, 10, 0));
			assertNull(((ImageView) tab).getColorFilter());
		}
	}

	@Test
	public void futureLinesPageOpensFromTheIndexAndReturns() {
		page(R.id.future, FutureActivity.class, R.drawable.future);
	}

	@Test
	public void infoPageOpensFromTheIndexAndReturns() {
		page(R.id.info, MainInfoActivity.class, R.drawable.guide_index);
	}

	/** Opens a page with the index's button, checks its image fits the screen at once, closes it twice and returns. */
	private void page(int button, Class<? extends Activity> page, int drawable) {
		main.findViewById(button).performClick();
		IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(page.getName(), started.intent.getComponent().getClassName());
		assertEquals(View.INVISIBLE, main.findViewById(button).getVisibility());

		Activity shown = Robolectric.buildActivity(page, started.intent).setup().get();
		ScrollImageView image = shown.findViewById(button);
		assertEquals(drawable, resource(image));
		float scale = Screen.matrix(image)[0];
		Drawable picture = image.getDrawable();
		// The fit scale is the smaller of the width and height ratios, so the whole picture shows.
		assertEquals(Math.min((float) image.getWidth() / picture.getIntrinsicWidth(), (float) image.getHeight() / picture.getIntrinsicHeight()), scale, 0.001f);

		// A second finish must be harmless, and the picture's bitmap ends up recycled.
		shown.finish();
		shown.finish();
		assertTrue(((BitmapDrawable) picture).getBitmap().isRecycled());
		shadowOf(main).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
		assertTrue(main.findViewById(button).isShown());
	}

	private ScrollImageView map() {
		return main.findViewById(R.id.map);
	}

	static int resource(ImageView view) {
		// The Robolectric shadow records the resource id a drawable was created from.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}
}
