/*
 * An ImageView that applies a fixed colour filter while it is pressed and clears the filter when
 * the touch ends or is cancelled. It also has a release method that drops and recycles its bitmap.
 */
package com.peldevo.mrt.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class DiscolorImageView extends ImageView {

	public DiscolorImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public DiscolorImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DiscolorImageView(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The superclass still handles the event, but true is returned regardless, so this view
		// keeps receiving the rest of the gesture.
		super.onTouchEvent(event);
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				this.setColorFilter(0x66666600);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				this.setColorFilter(null);
				break;
		}
		return true;
	}
	
	/**
	 * 回收图片
	 */
	public void release(){
		try {
			BitmapDrawable bitmapDrawable = (BitmapDrawable) this.getDrawable();
			// The drawable is detached before its bitmap is recycled. A null or non-bitmap
			// drawable throws, and the exception is swallowed.
			this.setImageDrawable(null);
			Bitmap bitmap = bitmapDrawable.getBitmap();
			bitmap.recycle();			
		} catch (Exception e) {

		}
	}
}
