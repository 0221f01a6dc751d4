/*
 * Shows the yellow line map scaled to the screen width and lays two transparent buttons over each
 * station: a small square marker and a wider tappable label area, both carrying the station index
 * as their view id. onCreate reads the drawable's size, derives the scale factors, queues one
 * sound per station into a SoundPool and builds the buttons. The listener classes receive the
 * activity and reach its private state through the static accessors. onDestroy recycles the
 * bitmaps, releases the pool and drops references.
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
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.peldevo.mrt.common.CommonUtils;
import com.peldevo.mrt.view.NavigationView;

import java.util.HashMap;
import java.util.Map;

import unnamed.YellowAreaMapListener;
import unnamed.YellowOperationListener;
import unnamed.YellowSoundLoadListener;
import unnamed.YellowStationClickListener;

@SuppressLint({"UseSparseArrays"})
public class YellowActivity extends CommonActivity {
    private Context appContext;
    private ImageView backgroundView;
    private ImageView footerView;
    private float scaleY;
    private SoundPool soundPool;
    private Map soundMap = null;
    // Top-left corners of the station markers, in pixels of the unscaled line drawable; x stays at
    // 166 while y steps about 224 per station. Row i pairs with hitAreas[i] and soundIds[i].
    private int[][] buttonPositions = {new int[]{166, 57}, new int[]{166, 283}, new int[]{166, 507}, new int[]{166, 731}, new int[]{166, 954}, new int[]{166, 1178}, new int[]{166, 1402}, new int[]{166, 1625}, new int[]{166, 1850}, new int[]{166, 2073}, new int[]{166, 2296}, new int[]{166, 2521}};
    // Each row is {left, top, width, height} in unscaled image pixels for station i's tappable
    // area; only the width varies, every height is 110.
    private int[][] hitAreas = {new int[]{260, 44, 130, 110}, new int[]{260, 268, 260, 110}, new int[]{260, 492, 380, 110}, new int[]{260, 716, 210, 110}, new int[]{260, 940, 300, 110}, new int[]{260, 1164, 140, 110}, new int[]{260, 1388, 170, 110}, new int[]{260, 1612, 190, 110}, new int[]{260, 1836, 240, 110}, new int[]{260, 2060, 180, 110}, new int[]{260, 2284, 240, 110}, new int[]{260, 2508, 220, 110}};
    // Ordered by station index; onCreate indexes this array with a loop bounded by
    // hitAreas.length, so both arrays must keep the same length.
    private Integer[] soundIds = {R.raw.brt_1, R.raw.brt_2, R.raw.brt_3, R.raw.brt_4, R.raw.brt_5, R.raw.brt_6, R.raw.brt_7, R.raw.brt_8, R.raw.brt_9, R.raw.brt_10, R.raw.brt_11, R.raw.brt_12};
    // Raw STREAM_MUSIC volume index as returned by AudioManager, stored as a float, not a 0 to 1
    // fraction.
    private float volume = 0.0f;
    private float scaleX = 0.0f;
    // Sized from soundIds during field initialisation, so soundIds must stay declared above this
    // field.
    private boolean[] soundLoaded = new boolean[this.soundIds.length];

    // Accessors used by the listener classes.
    public static boolean[] soundLoaded(YellowActivity yellowActivity) {
        return yellowActivity.soundLoaded;
    }

    public static Context getAppContext(YellowActivity yellowActivity) {
        return yellowActivity.appContext;
    }

    public static float systemVolume(YellowActivity yellowActivity) {
        return yellowActivity.volume;
    }

    public static Map soundMap(YellowActivity yellowActivity) {
        return yellowActivity.soundMap;
    }

    public static SoundPool soundPool(YellowActivity yellowActivity) {
        return yellowActivity.soundPool;
    }

    // The listeners get this activity before onCreate has filled appContext, soundPool and
    // soundMap.
    private final View.OnClickListener infoListener;
    private View.OnClickListener hitAreaListener = new YellowAreaMapListener(this);
    private View.OnClickListener mainButtonListener = new YellowStationClickListener(this);

    public YellowActivity() {
        this.infoListener = new YellowOperationListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yellow);
        this.appContext = this;
        // With inJustDecodeBounds set, decodeResource only fills outWidth and outHeight and
        // allocates no pixels.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.drawable.line_yellow, options);
        int picWidth = options.outWidth;
        int picHeight = options.outHeight;
        DisplayMetrics metrics = getMetrics();
        int screenWidth = metrics.widthPixels;
        // Keeps the image's aspect ratio: a 720-pixel-wide image on a 1080-pixel screen gives
        // scaleX 1.5, and scaleY comes out at about 1.5 too, differing only by integer rounding of
        // screenHeight.
        int screenHeight = (picHeight * screenWidth) / picWidth;
        this.scaleX = (float) screenWidth / picWidth;
        this.scaleY = (float) screenHeight / picHeight;
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        this.volume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Allows up to 4 sounds playing at once on the music stream.
        this.soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
        this.soundMap = new HashMap();
        this.soundPool.setOnLoadCompleteListener(new YellowSoundLoadListener(this));
        // Keys are station indexes, values are SoundPool sound ids; loading is asynchronous and
        // completion is reported to the listener set just above, which must be registered before
        // the first load.
        for (int i = 0; i < this.hitAreas.length; i++) {
            this.soundMap.put(i, this.soundPool.load(this, this.soundIds[i], 1));
        }
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
        ImageView iconBtn = (ImageView) findViewById(R.id.imgInfo);
        Bitmap backgroundBitmap = CommonUtils.imgReSize(this, R.drawable.line_yellow, screenWidth);
        this.footerView = (ImageView) findViewById(R.id.imgFooter);
        // Footer and background are decoded at screen width through CommonUtils.imgReSize, so
        // offsets computed with scaleX and scaleY line up with the drawn image.
        this.footerView.setImageBitmap(CommonUtils.imgReSize(this, R.drawable.footer, screenWidth));
        this.backgroundView = new ImageView(this);
        this.backgroundView.setImageBitmap(backgroundBitmap);
        iconBtn.setOnClickListener(this.infoListener);
        // Added before the loop so the transparent buttons sit above the map image in drawing
        // order.
        relativeLayout.addView(this.backgroundView);
        // Marker side of 75 image pixels; at scale 1.5 it becomes 112 screen pixels after the int
        // cast.
        float btnWidth = this.scaleX * 75.0f;
        float btnHeight = this.scaleY * 75.0f;
        for (int i = 0; i < this.buttonPositions.length; i++) {
            float x = this.buttonPositions[i][0] * this.scaleX;
            float y = this.buttonPositions[i][1] * this.scaleY;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) btnWidth, (int) btnHeight);
            layoutParams.setMargins((int) x, (int) y, 0, 0);
            Button myButton = new Button(this);
            // Marker and hit area share id i, which is how a click is tied back to its station
            // index.
            myButton.setId(i);
            myButton.setLayoutParams(layoutParams);
            myButton.setBackgroundColor(Color.TRANSPARENT);
            myButton.setOnClickListener(this.mainButtonListener);
            float btnStartX = this.hitAreas[i][0] * this.scaleX;
            float btnStartY = this.hitAreas[i][1] * this.scaleY;
            float clickWidth = this.hitAreas[i][2] * this.scaleX;
            float clickHeight = this.hitAreas[i][3] * this.scaleY;
            RelativeLayout.LayoutParams clicklayoutParams = new RelativeLayout.LayoutParams((int) clickWidth, (int) clickHeight);
            clicklayoutParams.setMargins((int) btnStartX, (int) btnStartY, 0, 0);
            Button clickBtn = new Button(this);
            clickBtn.setId(i);
            clickBtn.setLayoutParams(clicklayoutParams);
            clickBtn.setBackgroundColor(Color.TRANSPARENT);
            clickBtn.setOnClickListener(this.hitAreaListener);
            relativeLayout.addView(myButton);
            relativeLayout.addView(clickBtn);
        }
    }

    @Override
    protected void onDestroy() {
        Bitmap bimg;
        Drawable mdraw = this.backgroundView.getDrawable();
        // Recycles only a bitmap that exists and is not yet recycled, since recycling twice is not
        // allowed.
        if (mdraw != null && (mdraw instanceof BitmapDrawable) && (bimg = ((BitmapDrawable) mdraw).getBitmap()) != null && !bimg.isRecycled()) {
            bimg.recycle();
        }
        Drawable fdraw = this.footerView.getDrawable();
        if (fdraw != null && (fdraw instanceof BitmapDrawable)) {
            Bitmap bimg2 = ((BitmapDrawable) fdraw).getBitmap();
            if (bimg2 != null && !bimg2.isRecycled()) {
                bimg2.recycle();
            }
        }
        if (this.backgroundView.getBackground() != null) {
            this.backgroundView.getBackground().setCallback(null);
        }
        if (this.footerView.getBackground() != null) {
            this.footerView.getBackground().setCallback(null);
        }
        // The map is cleared and nulled only when it has entries.
        if (!this.soundMap.isEmpty()) {
            this.soundMap.clear();
            this.soundMap = null;
        }
        if (this.soundPool != null) {
            // Frees all loaded sounds and the pool's native resources.
            this.soundPool.release();
        }
        // Detaches the recycled bitmaps from the views so nothing tries to draw them.
        this.backgroundView.setImageDrawable(null);
        this.backgroundView.setImageBitmap(null);
        this.backgroundView = null;
        this.footerView.setImageDrawable(null);
        this.footerView.setImageBitmap(null);
        this.footerView = null;
        this.buttonPositions = null;
        this.hitAreas = null;
        this.soundIds = null;
        this.soundLoaded = null;
        this.appContext = null;
        ((NavigationView) findViewById(R.id.navBar)).removeAllViews();
        ((RelativeLayout) findViewById(R.id.activityRelativeLayout)).removeAllViews();
        // Child views of the navigation bar and root layout are removed before the superclass
        // teardown runs.
        super.onDestroy();
        // Only asks the runtime for a collection; it does not force one.
        System.gc();
    }
}
