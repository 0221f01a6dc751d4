/*
 * Shows the future image in a ScrollImageView and releases that view and the layout when the
 * activity finishes.
 */
package com.peldevo.mrt.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.peldevo.mrt.view.ScrollImageView;

public class FutureActivity extends Activity {
	private ScrollImageView scrollImageView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_future);
		//可滚动的View
		scrollImageView = (ScrollImageView) this.findViewById(R.id.future);
		scrollImageView.setImageResource(R.drawable.future);
		scrollImageView.setFit(true);
	}
	
	@Override
	public void finish() {
		super.finish();
		// After the first call the field is null, so a repeated finish returns early and skips
		// releasing and clearing the layout again.
		if (scrollImageView == null)
			return;
		scrollImageView.release();
		scrollImageView = null;
		RelativeLayout layout = (RelativeLayout) this.findViewById(R.id.relativeLayout);
		layout.removeAllViews();
		System.gc();
	}
	
}
