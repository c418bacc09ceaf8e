/*
 * Describes how a receiver should present the floating action button: an icon, colors given either
 * as resource ids or as direct color ids, plus visibility and whether to animate its change.
 * Setters chain by returning this, but the appearance fields are public and can also be written
 * directly. Color fields start at NO_VALUE while the icon starts at DEFAULT_ICON, so only the icon
 * always carries a usable value.
 */
package com.renrofen.android.sdk.navigation.request;

import com.renrofen.android.sdk.R;

/**
 * Configuration overhead to show/hide the FAB
 */
public class FABConfiguration {

    /**
     * Defaults constants
     */
    public static final int NO_VALUE = 0;
    /**
     * Drawable resource used when iconResourceId is never called.
     */
    public static final int DEFAULT_ICON = R.drawable.ic_add_white_24dp;

    /**
     * @see #iconResourceId(int)
     */
    public int mIconResId = DEFAULT_ICON;

    /**
     * @see #colorResourceId(int)
     */
    public int mColorResId = NO_VALUE;

    /**
     * @see #colorPressedResourceId(int)
     */
    public int mColorPressedResId = NO_VALUE;

    /**
     * @see #colorId(int)
     */
    public int mColorId = NO_VALUE;

    /**
     * @see #colorPressedId(int)
     */
    public int mColorPressedId = NO_VALUE;

    /**
     * @see #setVisible(boolean)
     */
    private boolean mIsVisible = false;

    /**
     * @see #setVisible(boolean, boolean)
     */
    private boolean mIsUseVisibilityAnimation = true; // default

    /**
     * Set the icon res id
     * @param iconId
     * @return
     */
    public FABConfiguration iconResourceId(int iconId) {
        // No check: NO_VALUE or any other int replaces the default icon as given.
        mIconResId = iconId;
        return this;
    }

    /**
     * Set the color resource id
     * @param colorResourceId
     * @return
     */
    public FABConfiguration colorResourceId(int colorResourceId) {
        // Resource-id and direct color setters write separate fields, so both kinds can be set
        // together; choosing between them is left to the reader of the request.
        mColorResId = colorResourceId;
        return this;
    }

    /**
     * Set the pressed color resource id
     * @param colorResourceId
     * @return
     */
    public FABConfiguration colorPressedResourceId(int colorResourceId) {
        mColorPressedResId = colorResourceId;
        return this;
    }

    /**
     * Set the color
     * @param colorId
     * @return
     */
    public FABConfiguration colorId(int colorId) {
        mColorId = colorId;
        return this;
    }

    /**
     * Set the pressed color
     * @param colorId
     * @return
     */
    public FABConfiguration colorPressedId(int colorId) {
        mColorPressedId = colorId;
        return this;
    }

    /**
     * Request show or hide the FAB
     * @param visible
     * @return
     */
    public FABConfiguration setVisible(boolean visible) {
        // Leaves the animation choice as it was, which is true unless the two-argument overload
        // changed it earlier.
        mIsVisible = visible;
        return this;
    }


    /**
     * Request show or hide the FAB with or without animation
     * @param visible
     * @return
     */
    public FABConfiguration setVisible(boolean visible, boolean useVisibilityAnimation) {
        mIsVisible = visible;
        // Example: setVisible(true, false) followed by setVisible(false) hides the button with
        // animation still off.
        mIsUseVisibilityAnimation = useVisibilityAnimation;
        return this;
    }

    /**
     * Return the icon res id
     * @return
     */
    public int getIconResId() {
        return mIconResId;
    }

    public int getColorPressedResId() {
        return mColorPressedResId;
    }

    /**
     * Returns NO_VALUE (0) until colorResourceId is called, so callers can test against that
     * constant.
     */
    public int getColorResId() {
        return mColorResId;
    }

    public int getColorId() {
        return mColorId;
    }

    public int getColorPressedId() {
        return mColorPressedId;
    }

    /**
     * Return the visibility of the FAB
     * @return
     */
    public boolean isVisible() {
        // False unless setVisible was called with true, so a new configuration asks for a hidden
        // button.
        return mIsVisible;
    }

    /**
     * Returns if the visibility change should be animated
     * @return
     */
    public boolean useVisibilityAnimation() {
        return mIsUseVisibilityAnimation;
    }

    @Override
    public String toString() {
        return "FABConfiguration{" +
                "mIconResId=" + mIconResId +
                ", mColorResId=" + mColorResId +
                ", mColorPressedResId=" + mColorPressedResId +
                ", mColorId=" + mColorId +
                ", mColorPressedId=" + mColorPressedId +
                ", mIsVisible=" + mIsVisible +
                ", mIsUseVisibilityAnimation=" + mIsUseVisibilityAnimation +
                '}';
    }
}
