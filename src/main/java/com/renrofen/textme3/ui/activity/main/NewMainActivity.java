package com.renrofen.textme3.ui.activity.main;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.renrofen.textme3.ads.non_native.NonNativeBanner320x50View;

/**
 * The main shell as the earlier start opened it: the same screen as NewMainActivity2, with the
 * view fields that its view binder names.
 */
public class NewMainActivity extends NewMainActivity2 {

    public NavigationView navigationView;
    public DrawerLayout drawerLayout;
    public LinearLayout root;
    public FrameLayout masterFragmentContainer;
    public FrameLayout detailFragmentContainer;
    public BottomNavigationView bottomNavigationView;
    public NonNativeBanner320x50View bottomAdView;

    /**
     * Opens the conversation with the given number, its message box filled with the body.
     */
    public static void openConversation(Context context, String number, String body) {
        context.startActivity(NewMainActivity2.conversationIntent(context, NewMainActivity.class, number, body));
    }
}
