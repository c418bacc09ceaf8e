/*
 * Binds views of an inflated layout into NewMainActivity's fields using Butter Knife's lookup
 * helpers, and clears them again on unbind. The constructor must run once the layout hierarchy
 * exists under source, because each required lookup throws when its id is missing or holds a view
 * of another type. The binding keeps the target until unbind, which can succeed only once.
 */
package com.renrofen.textme3.ui.activity.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.renrofen.freetone.R;
import com.renrofen.textme3.ads.non_native.NonNativeBanner320x50View;

public class NewMainActivity_ViewBinding implements Unbinder {
    private NewMainActivity target;

    public NewMainActivity_ViewBinding(NewMainActivity target, View source) {
        this.target = target;

        target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
        target.masterFragmentContainer = Utils.findRequiredViewAsType(source, R.id.master_container, "field 'masterFragmentContainer'", FrameLayout.class);
        target.detailFragmentContainer = Utils.findRequiredViewAsType(source, R.id.detail_container, "field 'detailFragmentContainer'", FrameLayout.class);
        // This is the one optional lookup: a layout without this id leaves bottomNavigationView
        // null, so activity code must null-check it.
        target.bottomNavigationView = Utils.findOptionalViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigationView'", BottomNavigationView.class);
        target.bottomAdView = Utils.findRequiredViewAsType(source, R.id.bottom_adview, "field 'bottomAdView'", NonNativeBanner320x50View.class);
    }

    @Override
    public void unbind() {
        NewMainActivity target = this.target;
        // A second unbind finds the target already nulled and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the view references lets the old hierarchy be released while the activity
        // object lives on.
        target.navigationView = null;
        target.drawerLayout = null;
        target.root = null;
        target.masterFragmentContainer = null;
        target.detailFragmentContainer = null;
        target.bottomNavigationView = null;
        target.bottomAdView = null;
    }
}
