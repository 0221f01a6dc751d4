/*
 * Shows a rail line map at full screen width, with transparent buttons laid over it for eight
 * stations. Each station gets a dot hotspot, and every station except index 2 also gets a
 * name-area button; both use the station index as their view id. onCreate reads the source image
 * size, derives scale factors and loads one sound per station into a SoundPool. It then places the
 * buttons from coordinates given in source-image pixels. The listeners each receive this activity,
 * the static accessors expose its private state, and onDestroy recycles the bitmaps, releases the
 * pool and empties the layouts.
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

import unnamed.PurpleAreaMapListener;
import unnamed.PurpleOperationListener;
import unnamed.PurpleSoundLoadListener;
import unnamed.PurpleStationClickListener;

@SuppressLint("UseSparseArrays")
public class PurpleActivity extends CommonActivity{

	/**
	 * Top-left corner of each of the eight station hotspots, in unscaled image pixels; row i is
	 * station i.
	 */
	private int[][] buttonPositions = {		
			{166, 57},
			{166, 283},
			{166, 507},
			{166, 731},
			{166, 954},
			{166, 1178},
			{166, 1402},
			{166, 1625}};
	/**
	 * Name areas as left, top, width and height in unscaled pixels, in the same station order. Its
	 * length also drives the sound-loading loop, so soundResources must be at least as long.
	 */
	private int[][] buttonBounds = {		
			{260, 44, 170, 110},
			{260, 268, 210, 110},
			{260, 492, 160, 110},
			{260, 716, 250, 110},
			{260, 940, 140, 110},
			{260, 1164, 240, 110},
			{260, 1388, 200, 110},
			{260, 1612, 230, 110}
			};
	
	/**
	 * One audio resource per station; entry i is loaded under key i in soundIds.
	 */
	private Integer[] soundResources = {
			R.raw.airport_1,
			R.raw.airport_2,	
			R.raw.airport_3,
			R.raw.airport_4,	
			R.raw.airport_5,	
			R.raw.airport_6,	
			R.raw.airport_7,	
			R.raw.airport_8
	};
	private SoundPool soundPool;
	private Map soundIds;
	private float volume;
	private float scaleX;
	private float scaleY;
	private ImageView imageView;
	private ImageView logoView;
	/**
	 * Sized to match the eight station rows; outside this class it is reached only through
	 * touchStates.
	 */
	private boolean[] pressedStates = new boolean[8];
	private Context appContext;
	private android.view.View.OnClickListener hotspotListener = new PurpleStationClickListener(this);
	private android.view.View.OnClickListener buttonListener = new PurpleAreaMapListener(this);
	private final View.OnClickListener imageListener = new PurpleOperationListener(this);
	
	/**
	 * These accessors return the live fields of the given instance, so changes made through them
	 * are shared; after onDestroy some of them return null.
	 */
	public static boolean[] touchStates(PurpleActivity pActivity) {
		return pActivity.pressedStates;
	}
	public static Context getAppContext(PurpleActivity pActivity) {
		return pActivity.appContext;
	}
	public static float systemVolume(PurpleActivity pActivity) {
		return pActivity.volume;
	}	
	public static Map soundMap(PurpleActivity pActivity) {
		return pActivity.soundIds;
	}
	public static SoundPool soundPool(PurpleActivity pActivity) {
		return pActivity.soundPool;
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		Bitmap wBackgrond;
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_purple);
		
		this.appContext = PurpleActivity.this;
		
		final BitmapFactory.Options wOptions = new BitmapFactory.Options();
        wOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.drawable.line_purple, wOptions);	
        final int mTrueSrcWidth = wOptions.outWidth;
        final int mTrueSrcHeight = wOptions.outHeight;
        final int mDstWidth = this.getMetrics().widthPixels;
        // The height keeps the aspect ratio at full screen width, rounded down. For example, an
        // 800-pixel source on a 720-pixel screen gives scale 0.9. A hotspot then becomes 67 pixels
        // square, and the station at {166, 1625} sits at about 149 from the left and 1462 from the
        // top.
        final int mDstHeight = mTrueSrcHeight * mDstWidth / mTrueSrcWidth;
        scaleX = (float) mDstWidth/ mTrueSrcWidth;
        scaleY = (float) mDstHeight/ mTrueSrcHeight;
        
        //声音初始设置
		final AudioManager wAudioMgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		volume = wAudioMgr.getStreamVolume(AudioManager.STREAM_MUSIC);
		
		// At most four samples play at once. The load listener is attached before the first load,
		// so no completion is missed.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
		soundIds = new HashMap();
		soundPool.setOnLoadCompleteListener(new PurpleSoundLoadListener(this));
		for (int wCount = 0; wCount < buttonBounds.length; wCount++) {
			// Loading is asynchronous; the id is stored at once, but the sample can sound only
			// after the pool reports it loaded.
			soundIds.put(wCount, soundPool.load(this, soundResources[wCount], 1));
		}
		
		final RelativeLayout mRootLayout = (RelativeLayout)findViewById(R.id.relativeLayout);		
		final ImageView mInfoView = (ImageView)findViewById(R.id.imgInfo);
		wBackgrond = CommonUtils.imgReSize(this, R.drawable.line_purple, mDstWidth);
		logoView = (ImageView)findViewById(R.id.imgFooter);
		logoView.setImageBitmap(CommonUtils.imgReSize(this, R.drawable.footer, mDstWidth));
		imageView = new ImageView(this);
		imageView.setImageBitmap(wBackgrond);
          
        //获取点击事件
		mInfoView.setOnClickListener(imageListener);
		
		// Buttons added after the map are drawn above it and take the taps.
		mRootLayout.addView(imageView);  
		//添加站点热感应区域
		final float wRealButtonWidth = 75 *scaleX;
		final float wRealButtonHeight = 75 * scaleY;
		for (int wCount = 0; wCount < buttonPositions.length; wCount++) {
			final float wLeft = buttonPositions[wCount][0] * scaleX;
			final float wTop = buttonPositions[wCount][1] * scaleY;
			final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int)wRealButtonWidth, (int)wRealButtonHeight);
			layoutParams.setMargins((int)wLeft, (int)wTop, 0, 0);
			
			final Button mButton = new Button(this);
			// Hotspot and name button share the id wCount, so a listener gets the station from
			// getId whichever was tapped.
			mButton.setId(wCount);	
			mButton.setLayoutParams(layoutParams);		
			mButton.setBackgroundColor(Color.TRANSPARENT);
			mButton.setOnClickListener(hotspotListener);
			mRootLayout.addView(mButton);			
			
			//添加站名点击区域
			if(wCount!=2){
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
	 * Frees the bitmaps before the view references are dropped, then the sound pool, then the
	 * layouts before the superclass call.
	 */
	protected void onDestroy() {
		final Drawable wBackgroundImage = imageView.getDrawable();
		if ((wBackgroundImage != null) && (wBackgroundImage instanceof BitmapDrawable)){
            final Bitmap bitmap = ((BitmapDrawable)wBackgroundImage).getBitmap();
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
		
		// Clearing the background callbacks stops the drawables from keeping references back to
		// their views.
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
			// Frees every loaded sample; the pool cannot be used after this.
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
		
		// The content view is still set here, so the lookups succeed before super.onDestroy.
		final NavigationView mNavigationView = (NavigationView)findViewById(R.id.navBar);
		mNavigationView.removeAllViews();
		
		final RelativeLayout mListLayout = (RelativeLayout)findViewById(R.id.activityRelativeLayout);
		mListLayout.removeAllViews();
		
		super.onDestroy();
		System.gc();
	}
	
}
