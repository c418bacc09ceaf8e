/*
 * Connects the fragment's view fields to the views in the inflated layout and routes clicks on the
 * keyboard toggle and the call button to its handler methods. Every lookup is required, so each id
 * must exist in whichever layout onInit chose, and unbind clears all the fields again.
 */
package com.renrofen.textme3.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrofen.textme3.R;

public class ComposeFragment$$ViewBinder<T extends com.renrofen.textme3.fragment.ComposeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field, so a missing view can be identified in the failure.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.recipients, "field 'mRecipientEditTextView'");
    target.mRecipientEditTextView = finder.castView(view, R.id.recipients, "field 'mRecipientEditTextView'");
    view = finder.findRequiredView(source, R.id.toggle_keyboard, "field 'mToggleKeyboardButton' and method 'onToggleKeyBoardClicked'");
    target.mToggleKeyboardButton = finder.castView(view, R.id.toggle_keyboard, "field 'mToggleKeyboardButton'");
    // The debouncing listener drops rapid repeat taps, so a double tap does not flip the keyboard
    // type twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onToggleKeyBoardClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.call_button, "field 'mCallButton' and method 'onCallButtonClicked'");
    target.mCallButton = finder.castView(view, R.id.call_button, "field 'mCallButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onCallButtonClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.header_container, "field 'mHeaderContainer'");
    // The field is a plain View, so no cast is needed.
    target.mHeaderContainer = view;
    view = finder.findRequiredView(source, R.id.fast_scroller_section_title_indicator, "field 'mSectionTitleIndicator'");
    target.mSectionTitleIndicator = finder.castView(view, R.id.fast_scroller_section_title_indicator, "field 'mSectionTitleIndicator'");
    view = finder.findRequiredView(source, R.id.fast_scroller, "field 'mFastScroller'");
    target.mFastScroller = finder.castView(view, R.id.fast_scroller, "field 'mFastScroller'");
    view = finder.findRequiredView(source, android.R.id.empty, "field 'mNoContactView'");
    target.mNoContactView = finder.castView(view, android.R.id.empty, "field 'mNoContactView'");
    view = finder.findRequiredView(source, R.id.progressContainer, "field 'mProgressContainer'");
    target.mProgressContainer = finder.castView(view, R.id.progressContainer, "field 'mProgressContainer'");
  }

  @Override public void unbind(T target) {
    // After unbinding these fields are null, so code that runs later, such as tryStartCall's
    // snackbars, must check them first.
    target.mRecyclerView = null;
    target.mRecipientEditTextView = null;
    target.mToggleKeyboardButton = null;
    target.mCallButton = null;
    target.mHeaderContainer = null;
    target.mSectionTitleIndicator = null;
    target.mFastScroller = null;
    target.mNoContactView = null;
    target.mProgressContainer = null;
  }
}
