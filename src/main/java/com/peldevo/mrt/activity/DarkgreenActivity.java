/*
 * Shows the dark green line's station image scaled to the screen width, with a footer image and
 * transparent buttons over it. onCreate derives scaleX and scaleY from the drawable's bounds,
 * loads one sound per station into soundMap, and places a 75x75 icon button for each of the 13
 * stations. Hotspot buttons are placed only for indices 0 to 10. Icons play sounds guarded by
 * pressed, and hotspots open AreaMapActivity on row 0. onDestroy frees bitmaps and sounds before
 * CommonActivity.onDestroy.
 */
package com.peldevo.mrt.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.peldevo.mrt.common.CommonUtils;
import com.peldevo.mrt.view.NavigationView;

import java.util.HashMap;
import java.util.Map;

/**
 * 深绿色线路页面
 * 
 *
 */
@SuppressLint("UseSparseArrays")
public class DarkgreenActivity extends CommonActivity {
	private Context context;
	/**
	 * Top-left corners of the icon buttons in background-image pixels; the row index is the
	 * station index and button id.
	 */
	private int[][] buttonPositions;// 按钮图标定位
	/**
	 * Rows are x, y, width and height in background-image pixels; rows 11 and 12 get no hotspot
	 * button, but the table's length still drives sound loading.
	 */
	private int[][] buttonBounds;// 按钮（热区）大小
	private float scaleX;
	private float scaleY;
	private ImageView backgroundView;
	private ImageView overlayView;
	private Integer[] soundIds;// 音频
	/**
	 * Indices 11 and 12 act both as those stations' own flags and as the shared flag meaning a
	 * sound is playing.
	 */
	private boolean[] pressed;// 按钮颜色切换
	private float volume;
	private Map soundMap;
	private SoundPool soundPool;

	//按钮图标定位
	{
		buttonPositions = new int[][] { 
				{ 166, 57 }, 
				{ 166, 283 }, 
				{ 166, 507 }, 
				{ 166, 731 }, 
				{ 166, 954 }, 
				{ 166, 1178 }, 
				{ 166, 1402 }, 
				{ 166, 1625 }, 
				{ 166, 1850 }, 
				{ 166, 2073 }, 
				{ 166, 2296 }, 
				{ 166, 2521 },
				{ 166, 2745 } };
	}

	//音频按钮（热区）定位
	{
		buttonBounds = new int[][] { 
				{ 260, 50, 266, 100 }, 
				{ 260, 273, 80, 100 }, 
				{ 260, 498, 192, 100 }, 
				{ 260, 720, 170, 100 }, 
				{ 260, 944, 200, 100 }, 
				{ 260, 1168, 120, 100 }, 
				{ 260, 1392, 210, 100 },
				{ 260, 1615, 245, 100 }, 
				{ 260, 1840, 210, 100 }, 
				{ 260, 2064, 155, 100 }, 
				{ 260, 2286, 145, 100 }, 
				{ 260, 2511, 160, 100 },
				{ 260, 2735, 135, 100 },};
	}
	
	//音频资源
	{
		soundIds = new Integer[] { 
				R.raw.silom_1, 
				R.raw.silom_2,
				R.raw.silom_3,
				R.raw.silom_4,
				R.raw.silom_5,
				R.raw.silom_6,
				R.raw.silom_7,
				R.raw.silom_8,
				R.raw.silom_9,
				R.raw.silom_10,
				R.raw.silom_11,
				R.raw.silom_12,
				R.raw.silom_13 
				};
	}
	//按钮切换状态，boolean默认false
	{
		pressed = new boolean[13];// 图片切换
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_darkgreen);

		context = this;
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Only the bounds are decoded, to get the original size without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(getResources(), R.drawable.line_darkgreen, options);
		//背景图宽高
		int oldWidth = options.outWidth;
		int oldHeight = options.outHeight;
		//屏幕宽度
		int screenWidth = this.getMetrics().widthPixels;
		//重新缩放高度
		int newHeight = oldHeight * screenWidth / oldWidth;
		scaleX = (float) screenWidth / oldWidth;
		scaleY = (float) newHeight / oldHeight;
		
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
		soundMap = new HashMap();
		
		soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {

			public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
				// Clears the flag at sampleId - 1, treating sample ids as one above the button
				// index in load order.
				pressed[sampleId - 1] = false;
			}
		});
		
		// Loads in button order, so soundMap key i matches button id i; soundIds must be at least
		// as long as buttonBounds.
		for (int i = 0; i < buttonBounds.length; i++) {
			soundMap.put(i, soundPool.load(this, soundIds[i], 1));
		}
		
		RelativeLayout mainLayout = (RelativeLayout) this.findViewById(R.id.relativeLayout);
		ImageView backImageView = (ImageView) this.findViewById(R.id.iconBtn);

		Bitmap backgroundBitmap = CommonUtils.imgReSize(this, R.drawable.line_darkgreen, screenWidth);
		overlayView = (ImageView) findViewById(R.id.imgFooter);
		overlayView.setImageBitmap(CommonUtils.imgReSize(this, R.drawable.footer, screenWidth));
		overlayView = (ImageView) findViewById(R.id.imgFooter);
		overlayView.setImageBitmap(CommonUtils.imgReSize(this, R.drawable.footer, screenWidth));

		backgroundView = new ImageView(this);
		backgroundView.setImageBitmap(backgroundBitmap);
		backImageView.setOnClickListener(backClickListener);
		// Added before the buttons, so the buttons sit above the background in drawing order.
		mainLayout.addView(backgroundView);
		
		float buttonWidth = 75 * scaleX;
		float buttonHeight = 75 * scaleY;
		for (int i = 0; i < buttonPositions.length; i++) {
			// With factors of 0.75, the first icon at (166, 57) gets margins (124, 42) after the
			// int casts, and each icon is 56 px square.
			float imageButtonX = buttonPositions[i][0] * scaleX;
			float imageButtonY = buttonPositions[i][1] * scaleY;
			// 按钮定位(矩形)
			RelativeLayout.LayoutParams imageButtonLayoutParams = new RelativeLayout.LayoutParams((int) buttonWidth, (int) buttonHeight);
			imageButtonLayoutParams.setMargins((int) imageButtonX, (int) imageButtonY, 0, 0);
			// 图标按钮(小图标i)
			Button imageButton = new Button(this);
			// The icon and hotspot of a station share id i, which the listeners use as the index
			// into pressed, soundMap and soundIds and as stationId.
			imageButton.setId(i);
			imageButton.setLayoutParams(imageButtonLayoutParams);
			imageButton.setBackgroundColor(Color.TRANSPARENT);
			imageButton.setOnClickListener(buttonListener);
			mainLayout.addView(imageButton);

			// 局部声音按钮 serve as trigger
			if (i != 11 && i != 12) {
				float x = buttonBounds[i][0] * scaleX;
				float y = buttonBounds[i][1] * scaleY;
				float width = buttonBounds[i][2] * scaleX;
				float height = buttonBounds[i][3] * scaleY;
				// 热点，可看成一个热区
				RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams((int) width, (int) height);
				buttonLayoutParams.setMargins((int) x, (int) y, 0, 0);
				// 热点按钮(局部按钮)
				Button button = new Button(this);
				button.setId(i);
				button.setLayoutParams(buttonLayoutParams);
				button.setBackgroundColor(Color.TRANSPARENT);
				button.setOnClickListener(hotspotListener);
				mainLayout.addView(button);
			}
		}

	}

	private View.OnClickListener buttonListener = new View.OnClickListener() {

		// 按下播放状态
		private int play(int soundId) {
			int ret = soundPool.play((Integer) soundMap.get(soundId), volume, volume, 0, 0, 1);
			return ret;
		}

		private boolean isPressed(int position) {
			return pressed[position];
		}

		public void onClick(View v) {
			// Plays only when this button and both shared flags are clear; if a sound is already
			// playing, other icons show the dialog, while the playing icon and icons 11 and 12 do
			// nothing, since their own flags are already set.
			if (!isPressed(v.getId()) && !isPressed(11) && !isPressed(12)) {
				pressed[v.getId()] = true;
				pressed[11] = true;
				pressed[12] = true;
				play(v.getId());
				// states keeps the array itself, so the runnable still clears the flags after
				// onDestroy nulls the field.
				final boolean[] states = pressed;
				final int position = v.getId();
				// Created only to read the clip length for the delay, then released at once.
				MediaPlayer player = MediaPlayer.create(context, soundIds[position]);
				v.postDelayed(new Runnable() {

					public void run() {
						states[position] = false;
						states[11] = false;
						states[12] = false;
					}
				}, player.getDuration());
				player.release();
			} else if (!isPressed(v.getId())){
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				AlertDialog dialog;
				builder.setTitle(R.string.app_name);
				builder.setMessage(R.string.verify_music);
				dialog = builder.create();
				dialog.show();
			}
		}

	};

	private View.OnClickListener hotspotListener = new View.OnClickListener() {
		
		public void onClick(View v) {
			Bundle bundle = new Bundle();
			// Row 0 of AreaMapActivity.resourceIds holds this line's maps.
			bundle.putInt("line", 0);
			bundle.putInt("stationId", v.getId());
			Intent intent = new Intent(context, AreaMapActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	};

	private final View.OnClickListener backClickListener = new View.OnClickListener() {

		//退出本层
		public void onClick(View v) {
			DarkgreenActivity.this.finish();
		}
	};

	@Override
	protected void onDestroy() {
		// Cleanup must come before super.onDestroy, since CommonActivity.onDestroy may end the
		// process.
		Drawable drawable = backgroundView.getDrawable();

		if (drawable != null) {
			if (drawable instanceof BitmapDrawable) {
				Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
		}
		
		drawable = overlayView.getDrawable();
		if (drawable != null) {
			if (drawable instanceof BitmapDrawable) {
				Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
		}
		
		if (backgroundView.getBackground() != null) {
			backgroundView.getBackground().setCallback(null);
		}
		
		if (overlayView.getBackground() != null) {
			overlayView.getBackground().setCallback(null);
		}
		
		if (!soundMap.isEmpty()) {
			soundMap.clear();
			soundMap = null;
		}
		
		if (soundPool != null) {
			// Frees every sample loaded in onCreate.
			soundPool.release();
		}
		
		backgroundView.setImageDrawable(null);
		backgroundView.setImageBitmap(null);
		backgroundView = null;
		overlayView.setImageDrawable(null);
		overlayView.setImageBitmap(null);
		overlayView = null;
		buttonPositions = null;
		buttonBounds = null;
		soundIds = null;
		pressed = null;
		context = null;
		
		NavigationView navigationView = (NavigationView) this.findViewById(R.id.navBar);
		// Detaches the navigation bar's children and the outer layout's views, including the
		// buttons added in onCreate.
		navigationView.removeAllViews();
		RelativeLayout relativeLayout = (RelativeLayout) this.findViewById(R.id.activityRelativeLayout);
		relativeLayout.removeAllViews();
		
		super.onDestroy();
		System.gc();
	}
}
