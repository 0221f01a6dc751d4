/*
 * Drives the main map screen: a scrollable overview image plus one toggle button per rail line,
 * held as ActivityEntry records in a fixed order. Tapping a line button calls trigger, which
 * selects that line, swaps in its map and scrolls to its focus point. triggerDetail opens the
 * selected line's activity, or DarkgreenActivity when nothing is selected. Each launch hides the
 * buttons and releases the map through release, and onActivityResult shows them again and reloads
 * the image for the current selection.
 */
package com.peldevo.mrt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.peldevo.mrt.view.DiscolorImageView;
import com.peldevo.mrt.view.ScrollImageView;
import com.peldevo.mrt.view.SwitchImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.ActivityEntry;

public class MainActivity extends CommonActivity{
	
	private ScrollImageView scrollView;
	/**
	 * Index into entries of the selected line, or null while none is chosen and the combined map
	 * is shown.
	 */
	private Integer selectedIndex;
	private List entries;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		scrollView = (ScrollImageView)findViewById(R.id.map);
		scrollView.setImageResource(R.drawable.map_all);
		
		// Entries are read for buttonId, imageResource, activityClass, focusX and focusY; their
		// order fixes the numbers stored in selectedIndex.
		entries = new ArrayList();
		entries.add(new ActivityEntry(this, R.id.darkgreen, R.drawable.map_darkgreen, DarkgreenActivity.class, 0, 1000));
		entries.add(new ActivityEntry(this, R.id.lightgreen, R.drawable.map_lightgreen, LightgreenActivity.class, 500, 0));
		entries.add(new ActivityEntry(this, R.id.blue, R.drawable.map_blue, BlueActivity.class, 500, 0));
		entries.add(new ActivityEntry(this, R.id.purple, R.drawable.map_purple, PurpleActivity.class, 700, 400));
		entries.add(new ActivityEntry(this, R.id.yellow, R.drawable.map_yellow, YellowActivity.class, 250, 1500));
	}
	
	/**
	 * Runs when any child started with request code 0 returns, whatever the codes are. The image
	 * must be set again because release emptied the scroll view before the launch.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		final DiscolorImageView wFutureButton = (DiscolorImageView)findViewById(R.id.future);
		final DiscolorImageView wInfoButton = (DiscolorImageView)findViewById(R.id.info);
		wFutureButton.setVisibility(View.VISIBLE);
		wInfoButton.setVisibility(View.VISIBLE);
		
		SwitchImageView wSwitchImageView;
		for (Iterator it = entries.iterator(); it.hasNext(); ) {
			ActivityEntry entry = (ActivityEntry)it.next();
			wSwitchImageView= (SwitchImageView)findViewById(entry.buttonId);
			wSwitchImageView.setVisibility(View.VISIBLE);
		}
		
		if (selectedIndex == null) {
			scrollView.setImageResource(R.drawable.map_all);
		} else {
			scrollView.setImageResource(((ActivityEntry)entries.get(selectedIndex.intValue())).imageResource);
		}
	}

	public void trigger(View v) {
		// Tapping the line that is already selected does nothing, so its map is not reloaded or
		// scrolled again.
		if ((selectedIndex != null) && (((ActivityEntry)entries.get(selectedIndex.intValue())).buttonId == v.getId())) {
			return;
		}
		
		// Only the entry whose buttonId matches is selected, and all others are cleared. For
		// example, tapping R.id.purple sets selectedIndex to 3, loads map_purple and focuses on
		// (700, 400). If no entry matches, every button is deselected while selectedIndex keeps
		// its old value.
		for (int i = 0; i < entries.size(); i++) {
			SwitchImageView siv = (SwitchImageView)findViewById(((ActivityEntry)entries.get(i)).buttonId);
			if (v.getId() == ((ActivityEntry)entries.get(i)).buttonId) {
				selectedIndex = Integer.valueOf(i);
				
				// Releases the current image before the new resource is set.
				scrollView.release();
				scrollView.setImageResource(((ActivityEntry)entries.get(i)).imageResource);
				scrollView.focus(((ActivityEntry)entries.get(i)).focusX, ((ActivityEntry)entries.get(i)).focusY);
				
				siv.setSelected(true);
			} else {
				siv.setSelected(false);
			}
		}
	}
	
	/**
	 * Hides the controls and frees the map image while another screen covers this one;
	 * onActivityResult undoes both.
	 */
	public void release() {
		final DiscolorImageView wFutureButton = (DiscolorImageView)findViewById(R.id.future);
		final DiscolorImageView wInfoButton = (DiscolorImageView)findViewById(R.id.info);
		wFutureButton.setVisibility(View.INVISIBLE);
		wInfoButton.setVisibility(View.INVISIBLE);
		
		SwitchImageView wSwitchImageView;
		for (Iterator it = entries.iterator(); it.hasNext(); ) {
			ActivityEntry entry = (ActivityEntry)it.next();
			wSwitchImageView = (SwitchImageView)findViewById(entry.buttonId);
			wSwitchImageView.setVisibility(View.INVISIBLE);
		}
		scrollView.release();
	}
	
	public void triggerFuture(View v) {
		Intent intent = new Intent(this,FutureActivity.class);
		// The child is only queued here, so release runs at once, while this screen is still
		// showing.
		startActivityForResult(intent, 0);
		release();
	}
	
	public void triggerInfo(View v) {
		Intent intent = new Intent(this,MainInfoActivity.class);
		startActivityForResult(intent, 0);
		release();
	}
	
	public void triggerDetail(View v) {
		Intent intent = null;
		if (selectedIndex == null) {
			intent = new Intent(this, DarkgreenActivity.class);
		} else {
			intent = new Intent(this, ((ActivityEntry)entries.get(selectedIndex.intValue())).activityClass);
		}
		startActivityForResult(intent, 0);
		
		release();
	}
}
