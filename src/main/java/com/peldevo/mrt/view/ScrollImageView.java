/*
 * An ImageView that places its image through a Matrix for pan and pinch-zoom, either centring the
 * image or moving it to a focus point on each measure. Touches go to ScrollImageTouchListener and
 * pinch gestures to ScrollImageScaleListener, both constructed with this view. The static
 * accessors hand those listeners the same matrix, point and value-array objects the view holds,
 * along with its sizes. The image setters record the source size, which onMeasure uses to compute
 * the scale, the offsets and the scroll extents.
 */
package com.peldevo.mrt.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import unnamed.ScrollImageTouchListener;
import unnamed.ScrollImageScaleListener;

public class ScrollImageView extends ImageView {
	
	/**
	 * The single transform for the image. onMeasure rewrites it, and the listeners reach it
	 * through matrix().
	 */
	private Matrix matrix = new Matrix();
	
	private static final int NONE = 0;
    /**
     * Gesture state; starts at NONE, and other values come only through setMode.
     */
    private int mode = NONE;
    
    private PointF last = new PointF();
    private PointF start = new PointF();
    /**
     * Zoom limits in matrix-scale units: minZoom and maxZoom multiplied by the base scale chosen
     * in onMeasure.
     */
    private float minScale;
    private float maxScale;
	private float m[];
	
	private float minZoom = 1;
	private float maxZoom = 3;
	
	private float viewWidth;
    private float viewHeight;
	private float transX;
	private float transY;
	
	private float baseScale = 1;
	
	private float bitmapWidth;
	private float bitmapHeight;
	private float scaledWidth;
	private float scaledHeight;
	
	private float scrollWidth;
	private float scrollHeight;
	
	/**
	 * When fit is false, the base scale stays 1 and the image is shown at its own pixel size.
	 */
	private boolean fit = false;
	/**
	 * Set by focus. Nothing in this class clears it, so onMeasure uses the focus branch from then
	 * on.
	 */
	private boolean focused = false;
	private float focusX;
	private float focusY;
	
	private ScaleGestureDetector mScaleDetector;
	
