/*
 * Binds a layout whose root is a drawer holding a container, a loading indicator and a button, and
 * it has no data variables. The constructor maps the views, clears their tags and calls
 * invalidateAll, which sets the single dirty bit and requests a rebind. executeBindings then only
 * clears that bit, so hasPendingBindings goes back to false.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;

public class IncallFragmentBindingImpl extends DrawerContentBinding {
	private static final ViewDataBinding.IncludedLayouts includes = null;
	/**
	 * Maps layout ids to the slots of the bindings array that mapBindings fills. Slot 0 is the
	 * root drawer, so the array has 4 entries and the constructor casts each slot to its view
	 * type.
	 */
	private static final SparseIntArray viewsWithIds;

	static {
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(R.id.incall_fragment_container, 1);
		viewsWithIds.put(R.id.loading_dots, 2);
		viewsWithIds.put(R.id.incall_unstuck_button, 3);
	}

	/**
	 * Starts with every bit set until the constructor's invalidateAll replaces it with 0x1.
	 */
	private long mDirtyFlags = -1L;

	public IncallFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
	}

	private IncallFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0, (androidx.drawerlayout.widget.DrawerLayout) bindings[0],
				(androidx.constraintlayout.widget.ConstraintLayout) bindings[1], (androidx.appcompat.widget.AppCompatButton) bindings[3],
				(com.eyalbira.loadingdots.LoadingDots) bindings[2]);
		this.drawer.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			mDirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
		return variableSet;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		// No view takes data from this binding, so clearing the flag under the lock is the whole
		// pass.
		synchronized (this) {
			mDirtyFlags = 0;
		}
	}
}
