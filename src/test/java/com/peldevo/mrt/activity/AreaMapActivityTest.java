/*
 * Checks that AreaMapActivity, opened for line row 2 and station 17, fits its image to the screen
 * width and centres it vertically, and that a drag then moves it and a pinch scales it.
 */
package com.peldevo.mrt.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.peldevo.mrt.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AreaMapActivityTest {

	@Test
	public void showsTheAreaMapAtScreenWidthAndDragAndPinchMoveAndScaleIt() {
		// the placeholder for MRT station 18 is 480 x 640; it keeps that shape on a 320 x 470 screen
		Intent intent = new Intent().putExtra("line", 2).putExtra("stationId", 17);
		AreaMapActivity page = Robolectric.buildActivity(AreaMapActivity.class, intent).setup().get();
		ImageView image = page.findViewById(R.id.imgAreaMap);
		assertEquals(480, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		// The fit scale is 320 / 480 ≈ 0.667, so 640 px of height becomes 426 px and leaves (470 -
		// 426) / 2 = 22 px above.
		float fit = 320 / 480f;
		float[] shown = Screen.matrix(image);
		assertEquals(fit, shown[0], 0.001f);
		assertEquals(fit, shown[4], 0.002f);
		assertEquals(0, shown[2], 0.5f);
		assertEquals((470 - 640 * 320 / 480) / 2, shown[5], 0.5f);

		// The image follows the finger: a 50, 30 drag moves the translation by 50 across and 30
		// down.
		Screen.drag(image, 100, 100, 150, 130);
		assertEquals(50, Screen.matrix(image)[2], 0.5f);
		assertEquals(shown[5] + 30, Screen.matrix(image)[5], 0.5f);

		// The span doubles from 100 to 200, so the scale must double.
		Screen.pinch(image, 160, 235, 100, 200);
		assertEquals(2 * fit, Screen.matrix(image)[0], 0.001f);
	}
}
