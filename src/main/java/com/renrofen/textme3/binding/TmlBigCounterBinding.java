/*
 * Binds a store layout item to a counter card made of an image and three included text panels,
 * using Android data binding. setItem or an observed change in the item, its two texts or its
 * counter time sets bits in mDirtyFlags, and requestRebind later runs executeBindings.
 * executeBindings snapshots and clears those bits, reads only the item values whose masks are hit,
 * shows or hides each panel by null checks, and passes each value down. It then runs the child
 * panels' own bindings, so each child's setDetails value is applied in the same pass. The flags,
 * the child panels and the registered observables are shared state, guarded by this object's lock.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.renrofen.freetone.R;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreImageResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse;
import com.renrofen.textme3.ui.adapters.FlagImageBinder;

public class TmlBigCounterBinding extends BigCounterBinding  {

    /**
     * Array slot 1, the ConstraintLayout, hosts three store_tml_textview includes that mapBindings
     * places in slots 3, 4 and 5 of the 11-slot bindings array.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray sViewsWithIds;
    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(11);
        INCLUDES.setIncludes(1, 
            new String[] {"store_tml_textview", "store_tml_textview", "store_tml_textview"},
            new int[] {3, 4, 5},
            new int[] {R.layout.store_tml_textview, R.layout.store_tml_textview, R.layout.store_tml_textview});
        // Views that carry ids but no expressions, placed in binding slots 6 to 10 so the
        // superclass constructor can receive them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.renrofen.freetone.R.id.container, 6);
        sViewsWithIds.put(R.id.separator, 7);
        sViewsWithIds.put(R.id.textView3, 8);
        sViewsWithIds.put(com.renrofen.freetone.R.id.time, 9);
        sViewsWithIds.put(R.id.counter_Description, 10);
    }
    private final RelativeLayout containerLayout;
    private final ConstraintLayout contentLayout;

    public TmlBigCounterBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree once and fills the 11 slots: 0 is the root
        // RelativeLayout, 1 the ConstraintLayout, 2 the image, 3 to 5 the included panels, and 6
        // to 10 the id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, INCLUDES, sViewsWithIds));
    }
    private TmlBigCounterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 here sizes the observable slots 0 to 6 used by updateRegistration and
        // onFieldChange.
        super(bindingComponent, root, 7
            , (CardView) bindings[6]
            , (TextView) bindings[10]
            , (TextViewBinding) bindings[5]
            , (ImageView) bindings[2]
            , (View) bindings[7]
            , (TextViewBinding) bindings[4]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextViewBinding) bindings[3]
            );
        // Each included panel is attached as a child so its pending bindings run from this
        // binding's executeBindings.
        setContainedBinding(this.iconPanel);
        // Tags that data binding put in the layout to locate views are cleared once the views are
        // mapped.
        this.iconImage.setTag(null);
        this.containerLayout = (RelativeLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.contentLayout = (ConstraintLayout) bindings[1];
        this.contentLayout.setTag(null);
        setContainedBinding(this.pricePanel);
        setContainedBinding(this.footerPanel);
        setRootTag(root);
        // Schedules the first full bind; mDirtyFlags becomes 0x80.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR is enough, because every mask tested in
                // executeBindings includes 0x80, so a full refresh covers any older bits.
                mDirtyFlags = 0x80L;
        }
        footerPanel.invalidateAll();
        pricePanel.invalidateAll();
        iconPanel.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (footerPanel.hasPendingBindings()) {
            return true;
        }
        if (pricePanel.hasPendingBindings()) {
            return true;
        }
        if (iconPanel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 27 is the binding id of the item variable
        if (27 == variableId) {
            setItem((StoreLayoutResponse) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(StoreLayoutResponse Item) {
        // Moves observation in slot 4 to the new item, so its later property changes reach
        // onChangeItem.
        updateRegistration(4, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Notifies listeners of this binding that the item property changed, then schedules
        // executeBindings.
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        footerPanel.setLifecycleOwner(lifecycleOwner);
        pricePanel.setLifecycleOwner(lifecycleOwner);
        iconPanel.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMediaState((StoreTextResponse) object, fieldId);
            case 1 :
                return onChangeTextviewState((TextViewBinding) object, fieldId);
            case 2 :
                return onChangeMediaDetail((StoreTextResponse) object, fieldId);
            case 3 :
                return onChangeTextviewDetail((TextViewBinding) object, fieldId);
            case 4 :
                return onChangeItem((StoreLayoutResponse) object, fieldId);
            case 5 :
                return onChangeCounterState((TextViewBinding) object, fieldId);
            case 6 :
                return onChangeMediaCount((StoreTextResponse) object, fieldId);
        }
        return false;
    }
    // field id 0 means the whole object changed
    private boolean onChangeMediaState(StoreTextResponse mediaState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTextviewState(TextViewBinding textviewState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMediaDetail(StoreTextResponse mediaDetail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTextviewDetail(TextViewBinding textviewDetail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 0 refreshes all item-driven views through 0x10, while field 9 sets only 0x40, so just
     * the counter-time panel is refreshed, not the texts or image.
     */
    private boolean onChangeItem(StoreLayoutResponse Item, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // 9 is the binding id of the counter time property
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCounterState(TextViewBinding counterState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMediaCount(StoreTextResponse mediaCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so a change that arrives during binding
        // sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int f3Db = 0;
        StoreLayoutResponse item = mItem;
        boolean itemCounterTimeIsNull = false;
        StoreImageResponse itemImage = null;
        StoreTextResponse itemText1 = null;
        boolean mediaStateIsNull = false;
        String mediaImageUrl = null;
        int f2V = 0;
        int f3V = 0;
        StoreTextResponse itemCounterTime = null;
        boolean mediaDetailIsNull = false;
        StoreTextResponse itemText = null;

        // 0xd5 is the union of 0x80, 0x40, 0x10, 0x4 and 0x1, the only bits that lead to reading
        // item values.
        if ((dirtyFlags & 0xd5L) != 0) {


            // 0x91 means a full invalidate, a new item or a change to the observed text. For
            // example, after setItem alone the flags are 0x10, so this block, the text2 block, the
            // image block and the counter block all run.
            if ((dirtyFlags & 0x91L) != 0) {
                    if (item != null) {
                        // read item.text
                        itemText = item.getText();
                    }
                    // Moves observation in slot 0 to the current text object, so its whole-object
                    // change raises 0x1 and reruns only this block.
                    updateRegistration(0, itemText);
                    // read Item.text == null
                    mediaDetailIsNull = (itemText) == (null);
                if((dirtyFlags & 0x91L) != 0) {
                    if(mediaDetailIsNull) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                    // read Item.text == null ? View.GONE : View.VISIBLE
                    f2V = ((mediaDetailIsNull) ? (View.GONE) : (View.VISIBLE));
            }

            if ((dirtyFlags & 0x94L) != 0) {
                    if (item != null) {
                        // read Item.text2
                        itemText1 = item.getText2();
                    }
                    // Text2 is watched in slot 2; its change raises 0x4, so only the 0x94 block
                    // and the footer panel are redone.
                    updateRegistration(2, itemText1);
                    // read Item.text2 == null
                    mediaStateIsNull = (itemText1) == (null);
                if((dirtyFlags & 0x94L) != 0) {
                    if(mediaStateIsNull) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                    // read Item.text2 == null ? View.GONE : View.VISIBLE
                    f3V = ((mediaStateIsNull) ? (View.GONE) : (View.VISIBLE));
            }
            // The image URL depends only on the item, so it is reread only on 0x80 or 0x10; it
            // stays null when the item or its image is null.
            if ((dirtyFlags & 0x90L) != 0) {
                    if (item != null) {
                        // read Item.Image
                        itemImage = item.getImage();
                    }


                    if (itemImage != null) {
                        // read Item.Image.url
                        mediaImageUrl = itemImage.getImage();
                    }
            }

            if ((dirtyFlags & 0xd0L) != 0) {
                    if (item != null) {
                        // read Item.counterTime
                        itemCounterTime = item.getCounterTime();
                    }
                    // Counter time is watched in slot 6; a whole-object change raises 0x40, the
                    // same bit as item field 9.
                    updateRegistration(6, itemCounterTime);
                    // read Item.counterTime == null
                    itemCounterTimeIsNull = (itemCounterTime) == (null);
                if((dirtyFlags & 0xd0L) != 0) {
                    if(itemCounterTimeIsNull) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                    // read Item.counterTime == null ? View.GONE : View.VISIBLE
                    f3Db = ((itemCounterTimeIsNull) ? (View.GONE) : (View.VISIBLE));
            }
        }
        // Visibility and details for the counter panel are applied only when its value was
        // recomputed above, so a stale local null is never written.
        if ((dirtyFlags & 0xd0L) != 0) {

            this.iconPanel.getRoot().setVisibility(f3Db);
            this.iconPanel.setDetails(itemCounterTime);
        }
        // Runs only after invalidateAll, such as the first bind, not on item or text changes.
        if ((dirtyFlags & 0x80L) != 0) {

            this.iconPanel.setSelected(true);
            this.pricePanel.setSelected(true);
        }
        if ((dirtyFlags & 0x90L) != 0) {

            // mediaImageUrl may be null here when the item or its image is null.
            FlagImageBinder.loadImageUrl(this.iconImage, mediaImageUrl);
        }
        if ((dirtyFlags & 0x91L) != 0) {

            this.pricePanel.getRoot().setVisibility(f2V);
            this.pricePanel.setDetails(itemText);
        }
        if ((dirtyFlags & 0x94L) != 0) {

            this.footerPanel.getRoot().setVisibility(f3V);
            this.footerPanel.setDetails(itemText1);
        }
        // Child panels bind last, after their details were set above, so the new values appear in
        // this same pass.
        executeBindingsOn(footerPanel);
        executeBindingsOn(pricePanel);
        executeBindingsOn(iconPanel);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mediaState
        flag 1 (0x2L): textviewState
        flag 2 (0x4L): mediaDetail
        flag 3 (0x8L): textviewDetail
        flag 4 (0x10L): Item
        flag 5 (0x20L): counterState
        flag 6 (0x40L): mediaCount
        flag 7 (0x80L): invalidate all
        flag 8 (0x100L): Item.counterTime == null ? View.GONE : View.VISIBLE
        flag 9 (0x200L): Item.counterTime == null ? View.GONE : View.VISIBLE
        flag 10 (0x400L): Item.text2 == null ? View.GONE : View.VISIBLE
        flag 11 (0x800L): Item.text2 == null ? View.GONE : View.VISIBLE
        flag 12 (0x1000L): Item.text == null ? View.GONE : View.VISIBLE
        flag 13 (0x2000L): Item.text == null ? View.GONE : View.VISIBLE
    flag mapping end*/
}
