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
	private float scale = 1f;

	private DisplayMetrics displayMetrics;
	private int imageWidth, imageHeight;
	
	private Integer[][] resourceIds = new Integer[][]{//线路图片资源
			{2130837560, 2130837563, 2130837564, 2130837565, 2130837566, 2130837567, 2130837568, 2130837569, 2130837570, 2130837561, 2130837562, 0, 0},
			{2130837571, 2130837582, 2130837586, 2130837587, 2130837588, 2130837589, 2130837590, 2130837591, 2130837592, 2130837572, 2130837573, 2130837574, 2130837575, 2130837576, 2130837577, 2130837578, 2130837579, 2130837580, 2130837581, 2130837583, 2130837584, 2130837585, 0},
			{2130837541, 2130837551, 2130837552, 2130837553, 2130837554, 2130837555, 2130837556, 2130837557, 2130837558, 2130837542, 2130837543, 2130837544, 2130837545, 2130837546, 2130837547, 2130837548, 2130837549, 2130837550},
			{2130837504, 2130837505, 0, 2130837506, 2130837507, 2130837508, 2130837509, 2130837510},
			{2130837511, 2130837515, 2130837516, 2130837517, 2130837518, 2130837519, 2130837520, 2130837521, 2130837522, 2130837512, 2130837513, 2130837514}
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
		int line = this.getIntent().getExtras().getInt("line");
		int stationId = this.getIntent().getExtras().getInt("stationId");
		
		Bitmap bitmap = loadBitmap(resourceIds[line][stationId]);
		if (displayMetrics.widthPixels > displayMetrics.heightPixels) {
			imageHeight = displayMetrics.heightPixels;
			imageWidth = imageHeight * bitmap.getWidth() / bitmap.getHeight();
		} else {
			imageWidth = displayMetrics.widthPixels;
			imageHeight = imageWidth * bitmap.getHeight() / bitmap.getWidth();
		}
		float scaleX = (float) imageWidth / bitmap.getWidth();
		float scaleY = (float) imageHeight / bitmap.getHeight();
		imageMatrix.postScale(scaleX, scaleY);
		//位置调整
		int correctWidth = imageWidth;
		int correctHeight = imageHeight;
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
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.relativeLayout);
		layout.removeAllViews();
		super.onDestroy();
		System.gc();
	}

	private View.OnTouchListener touchListener = new View.OnTouchListener() {

		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					savedMatrix.set(imageMatrix);
					startPoint.set(event.getX(), event.getY());
					mode = Mode.DRAG;
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					// 记录两指初始距离
					scale = spacing(event);
					if (scale > 10f) {
						savedMatrix.set(imageMatrix);
						midPoint.set((event.getX(0) + event.getX(1)) / 2,
								(event.getY(0) + event.getY(1)) / 2);
						mode = Mode.ZOOM;
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_UP:
					mode = Mode.NONE;
					break;
				case MotionEvent.ACTION_MOVE:
					if (mode == Mode.DRAG) {
						imageMatrix.set(savedMatrix);
						imageMatrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
					} else if (mode == Mode.ZOOM) {
						float newSpacing = spacing(event);
						if (newSpacing > 10f) {
							imageMatrix.set(savedMatrix);
							float zoom = newSpacing / scale;
							imageMatrix.postScale(zoom, zoom, midPoint.x, midPoint.y);
						}
					}
					break;
			}
			imageView.setImageMatrix(imageMatrix);
			return true;
		}
	};
	

	private Bitmap loadBitmap(int id) {
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = false;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			options.inPurgeable = true;
			options.inInputShareable = true;
			try {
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
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}
	


}
