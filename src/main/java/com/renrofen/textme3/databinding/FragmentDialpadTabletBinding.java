/*
 * Binds a wider variant of the dial screen whose RelativeLayout root holds an autocomplete list,
 * rate and callee text inside a callee-info LinearLayout, a flag button, a DialerView, a
 * LinearLayout phone-number area, a "more" row and a separator. inflate builds the view tree and
 * passes its root to bind. bind resolves each required view by id in order and builds the binding
 * only if all of them are found; otherwise it throws with the name of the first missing id. Unlike
 * the phone layout, there is no app bar or toolbar, and several field types differ.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrofen.freetone.R;
import com.renrofen.textme3.ui.activity.main.shared.AdvancedRecyclerView;
import com.renrofen.textme3.ui.custom.view.DialerView;
import com.renrofen.textme3.ui.custom.view.PhoneComposerTextView;

public final class FragmentDialpadTabletBinding implements ViewBinding {
  /**
   * Also exposed as container; bind passes the same root view for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AdvancedRecyclerView autocompleteRecyclerView;

  @NonNull
  public final TextView callRate;

  @NonNull
  public final LinearLayout calleeInfo;

  @NonNull
  public final TextView calleeName;

  /**
   * Taken from the root itself rather than found by id, so it always equals getRoot.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final AppCompatImageButton destinationFlag;

  @NonNull
  public final DialerView dialerView;

  /**
   * Typed as a plain ImageView here, where the other dial layout uses AppCompatImageView.
   */
  @NonNull
  public final ImageView moreArrow;

  @NonNull
  public final TextView moreEntries;

  @NonNull
  public final LinearLayout moreLayout;

  /**
   * A LinearLayout in this layout; a layout that uses a different ViewGroup class under this id
   * fails in bind with ClassCastException.
   */
  @NonNull
  public final LinearLayout phoneNumberLayout;

  @NonNull
  public final PhoneComposerTextView phoneSearchview;

  /**
   * Typed as View, so any view class under the separator id is accepted.
   */
  @NonNull
  public final View separator;

  private FragmentDialpadTabletBinding(@NonNull RelativeLayout rootView,
      @NonNull AdvancedRecyclerView autocompleteRecyclerView, @NonNull TextView callRate,
      @NonNull LinearLayout calleeInfo, @NonNull TextView calleeName,
      @NonNull RelativeLayout container, @NonNull AppCompatImageButton destinationFlag,
      @NonNull DialerView dialerView, @NonNull ImageView moreArrow, @NonNull TextView moreEntries,
      @NonNull LinearLayout moreLayout, @NonNull LinearLayout phoneNumberLayout,
      @NonNull PhoneComposerTextView phoneSearchview, @NonNull View separator) {
    this.rootView = rootView;
    this.autocompleteRecyclerView = autocompleteRecyclerView;
    this.callRate = callRate;
    this.calleeInfo = calleeInfo;
    this.calleeName = calleeName;
    this.container = container;
    this.destinationFlag = destinationFlag;
    this.dialerView = dialerView;
    this.moreArrow = moreArrow;
    this.moreEntries = moreEntries;
    this.moreLayout = moreLayout;
    this.phoneNumberLayout = phoneNumberLayout;
    this.phoneSearchview = phoneSearchview;
    this.separator = separator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialpadTabletBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is detached and has no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialpadTabletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so bind receives the inflated root; when attachToParent is true
    // the root is added by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dialpad_tablet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialpadTabletBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Twelve lookups run in a fixed order, and a null breaks out of the block with id naming that
    // view; the return below is reached only when every view is present.
    missingId: {
      id = R.id.autocompleteRecyclerView;
      // findChildViewById searches beneath rootView and gives null when no view matches, which the
      // check below turns into a break.
      AdvancedRecyclerView autocompleteRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (autocompleteRecyclerView == null) {
        break missingId;
      }

      id = R.id.call_rate;
      TextView callRate = ViewBindings.findChildViewById(rootView, id);
      if (callRate == null) {
        break missingId;
      }

      id = R.id.callee_info;
      LinearLayout calleeInfo = ViewBindings.findChildViewById(rootView, id);
      if (calleeInfo == null) {
        break missingId;
      }

      id = R.id.callee_name;
      TextView calleeName = ViewBindings.findChildViewById(rootView, id);
      if (calleeName == null) {
        break missingId;
      }

      // The cast precedes the later lookups, so a root of another class throws ClassCastException
      // before any missing view is reported; id stays on callee_name because no search is made.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.destination_flag;
      AppCompatImageButton destinationFlag = ViewBindings.findChildViewById(rootView, id);
      if (destinationFlag == null) {
        break missingId;
      }

      id = R.id.dialer_view;
      DialerView dialerView = ViewBindings.findChildViewById(rootView, id);
      if (dialerView == null) {
        break missingId;
      }

      id = R.id.more_arrow;
      ImageView moreArrow = ViewBindings.findChildViewById(rootView, id);
      if (moreArrow == null) {
        break missingId;
      }

      id = R.id.more_entries;
      TextView moreEntries = ViewBindings.findChildViewById(rootView, id);
      if (moreEntries == null) {
        break missingId;
      }

      id = R.id.more_layout;
      LinearLayout moreLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreLayout == null) {
        break missingId;
      }

      id = R.id.phoneNumberLayout;
      LinearLayout phoneNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberLayout == null) {
        break missingId;
      }

      id = R.id.phone_searchview;
      PhoneComposerTextView phoneSearchview = ViewBindings.findChildViewById(rootView, id);
      if (phoneSearchview == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // The root appears twice in this call, once as rootView and once as container.
      return new FragmentDialpadTabletBinding((RelativeLayout) rootView, autocompleteRecyclerView,
          callRate, calleeInfo, calleeName, container, destinationFlag, dialerView, moreArrow,
          moreEntries, moreLayout, phoneNumberLayout, phoneSearchview, separator);
    }
    // id holds the last id tried, for example separator's id if only the separator is missing, and
    // getResourceName expands it to the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
