/*
 * Shows the guide image in a ScrollImageView fitted to the view, and frees it and empties the
 * layout when the screen finishes.
 */
package com.peldevo.mrt.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.peldevo.mrt.view.ScrollImageView;

public class MainInfoActivity extends Activity{
	private ScrollImageView scrollView;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maininfo);
		
		scrollView = (ScrollImageView)findViewById(R.id.info);
		scrollView.setImageResource(R.drawable.guide_index);
		scrollView.setFit(true);
	}
	
	public void finish() {
		super.finish();
		// A second finish call finds the view already null and skips the cleanup.
		if (scrollView == null)
			return;
		
		scrollView.release();
		scrollView = null;
		
		RelativeLayout rl = (RelativeLayout)findViewById(R.id.relativeLayout);		
		rl.removeAllViews();
		
		System.gc();
	}

}
