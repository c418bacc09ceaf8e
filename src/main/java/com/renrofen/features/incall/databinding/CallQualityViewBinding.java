/*
 * Binds the call quality layout, whose root is itself the only bound view, an ImageView. inflate
 * builds the layout and calls bind, which checks for null and casts the root, so callQualityIv and
 * getRoot return the same object.
 */
package com.renrofen.features.incall.databinding;

import com.renrofen.features.incall.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;


public final class CallQualityViewBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView callQualityIv;

  private CallQualityViewBinding(@NonNull ImageView rootView, @NonNull ImageView callQualityIv) {
    this.rootView = rootView;
    this.callQualityIv = callQualityIv;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static CallQualityViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallQualityViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.call_quality_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallQualityViewBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would yield a binding
    // holding null references.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed; a root that is not an ImageView throws ClassCastException here.
    ImageView callQualityIv = (ImageView) rootView;

    return new CallQualityViewBinding((ImageView) rootView, callQualityIv);
  }
}
