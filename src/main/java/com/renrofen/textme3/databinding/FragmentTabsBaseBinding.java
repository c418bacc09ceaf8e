/*
 * Wraps the tabs base layout. inflate creates the tree, and bind resolves the pager container, the
 * tab strip pager and the custom pager, throwing on the first one missing. The root RelativeLayout
 * serves as both rootView and container.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.renrofen.freetone.R;
import com.renrofen.freetone.R;
import com.renrofen.textme3.ui.activity.base.fragment.CustomizableViewPager;

public final class FragmentTabsBaseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final LinearLayout pagerContainer;

  @NonNull
  public final ViewPager slidingtabstrip;

  @NonNull
  public final CustomizableViewPager viewPager;

  private FragmentTabsBaseBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container,
      @NonNull LinearLayout pagerContainer, @NonNull ViewPager slidingtabstrip,
      @NonNull CustomizableViewPager viewPager) {
    this.rootView = rootView;
    this.container = container;
    this.pagerContainer = pagerContainer;
    this.slidingtabstrip = slidingtabstrip;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabsBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabsBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so parent, if given, only supplies LayoutParams. When attachToParent is
    // true, addView runs below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tabs_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabsBaseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // container is the root itself, so it needs no lookup or missing-id check. A root of another
      // type fails this cast.
      RelativeLayout container = (RelativeLayout) rootView;

      // id is set before each lookup so the throw below can report which of the three children was
      // absent.
      id = R.id.pager_container;
      LinearLayout pagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (pagerContainer == null) {
        break missingId;
      }

      id = R.id.slidingtabstrip;
      // The view with this id must be a ViewPager or a subclass; a view of another type fails on
      // assignment with ClassCastException.
      ViewPager slidingtabstrip = ViewBindings.findChildViewById(rootView, id);
      if (slidingtabstrip == null) {
        break missingId;
      }

      id = R.id.view_pager;
      CustomizableViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentTabsBaseBinding((RelativeLayout) rootView, container, pagerContainer,
          slidingtabstrip, viewPager);
    }
    // Reached only through a break; it turns the stored id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
