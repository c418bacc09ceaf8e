/*
 * Pushes a StoreImageResponse onto a card holding an image. setVariable or setItem stores the
 * item, sets a dirty bit and requests a rebind. executeBindings later takes and clears the bits
 * under the lock, and when the item bit or the full-rebind bit is set it copies colour, radius,
 * padding, size, image URL and tint to the views. hasPendingBindings reads the same flags.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class TmlImageviewBindingImpl extends TmlImageviewBinding {
	private static final ViewDataBinding.IncludedLayouts includes = null;
	private static final SparseIntArray viewsWithIds = null;
	// 0x1: item changed, 0x2: full rebind
	private long mDirtyFlags = -1;

	public TmlImageviewBindingImpl(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
	}

	private TmlImageviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0, (androidx.cardview.widget.CardView) bindings[0],
				(android.widget.ImageView) bindings[1]);
		this.cardView.setTag(null);
		this.imageView.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			mDirtyFlags = 0x2L;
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
		// Id 21 is the item variable; any other id is reported back as not set.
		if (21 == variableId) {
			setItem((com.renrofen.textme3.data.remote.retrofit.store.response.StoreImageResponse) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setItem(com.renrofen.textme3.data.remote.retrofit.store.response.StoreImageResponse Item) {
		this.mItem = Item;
		synchronized (this) {
			// The bit is OR-ed in under the lock, so it adds to a pending full rebind instead of
			// replacing it.
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(21);
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		// The snapshot and clear happen under the lock, so an item set while the views are being
		// updated keeps its bit for the next pass instead of losing it.
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		com.renrofen.textme3.data.remote.retrofit.store.response.StoreImageResponse item = mItem; 
		java.lang.String itemImageString = null; 
		boolean itemSizeIsZero = false; 
		int itemSizeKW0 = 0; 
		int itemRadius = 0; 
		int itemTintColor = 0; 
		int itemPadding = 0; 
		int itemBackgroundColor0 = 0; 
		int itemSizeInt = 0; 

		long dirtyFlags0 = dirtyFlags & 0x3L;

		if (dirtyFlags0 != 0) {


			// With a null item every value keeps its default, so the size falls back to -2 and a
			// null image string goes to the loader.
			if (item != null) {
				itemRadius = item.getRadius();
				itemTintColor = item.getTintColor();
				itemPadding = item.getPadding();
				itemBackgroundColor0 = item.getBackgroundColor();
				itemImageString = item.getImage();
				itemSizeInt = item.getSize();
			}
			// read item.size == 0
			itemSizeIsZero = ((itemSizeInt) == (0));
			if ((dirtyFlags0) != 0) {
				if (itemSizeIsZero) {
					dirtyFlags |= 0x8L;
				}
				else {
					dirtyFlags |= 0x4L;
				}
			}


			// an unset size (0) falls back to -2
			itemSizeKW0 = ((itemSizeIsZero) ? (-2) : ((itemSizeInt)));
		}
		// Example: size 48 gives the image a height and width of 48, and size 0 gives -2 for both.
		// Height and width always receive the same value.
		if ((dirtyFlags & 0x3L) != 0) {

			this.cardView.setCardBackgroundColor(itemBackgroundColor0);
			this.cardView.setRadius(itemRadius);
			androidx.databinding.adapters.ViewBindingAdapter.setPadding(this.imageView, itemPadding);
			com.renrofen.textme3.ui.adapters.ViewUtils.setHeight(this.imageView, itemSizeKW0);
			com.renrofen.textme3.ui.adapters.ViewUtils.setWidth(this.imageView, itemSizeKW0);
			com.renrofen.textme3.ui.adapters.FlagImageBinder.loadImageUrl(this.imageView, itemImageString);
			com.renrofen.textme3.ui.adapters.FlagImageBinder.setColorTint(this.imageView, itemTintColor, (true));
		}
	}
}
