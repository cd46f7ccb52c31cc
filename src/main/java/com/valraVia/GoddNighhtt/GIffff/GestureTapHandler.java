/*
 * Gesture listener whose single-tap-up callback returns true, so the GestureDetector reports a
 * completed tap and RecyclerTouchListener treats that touch as an item click.
 */
package com.valraVia.GoddNighhtt.GIffff;

import android.view.GestureDetector;
import android.view.MotionEvent;

class GestureTapHandler extends GestureDetector.SimpleOnGestureListener {

	final MainActivity.RecyclerTouchListener recyclerTouchListener;
	final MainActivity activity;

	GestureTapHandler(MainActivity.RecyclerTouchListener recyclerTouchListener, MainActivity activity) {
		this.recyclerTouchListener = recyclerTouchListener;
		this.activity = activity;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return true;
	}
}
