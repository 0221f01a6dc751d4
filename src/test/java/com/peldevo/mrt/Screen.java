/*
 * Builds synthetic finger events and dispatches them straight to a view, so tests can tap, drag
 * and pinch with no device. Every gesture goes through send, which turns each x, y pair into one
 * pointer and stamps the event from a shared clock. matrix reads back the image transform that the
 * gesture produced.
 */
package com.peldevo.mrt;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/** What the screen does to a view: a finger's or two fingers' touch events. */
public final class Screen {
	/**
	 * Shared event clock, advanced 10 ms per event and never reset, so event times keep increasing
	 * across gestures and tests.
	 */
	private static long time;

	public static void tap(View view, float x, float y) {
		send(view, MotionEvent.ACTION_DOWN, x, y);
		send(view, MotionEvent.ACTION_UP, x, y);
	}

	public static void drag(View view, float x0, float y0, float x1, float y1) {
		send(view, MotionEvent.ACTION_DOWN, x0, y0);
		send(view, MotionEvent.ACTION_MOVE, x1, y1);
		send(view, MotionEvent.ACTION_UP, x1, y1);
	}

	/** Two fingers on a line through (x, y), moved from span0 to span1 apart in ten steps. */
	public static void pinch(View view, float x, float y, float span0, float span1) {
		send(view, MotionEvent.ACTION_DOWN, x - span0 / 2, y);
		// Pointer index 1, shifted into the action, marks the second finger as the one going down.
		send(view, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, x - span0 / 2, y, x + span0 / 2, y);
		for (int i = 1; i <= 10; i++) {
			// Linear step toward span1: with span0 100, span1 200 and i 5 this gives 150, and i 10
			// lands exactly on span1.
			float span = span0 + (span1 - span0) * i / 10;
			send(view, MotionEvent.ACTION_MOVE, x - span / 2, y, x + span / 2, y);
		}
		send(view, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, x - span1 / 2, y, x + span1 / 2, y);
		send(view, MotionEvent.ACTION_UP, x - span1 / 2, y);
	}

	/** The image matrix's values: scale at [0] and [4], translation at [2] and [5]. */
	public static float[] matrix(ImageView view) {
		float[] values = new float[9];
		view.getImageMatrix().getValues(values);
		return values;
	}

	private static void send(View view, int action, float... xy) {
		// Each pointer takes two values, so an odd trailing value is dropped by the integer
		// division.
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		time += 10;
		// Down time stays 0 for every event, and the pointer count matches the pairs given.
		MotionEvent event = MotionEvent.obtain(0, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0x1002, 0);
		view.dispatchTouchEvent(event);
		// The event is recycled right after dispatch, so a view must not keep a reference to it.
		event.recycle();
	}
}
