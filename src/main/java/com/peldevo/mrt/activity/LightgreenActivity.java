/*
 * Shows a rail line map at full screen width, with transparent buttons laid over it: one on each
 * station dot and one on each station-name area. Each button carries its station index as its view
 * id. onCreate reads the size of the source image and derives scale factors from it. It then loads
 * one sound per station into a SoundPool and places every button by scaling coordinates given in
 * source-image pixels. The click, load-complete and info listeners each receive this activity, and
 * the static accessors expose its private state; onDestroy recycles the bitmaps, releases the pool
 * and empties the layouts.
 */
package com.peldevo.mrt.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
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

import unnamed.LightgreenAreaMapListener;
import unnamed.LightgreenOperationListener;
import unnamed.LightgreenSoundLoadListener;
import unnamed.LightgreenStationClickListener;

@SuppressLint("UseSparseArrays")
public class LightgreenActivity extends CommonActivity{

	/**
	 * Top-left corner of each station's square hotspot, in pixels of the unscaled line image. Row
	 * i is station i, and onCreate multiplies each value by scaleX or scaleY before using it as a
	 * margin.
	 */
	private int[][] buttonPositions = {		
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
			{166, 3862},
			{166, 4086},
			{166, 4310},
			{166, 4534},
			{166, 4758}
	};
	/**
	 * Name-area rectangles as left, top, width and height in unscaled image pixels, one row per
	 * station in the same order as buttonPositions. Its length also drives the sound-loading loop,
	 * so soundResources needs at least as many entries.
	 */
	private int[][] buttonBounds = {		
			{260, 48, 120, 100},
			{260, 272, 220, 100},
			{260, 496, 60, 100},
			{260, 720, 170, 100},
			{260, 944, 300, 100},
			{260, 1168, 170, 100},
			{260, 1389, 190, 100},
			{260, 1616, 80, 100},
			{260, 1840, 150, 100},
			{260, 2064, 180, 100},
			{260, 2288, 90, 100},
			{260, 2512, 90, 100},
			{260, 2733, 220, 100},
			{260, 2957, 160, 100},
			{260, 3181, 140, 100},
			{260, 3405, 170, 100},
			{260, 3629, 140, 100},
			{260, 3853, 180, 100},
			{260, 4077, 180, 100},
			{260, 4301, 170, 100},
			{260, 4525, 140, 100},
			{260, 4746, 130, 100}
			};	
	/**
	 * One raw audio resource per station, indexed like the two arrays above; entry i is loaded
	 * under key i in soundIds.
	 */
	private Integer[] soundResources = {
			R.raw.sukhumvit_1,
			R.raw.sukhumvit_2,
			R.raw.sukhumvit_3,
			R.raw.sukhumvit_4,
			R.raw.sukhumvit_5,
			R.raw.sukhumvit_6,
			R.raw.sukhumvit_7,
			R.raw.sukhumvit_8,
			R.raw.sukhumvit_9,
			R.raw.sukhumvit_10,
			R.raw.sukhumvit_11,
			R.raw.sukhumvit_12,
			R.raw.sukhumvit_13,
			R.raw.sukhumvit_14,
			R.raw.sukhumvit_15,
			R.raw.sukhumvit_16,
			R.raw.sukhumvit_17,
			R.raw.sukhumvit_18,
			R.raw.sukhumvit_19,
			R.raw.sukhumvit_20,
			R.raw.sukhumvit_21,
			R.raw.sukhumvit_22
	};
	private SoundPool soundPool;
	/**
	 * Maps a station index to the sample id that SoundPool.load returned for it; it is filled in
	 * onCreate and emptied in onDestroy.
	 */
	private Map soundIds;
	/**
	 * Music-stream volume as the raw step index from AudioManager, not as a 0 to 1 fraction.
	 */
	private float volume;
	/**
	 * Ratio of screen width to source image width. scaleY comes from the rounded-down scaled
	 * height, so it can be slightly smaller than scaleX.
	 */
	private float scaleX;
	private float scaleY;
	private ImageView imageView;
	private ImageView logoView;
	/**
	 * One flag per station, sized to match the 22 rows above; this class only creates and clears
	 * it, so any other reading or writing goes through touchStates.
	 */
	private boolean[] pressedStates = new boolean[22];
	private Context appContext;
	private android.view.View.OnClickListener hotspotListener = new LightgreenStationClickListener(this);
	private android.view.View.OnClickListener buttonListener = new LightgreenAreaMapListener(this);
	private final View.OnClickListener imageListener = new LightgreenOperationListener(this);
	
