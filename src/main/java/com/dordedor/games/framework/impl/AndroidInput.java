package com.dordedor.games.framework.impl;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.dordedor.games.framework.ListSource;
import com.dordedor.games.framework.ObjectFactory;
import com.dordedor.games.framework.ObjectPool;
import com.dordedor.games.framework.TouchEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the view's touches on the UI thread. getTouchEvents gives the touches since the last
 * call, so each touch is read by one frame; clearEvents drops only touches not read yet. The key
 * events stay empty: GLGame takes the back key itself.
 */
public class AndroidInput implements ListSource, View.OnTouchListener {
	/**
	 * Touch events are taken from this pool rather than allocated per touch; getTouchEvents
	 * returns them to it.
	 */
	final ObjectPool touchEventPool = new ObjectPool(new ObjectFactory() {
		@Override
		public Object createObject() {
			return new TouchEvent();
		}
	});
	final List<TouchEvent> touchEventsBuffer = new ArrayList<TouchEvent>();
	final List<TouchEvent> touchEvents = new ArrayList<TouchEvent>();
	final List keyEvents = new ArrayList();
	final float scaleX;
	final float scaleY;

	public AndroidInput(Context context, View view, float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		view.setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getActionMasked();
		// Only the first finger's down and up are recorded; moves and other pointers are dropped.
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
			// The UI thread adds here while the GL thread swaps the lists in getTouchEvents, so
			// both lock this object.
			synchronized (this) {
				TouchEvent touchEvent = (TouchEvent) touchEventPool.obtain();
				touchEvent.type = action == MotionEvent.ACTION_DOWN ? 0 : 1;
				touchEvent.x = (int) (event.getX() * scaleX);
				touchEvent.y = (int) (event.getY() * scaleY);
				touchEventsBuffer.add(touchEvent);
			}
		}
		// Returning true consumes the down, so the view keeps sending the rest of the gesture,
		// including the up.
		return true;
	}

	@Override
	public synchronized List<TouchEvent> getTouchEvents() {
		// Last call's events go back to the pool here, so a returned list is valid only until the
		// next call.
		for (TouchEvent touchEvent : touchEvents)
			touchEventPool.free(touchEvent);
		touchEvents.clear();
		touchEvents.addAll(touchEventsBuffer);
		touchEventsBuffer.clear();
		return touchEvents;
	}

	@Override
	public List getKeyEvents() {
		return keyEvents;
	}

	@Override
	public synchronized void clearEvents() {
		// touchEvents is left as it is; its events are freed on the next getTouchEvents.
		touchEventsBuffer.clear();
	}
}
