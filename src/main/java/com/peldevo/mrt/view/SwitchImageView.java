/*
 * A two-state image view that shows one of two drawables from its attributes, swapping them in
 * setSelected while keeping DiscolorImageView's press filter. The attribute constructors apply the
 * initial state at once. The context-only constructor leaves both drawables null, so setSelected
 * then shows nothing.
 */
package com.peldevo.mrt.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.peldevo.mrt.activity.R;

public class SwitchImageView extends DiscolorImageView {

	private boolean selected;
	private Drawable selectedDrawable;
	private Drawable unselectedDrawable;

	public SwitchImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
	}

	public SwitchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}

	public SwitchImageView(Context context) {
		super(context);
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitchImageView);
		selected = a.getBoolean(R.styleable.SwitchImageView_selected, false);
		selectedDrawable = a.getDrawable(R.styleable.SwitchImageView_src_on);
		unselectedDrawable = a.getDrawable(R.styleable.SwitchImageView_src_off);
		a.recycle();
		// Applying the state here puts the matching drawable on screen as soon as the view is
		// built.
		setSelected(selected);
	}

	@Override
	public void setSelected(boolean selected) {
		this.selected = selected;
		if(selected)
			this.setImageDrawable(selectedDrawable);
		else
			this.setImageDrawable(unselectedDrawable);
	}

	/**
	 * Returns this class's own flag rather than the View's built-in selected state, which the
	 * overridden setSelected never updates.
	 */
	@Override
	public boolean isSelected() {
		return selected;
	}

	@Override
	public void release() {
		// Both state bitmaps are recycled first. If either drawable is null or not a
		// BitmapDrawable, the exception ends the method at that point. The displayed bitmap is
		// normally one of these two and is already recycled, so the isRecycled check skips it.
		try {
			((BitmapDrawable) selectedDrawable).getBitmap().recycle();
			((BitmapDrawable) unselectedDrawable).getBitmap().recycle();
			BitmapDrawable bitmapDrawable = (BitmapDrawable) this.getDrawable();
			Bitmap bitmap = bitmapDrawable.getBitmap();
			if(bitmap != null && !bitmap.isRecycled())
				bitmap.recycle();
			this.setImageDrawable(null);
			this.setImageBitmap(null);
		} catch (Exception e) {

		}
	}

}
