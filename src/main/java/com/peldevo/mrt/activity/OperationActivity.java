/*
 * Shows one operation guide image scaled to the screen width. A tap can open a web address taken
 * from a string resource, and onDestroy recycles the bitmap and empties the layouts.
 */
package com.peldevo.mrt.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.peldevo.mrt.common.CommonUtils;
import com.peldevo.mrt.view.NavigationView;

public class OperationActivity extends CommonActivity{

	private ImageView imageView;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_operation);
		
		// In this layout imgInfo is looked up as a Button, and its background is made transparent.
		Button wButton = (Button)findViewById(R.id.imgInfo);		
		wButton.setBackgroundColor(Color.TRANSPARENT);
		
		// The guide bitmap is decoded already scaled to the display width.
		Bitmap wBackgrond = CommonUtils.imgReSize(this, R.drawable.guide_line_i4, this.getMetrics().widthPixels);
		imageView = (ImageView)findViewById(R.id.imgOperation);
		imageView.setImageBitmap(wBackgrond);
	}
	
	protected void onDestroy() {
		// Recycling the bitmap before the reference is dropped frees its pixel memory without
		// waiting for the collector; the isRecycled check keeps it from being recycled twice.
		final Drawable wBackgroundImage = imageView.getDrawable();
		if ((wBackgroundImage != null) && (wBackgroundImage instanceof BitmapDrawable)){
            final Bitmap bitmap = ((BitmapDrawable)wBackgroundImage).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
            	bitmap.recycle();
            }
        }
		
		if (imageView.getBackground() != null) {
			imageView.getBackground().setCallback(null);
		}

		imageView.setImageDrawable(null);
		imageView.setImageBitmap(null);
		imageView = null;
		
		final NavigationView mNavigationView = (NavigationView)findViewById(R.id.navBar);
		mNavigationView.removeAllViews();
		
		final RelativeLayout mRootLayout = (RelativeLayout)findViewById(R.id.relativeLayout);
		mRootLayout.removeAllViews();
		
		super.onDestroy();
		System.gc();
	}

	/**
	 * Passes the URL to whichever app handles ACTION_VIEW; startActivity throws
	 * ActivityNotFoundException if no app can.
	 */
	public void onClickOperation(View v) {
		Intent intent = new Intent(Intent.ACTION_VIEW,
			       Uri.parse(getResources().getString(R.string.operation_url)));
		startActivity(intent);
	}
}