	/**
	 * These static accessors return the live fields of the given instance, so a change made
	 * through the returned array or map is seen by the activity itself; after onDestroy some of
	 * them return null.
	 */
	public static boolean[] touchStates(LightgreenActivity pActivity) {
		return pActivity.pressedStates;
	}
	public static Context getAppContext(LightgreenActivity pActivity) {
		return pActivity.appContext;
	}
	public static float systemVolume(LightgreenActivity pActivity) {
		return pActivity.volume;
	}	
	public static Map soundMap(LightgreenActivity pActivity) {
		return pActivity.soundIds;
	}
	public static SoundPool soundPool(LightgreenActivity pActivity) {
		return pActivity.soundPool;
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		Bitmap wBackgrond;
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lightgreen);
		
		this.appContext = LightgreenActivity.this;
		
		final BitmapFactory.Options wOptions = new BitmapFactory.Options();
        // With inJustDecodeBounds set, the decode fills only outWidth and outHeight and allocates
        // no pixels, so the real source size is known cheaply.
        wOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.drawable.line_lightgreen, wOptions);	
        final int mTrueSrcWidth = wOptions.outWidth;
        final int mTrueSrcHeight = wOptions.outHeight;
        final int mDstWidth = this.getMetrics().widthPixels;
        // The height keeps the source aspect ratio at full screen width, and integer division
        // rounds it down. For example, an 800-pixel-wide source on a 1080-pixel screen gives
        // scaleX 1.35. A 75-unit hotspot then becomes 101 pixels wide, and the station at {166,
        // 283} sits 224 pixels from the left and about 382 from the top.
        final int mDstHeight = mTrueSrcHeight * mDstWidth / mTrueSrcWidth;
        scaleX = (float) mDstWidth/ mTrueSrcWidth;
        scaleY = (float) mDstHeight/ mTrueSrcHeight;
        
        //声音初始设置
		final AudioManager wAudioMgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		volume = wAudioMgr.getStreamVolume(AudioManager.STREAM_MUSIC);
		
		// At most four samples play at once on the music stream. The load-complete listener is
		// attached before any load call, so no completion can arrive before it is set.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
		soundIds = new HashMap();
		soundPool.setOnLoadCompleteListener(new LightgreenSoundLoadListener(this));
		for (int wCount = 0; wCount < buttonBounds.length; wCount++) {
			// Loading is asynchronous: the id is stored at once, but the sample can sound only
			// after the pool reports it loaded.
			soundIds.put(wCount, soundPool.load(this, soundResources[wCount], 1));
		}
		
		final RelativeLayout mRootLayout = (RelativeLayout)findViewById(R.id.relativeLayout);		
		final ImageView mInfoView = (ImageView)findViewById(R.id.imgInfo);
		// Both bitmaps are decoded already scaled to mDstWidth, so the map matches the width used
		// for the scale factors.
		wBackgrond = CommonUtils.imgReSize(this, R.drawable.line_lightgreen, mDstWidth);
		logoView = (ImageView)findViewById(R.id.imgFooter);
		logoView.setImageBitmap(CommonUtils.imgReSize(this, R.drawable.footer, mDstWidth));
		imageView = new ImageView(this);
		imageView.setImageBitmap(wBackgrond);
          
        //获取点击事件
		mInfoView.setOnClickListener(imageListener);
		
		// The map is added first, so the transparent buttons added after it are drawn above it and
		// take the taps.
		mRootLayout.addView(imageView);
		//添加站点热感应区域
		final float wRealButtonWidth = 75 *scaleX;
		final float wRealButtonHeight = 75 * scaleY;
		for (int wCount = 0; wCount < buttonPositions.length; wCount++) {
			final float wLeft = buttonPositions[wCount][0] * scaleX;
			final float wTop = buttonPositions[wCount][1] * scaleY;
			// With no alignment rules, a RelativeLayout child starts at the top-left, so the
			// margins alone position it in scaled image coordinates. Float values are truncated to
			// whole pixels.
			final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int)wRealButtonWidth, (int)wRealButtonHeight);
			layoutParams.setMargins((int)wLeft, (int)wTop, 0, 0);
			
			final Button mButton = new Button(this);
			// A station's hotspot and name button share the id wCount, so a listener gets the
			// station from getId whichever of the two was tapped; ids are therefore not unique in
			// this layout.
			mButton.setId(wCount);	
			mButton.setLayoutParams(layoutParams);		
			mButton.setBackgroundColor(Color.TRANSPARENT);
			mButton.setOnClickListener(hotspotListener);
			mRootLayout.addView(mButton);			
			
			//添加站名点击区域
			if(wCount!=22){
			float wRealBtnLeft = buttonBounds[wCount][0] * scaleX;
			float wRealBtnTop = buttonBounds[wCount][1] * scaleY;
			float wRealBtnWidth = buttonBounds[wCount][2] * scaleX;
			float wRealBtnHeight = buttonBounds[wCount][3] * scaleY;
			final RelativeLayout.LayoutParams layoutParamsForButton = new RelativeLayout.LayoutParams((int)wRealBtnWidth, (int)wRealBtnHeight);
			layoutParamsForButton.setMargins((int)wRealBtnLeft, (int)wRealBtnTop, 0, 0);
			
			final Button mVirtualButton = new Button(this);
			mVirtualButton.setId(wCount);			
			mVirtualButton.setLayoutParams(layoutParamsForButton);
			mVirtualButton.setBackgroundColor(Color.TRANSPARENT);
			mVirtualButton.setOnClickListener(buttonListener);
			mRootLayout.addView(mVirtualButton);
			}
		}
	}

	/**
	 * Frees the bitmaps before the view references are dropped, then releases the sound pool, then
	 * empties both layouts before the superclass call.
	 */
	protected void onDestroy() {
		final Drawable wBackgroundImage = imageView.getDrawable();
		if ((wBackgroundImage != null) && (wBackgroundImage instanceof BitmapDrawable)){
            final Bitmap bitmap = ((BitmapDrawable)wBackgroundImage).getBitmap();
            // The isRecycled check keeps a bitmap from being recycled twice.
            if (bitmap != null && !bitmap.isRecycled()) {
            	bitmap.recycle();
            }
        }
		
		final Drawable wLogoImage = logoView.getDrawable();
		if ((wLogoImage != null) && (wLogoImage instanceof BitmapDrawable)){
            final Bitmap bitmap = ((BitmapDrawable)wLogoImage).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
            	bitmap.recycle();
            }
        }
		
		// Clearing the background callback stops the drawable from keeping a reference back to its
		// view.
		if (imageView.getBackground() != null) {
			imageView.getBackground().setCallback(null);
		}
		if (logoView.getBackground() != null) {
			logoView.getBackground().setCallback(null);
		}
		if (!soundIds.isEmpty()){
			soundIds.clear();
			soundIds = null;
		}
		if (soundPool != null){
			// Frees the native data of every loaded sample; the pool cannot be used after this.
			soundPool.release();
		}
		
		imageView.setImageDrawable(null);
		imageView.setImageBitmap(null);
		imageView = null;
		logoView.setImageDrawable(null);
		logoView.setImageBitmap(null);
		logoView = null;

		buttonPositions = null;
		buttonBounds = null;
		soundResources = null;
		pressedStates = null;
		appContext = null;
		
		// The content view is still set here, so these lookups run before super.onDestroy.
		final NavigationView mNavigationView = (NavigationView)findViewById(R.id.navBar);
		mNavigationView.removeAllViews();
		
		final RelativeLayout mListLayout = (RelativeLayout)findViewById(R.id.activityRelativeLayout);
		mListLayout.removeAllViews();
		
		super.onDestroy();
		System.gc();
	}
}
