/*
 * Keeps a fragment manager, a root tag and a container id, and looks fragments up by tag. The
 * container id starts as the app's fragment container resource. configure can replace the
 * container id and the nested fragment tag from an activity declaration, and it returns the same
 * navigator so the calls can be chained.
 */
package com.renrofen.textme3.data.local.manager.fragment;

import android.os.Build;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.renrofen.freetone.R;
import com.renrofen.textme3.data.local.entity.declaration.ActivityDeclaration;

/**
 * Make easier navigation into fragments
 *
 */

public class FragmentNavigator {

    private static final String TAG = "b";
    private String rootTag;
    private int containerId;
    private String nestedFragmentTag;
    private FragmentManager fragmentManager;


    public FragmentNavigator(String rootTag, FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        this.rootTag = rootTag;
        this.containerId = R.id.fragment_container;
    }

    /**
     * A null declaration changes nothing. A content container id of -1 keeps the current
     * container, while the nested fragment tag is always copied over, even when it is null.
     */
    public FragmentNavigator configure(ActivityDeclaration declaration) {
        if (declaration != null) {
            if (declaration.getContentContainerId() != -1) {
                this.containerId = declaration.getContentContainerId();
            }
            this.nestedFragmentTag = declaration.getNestedFragmentTag();
        }

        return this;
    }

    public Fragment findFragment(String tag) {
        return this.fragmentManager.findFragmentByTag(tag);
    }

    /* Check version of the Operating System */

    public static boolean isJellyBeanOrNewer() {       // 16, 17, 18++
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }
}
