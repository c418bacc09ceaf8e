/*
 * Wires AbstractInAppStoreFragment's view fields from an inflated layout and sends retry button
 * clicks to onRetryButtonClicked. The recycler view, progress bar and retry button must be
 * present. The three error text and image views are optional, and the error layout is read with a
 * plain findViewById. unbind clears every field on the fragment, removes the click listener and
 * drops the fragment reference, so it can run only once.
 */
package com.renrofen.textme3.ui.activity.main.store.oldstore;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrofen.freetone.R;

public class AbstractInAppStoreFragment_ViewBinding implements Unbinder {
  private AbstractInAppStoreFragment target;

  private View retryButtonView;

  public AbstractInAppStoreFragment_ViewBinding(final AbstractInAppStoreFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view is missing or has the wrong type, so a layout
    // without these ids fails at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, com.renrofen.textme3.R.id.progress, "field 'progressBar'", ProgressBar.class);
    // The optional lookups leave the field null when the id is absent from the layout.
    target.errorTitleTextView = Utils.findOptionalViewAsType(source, R.id.error_title, "field 'errorTitleTextView'", TextView.class);
    target.errorDescTextView = Utils.findOptionalViewAsType(source, R.id.error_desc, "field 'errorDescTextView'", TextView.class);
    target.errorTypeImageView = Utils.findOptionalViewAsType(source, R.id.image_error_type, "field 'errorTypeImageView'", ImageView.class);
    target.errorLayout = source.findViewById(R.id.error_layout);
    view = Utils.findRequiredView(source, R.id.retry_button, "field 'retryButton' and method 'onRetryButtonClicked'");
    target.retryButton = Utils.castView(view, R.id.retry_button, "field 'retryButton'", Button.class);
    retryButtonView = view;
    // DebouncingOnClickListener drops clicks that arrive too quickly after one another, so a burst
    // of taps starts only one retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AbstractInAppStoreFragment target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressBar = null;
    target.errorTitleTextView = null;
    target.errorDescTextView = null;
    target.errorTypeImageView = null;
    target.errorLayout = null;
    target.retryButton = null;

    // Removing the listener stops the button from calling back into a fragment whose views are
    // cleared.
    retryButtonView.setOnClickListener(null);
    retryButtonView = null;
  }
}
