package com.renrofen.sdk.widget.list.adapter.expand;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

/**
 * Forwards each RecyclerView intercept check to manager so that a tap on an expandable item can be
 * taken there. Touch events and disallow requests are ignored. manager must be set before the
 * first touch arrives.
 */
class ExpandTouchListener implements RecyclerView.OnItemTouchListener {

    RecyclerViewExpandableItemManager manager;

	@Override
	public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
		return manager.handleInterceptTouchEvent(rv, e);
	}

	@Override
	public void onTouchEvent(RecyclerView rv, MotionEvent e) {

	}

	@Override
	public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

	}
}
