/*
 * A header bar built by inflating a layout that holds an icon and a title, both taken from styled
 * attributes. The attribute constructors read the attributes before calling initializeView, which
 * needs icon and title to be set beforehand. The context-only constructor skips the attributes,
 * leaving both null. setTitle keeps the field and the displayed text in step.
 */
package com.peldevo.mrt.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldevo.mrt.activity.R;

public class NavigationView extends RelativeLayout {

	private String title;
	private Drawable icon;
	private ImageView iconView;
	
	public NavigationView(Context context) {
		super(context);
		initializeView();
	}

	public NavigationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
		initializeView();
	}

	public NavigationView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
		initializeView();
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.navigationView);
		icon = a.getDrawable(R.styleable.navigationView_navigation_bgsrc);
		title = a.getString(R.styleable.navigationView_navigation_title);
		a.recycle();
	}
	
	public void initializeView() {
		// Clearing the children first lets the method be called again to rebuild the view from the
		// current fields without duplicating the inflated layout.
		removeAllViews();
		View mainView = LayoutInflater.from(getContext()).inflate(R.layout.view_navigation, null);
		iconView = (ImageView) mainView.findViewById(R.id.iconBtn);
		iconView.setImageDrawable(icon);
		((TextView)(mainView.findViewById(R.id.navigation_title))).setText(title);
		addView(mainView);
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		// The title view is found by id on each call, so this works only after initializeView has
		// added the layout.
		this.title = title;
		((TextView) findViewById(R.id.navigation_title)).setText(title);
	}

}