	public ScrollImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ScrollImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public ScrollImageView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		super.setScaleType(ScaleType.CENTER);
		mScaleDetector = new ScaleGestureDetector(context, new ScrollImageScaleListener(this));
		matrix.setTranslate(1f, 1f); 
        // Nine slots, as Matrix.getValues requires.
        m = new float[9]; 
        setImageMatrix(matrix); 
        setScaleType(ScaleType.MATRIX);
        setOnTouchListener(new ScrollImageTouchListener(this));
	}
	
	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		if(bm != null){
			bitmapWidth = bm.getWidth();
			bitmapHeight = bm.getHeight();
		}
	}
	
	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		if(drawable != null){
			bitmapWidth = drawable.getIntrinsicWidth();
			bitmapHeight = drawable.getIntrinsicHeight();
		}
	}
	
	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		bitmapWidth = getResources().getDrawable(resId).getIntrinsicWidth();
		bitmapHeight = getResources().getDrawable(resId).getIntrinsicHeight();
	}
	
	public void setMaxZoom(float z){
        maxZoom = z;
    } 

    public void setMinZoom(float z){
        minZoom = z;
    }
    
    public void setFit(boolean f){
    	fit = f;
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        
        float scale = 1;
        
        // Example: a 1080x1920 view and a 2160x1000 bitmap give scales of 0.5 and 1.92, so 0.5 is
        // used and the whole image fits.
        if(fit){
	        float scaleX = viewWidth / bitmapWidth;
	        float scaleY = viewHeight / bitmapHeight;
	        scale = Math.min(scaleX, scaleY);
	        matrix.setScale(scale, scale); 
        }
        
        minScale = minZoom * scale; 
        maxScale = maxZoom * scale; 
        setImageMatrix(matrix);
        baseScale = scale;
        
        if(!focused){
	        scaledWidth = scale * bitmapWidth;
			scaledHeight = scale * bitmapHeight;
			
			// Continuing the example, the scaled size is 1080x500, so transX is 0 and transY is
			// (1920 - 500) / 2 = 710.
			transX = viewWidth - scaledWidth;
			transY = viewHeight - scaledHeight;
			
			transX /= 2;
			transY /= 2;
	        
	        // Translating by the difference from the current offset places the image at transX,
	        // transY, whatever translation the matrix held before.
	        matrix.getValues(m);
	        float x = m[Matrix.MTRANS_X];
	        float y = m[Matrix.MTRANS_Y];
	        matrix.postTranslate(transX - x, transY - y);  
	        
	        // In this branch the scroll extents equal the scaled image size, 1080x500 in the
	        // example.
	        scrollWidth = viewWidth - transX * 2;
			scrollHeight = viewHeight - transY * 2;
	        
	        setImageMatrix(matrix);
        }else{
        	scaledWidth = scale * bitmapWidth;
			scaledHeight = scale * bitmapHeight;
			
			// Offsets the image so the focus point sits at the top-left corner. If that would
			// leave empty space past the right or bottom edge, that edge is aligned with the
			// view's edge instead; these tests use the unscaled bitmap size.
			transX = 0;
			transY = 0;
			transX -= focusX;
			transY -= focusY;
			if(bitmapWidth - focusX < viewWidth)
				transX = viewWidth - bitmapWidth;
			if(bitmapHeight - focusY < viewHeight)
				transY = viewHeight - bitmapHeight;
			
	        // setTranslate replaces the whole matrix, so any fit scale set above is not kept in
	        // this branch.
	        matrix.setTranslate(transX, transY);
	        scrollWidth = viewWidth - transX * 2;
			scrollHeight = viewHeight - transY * 2;
			setImageMatrix(matrix);
        }
	}
	
	/**
	 * These static accessors take the view as an argument and give the listeners read access to
	 * private state. The matrix, the points and the value array are returned as the very objects
	 * the view itself uses.
	 */
	public static Matrix matrix(ScrollImageView self){
		return self.matrix;
	}

	public static void setMode(ScrollImageView self, int mode) {
		self.mode = mode;
	}

	public static int mode(ScrollImageView self) {
		return self.mode;
	}

	public static PointF last(ScrollImageView self) {
		return self.last;
	}

	public static PointF start(ScrollImageView self) {
		return self.start;
	}

	public static float minScale(ScrollImageView self) {
		return self.minScale;
	}

	public static float maxScale(ScrollImageView self) {
		return self.maxScale;
	}

	public static float[] matrixValues(ScrollImageView self) {
		return self.m;
	}

	public static float transX(ScrollImageView self) {
		return self.transX;
	}

	public static float transY(ScrollImageView self) {
		return self.transY;
	}

	public static float viewWidth(ScrollImageView self) {
		return self.viewWidth;
	}

	public static float viewHeight(ScrollImageView self) {
		return self.viewHeight;
	}

	public static void setBaseScale(ScrollImageView self, float baseScale) {
		self.baseScale = baseScale;
	}

	public static float baseScale(ScrollImageView self) {
		return self.baseScale;
	}

	public static float bitmapWidth(ScrollImageView self) {
		return self.bitmapWidth;
	}

	public static float bitmapHeight(ScrollImageView self) {
		return self.bitmapHeight;
	}

	public static float scaledWidth(ScrollImageView self) {
		return self.scaledWidth;
	}

	public static float scaledHeight(ScrollImageView self) {
		return self.scaledHeight;
	}

	public static float scrollWidth(ScrollImageView self) {
		return self.scrollWidth;
	}

	public static float scrollHeight(ScrollImageView self) {
		return self.scrollHeight;
	}

	public static ScaleGestureDetector scaleDetector(ScrollImageView self) {
		return self.mScaleDetector;
	}
	
	/**
	 * The focus takes effect on the next measure, which requestLayout schedules. x and y are
	 * compared against the unscaled bitmap size, so they are in bitmap pixels.
	 */
	public void focus(float x, float y){
		focused = true;
		focusX = x;
		focusY = y;
		requestLayout();
		invalidate();
	}

	public void release(){
		try {
			BitmapDrawable bitmapDrawable = (BitmapDrawable) this.getDrawable();
			Bitmap bitmap = bitmapDrawable.getBitmap();
			// The bitmap is recycled before the drawable is cleared, and a null or non-bitmap
			// drawable throws into the swallowed catch. Passing null to both setters leaves
			// bitmapWidth and bitmapHeight unchanged, because those setters skip null.
			if(bitmap != null && !bitmap.isRecycled())
				bitmap.recycle();
			this.setImageDrawable(null);
			this.setImageBitmap(null);
			System.gc();
		} catch (Exception e) {

		}
	}

}
