/*
 * Base activity that records the display metrics in onCreate for its subclasses. On destroy it
 * ends the whole process when the top task holds a single activity.
 */
package com.peldevo.mrt.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;

public class CommonActivity extends Activity {
	private DisplayMetrics metrics;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Filled here, so subclasses can call getMetrics() once super.onCreate has returned.
		metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//退出程序
		ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
		// Reads only the top running task; when it holds one activity the process is killed, so a
		// subclass's code placed after super.onDestroy may not run.
		ActivityManager.RunningTaskInfo runningTaskInfo = activityManager.getRunningTasks(1).get(0);
		if (runningTaskInfo.numActivities == 1) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		this.finish();

	}
	
	public DisplayMetrics getMetrics() {
		return metrics;
	}
	
	public void setMetrics(DisplayMetrics displayMetrics) {
		this.metrics = displayMetrics;
	}
}
