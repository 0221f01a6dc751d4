/*
 * Shows one area map image full screen and lets the user pan it with one finger and pinch-zoom it
 * with two. The caller passes a line row and a station index as extras. onCreate uses them to pick
 * a drawable from resourceIds, decodes it with loadBitmap, then scales and centres it through
 * imageMatrix. The touch listener rebuilds imageMatrix from the savedMatrix snapshot on every
 * move, using spacing for the finger distance. onDestroy recycles the bitmap and drops the views.
 */
package com.peldevo.mrt.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.InputStream;

/**
 * 区域图片显示页面
 * 
 */
public class AreaMapActivity extends Activity {
	private ImageView imageView;
	/**
	 * Matrix applied to imageView; savedMatrix keeps its value from the start of the current
	 * gesture, so each move is computed from that snapshot rather than added to the previous move.
	 */
	private Matrix imageMatrix;
	private Matrix savedMatrix;

	public enum Mode {
		NONE, //无
		DRAG, //拖动
		ZOOM  //变焦
	}

	private Mode mode;
	private PointF startPoint;
	private PointF midPoint;
	/**
	 * Despite its name, holds the finger spacing in pixels measured at ACTION_POINTER_DOWN, which
	 * is the divisor for the zoom factor.
	 */
	private float scale = 1f;

	private DisplayMetrics displayMetrics;
	private int imageWidth, imageHeight;
	
	/**
	 * Rows are indexed by the line extra (DarkgreenActivity sends 0, BlueActivity sends 2) and
	 * columns by the stationId extra, so a row needs an entry for every hotspot index the sending
	 * page can produce.
	 */
	private Integer[][] resourceIds = new Integer[][]{//线路图片资源
			{R.drawable.silom_1, R.drawable.silom_2, R.drawable.silom_3, R.drawable.silom_4, R.drawable.silom_5, R.drawable.silom_6, R.drawable.silom_7, R.drawable.silom_8, R.drawable.silom_9, R.drawable.silom_10, R.drawable.silom_11, 0, 0},
			{R.drawable.sukhumvit_1, R.drawable.sukhumvit_2, R.drawable.sukhumvit_3, R.drawable.sukhumvit_4, R.drawable.sukhumvit_5, R.drawable.sukhumvit_6, R.drawable.sukhumvit_7, R.drawable.sukhumvit_8, R.drawable.sukhumvit_9, R.drawable.sukhumvit_10, R.drawable.sukhumvit_11, R.drawable.sukhumvit_12, R.drawable.sukhumvit_13, R.drawable.sukhumvit_14, R.drawable.sukhumvit_15, R.drawable.sukhumvit_16, R.drawable.sukhumvit_17, R.drawable.sukhumvit_18, R.drawable.sukhumvit_19, R.drawable.sukhumvit_20, R.drawable.sukhumvit_21, R.drawable.sukhumvit_22, 0},
			{R.drawable.mrt_1, R.drawable.mrt_2, R.drawable.mrt_3, R.drawable.mrt_4, R.drawable.mrt_5, R.drawable.mrt_6, R.drawable.mrt_7, R.drawable.mrt_8, R.drawable.mrt_9, R.drawable.mrt_10, R.drawable.mrt_11, R.drawable.mrt_12, R.drawable.mrt_13, R.drawable.mrt_14, R.drawable.mrt_15, R.drawable.mrt_16, R.drawable.mrt_17, R.drawable.mrt_18},
			{R.drawable.airport_1, R.drawable.airport_2, 0, R.drawable.airport_4, R.drawable.airport_5, R.drawable.airport_6, R.drawable.airport_7, R.drawable.airport_8},
			{R.drawable.brt_1, R.drawable.brt_2, R.drawable.brt_3, R.drawable.brt_4, R.drawable.brt_5, R.drawable.brt_6, R.drawable.brt_7, R.drawable.brt_8, R.drawable.brt_9, R.drawable.brt_10, R.drawable.brt_11, R.drawable.brt_12}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_area_map);

		mode = Mode.NONE;
		imageMatrix = new Matrix();
		savedMatrix = new Matrix();
		startPoint = new PointF();
		midPoint = new PointF();
		displayMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// getExtras() is read without a null check, so this activity must be started with a bundle
		// holding both keys.
		int line = this.getIntent().getExtras().getInt("line");
		int stationId = this.getIntent().getExtras().getInt("stationId");
		
