/*
 * Concrete dial pad binding. It maps the pad's sixteen views, creates one click listener per key,
 * and forwards every key press to the current InCallViewModel. Two dirty bits drive rebinding: 0x1
 * for a new view model and 0x2 for a full invalidation. Only 0x2 makes executeBindings attach the
 * listeners. The view model is read at press time rather than at bind time, so replacing it takes
 * effect on the next press without reattaching anything.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;
import com.renrofen.textme3.ui.activity.incall.InCallViewModel;
import com.renrofen.sdk.widget.DialerEditText;
import com.renrofen.textme3.ui.custom.view.PadButton;
import com.renrofen.textme3.ui.listener.ItemClickListener;

/**
 * Binds the in-call dial pad. As an ItemClickListener.Listener it receives each key's click in
 * onItemClick, tagged with the key's number.
 */
public class IncallDialpadLayout2Binding extends DialerPanelBinding implements ItemClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray sparseIntArray;
    static {
        sparseIntArray = new SparseIntArray();
        // Only the number field, separator and close button are mapped by id, to slots 13 to 15.
        // Slots 0 to 12, the root and the keys, are not in this map, so mapBindings must fill them
        // from the layout's binding tags.
        sparseIntArray.put(R.id.editTextPhoneNumber, 13);
        sparseIntArray.put(R.id.dialer_separator, 14);
        sparseIntArray.put(R.id.incall_dialpad_close_btn, 15);
    }
    // listeners
    private final View.OnClickListener mCallback11;
    private final View.OnClickListener mCallback8;
    private final View.OnClickListener mCallback6;
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback12;
    private final View.OnClickListener mCallback10;
    private final View.OnClickListener mCallback9;
    private final View.OnClickListener mCallback7;
    private final View.OnClickListener mCallback5;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback1;


    public IncallDialpadLayout2Binding(DataBindingComponent bindingComponent, View root) {
        // Sixteen slots are requested: the root at 0, the keys at 1 to 12, and the three id-mapped
        // views at 13 to 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, includedLayouts, sparseIntArray));
    }
    private IncallDialpadLayout2Binding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each key comes from the slot of the same number, even though the base order puts
        // dialKey11 first and dialKey12 before dialKey10. As a result, the field name, the slot
        // and the listener id agree for every key.
        super(bindingComponent, root, 0
            , (PadButton) bindings[11]
            , (PadButton) bindings[1]
            , (PadButton) bindings[2]
            , (PadButton) bindings[3]
            , (PadButton) bindings[4]
            , (PadButton) bindings[5]
            , (PadButton) bindings[6]
            , (PadButton) bindings[7]
            , (PadButton) bindings[8]
            , (PadButton) bindings[9]
            , (PadButton) bindings[12]
            , (PadButton) bindings[10]
            , (View) bindings[14]
            , (ConstraintLayout) bindings[0]
            , (DialerEditText) bindings[13]
            , (ImageButton) bindings[15]
            );
        // Clears the binding tags on the keys and the root after mapping. The three views mapped
        // by id are left as they are.
        this.dialKey11.setTag(null);
        this.dialKey1.setTag(null);
        this.dialKey2.setTag(null);
        this.dialKey3.setTag(null);
        this.dialKey4.setTag(null);
        this.dialKey5.setTag(null);
        this.dialKey6.setTag(null);
        this.dialKey7.setTag(null);
        this.dialKey8.setTag(null);
        this.dialKey9.setTag(null);
        this.dialKey12.setTag(null);
        this.dialKey10.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback11 = new ItemClickListener(this, 11);
        // Each listener holds this binding and a fixed id from 1 to 12, which onItemClick later
        // receives as sourceId. All twelve are created before invalidateAll, so they are set when
        // the rebind it requests reads them.
        mCallback8 = new ItemClickListener(this, 8);
        mCallback6 = new ItemClickListener(this, 6);
        mCallback4 = new ItemClickListener(this, 4);
        mCallback2 = new ItemClickListener(this, 2);
        mCallback12 = new ItemClickListener(this, 12);
        mCallback10 = new ItemClickListener(this, 10);
        mCallback9 = new ItemClickListener(this, 9);
        mCallback7 = new ItemClickListener(this, 7);
        mCallback5 = new ItemClickListener(this, 5);
        mCallback3 = new ItemClickListener(this, 3);
        mCallback1 = new ItemClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2, overwriting any pending 0x1. Nothing is lost by this, because
                // executeBindings never acts on 0x1 alone and attaches every listener whenever 0x2
                // is set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 37 is the same id that setViewModel passes to notifyPropertyChanged. Any other id leaves
        // the binding unchanged and returns false, and a value of another type fails the cast with
        // ClassCastException.
        if (37 == variableId) {
            setViewModel((InCallViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(InCallViewModel viewModel) {
        // Stores the model before setting bit 0x1 and notifying, so observers of property 37 see
        // the new value. After setViewModel alone, dirtyFlags is 0x1 and 0x1 & 0x2 is 0, so the
        // scheduled executeBindings only clears the flags.
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a change made while the views are being
        // updated sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        InCallViewModel viewModel = this.viewModel;
        // True after invalidateAll, including the call at the end of the constructor. Flags of 0x2
        // or 0x3 attach all twelve listeners, while 0x1 alone attaches none.
        if ((dirtyFlags & 0x2L) != 0) {
            this.dialKey11.setOnClickListener(mCallback11);
            this.dialKey1.setOnClickListener(mCallback1);
            this.dialKey2.setOnClickListener(mCallback2);
            this.dialKey3.setOnClickListener(mCallback3);
            this.dialKey4.setOnClickListener(mCallback4);
            this.dialKey5.setOnClickListener(mCallback5);
            this.dialKey6.setOnClickListener(mCallback6);
            this.dialKey7.setOnClickListener(mCallback7);
            this.dialKey8.setOnClickListener(mCallback8);
            this.dialKey9.setOnClickListener(mCallback9);
            this.dialKey12.setOnClickListener(mCallback12);
            this.dialKey10.setOnClickListener(mCallback10);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId , View callbackArg_0) {
        // Every id from 1 to 12 takes the same path, so the view model must tell keys apart by the
        // View it receives, not by sourceId. Any other id is ignored.
        switch (sourceId) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                InCallViewModel viewModel = this.viewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                // With no view model set, the key press is dropped without effect.
                if (viewModelJavaLangObjectNull) {
                    viewModel.onClick(callbackArg_0);
                }
                break;
            }
            default:
                break;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
