/*
 * Finds an activity's toolbar and its related views from resource ids that subclasses fill in,
 * with -1 meaning "not configured". bindViews looks the views up either under a given parent or in
 * the activity. It then sets the container's visibility, inflates an optional layout into the
 * container and applies an optional color. Last, it installs the toolbar as the activity's support
 * action bar. In extended mode, extra views are bound from the parent, and setTitle and color
 * changes go to those views instead of the action bar.
 */
package com.renrofen.textme3.data.local.manager;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.renrofen.textme3.util.color.ColorUtils;

public class ToolbarController {

    public static final String TAG = "b";
    protected AppCompatActivity activity;
    private String state = "NONE";
    protected boolean toolbarEnabled = false;
    /**
     * Color resource id resolved through ColorUtils; applied only when a container was found.
     */
    private int colorId = -1;
    protected int toolbarId = -1;
    protected int headerId = -1;
    protected int footerId = -1;
    /**
     * When true, binding from a parent also binds the extra views, and title and color are routed
     * to them.
     */
    private boolean extended = false;
    private int secondaryId = -1;
    protected int leftButtonId = -1;
    private int rightButtonId = -1;
    private int buttonsLayoutId = -1;
    protected int titleId = -1;
    private int backgroundId = -1;
    /**
     * When not -1, it replaces the background view's layout width during extended binding.
     */
    private int backgroundWidth = -1;
    protected int subtitleId = -1;
    private int bottomId = -1;
    private int layoutResId = -1;
    private int containerId = -1;
    private boolean containerVisible = true;
    protected Toolbar toolbar;
    private View headerView;
    private View footerView;

    private RelativeLayout containerLayout;

    private LinearLayout buttonsLayout;
    private ImageButton rightButton;
    private ImageButton leftButton;
    private TextView titleView;
    private TextView subtitleView;

    private View backgroundView;
    private View bottomView;
    private ToolbarStyle style;

    /**
     * Only subclasses or package classes can create one; they must set activity and toolbarId
     * before calling setup or bindViews.
     */
    protected ToolbarController() {
    }

    public enum ToolbarVisibility {
        VISIBLE,
        INVISIBLE;
    }

    public enum ToolbarStyle {
        DOUBLE,
        SIMPLE
    }

    /**
     * Binds from the activity's own view tree; this path never binds the extended views.
     */
    public void setup() {
        this.bindViews(null);
    }

    public void bindViews(View parent) {
        if (parent != null) {
            toolbar = (Toolbar) parent.findViewById(toolbarId);
            if (headerId != -1) {
                headerView = parent.findViewById(headerId);
            }
            if (footerId != -1) {
                footerView = parent.findViewById(footerId);
            }
            if (containerId != -1) {
                containerLayout = (RelativeLayout) parent.findViewById(containerId);
            }

            if (extended) {
                bindExtraViews(parent);
            }

        } else {
            toolbar = (Toolbar) activity.findViewById(toolbarId);
            if (headerId != -1) {
                headerView = activity.findViewById(headerId);
            }
            if (footerId != -1) {
                footerView = activity.findViewById(footerId);
            }
            if (containerId != -1) {
                containerLayout = (RelativeLayout) activity.findViewById(containerId);
            }
        }

        // If the toolbar id matched nothing, no visibility, inflation, color or action bar setup
        // happens.
        if (toolbar != null) {
            if (containerLayout != null) {

                if (this.containerVisible) {
                    containerLayout.setVisibility(View.VISIBLE);
                } else {
                    containerLayout.setVisibility(View.GONE);
                }

                if (containerLayout != null && layoutResId != -1) {

                    // Clearing first stops repeated bindViews calls from stacking copies of the
                    // inflated layout.
                    if (containerLayout.getChildCount() > 0) {
                        containerLayout.removeAllViews();
                    }

                    View.inflate(activity, layoutResId, containerLayout);
                }

                if (colorId != -1) {
                    setToolbarColor(ColorUtils.getColor(activity, colorId));
                }
            }

            this.applyToolbar();
        }
    }

    private void bindExtraViews(View parent) {
        if (parent != null) {
            if (backgroundId != -1) {
                backgroundView = parent.findViewById(backgroundId);
                if (backgroundWidth != -1) {

                    // The cast requires the background view to sit in a RelativeLayout.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) backgroundView.getLayoutParams();
                    params.width = backgroundWidth;
                    backgroundView.setLayoutParams(params);

                }
            }

            if (buttonsLayoutId != -1) {
                buttonsLayout = (LinearLayout) parent.findViewById(buttonsLayoutId);
            }
            if (titleId != -1) {
                titleView = (TextView) parent.findViewById(titleId);
            }
            if (subtitleId != -1) {
                subtitleView = (TextView) parent.findViewById(subtitleId);
            }
            if (leftButtonId != -1) {
                leftButton = (ImageButton) parent.findViewById(leftButtonId);
            }
            if (rightButtonId != -1) {
                rightButton = (ImageButton) parent.findViewById(rightButtonId);
            }
            if (bottomId != -1) {
                bottomView = parent.findViewById(bottomId);
            }
        }

    }

    private void applyToolbar() {
        // Set up the toolbar.
        activity.setSupportActionBar(toolbar);
    }

    /**
     * The non-extended branch relies on an earlier bindViews having installed the toolbar as
     * support action bar; if it has not, the title is dropped silently.
     */
    public void setTitle(String title) {
        if (extended) {
            if (titleView != null) {
                titleView.setText(title);
            }
        } else {
            final ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(title);
            }
        }
    }


    /**
     * Extended mode colors the background view and colors the toolbar too only for the SIMPLE
     * style. Otherwise the toolbar and, if present, the container are colored.
     */
    private void setToolbarColor(int color) {
        if (extended) {
            if (backgroundView != null) {
                backgroundView.setBackgroundColor(color);
            }

            if (style != null && style.equals(ToolbarStyle.SIMPLE)) {
                toolbar.setBackgroundColor(color);
            }

        } else {
            toolbar.setBackgroundColor(color);
            if (containerLayout != null) {
                containerLayout.setBackgroundColor(color);
            }
        }
    }
}