		Bitmap bitmap = loadBitmap(resourceIds[line][stationId]);
		// In landscape the image is fitted to the screen height, otherwise to the width, keeping
		// the bitmap's aspect ratio; a 720x1280 portrait screen and a 1000x800 bitmap give
		// imageWidth 720 and imageHeight 720*800/1000 = 576.
		if (displayMetrics.widthPixels > displayMetrics.heightPixels) {
			imageHeight = displayMetrics.heightPixels;
			imageWidth = imageHeight * bitmap.getWidth() / bitmap.getHeight();
		} else {
			imageWidth = displayMetrics.widthPixels;
			imageHeight = imageWidth * bitmap.getHeight() / bitmap.getWidth();
		}
		// Both factors come out nearly equal because one side was derived from the other; in the
		// example above both are 0.72.
		float scaleX = (float) imageWidth / bitmap.getWidth();
		float scaleY = (float) imageHeight / bitmap.getHeight();
		imageMatrix.postScale(scaleX, scaleY);
		//位置调整
		int correctWidth = imageWidth;
		int correctHeight = imageHeight;
		// The halving is integer arithmetic done before the float conversion, so an odd gap loses
		// half a pixel; in the example dy = (1280 - 576) / 2 = 352 and dx = 0.
		float dy = (displayMetrics.heightPixels - correctHeight) / 2;
		float dx = (displayMetrics.widthPixels - correctWidth) / 2;
		imageMatrix.postTranslate(dx, dy);
		//显示
		imageView = (ImageView) findViewById(R.id.imgAreaMap);
		imageView.setImageBitmap(bitmap);
		imageView.setOnTouchListener(touchListener);
		imageView.setImageMatrix(imageMatrix);

	}

	@Override
	protected void onDestroy() {
		Drawable drawable = imageView.getDrawable();
		if (drawable != null) {
			if (drawable instanceof BitmapDrawable) {
				Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
		}

		if (imageView.getBackground() != null) {
			imageView.getBackground().setCallback(null);
		}

		imageView.setImageDrawable(null);
		imageView.setImageBitmap(null);
		
		imageView = null;
		displayMetrics = null;
		imageMatrix = null;
		savedMatrix = null;
		mode = null;
		startPoint = null;
		midPoint = null;
		// This class extends Activity directly, so the process-ending check in
		// CommonActivity.onDestroy does not run here.
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.relativeLayout);
		layout.removeAllViews();
		super.onDestroy();
		System.gc();
	}

	private View.OnTouchListener touchListener = new View.OnTouchListener() {

		public boolean onTouch(View v, MotionEvent event) {
			// Masking strips the pointer index bits, so ACTION_POINTER_DOWN and ACTION_POINTER_UP
			// match whichever finger caused them.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					savedMatrix.set(imageMatrix);
					startPoint.set(event.getX(), event.getY());
					mode = Mode.DRAG;
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					// 记录两指初始距离
					scale = spacing(event);
					// Fingers closer than 10 pixels do not start a zoom, which also keeps the
					// later division by scale away from tiny values.
					if (scale > 10f) {
						savedMatrix.set(imageMatrix);
						midPoint.set((event.getX(0) + event.getX(1)) / 2,
								(event.getY(0) + event.getY(1)) / 2);
						mode = Mode.ZOOM;
					}
					break;
				case MotionEvent.ACTION_UP:
				// Lifting any finger ends the gesture, so after a pinch the remaining finger
				// cannot drag until a new ACTION_DOWN.
				case MotionEvent.ACTION_POINTER_UP:
					mode = Mode.NONE;
					break;
				case MotionEvent.ACTION_MOVE:
					if (mode == Mode.DRAG) {
						// Restoring the snapshot first makes the offset absolute: a finger 30 px
						// right of startPoint always gives a 30 px shift, however many move events
						// arrived.
						imageMatrix.set(savedMatrix);
						imageMatrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
					} else if (mode == Mode.ZOOM) {
						float newSpacing = spacing(event);
						if (newSpacing > 10f) {
							imageMatrix.set(savedMatrix);
							// Ratio of the current spacing to the starting spacing; for example,
							// 150 / 100 = 1.5 enlarges the snapshot by half around midPoint.
							float zoom = newSpacing / scale;
							imageMatrix.postScale(zoom, zoom, midPoint.x, midPoint.y);
						}
					}
					break;
			}
			// Applied after every event; returning true consumes the event, so the view keeps
			// receiving the rest of the gesture.
			imageView.setImageMatrix(imageMatrix);
			return true;
		}
	};
	

	/**
	 * Decodes the raw resource stream as ARGB_8888; every exception is swallowed, so it returns
	 * null if opening, decoding or closing fails.
	 */
	private Bitmap loadBitmap(int id) {
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = false;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			options.inPurgeable = true;
			options.inInputShareable = true;
			try {
				// Set by reflection because the field may not exist on the running platform; a
				// failure is ignored and decoding goes on without it.
				BitmapFactory.Options.class.getField("inNativeAlloc").setBoolean(options, true);
			} catch (Exception e) {

			}

			InputStream stream = this.getResources().openRawResource(id);
			bitmap = BitmapFactory.decodeStream(
					stream,null,options);
			stream.close();
		} catch (Exception e) {
		}

		return bitmap;
	}

	//计算两个触控点的距离
	public static float spacing(MotionEvent event) {
		// Euclidean distance between pointers 0 and 1, for example (0,0) and (30,40) give 50; the
		// event must hold at least two pointers.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}
	


}
