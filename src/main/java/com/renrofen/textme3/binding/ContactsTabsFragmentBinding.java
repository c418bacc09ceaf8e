/*
 * Abstract binding for the contacts tabs screen. Public final fields for the app bar, toolbar,
 * coordinator, tabs and pager are set once by the constructor. The static inflate methods create a
 * concrete binding from the contacts_tabs_fragment layout through the default data-binding
 * component.
 */
package com.renrofen.textme3.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.renrofen.freetone.R;

public abstract class ContactsTabsFragmentBinding extends ViewDataBinding {

  public final AppBarLayout appBar;

  public final CoordinatorLayout coordinator;

  public final ViewPager pager;

  public final Toolbar toolbar;

  public final TabLayout tabs;

  protected ContactsTabsFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      AppBarLayout appBar, Toolbar toolbar, CoordinatorLayout coordinator, TabLayout tabs,
      ViewPager pager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.toolbar = toolbar;
    this.coordinator = coordinator;
    this.tabs = tabs;
    this.pager = pager;
  }

  public static  ContactsTabsFragmentBinding inflate(LayoutInflater inflater) {
    // Uses whatever default component has been set through DataBindingUtil.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static  ContactsTabsFragmentBinding inflateWithComponent(LayoutInflater inflater, Object   bindingComponent) {
    // Inflates with no parent and without attaching, so the caller has to add the returned root
    // view to its hierarchy.
    return (ContactsTabsFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.contacts_tabs_fragment, null, false, bindingComponent);
  }
}
