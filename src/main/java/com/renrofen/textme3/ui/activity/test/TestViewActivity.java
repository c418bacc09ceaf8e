package com.renrofen.textme3.ui.activity.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renrofen.freetone.R;

/**
 * Activity base used for test View exposure.
 */
public final class TestViewActivity extends Activity {

	// Root view for use view wrapping.
	public FrameLayout rootView;


	// View to be add on root view, simulating caller view.
	public View childView;

	public final void setChildView(View childView) {
		this.childView = childView;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setupRootView();

	}


	/**
	 * Method called to set a full-size frame layout as root and content view.
	 */
	private void setupRootView() {

		rootView = new FrameLayout(this);
		ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		rootView.setLayoutParams(params);

		// Same container id as the other test activities, so the same fragment transactions work
		// against any of them.
		rootView.setId(R.id.test_content_frame);

		setContentView(rootView);

	}


	/**
	 * Method called to add a view on the root view.
	 */
	public final <T extends View> void addView(T view) {

		// Replaces any view set earlier through setChildView; only the latest added view is kept
		// in childView.
		childView = view;

		// rootView exists only after onCreate, so this must not be called before the activity is
		// created.
		rootView.addView(childView);
	}

}
