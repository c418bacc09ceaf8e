/*
 * Fragment whose view is just the fragment_blank layout; attachToRoot is false because the
 * fragment manager adds the returned view to the container itself.
 */
package com.renrofen.textme3.ui.activity.test;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renrofen.freetone.R;
import com.renrofen.textme3.ui.activity.base.fragment.ExtendedFragment;

public class BlankFragment extends ExtendedFragment {


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.fragment_blank, container, false);
	}

}
