/*
 * Click listener that forwards debounced taps on the confirm button to onConfirmClicked of the
 * fragment it was created with; the fragment's view binder builds one during bind.
 */
package com.renrofen.textme3.fragment.phone;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NewPhoneNumberConfirmationFragment$$ViewBinder$1 extends DebouncingOnClickListener {
    final /* synthetic */ NewPhoneNumberConfirmationFragment$$ViewBinder this$0;
    final /* synthetic */ NewPhoneNumberConfirmationFragment val$target;

    NewPhoneNumberConfirmationFragment$$ViewBinder$1(NewPhoneNumberConfirmationFragment$$ViewBinder this$0, NewPhoneNumberConfirmationFragment newPhoneNumberConfirmationFragment) {
        this.this$0 = this$0;
        this.val$target = newPhoneNumberConfirmationFragment;
    }

    @Override
    public void doClick(View view) {
        NewPhoneNumberConfirmationFragment fragment = this.val$target;
        // val$target is set only in the constructor, so a listener built with a null fragment
        // ignores every click instead of throwing.
        if (fragment != null) {
            fragment.onConfirmClicked();
        }
    }
}
