/*
 * Holds the views of the options sheet for an inbox item: a HeadView, a header, and four menu
 * entries for call, delete, mark as read and pin. It also offers static inflate methods that build
 * the sheet from its layout resource and return the binding for it.
 */
package com.renrofen.textme3.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;
import com.renrofen.textme3.ui.custom.view.HeadView;

public abstract class InboxItemOptionBottomSheetBinding extends ViewDataBinding {

    public final HeadView headView;
    public final TextView header;
    public final TextView menuCall;
    public final TextView menuDelete;
    public final TextView menuMarkAsRead;
    public final TextView menuPin;

    protected InboxItemOptionBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount, HeadView headView, TextView header, TextView menuCall, TextView menuDelete, TextView menuMarkAsRead, TextView menuPin) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headView = headView;
        this.header = header;
        this.menuCall = menuCall;
        this.menuDelete = menuDelete;
        this.menuMarkAsRead = menuMarkAsRead;
        this.menuPin = menuPin;
    }

    /**
     * Delegates to the two-argument form with the default binding component, so callers that set
     * none get the one registered with DataBindingUtil.
     */
    public static InboxItemOptionBottomSheetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static InboxItemOptionBottomSheetBinding inflate(LayoutInflater inflater, Object _bindingComponent) {
        // Inflates with a null parent and attachToRoot false, so the root is not attached to any
        // container and gets no layout params from one. The cast succeeds only if the binding
        // created for this layout extends this class.
        return ((InboxItemOptionBottomSheetBinding) (ViewDataBinding.inflateInternal(inflater, R.layout.inbox_item_option_bottom_sheet, null, false, _bindingComponent)));
    }
}
