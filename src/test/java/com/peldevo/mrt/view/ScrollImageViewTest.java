/*
 * Tests the index page's scrollable map: its centred start, drags clamped at the image edges,
 * focus moving a point to the top-left corner, and pinch zoom kept between scale 1 and 3. The map
 * is 1280 x 2048 at scale 1 in a 320 x 470 view, so the translation spans 320 - 1280 = -960 to 0
 * across and 470 - 2048 = -1578 to 0 down.
 */
package com.peldevo.mrt.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.peldevo.mrt.Screen;
import com.peldevo.mrt.activity.MainActivity;
import com.peldevo.mrt.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScrollImageViewTest {
	private MainActivity main;
	private ScrollImageView map;

	@Before
	public void showTheIndexMap() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		map = main.findViewById(R.id.map);
	}

	@Test
	public void dragStopsAtTheImageEdgesAndDoesNotClick() {
		float[] centred = Screen.matrix(map);
		// Centred: (320 - 1280) / 2 = -480 across and (470 - 2048) / 2 = -789 down.
		assertEquals((320 - 1280) / 2f, centred[2], 0.5f);
		assertEquals((470 - 2048) / 2f, centred[5], 0.5f);

		Screen.drag(map, 100, 100, 200, 150);
		assertEquals(centred[2] + 100, Screen.matrix(map)[2], 0.5f);
		assertEquals(centred[5] + 50, Screen.matrix(map)[5], 0.5f);

		// An oversized drag stops at 0, with the image's top-left corner at the view's corner.
		Screen.drag(map, 10, 10, 3000, 3000);
		assertEquals(0, Screen.matrix(map)[2], 0.5f);
		assertEquals(0, Screen.matrix(map)[5], 0.5f);

		Screen.drag(map, 300, 400, -3000, -3000);
		assertEquals(320 - 1280, Screen.matrix(map)[2], 0.5f);
		assertEquals(470 - 2048 - 50, Screen.matrix(map)[5], 0.5f);
		// No drag, however large, starts an activity; only the tap below does.
		assertNull(shadowOf(main).getNextStartedActivity());

		Screen.tap(map, 150, 150);
		assertNotNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void focusMovesTheGivenPointToTheTopLeftCorner() {
		map.focus(700, 400);
		// focus takes effect only after the main looper runs its pending work.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(-700, Screen.matrix(map)[2], 0.5f);
		assertEquals(-400, Screen.matrix(map)[5], 0.5f);
	}

	@Test
	public void pinchScalesWithinTheZoomLimits() {
		// The span grows from 200 to 300, a factor of 1.5, and the assertion allows 1.2 to 1.6.
		Screen.pinch(map, 160, 235, 200, 300);
		float scale = Screen.matrix(map)[0];
		assertTrue(scale > 1.2f && scale < 1.6f);

		Screen.pinch(map, 160, 235, 100, 800);
		// The span grows eightfold, but the scale stops at 3.
		assertEquals(3, Screen.matrix(map)[0], 0.001f);

		// Shrinking the span eightfold stops at scale 1, with the translation kept inside the
		// image edges at that scale and no activity started.
		Screen.pinch(map, 160, 235, 800, 100);
		float[] values = Screen.matrix(map);
		assertEquals(1, values[0], 0.001f);
		assertTrue(values[2] <= 0 && values[2] >= 320 - 1280);
		assertTrue(values[5] <= 0 && values[5] >= 470 - 2048);
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
