package com.peldevo.mrt.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.peldevo.mrt.R;
import com.peldevo.mrt.view.ScrollImageView;

public class MainInfoActivity extends Activity{
	private ScrollImageView scrollView;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewcontent_index);
		
		scrollView = (ScrollImageView)findViewById(R.id.discolorImageView01);
		scrollView.setImageResource(R.drawable.viewcc);
		scrollView.setFit(true);
	}
	
	public void finish() {
		super.finish();
		
		scrollView.release();
		scrollView = null;
		
		RelativeLayout rl = (RelativeLayout)findViewById(R.id.layout_root);		
		rl.removeAllViews();
		
		System.gc();
	}

}
