/*
 * Gives test fragments a parent: the activity's whole content is one full-size FrameLayout with
 * the id test_content_frame, which fragments can be added to.
 */
package com.renrofen.textme3.ui.activity.test;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.renrofen.freetone.R;

/**
 * Activity used as simili-huge-fragment(s) parent.
 */
public final class TestActivity extends AppCompatActivity {

	public static final Companion Companion = new Companion();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setupContentView();

	}


	/**
	 * Method called to set a full-size frame layout as the content view.
	 */
	private void setupContentView() {

		FrameLayout frameLayout = new FrameLayout(this);
		ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		frameLayout.setLayoutParams(params);

		frameLayout.setId(R.id.test_content_frame);

		setContentView(frameLayout);

	}

	public static final class Companion {

		/**
		 * The private constructor leaves the static Companion field as the only instance; it holds
		 * no members.
		 */
		private Companion() {
		}

	}

}
