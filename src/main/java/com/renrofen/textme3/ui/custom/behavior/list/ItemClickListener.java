/*
 * Turns single taps on RecyclerView rows into item-click callbacks. Intercepted touches go to a
 * GestureDetector whose onSingleTapUp returns true. When that happens over a child view, the
 * callback receives the child and its adapter position, and the touch is consumed so the list does
 * not also handle it.
 */
package com.renrofen.textme3.ui.custom.behavior.list;

import android.content.Context;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemClickListener implements RecyclerView.OnItemTouchListener {

	private static final String TAG = "b";
	GestureDetector gestureDetector;
	private OnItemClickCallback clickListener;
	
	public static interface OnItemClickCallback {
		public void onItemClick(View childView, int position);
	}
	
	public ItemClickListener(Context context, OnItemClickCallback clickListener) {
		
		this.clickListener = clickListener;
		
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener(){
			
			@Override
            public boolean onSingleTapUp(MotionEvent e) {
				Log.d(getLogTag(), "onSingleTapUp");
				return true;
            }
			
		});
	}


	@Override
	public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
		
		View childView = view.findChildViewUnder(e.getX(), e.getY());
		
		// Because of short-circuit evaluation, the detector sees only events that land on a child
		// while a callback is set. It returns true for the up event that completes a single tap,
		// so other events fall through to the list.
		if(childView != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
			Log.d(TAG, "onItemClick");
			// The adapter position can be RecyclerView.NO_POSITION when the child is not yet bound
			// to an adapter item.
			clickListener.onItemClick(childView, view.getChildAdapterPosition(childView));
			return true;
		}
		
		return false;
	}

	@Override
	public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {

	}

	@Override
	public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
		
		
	}

	static String getLogTag() {
		return TAG;
	}
}
