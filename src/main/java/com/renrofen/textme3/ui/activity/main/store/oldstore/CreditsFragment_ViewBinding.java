/*
 * Looks up the credits fragment's recycler view and progress bar in the inflated layout and stores
 * them on the fragment, then clears them again on unbind. The recycler id comes from
 * com.renrofen.freetone.R and the progress id from com.renrofen.textme3.R, so each layout must
 * hold both ids.
 */
package com.renrofen.textme3.ui.activity.main.store.oldstore;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrofen.freetone.R;

/**
 * This class offers direct references to all views in a bound class.
 */

public class CreditsFragment_ViewBinding implements Unbinder {

	private CreditsFragment target;

	public CreditsFragment_ViewBinding(CreditsFragment target, View source) {
		this.target = target;

		// A required lookup fails with an error naming the field when the id is absent or the view
		// has another type.
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'",
				RecyclerView.class);
		target.progressBar = Utils.findRequiredViewAsType(source, com.renrofen.textme3.R.id.progress, "field 'progressBar'",
				ProgressBar.class);
	}

	@Override
	public void unbind() {
		CreditsFragment target = this.target;
		// Unbind may run only once, because the target is nulled before the fields are cleared and
		// a second call finds it null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.recyclerView = null;
		target.progressBar = null;
	}
}
