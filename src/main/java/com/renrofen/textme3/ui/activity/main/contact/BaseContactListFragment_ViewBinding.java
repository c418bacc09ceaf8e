/*
 * Binds nine view fields of a contact list fragment to views found by id in an already inflated
 * layout, and clears them again on unbind. The constructor must run after the layout exists,
 * because each lookup uses Butterknife's required-view helper, which throws when an id is absent
 * or has the wrong type. After unbind the fragment no longer holds those views. The target
 * reference doubles as a state flag, so the binding can be cleared only once.
 */
package com.renrofen.textme3.ui.activity.main.contact;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrofen.freetone.R;
import com.renrofen.sdk.widget.list.adapter.scroll.ContactsSectionIndicator;

import xyz.danoz.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller;

/**
 * Butterknife View binding for {@link BaseContactListFragment}
 */
public class BaseContactListFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and reset to null by unbind; a null value means the bindings are
     * already cleared.
     */
    private BaseContactListFragment target;

    public BaseContactListFragment_ViewBinding(BaseContactListFragment target, View source) {
        this.target = target;

        // Each string argument only names the field in the error message when the id is missing.
        // The assignment order has no effect, since each lookup is independent.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mSectionTitleIndicator = Utils.findRequiredViewAsType(source, R.id.fast_scroller_section_title_indicator, "field 'mSectionTitleIndicator'", ContactsSectionIndicator.class);
        target.mFastScroller = Utils.findRequiredViewAsType(source, R.id.fast_scroller, "field 'mFastScroller'", VerticalRecyclerViewFastScroller.class);
        target.mPlaceholderContainer = Utils.findRequiredViewAsType(source, R.id.permission_container, "field 'mPlaceholderContainer'", RelativeLayout.class);
        target.mNoContactTextView = Utils.findRequiredViewAsType(source, R.id.no_content, "field 'mNoContactTextView'", TextView.class);
        target.mProgressContainer = Utils.findRequiredViewAsType(source, R.id.progressContainer, "field 'mProgressContainer'", LinearLayout.class);
        target.mPermissionSettingsTextView = Utils.findRequiredViewAsType(source, R.id.permission_settings, "field 'mPermissionSettingsTextView'", TextView.class);
        target.mNoPermissionView = Utils.findRequiredViewAsType(source, R.id.no_permission, "field 'mNoPermissionView'", LinearLayout.class);
        target.mPermissionExplanationTextView = Utils.findRequiredViewAsType(source, R.id.permission_explanation, "field 'mPermissionExplanationTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        BaseContactListFragment target = this.target;
        // Reading the target into a local and clearing the field first makes a second unbind call
        // throw instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field drops the fragment's references to views of a layout that is
        // being torn down.
        target.mRecyclerView = null;
        target.mSectionTitleIndicator = null;
        target.mFastScroller = null;
        target.mPlaceholderContainer = null;
        target.mNoContactTextView = null;
        target.mProgressContainer = null;
        target.mPermissionSettingsTextView = null;
        target.mNoPermissionView = null;
        target.mPermissionExplanationTextView = null;
    }
}
