/*
 * Binds the voicemail selection layout to typed fields: two card containers with radio buttons, a
 * category title, a loading spinner, a sound player/recorder and an included app bar toolbar.
 * inflate creates the tree and passes it to bind, which looks each child up by id in a fixed order
 * and throws for the first one missing. The included toolbar is found as a child view and then
 * wrapped in its own binding, so its inner views are checked by that class. The root
 * RelativeLayout is also exposed as globalLayout.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.renrofen.freetone.R;
import com.renrofen.textme3.binding.AppBarToolbarBinding;
import com.renrofen.freetone.R;
import com.renrofen.textme3.ui.custom.view.sound.SoundPlayerRecorder;

public final class FragmentVoicemailSelectionBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as globalLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView categoryTitle;

  @NonNull
  public final MaterialRadioButton customButton;

  @NonNull
  public final CardView customContainer;

  @NonNull
  public final MaterialRadioButton defaultButton;

  @NonNull
  public final CardView defaultContainer;

  /**
   * Not looked up by id: bind assigns the root cast to RelativeLayout.
   */
  @NonNull
  public final RelativeLayout globalLayout;

  @NonNull
  public final ProgressBar loadingSpinner;

  @NonNull
  public final SoundPlayerRecorder soundPlayerRecorder;

  /**
   * A nested binding for the included toolbar layout rather than a single view.
   */
  @NonNull
  public final AppBarToolbarBinding toolbarLayout;

  private FragmentVoicemailSelectionBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView categoryTitle, @NonNull MaterialRadioButton customButton,
      @NonNull CardView customContainer, @NonNull MaterialRadioButton defaultButton,
      @NonNull CardView defaultContainer, @NonNull RelativeLayout globalLayout,
      @NonNull ProgressBar loadingSpinner, @NonNull SoundPlayerRecorder soundPlayerRecorder,
      @NonNull AppBarToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.categoryTitle = categoryTitle;
    this.customButton = customButton;
    this.customContainer = customContainer;
    this.defaultButton = defaultButton;
    this.defaultContainer = defaultContainer;
    this.globalLayout = globalLayout;
    this.loadingSpinner = loadingSpinner;
    this.soundPlayerRecorder = soundPlayerRecorder;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVoicemailSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoicemailSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root. parent, when supplied, only shapes the root's
    // LayoutParams, and attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_voicemail_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoicemailSelectionBinding bind(@NonNull View rootView) {
    // id always holds the id of the most recent lookup, so after a break it names the missing
    // view.
    int id;
    missingId: {
      // Checks run in this order. If both custom_button and loadingSpinner are absent, only
      // custom_button is reported.
      id = R.id.category_title;
      TextView categoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (categoryTitle == null) {
        break missingId;
      }

      id = R.id.custom_button;
      MaterialRadioButton customButton = ViewBindings.findChildViewById(rootView, id);
      if (customButton == null) {
        break missingId;
      }

      id = R.id.custom_container;
      CardView customContainer = ViewBindings.findChildViewById(rootView, id);
      if (customContainer == null) {
        break missingId;
      }

      id = R.id.default_button;
      MaterialRadioButton defaultButton = ViewBindings.findChildViewById(rootView, id);
      if (defaultButton == null) {
        break missingId;
      }

      id = R.id.default_container;
      CardView defaultContainer = ViewBindings.findChildViewById(rootView, id);
      if (defaultContainer == null) {
        break missingId;
      }

      // Taken from the root without a check. A root of another type throws ClassCastException here
      // instead of the missing-view error.
      RelativeLayout globalLayout = (RelativeLayout) rootView;

      id = R.id.loadingSpinner;
      ProgressBar loadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      id = R.id.sound_player_recorder;
      SoundPlayerRecorder soundPlayerRecorder = ViewBindings.findChildViewById(rootView, id);
      if (soundPlayerRecorder == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      // Held as a plain View because only its presence is checked here; it is turned into a
      // binding below.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // AppBarToolbarBinding.bind applies its own checks to the included views, so a missing child
      // there fails inside that call.
      AppBarToolbarBinding binding_toolbarLayout = AppBarToolbarBinding.bind(toolbarLayout);

      // The root is cast again for rootView, so rootView and globalLayout are the same object.
      return new FragmentVoicemailSelectionBinding((RelativeLayout) rootView, categoryTitle,
          customButton, customContainer, defaultButton, defaultContainer, globalLayout,
          loadingSpinner, soundPlayerRecorder, binding_toolbarLayout);
    }
    // getResourceName turns the stored int into a readable name, such as one ending in
    // id/sound_player_recorder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
