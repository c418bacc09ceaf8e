/*
 * Concrete binding for a dialer pad layout: a phone number row with country code, flag and erase
 * button above a table of twelve pad keys and a validate button. The public constructor collects
 * 22 views, one root plus 21 mapped ids. The private constructor hands them to the base class in
 * that class's parameter order rather than in slot order. The remaining methods keep only a dirty
 * flag, since the layout binds no variables.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;
import com.renrofen.sdk.widget.DialerEditText;
import com.renrofen.textme3.ui.custom.view.PadButton;

public class DialerPadBinding extends DialerPadBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Slots 9 to 20 hold the pad keys in keypad reading order: 1 to 9, then star, 0 and diez. Slot
     * 21 is the validate button.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.phoneNumberLayout, 1);
        viewIds.put(R.id.layoutCountryCode, 2);
        viewIds.put(R.id.destination_flag, 3);
        viewIds.put(R.id.countryCodeTextView, 4);
        viewIds.put(R.id.divider, 5);
        viewIds.put(R.id.editTextPhoneNumber, 6);
        viewIds.put(R.id.button_erase, 7);
        viewIds.put(R.id.tableLayout, 8);
        viewIds.put(R.id.button1, 9);
        viewIds.put(R.id.button2, 10);
        viewIds.put(R.id.button3, 11);
        viewIds.put(R.id.button4, 12);
        viewIds.put(R.id.button5, 13);
        viewIds.put(R.id.button6, 14);
        viewIds.put(R.id.button7, 15);
        viewIds.put(R.id.button8, 16);
        viewIds.put(R.id.button9, 17);
        viewIds.put(R.id.button_star, 18);
        viewIds.put(R.id.button0, 19);
        viewIds.put(R.id.button_diez, 20);
        viewIds.put(R.id.button_validate, 21);
    }

    private long dirtyFlags = -1;

    public DialerPadBinding(DataBindingComponent bindingComponent, View root) {
        // The array size 22 must stay one above the highest slot in viewIds, 21, or the read of
        // bindings[21] below would fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, includedLayouts, viewIds));
    }

    private DialerPadBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, so the key for 0 in slot 19 is
        // passed first and the key for 1 in slot 9 second. Reordering either side without the
        // other would put views in the wrong fields or fail a cast.
        super(bindingComponent, root, 0
                , (PadButton) bindings[19]
                , (PadButton) bindings[9]
                , (PadButton) bindings[10]
                , (PadButton) bindings[11]
                , (PadButton) bindings[12]
                , (PadButton) bindings[13]
                , (PadButton) bindings[14]
                , (PadButton) bindings[15]
                , (PadButton) bindings[16]
                , (PadButton) bindings[17]
                , (PadButton) bindings[20]
                , (AppCompatButton) bindings[7]
                , (PadButton) bindings[18]
                , (AppCompatButton) bindings[21]
                , (RelativeLayout) bindings[0]
                , (TextView) bindings[4]
                , (AppCompatImageView) bindings[3]
                , (View) bindings[5]
                , (DialerEditText) bindings[6]
                , (LinearLayoutCompat) bindings[2]
                , (RelativeLayout) bindings[1]
                , (TableLayout) bindings[8]
        );
        this.ContentLayout.setTag(null);
        // setRootTag stores this binding on the root view, and invalidateAll then sets the dirty
        // flag and requests the first rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0x0L;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
