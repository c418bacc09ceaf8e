/*
 * Binds a StoreButtonResponse to a clickable card that holds two included text rows. setItem sets
 * bit 0x20 and requests a rebind. executeBindings takes a snapshot of the flags, reads the item's
 * style values with fallbacks, and registers observers on the item's title and subtitle. It passes
 * those to the nested text bindings and then runs them. A change inside the observed title or
 * subtitle comes back through onFieldChange, sets 0x4 or 0x1, and refreshes only that row.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.renrofen.freetone.R;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreButtonResponse;
import com.renrofen.textme3.ui.activity.shared.tml.TMLViewModel;

public class TmlInappButtonBindingImpl extends TmlInappButtonBinding {
	private static final ViewDataBinding.IncludedLayouts includes;
	private static final SparseIntArray viewsWithIds;

	static {
		// Four slots in total. The two included text layouts sit under the constraint layout in
		// slot 1 and occupy slots 2 and 3.
		includes = new ViewDataBinding.IncludedLayouts(4);
		includes.setIncludes(1, new String[]{"store_tml_textview", "store_tml_textview"},
				new int[]{2, 3}, new int[]{R.layout.store_tml_textview, R.layout.store_tml_textview});
		viewsWithIds = null;
	}

	/**
	 * Created on the first bind that has an item and reused afterwards; its setItem swaps the item
	 * that clicks are forwarded to.
	 */
	private ItemClickListener mActivityTmlInappButtonItemHandleClickAndroidViewViewObj;
	// 0x1: item data, 0x2/0x8: included bindings, 0x4: first data, 0x20: item, 0x40: full rebind
	private long mDirtyFlags = -1L;
	private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

	public TmlInappButtonBindingImpl(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
	}

	private TmlInappButtonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The local field count of 4 matches the ids that onFieldChange handles: 0 subtitle, 1
		// second text, 2 title, 3 first text.
		super(bindingComponent, root, 4, (androidx.cardview.widget.CardView) bindings[0],
				(com.renrofen.textme3.binding.TextViewBinding) bindings[3], (com.renrofen.textme3.binding.TextViewBinding) bindings[2]);
		this.cardView.setTag(null);
		this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
		this.mboundView0.setTag(null);
		// Registers the included bindings as children of this binding, so their rebinds run within
		// this binding's passes.
		setContainedBinding(firstText);
		setContainedBinding(secondText);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Bit 0x40 appears in every mask that executeBindings tests, so every view is
			// refreshed on the next pass.
			mDirtyFlags = 0x40L;
		}
		secondText.invalidateAll();
		firstText.invalidateAll();
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		// Pending work in either nested text binding also counts as pending here.
		if (secondText.hasPendingBindings()) {
			return true;
		}
		if (firstText.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
		// Id 38 is the view model and 27 is the item; any other id returns false.
		if (38 == variableId) {
			setViewModel((com.renrofen.textme3.ui.activity.shared.tml.TMLViewModel) variable);
		} else if (27 == variableId) {
			setItem((com.renrofen.textme3.data.remote.retrofit.store.response.StoreButtonResponse) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	public void setViewModel(TMLViewModel ViewModel) {
		this.mViewModel = ViewModel;
	}

	@Override
	public void setItem(com.renrofen.textme3.data.remote.retrofit.store.response.StoreButtonResponse Item) {
		this.mItem = Item;
		synchronized (this) {
			mDirtyFlags |= 0x20L;
		}
		notifyPropertyChanged(27);
		super.requestRebind();
	}

	@Override
	public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
		super.setLifecycleOwner(lifecycleOwner);
		secondText.setLifecycleOwner(lifecycleOwner);
		firstText.setLifecycleOwner(lifecycleOwner);
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0:
				return onChangeItemData((com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse) object, fieldId);
			case 1:
				return onChangeSecondText((com.renrofen.textme3.binding.TextViewBinding) object, fieldId);
			case 2:
				return onChangeFirstData((com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse) object, fieldId);
			case 3:
				return onChangeFirstText((com.renrofen.textme3.binding.TextViewBinding) object, fieldId);
		}
		return false;
	}

	/**
	 * Field id 0 means the observed subtitle changed as a whole. Bit 0x1 makes the next pass
	 * reread the subtitle through mask 0x61 and hand it to secondText. Returning true tells the
	 * base class that a rebind is needed.
	 */
	private boolean onChangeItemData(com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse object, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeSecondText(com.renrofen.textme3.binding.TextViewBinding object, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}

	/**
	 * Works like the subtitle handler, but bit 0x4 selects the title path through mask 0x64,
	 * ending at firstText.
	 */
	private boolean onChangeFirstData(com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse object, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x4L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeFirstText(TextViewBinding object, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x8L;
			}
			return true;
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		com.renrofen.textme3.data.remote.retrofit.store.response.StoreButtonResponse item = mItem; 
		com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse itemData = null; 
		int itemMarginStartInt256Padding = 0; 
		int itemBackgroundColor = 0; 
		java.lang.Boolean firstTextSelected = null; 
		java.lang.Boolean secondTextSelected = null; 
		int itemHeightInt32Dp = 0; 
		int itemRadiusPx = 0; 
		boolean itemHeightIsZero = false; 
		boolean itemMarginStartInt256PaddingIsMinusOne = false; 
		boolean itemRadiusGte0 = false; 
		android.view.View.OnClickListener activityTmlInappButtonItemHandleClickAndroidViewView = null; 
		com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse itemFirstData = null; 
		int itemMarginEnd = 0; 

		// 0x65 covers the full-rebind, item, subtitle and title bits; unless one of them is set,
		// no item value is read.
		long dirtyFlags0 = dirtyFlags & 0x65L;

		if (dirtyFlags0 != 0) {

			// Style values are reread only when the item changed or on a full rebind. A change
			// inside the title or subtitle alone skips them.
			long dirtyFlags1 = dirtyFlags & 0x60L;
			if (dirtyFlags1 != 0) {

				// With a null item the values keep their defaults and no listener is taken, so the
				// card gets a null click handler, margin start 0, height 44 and radius 0.
				if (item != null) {
					itemBackgroundColor = item.parseBackgroundColor();
					itemMarginStartInt256Padding = item.getMarginStart();
					itemMarginEnd = item.getMarginEnd();
					// read item.handleClickAndroidViewView
					activityTmlInappButtonItemHandleClickAndroidViewView = ((mActivityTmlInappButtonItemHandleClickAndroidViewViewObj == null) ? ((mActivityTmlInappButtonItemHandleClickAndroidViewViewObj = new ItemClickListener())) : (mActivityTmlInappButtonItemHandleClickAndroidViewViewObj)).setItem(item);
					itemHeightInt32Dp = item.getHeight();
					itemRadiusPx = item.getRadius();
				}


				// read item.marginStart == -1
				itemMarginStartInt256PaddingIsMinusOne = (itemMarginStartInt256Padding) == (-1);
				// read item.height == 0
				itemHeightIsZero = (itemHeightInt32Dp) == (0);
				// read item.radius >= 0
				itemRadiusGte0 = (itemRadiusPx) >= (0);

				// Fallback examples: margin start -1 becomes 72, while 16 stays 16. Height 0
				// becomes 44. Radius -3 becomes 0, while 12 stays 12.
				if ((dirtyFlags1) != 0) {
					if (itemMarginStartInt256PaddingIsMinusOne) {
						dirtyFlags |= 0x1000L;
					}
					else {
						dirtyFlags |= 0x800L;
					}
				}
				if ((dirtyFlags & 0x60L) != 0) {
					if (itemHeightIsZero) {
						dirtyFlags |= 0x100L;
					}
					else {
						dirtyFlags |= 0x80L;
					}
				}
				if ((dirtyFlags & 0x60L) != 0) {
					if (itemRadiusGte0) {
						dirtyFlags |= 0x400L;
					}
					else {
						dirtyFlags |= 0x200L;
					}
				}


				// read item.marginStart == -1 ? 72 : item.marginStart
				itemMarginStartInt256Padding = ((itemMarginStartInt256PaddingIsMinusOne) ? (72) : (itemMarginStartInt256Padding));
				// read item.height == 0 ? 44 : item.height
				itemHeightInt32Dp = ((itemHeightIsZero) ? (44) : (itemHeightInt32Dp));
				// read item.radius >= 0 ? item.radius : 0
				itemRadiusPx = ((itemRadiusGte0) ? (itemRadiusPx) : (0));
			}
			// read item.subtitle (the second row)
			if ((dirtyFlags & 0x61L) != 0) {
				if (item != null) {
					itemData = item.getSubtitle();
				}
				// Registers the subtitle as observed field 0 and replaces the previous
				// registration, so later changes inside it reach onChangeItemData.
				updateRegistration(0, itemData);
			}
			// read item.title (the first row)
			if ((dirtyFlags & 0x64L) != 0) {
				if (item != null) {
					itemFirstData = item.getTitle();
				}
				// Registers the title as observed field 2, so its changes reach onChangeFirstData.
				updateRegistration(2, itemFirstData);
			}
		}
		if ((dirtyFlags & 0x40L) != 0) {
			// On a full rebind the first row is marked unselected and the second selected; no
			// other path sets these.
			firstTextSelected = (false);
		}
		if ((dirtyFlags & 0x40L) != 0) {
			secondTextSelected = (true);
		}

		if ((dirtyFlags & 0x60L) != 0) {

			// The listener can be null here, which clears any earlier click handler on the card.
			this.cardView.setOnClickListener(activityTmlInappButtonItemHandleClickAndroidViewView);
			this.cardView.setCardBackgroundColor(itemBackgroundColor);
			this.cardView.setRadius(itemRadiusPx);
			com.renrofen.textme3.ui.adapters.ViewUtils.setHeight(this.cardView, itemHeightInt32Dp);
			com.renrofen.textme3.ui.adapters.ViewUtils.setMarginEnd(this.cardView, itemMarginEnd);
			com.renrofen.textme3.ui.adapters.ViewUtils.setMarginStart(this.cardView, itemMarginStartInt256Padding);
		}
		if ((dirtyFlags & 0x64L) != 0) {

			this.firstText.setDetails(itemFirstData);
		}
		if ((dirtyFlags & 0x40L) != 0) {

			this.firstText.setSelected(firstTextSelected);
			this.secondText.setSelected(secondTextSelected);
		}
		if ((dirtyFlags & 0x61L) != 0) {

			this.secondText.setDetails(itemData);
		}
		// The nested bindings run last, so they see the details and selection just given to them.
		executeBindingsOn(secondText);
		executeBindingsOn(firstText);
	}

	/**
	 * Forwards card clicks to the bound item. setItem returns null for a null item, so no listener
	 * is installed without an item.
	 */
	public static class ItemClickListener implements android.view.View.OnClickListener {
		private StoreButtonResponse item;

		public ItemClickListener setItem(StoreButtonResponse item) {
			this.item = item;
			return (item == null) ? null : this;
		}

		@Override
		public void onClick(android.view.View arg0) {
			// Relies on a non-null item, which setItem ensures for every listener it returns.
			this.item.onClick(arg0);
		}
	}
}
