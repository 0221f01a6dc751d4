/*
 * Shows the blue line's tall station image scaled to the screen width, with a footer image and two
 * transparent buttons per station laid over it. onCreate measures the drawable and derives scaleX
 * and scaleY. It then loads one SoundPool sample per station into soundMap and places the buttons
 * from the coordinate tables. The small icon button plays that station's sound, using pressed as a
 * per-button and shared lock. The wider hotspot opens AreaMapActivity on row 2 with the station
 * index. onDestroy frees bitmaps and the sound pool before CommonActivity.onDestroy runs.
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
 * 蓝色线路页面
 * 
 *
 */
@SuppressLint("UseSparseArrays")
public class BlueActivity extends CommonActivity {
	
	private Context context;
	/**
	 * Top-left corners, in background-image pixels, of the 75x75 icon buttons; the row index is
	 * the station index used by every other table.
	 */
	private int[][] buttonPositions;//按钮定位
	/**
	 * Each row is x, y, width and height of a hotspot in background-image pixels, multiplied by
	 * scaleX and scaleY before use.
	 */
	private int[][] buttonBounds;//按钮范围
	private float scaleX;//x轴缩放系数
	private float scaleY;//y轴缩放系数
	private ImageView backgroundView;
	private ImageView overlayView;
	/**
	 * Listed in station order; the loading loop indexes it up to buttonBounds.length, so it must
	 * be no shorter than that table.
	 */
	private Integer[] soundIds;//音频资源，播放
	/**
	 * Index 17 serves both as the last station's own flag and as the shared flag meaning a sound
	 * is playing.
	 */
	private boolean[] pressed;//按钮颜色切换
	private float volume;//音量大小
	/**
	 * Maps a button index to the sample id returned by SoundPool.load.
	 */
	private Map soundMap;//音频map映射
	private SoundPool soundPool;//音频 
	
	//按钮图标定位
	{
		buttonPositions = new int[][] {
			{166, 57},
			{166, 283},
			{166, 507},
			{166, 731},
			{166, 954},
			{166, 1178},
			{166, 1402},
			{166, 1625},
			{166, 1850},
			{166, 2073},
			{166, 2296},
			{166, 2521},
			{166, 2745},
			{166, 2966},
			{166, 3190},
			{166, 3414},
			{166, 3638},
			{166, 3862}
		};
	}
	
	//音频按钮位置
	{
		buttonBounds = new int[][] {
			{260, 50, 150, 110},
			{260, 270, 270, 110},
			{260, 494, 240, 110},
			{260, 716, 220, 110},
			{260, 940, 160, 110},
			{260, 1164, 240, 110},
			{260, 1388, 170, 110},
			{260, 1612, 200, 110},
			{260, 1836, 370, 140},
			{260, 2060, 180, 110},
			{260, 2284, 190, 110},
			{260, 2508, 180, 110},
			{260, 2732, 350, 170},
			{260, 2956, 180, 110},
			{260, 3180, 160, 110},
			{260, 3404, 120, 110},
			{260, 3628, 140, 110},
			{260, 3852, 250, 110}
		};
	}
	//音频资源
	{
		soundIds = new Integer[] {
				R.raw.mrt_1, 
				R.raw.mrt_2, 
				R.raw.mrt_3, 
				R.raw.mrt_4, 
				R.raw.mrt_5, 
				R.raw.mrt_6, 
				R.raw.mrt_7,
				R.raw.mrt_8,
				R.raw.mrt_9,
				R.raw.mrt_10,
				R.raw.mrt_11,
				R.raw.mrt_12,
				R.raw.mrt_13,
				R.raw.mrt_14,
				R.raw.mrt_15,
				R.raw.mrt_16,
				R.raw.mrt_17,
				R.raw.mrt_18
		};
	}
	
	//按钮颜色切换，boolean默认false
	{
		// Size must cover every button id, since ids index this array directly.
		pressed = new boolean[18];
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blue);
		
		context = this;
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Decodes only the bounds, filling outWidth and outHeight without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(getResources(), R.drawable.line_blue, options);
		//背景宽高
		int oldWidth = options.outWidth;
		int oldHeight = options.outHeight;
		//屏幕宽度
		int screenWidth = getMetrics().widthPixels;
		//新定义高度
		int newHeight = oldHeight * screenWidth / oldWidth;
		//缩放系数
		scaleX = (float) screenWidth / oldWidth;
		scaleY = (float) newHeight / oldHeight;
		
		AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
		// The music stream's current level, passed as both left and right volume to play.
		volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
		soundMap = new HashMap();
		
		soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {

			@Override
			public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
				// Clears the flag at sampleId - 1, which treats sample ids as one above the button
				// index in load order.
				pressed[sampleId - 1] = false;
			}
		});
		
		// Loads in button order, so soundMap key i matches button id i.
		for (int i = 0; i < buttonBounds.length; i++) {
			soundMap.put(i, soundPool.load(this, soundIds[i], 1));
		}
		
		RelativeLayout mainLayout = (RelativeLayout) this.findViewById(R.id.relativeLayout);
		ImageView backImageView = (ImageView) findViewById(R.id.iconBtn);
	
		Bitmap backgroundBitmap = CommonUtils.imgReSize(this, R.drawable.line_blue, screenWidth);
		overlayView = (ImageView) findViewById(R.id.imgFooter);
		overlayView.setImageBitmap(CommonUtils.imgReSize(this, R.drawable.footer, screenWidth));
		backgroundView = new ImageView(this);
		backgroundView.setImageBitmap(backgroundBitmap);
		backImageView.setOnClickListener(backClickListener);
		// Added before the buttons, so the buttons sit above it in the layout's drawing order.
		mainLayout.addView(backgroundView);
		
		float buttonWidth = 75 * scaleX;
		float buttonHeight = 75 * scaleY;
		for (int i = 0; i < buttonPositions.length; i++) {
			 //按钮定位
			 float x = buttonPositions[i][0] * scaleX;
			 float y = buttonPositions[i][1] * scaleY;
			 RelativeLayout.LayoutParams imageButtonLayoutParams = new RelativeLayout.LayoutParams((int) buttonWidth, (int) buttonHeight);
			 imageButtonLayoutParams.setMargins((int) x, (int) y, 0, 0);
			 
			 //图标按钮
			 Button imageButton = new Button(this);
			 // Both buttons of a station get id i; the listeners use getId() as the index into
			 // pressed, soundMap and soundIds and as the stationId extra.
			 imageButton.setId(i);
			 imageButton.setLayoutParams(imageButtonLayoutParams);
			 imageButton.setBackgroundColor(Color.TRANSPARENT);
			 imageButton.setOnClickListener(buttonListener);
			 
			 //按钮定位
			 float bx = buttonBounds[i][0] * scaleX;
			 float by = buttonBounds[i][1] * scaleY;
			 //按钮（热区）大小
			 float width = buttonBounds[i][2] * scaleX;
			 float height = buttonBounds[i][3] * scaleY;
			 RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) width, (int) height);
			 layoutParams.setMargins((int) bx, (int) by, 0, 0);
			 
			 Button button = new Button(this);
			 button.setId(i);
			 button.setLayoutParams(layoutParams);
			 button.setBackgroundColor(Color.TRANSPARENT);
			 button.setOnClickListener(hotspotListener);
			 mainLayout.addView(imageButton);
			 mainLayout.addView(button);
		}
		
	}
	
	private View.OnClickListener buttonListener = new View.OnClickListener() {
		
		//声音播放状态
		private int play(int soundId) {
			int ret = soundPool.play((Integer) soundMap.get(soundId), volume, volume, 0, 0, 1);
			return ret;
		}
		
		//get btn pressed
		private boolean isPressed(int position) {
			return pressed[position];
		}
		
		public void onClick(View v) {
			// Plays only when this button's flag and the shared index 17 flag are both clear; if
			// another sound is playing a dialog is shown, and tapping the button already playing
			// does nothing.
			if (!isPressed(v.getId()) && !isPressed(17)) {
				pressed[v.getId()] = true;
				pressed[17] = true;
				play(v.getId());
				// states holds the array itself, so the delayed runnable still works after
				// onDestroy sets the field to null.
				final boolean[] states = pressed;
				final int position = v.getId();
				// The MediaPlayer is created only to read the clip length and is then released;
				// the flags are cleared after that delay.
				MediaPlayer player = MediaPlayer.create(context, soundIds[position]);
				v.postDelayed(new Runnable() {

					public void run() {
						states[position] = false;
						states[17] = false;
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
			// Selects row 2 of AreaMapActivity.resourceIds, whose 18 entries match this page's 18
			// hotspots.
			bundle.putInt("line", 2);
			bundle.putInt("stationId", v.getId());
			Intent intent = new Intent(context, AreaMapActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	};

	private final View.OnClickListener backClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			BlueActivity.this.finish();
		}
	};
	
	@Override
	protected void onDestroy() {
		// All cleanup runs before super.onDestroy, because CommonActivity.onDestroy may kill the
		// process when this is the task's only activity.
		Drawable drawable = backgroundView.getDrawable();
		
		if (drawable != null) {
			if (drawable instanceof BitmapDrawable) {
				Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
		}
		
		drawable = overlayView.getDrawable();
		if (drawable != null) {
			if (drawable instanceof BitmapDrawable) {
				Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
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
			// Releases every loaded sample; nulling the field makes the check skip a second
			// release.
			soundPool.release();
			soundPool = null;
		}
		
		backgroundView.setImageDrawable(null);
		backgroundView.setImageBitmap(null);
		backgroundView.destroyDrawingCache();
		backgroundView = null;
		overlayView.setImageDrawable(null);
		overlayView.setImageBitmap(null);
		overlayView.destroyDrawingCache();
		overlayView = null;
		buttonPositions = null;
		buttonBounds = null;
		soundIds = null;
		pressed = null;
		context = null;
		
		NavigationView navigationView = (NavigationView) this.findViewById(R.id.navBar);
		// Empties the navigation bar and the outer layout so the views and buttons created in
		// onCreate are detached before super runs.
		navigationView.removeAllViews();
		RelativeLayout relativeLayout = (RelativeLayout) this.findViewById(R.id.activityRelativeLayout);
		relativeLayout.removeAllViews();
		
		super.onDestroy();
		System.gc();
	}
}
