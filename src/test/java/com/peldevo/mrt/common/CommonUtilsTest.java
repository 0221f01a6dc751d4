/*
 * Checks CommonUtils' bitmap sizing: imgReSize scales a drawable to a target width, and three
 * sample-size calculators read BitmapFactory.Options whose outWidth and outHeight are set by size,
 * as a bounds-only decode would fill them.
 */
package com.peldevo.mrt.common;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.peldevo.mrt.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

	@Test
	public void imgReSizeScalesToTheTargetWidthKeepingTheAspect() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Bitmap diagram = CommonUtils.imgReSize(activity, R.drawable.line_purple, 320);
		assertEquals(320, diagram.getWidth());
		// Halving the width to 320 halves the height as well, so 1792 becomes 896.
		assertEquals(1792 / 2, diagram.getHeight());
		Bitmap same = CommonUtils.imgReSize(activity, R.drawable.footer, 640);
		// Asked for the footer's own width, imgReSize returns the footer at 640 x 120, unchanged.
		assertEquals(640, same.getWidth());
		assertEquals(120, same.getHeight());
	}

	@Test
	public void initialSampleSizeTakesTheBoundThatApplies() {
		BitmapFactory.Options image = size(4000, 3000);
		// A value of -1 means no bound. 12,000,000 pixels over a 1,000,000 cap is 12, whose root
		// rounds up to 4; 3000 / 500 = 6 is the smaller side ratio; with a 1000 side and a 100,000
		// cap, the pixel bound of 11 wins.
		assertEquals(1, CommonUtils.computeInitialSampleSize(image, -1, -1));
		assertEquals(4, CommonUtils.computeInitialSampleSize(image, -1, 1000000));
		assertEquals(6, CommonUtils.computeInitialSampleSize(image, 500, -1));
		assertEquals(6, CommonUtils.computeInitialSampleSize(image, 500, 1000000));
		assertEquals(11, CommonUtils.computeInitialSampleSize(image, 1000, 100000));
	}

	@Test
	public void sampleSizeRoundsToAPowerOfTwoUpToEightThenToMultiplesOfEight() {
		// The instance is built with null, so computeSampleSize must not need the constructor
		// argument.
		CommonUtils utils = new CommonUtils(null);
		assertEquals(1, utils.computeSampleSize(size(4000, 3000), -1, -1));
		// Side ratios of 3, 5 and 10 round up to 4, 8 and 16: a power of two up to 8, then a
		// multiple of 8.
		assertEquals(4, utils.computeSampleSize(size(4000, 3000), 1000, -1));
		assertEquals(8, utils.computeSampleSize(size(4000, 3000), 600, -1));
		assertEquals(16, utils.computeSampleSize(size(4000, 3000), 300, -1));
	}

	@Test
	public void inSampleSizeIsTheSmallerRatioOnlyWhenTheImageIsLarger() {
		assertEquals(1, CommonUtils.calculateInSampleSize(size(300, 200), 640, 480));
		// For 4000 x 1500 against 1000 x 500 the ratios are 4 and 3, so the smaller, 3, is used;
		// an image within the target returns 1.
		assertEquals(3, CommonUtils.calculateInSampleSize(size(4000, 1500), 1000, 500));
		assertEquals(2, CommonUtils.calculateInSampleSize(size(1000, 3000), 500, 1000));
	}

	private static BitmapFactory.Options size(int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.outWidth = width;
		options.outHeight = height;
		return options;
	}
}
