package com.renrofen.textme3.ui.activity.test;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.renrofen.freetone.R;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

/**
 * Activity used as simili-huge-fragment(s) parent.
 */
public final class TestWithDaggerActivity extends AppCompatActivity implements HasAndroidInjector {

	public static final Companion Companion = new Companion();

	public DispatchingAndroidInjector<Object> injector;


	/**
	 * Method called to expose the dagger injector to Dagger.
	 *
	 * @return Instance of the dagger injector.
	 */
	@Override
	public AndroidInjector<Object> androidInjector() {
		// Null until something assigns the public injector field; callers of androidInjector() get null before
		// that.
		return injector;
	}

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

		// Fixed id so fragments can target this frame as their container.
		frameLayout.setId(R.id.test_content_frame);

		setContentView(frameLayout);

	}

	public static final class Companion {

		private Companion() {
		}

	}

}
