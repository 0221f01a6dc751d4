/*
 * Computes bitmap subsampling factors and loads a drawable resource scaled to a target width.
 * computeInitialSampleSize turns a pixel budget and a minimum side length into a raw factor, and
 * computeSampleSize rounds that factor to 1, 2, 4, 8 or a multiple of 8. calculateInSampleSize is
 * a separate ratio-based factor for a requested box. imgReSize reads the resource bounds first,
 * then decodes the resource at full size and rescales it with a Matrix.
 */
package com.peldevo.mrt.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.InputStream;
import java.lang.reflect.Field;

public class CommonUtils {

	/**
	 * The context argument is neither used nor stored.
	 */
	public CommonUtils(Context context) {
	}

	/**
	 * 计算inSampleSize的值。用于见得猜不出真是的图片尺寸，使其不会占用太多的内存
	 * 
	 * @return 返回一个inSampleSize的数值
	 */
	public static int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
		double w = options.outWidth;
		double h = options.outHeight;

		// A value of -1 disables that bound. lowerBound is the smallest factor that keeps
		// w*h/factor² within maxNumOfPixels, and upperBound is the largest that keeps both sides
		// at least minSideLength. Example: 4000x3000 with a budget of 1,000,000 gives
		// ceil(sqrt(12)) = 4, and minSideLength 500 gives min(8, 6) = 6, so 6 is returned.
		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
		int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));

		if (upperBound < lowerBound) {
			// return the larger one when there is no overlapping zone.
			return lowerBound;
		}

		// Reached only when the bounds overlap. With only the pixel budget set, the lower bound is
		// returned; otherwise the minimum-side bound is.
		if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
			return 1;
		} else if (minSideLength == -1) {
			return lowerBound;
		} else {
			return upperBound;
		}
	}

	/**
	 * 计算inSampleSize的值
	 * 
	 * @param options
	 *            需要压缩的图片尺寸
	 * @param minSideLength
	 *            最小边长
	 * @param maxNumOfPixels
	 *            最大的像素数
	 * @return 初始值不大于8时返回不小于它的2的幂（1，2，4，8），否则返回向上取整的8的倍数
	 */
	public int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
		int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);

		int roundedSize;
		// Example: an initial size of 6 rounds up to 8, and an initial size of 10 rounds to (10 +
		// 7) / 8 * 8 = 16.
		if (initialSize <= 8) {
			roundedSize = 1;
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (initialSize + 7) / 8 * 8;
		}
		return roundedSize;
	}

	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1; // 1表示不进行缩放

		// Example: 2000x1000 into 500x500 gives ratios 4 and 2, so 2 is used and the decoded image
		// stays at least as large as the request on one side.
		if (height > reqHeight || width > reqWidth) {// 如果图片的宽高大于请求的宽高则进行缩放
			// Calculate ratios of height and width to requested height and
			// width
			final int heightRatio = Math.round((float) height / (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);

			// Choose the smallest ratio as inSampleSize value.
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		return inSampleSize;
	}

	public static Bitmap imgReSize(Activity mContext, int resId, int targetWidth) {
		Bitmap sbackground = null;
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(mContext.getResources(), resId, opts);
			int backGroundWidth = opts.outWidth;
			int backGroundHeight = opts.outHeight;
			// Integer arithmetic: 1000x500 with targetWidth 300 gives a height of 150. A zero
			// outWidth throws, falls into the outer catch and makes the method return null.
			backGroundHeight = targetWidth * backGroundHeight / backGroundWidth;
			backGroundWidth = targetWidth;
			opts = new BitmapFactory.Options();
			opts.inSampleSize = 1;
			opts.inJustDecodeBounds = false;
			opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
			opts.inPurgeable = true;
			opts.inInputShareable = true;
			// 下面这个设置是将图片解码成可以被回收的模式
			try {
				// The field is looked up by reflection and skipped without error where the
				// platform does not define it.
				Field inNativeAlloc = BitmapFactory.Options.class.getField("inNativeAlloc");
				inNativeAlloc.setBoolean(opts, true);
			} catch (Exception e) {
			}
			InputStream stream = mContext.getResources().openRawResource(resId);
			Bitmap tempBg = BitmapFactory.decodeStream(
					stream, null, opts);
			stream.close();
			// Scaling happens only when the decoded width differs from the target. The height
			// factor is applied separately, so the result has exactly the computed height.
			if (tempBg != null && tempBg.getWidth() != backGroundWidth) {
				float sx = (float) (backGroundWidth) / (float) tempBg.getWidth();
				float sy = (float) (backGroundHeight) / (float) tempBg.getHeight();
				Matrix matrix = new Matrix();
				matrix.postScale(sx, sy);
				sbackground = Bitmap.createBitmap(tempBg, 0, 0, tempBg.getWidth(), tempBg.getHeight(), matrix, true);
			} else
				sbackground = tempBg;
			// 只回收临时图片，不回收要返回的图片
			if (tempBg == sbackground || tempBg.isRecycled()) {
			} else {
				// Reached only when createBitmap produced a separate bitmap. A null decode leaves
				// both references null and equal, so nothing is recycled.
				tempBg.recycle();
				System.gc();
			}
		} catch (Exception e) {
		}
		// Null when decoding fails or when any exception was caught above.
		return sbackground;
	}
}
