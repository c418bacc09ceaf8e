/*
 * Holds a chainable set of toolbar display settings. Callers build one with a sender object, chain
 * the with…/without…/show…/hide… methods (each returns the same instance), and then read the
 * result back through the getters. Several setters touch more than one field: paired flags are
 * cleared against each other, and withVisibility and withBackgroundAlpha also change placement.
 * Because of this the last call wins, and the order of a chain can change the outcome. toString
 * renders a sectioned dump of the fields that are set, and resolves resource ids to names when a
 * Context is passed.
 */
package com.renrofen.textme3.data.local.entity.config;

import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.renrofen.freetone.R;
import com.renrofen.textme3.data.local.manager.ToolbarController;
import com.renrofen.android.sdk.base.Configuration;
import com.renrofen.android.sdk.base.feature.menu.MenuDeclaration;

public class ToolBarConfiguration extends Configuration {

    // --------------------------------------
    // Enum
    // --------------------------------------

    public enum Mode {
        /**
         * mMode starts as KEEP_PREVIOUS_VALUE. Only useDefaultValuesForUnspecified switches it to
         * USE_DEFAULT_VALUES, and no method switches it back.
         */
        USE_DEFAULT_VALUES,
        KEEP_PREVIOUS_VALUE
    }

    // --------------------------------------
    // Static
    // --------------------------------------

    public static final int DEFAULT_ICON = R.drawable.ic_arrow_back;

    /**
     * These are resource ids, not ARGB values. getBackGroundString compares the start colour
     * against DEFAULT_BACKGROUND_COLOR and prints it only when the two differ.
     */
    public static final int DEFAULT_BACKGROUND_COLOR = R.color.colorPrimary;
    public static final int DEFAULT_BACKGROUND_ALPHA = 1; // 100%
    public static final int DEFAULT_TITLE_COLOR = android.R.color.white;

    /**
     * Stored in the float mToolbarElevation. withoutElevation, and withVisibility(INVISIBLE)
     * through it, replace the default with NO_ELEVATION.
     */
    public static final int DEFAULT_ELEVATION = 4;
    public static final int NO_ELEVATION = 0;

    // --------------------------------------
    // Attributes
    // --------------------------------------

    private Mode mMode = Mode.KEEP_PREVIOUS_VALUE;
    /**
     * The simple class name of the constructor's sender, set once. toString prints it after "From
     * =".
     */
    private String mSenderTag;

    // Icon
    private boolean mWithHomeIcon = false;
    /**
     * withHomeIcon and withBackIcon keep these two flags mutually exclusive. withoutIcon sets its
     * own flag without clearing either of them, so "home" and "no icon" can both read true.
     */
    private boolean mWithHomeAsUpIcon = false;
    private boolean mWithoutIcon = false;
    /**
     * Starts at DEFAULT_ICON rather than -1, so getIconString always finds an id to report. mIcon
     * is kept separately, and each withBackIcon overload leaves the other field alone.
     */
    private int mIconId = DEFAULT_ICON;
    private Drawable mIcon = null;

    // Second Toolbar Icon
    private boolean mWithoutSecondToolbarIcon = false;
    /**
     * Mirrors the primary icon fields. The two secondary flags are cleared against each other by
     * withoutSecondaryToolbarIcon and withSecondaryToolbarBackIcon.
     */
    private boolean mWithSecondToolbarIcon = false;
    private int mSecondToolbarIconId = DEFAULT_ICON;
    private Drawable mSecondToolbarIcon = null;

    // Toolbar icon options
    private boolean mHideMiniDrawer = false;
    /**
     * Starts true. It is changed by aboveContent, onContent, withBackgroundAlpha (set to false)
     * and withVisibility(INVISIBLE) (set to true), and whichever runs last decides the value.
     */
    private boolean mToolbarAboveContent = true;

    // Title
    private int mTitleId = -1;
    private String mTitle = null;
    private int mTitleColorId = DEFAULT_TITLE_COLOR; // default
    private int mSpinnerTitleId = -1;
    private String mSpinnerTitle = null;

    // Second Toolbar Title & Type
    private int mSecondaryTitleId = -1;
    /**
     * Package-private and starts null. Only withSecondaryTitle assigns it, and getTitleString
     * prints it only for the DOUBLE layout.
     */
    String mSecondaryTitle;

    private int mSecondaryTitleColorId = -1;
    private int mCustomLayoutId = -1;
    private int mOverflowMenuColorId = -1;

    /**
     * Assigned only through withoutTargetToolbarLayoutId, which stores its argument as given.
     * Otherwise it stays -1.
     */
    private int mTargetToolbarLayoutId = -1;
    private boolean mHideSpinner = false;
    private boolean mShowHiddenSpinner = false;

    // Bottom View
    private boolean mShowBottomView = false;
    private boolean mShowBottomViewWithAnimation = false;
    private boolean mHideBottomView = false;
    private boolean mHideBottomViewWithAnimation = false;
    private boolean mSwitchBottomView = false;
    AnimatorListenerAdapter mBottomViewAnimationListener;
    private int mBottomViewAnimationDuration = -1;
    private int mBottomViewHeight = -1;
    private int mBottomViewLayoutResourceId;
    private View mCustomBottomView;


    /**
     * Only the three-argument withBackgroundColorId overrides this start colour. The two-argument
     * form keeps the default.
     */
    private int mStartBackgroundColorResourceId = DEFAULT_BACKGROUND_COLOR;
    private int mFragmentLayoutId;
    /**
     * The resource id and the raw colour int are stored separately and never cleared against each
     * other. Because -1 means unset, a raw colour of -1 (0xFFFFFFFF as ARGB) reads the same as
     * unset.
     */
    private int mBackgroundColorResourceId = -1;
    private int mBackgroundColor = -1;
    private int mBackgroundColorChangeDuration = -1;
    /**
     * A float -1 means unset, and getBackGroundString skips the line in that case.
     * withBackgroundAlpha(0.5f), for example, stores 0.5 and also moves the toolbar onto the
     * content.
     */
    private float mBackgroundAlpha = -1;

    /**
     * The show and hide separator flags are cleared against each other by the separator methods.
     * Both stay false until one of those methods is called.
     */
    private boolean mShowToolbarSeparator = false;

    private boolean mHideToolbarSeparator = false;
    private int mToolbarsSeparatorColorId = -1;
    private boolean mWithoutFirstToolbarMenu = false;
    private int mSecondaryBackgroundColorId = -1;
    /**
     * Starts at DEFAULT_ELEVATION (4.0f after widening to float).
     */
    private float mToolbarElevation = DEFAULT_ELEVATION;
    private MenuDeclaration menu;
    /**
     * Starts VISIBLE. withVisibility replaces it and also adjusts placement and elevation for
     * INVISIBLE.
     */
    private ToolbarController.ToolbarVisibility mVisibility = ToolbarController.ToolbarVisibility.VISIBLE;
    /**
     * Null until withLayoutType is called. toString omits the layout line when it is null, and the
     * secondary title and background sections print only for DOUBLE.
     */
    private LayoutType mLayoutType;

    // --------------------------------------
    // Constructor
    // --------------------------------------

    public ToolBarConfiguration(Object sender) {
        // sender must be non-null, since getClass on null throws NullPointerException. Only the
        // class name is kept, not the object itself.
        mSenderTag = sender.getClass().getSimpleName();
    }

    // --------------------------------------
    // Getter & Setter & Wither
    // --------------------------------------

    public ToolBarConfiguration withoutTargetToolbarLayoutId(int targetToolbarLayoutId) {
        mTargetToolbarLayoutId = targetToolbarLayoutId;
        return this;
    }

    public ToolBarConfiguration withCustomLayoutId(int layoutId) {
        mCustomLayoutId = layoutId;
        return this;
    }

    public ToolBarConfiguration withoutCustomLayout() {
        // Resets to the -1 "not set" value used by withCustomLayoutId.
        mCustomLayoutId = -1;
        return this;
    }

    public ToolBarConfiguration withLayoutType(LayoutType type) {
        mLayoutType = type;
        return this;
    }

    public ToolBarConfiguration withToolbarSeparator() {
        mShowToolbarSeparator = true;
        // Clearing the hide flag means that, after any separator call, at most one of show and
        // hide is true.
        mHideToolbarSeparator = false;
        return this;
    }

    public ToolBarConfiguration withToolbarSeparator(int separatorColor) {
        mShowToolbarSeparator = true;
        mHideToolbarSeparator = false;
        // Same as the no-argument form, and it also records the separator colour id. The
        // no-argument form leaves any earlier colour in place.
        mToolbarsSeparatorColorId = separatorColor;
        return this;
    }

    public ToolBarConfiguration withoutToolbarSeparator() {
        mShowToolbarSeparator = false;
        mHideToolbarSeparator = true;
        return this;
    }

    public ToolBarConfiguration withoutIcon() {
        // Does not clear mWithHomeIcon or mWithHomeAsUpIcon, so a later reader sees whichever of
        // those was set earlier as well.
        mWithoutIcon = true;
        return this;
    }

    public ToolBarConfiguration withHomeIcon() {
        mWithHomeIcon = true;
        // Clearing the back flag is what makes a later withHomeIcon override an earlier
        // withBackIcon.
        mWithHomeAsUpIcon = false;
        return this;
    }

    public ToolBarConfiguration withHomeIcon(boolean withMiniDrawerCallback) {
        // Runs the plain home-icon setup first, then copies the argument into mHideMiniDrawer.
        // Passing false therefore also clears an earlier true.
        withHomeIcon();
        mHideMiniDrawer = withMiniDrawerCallback;
        return this;
    }

    public ToolBarConfiguration withBackIcon() {
        // The mirror of withHomeIcon. Whichever of the two is called last wins.
        mWithHomeAsUpIcon = true;
        mWithHomeIcon = false;
        return this;
    }

    public ToolBarConfiguration withBackIcon(int iconId) {
        withBackIcon();
        // Only the id is replaced. A Drawable set by an earlier withBackIcon(Drawable) stays in
        // mIcon.
        mIconId = iconId;
        return this;
    }

    public ToolBarConfiguration withBackIcon(Drawable icon) {
        withBackIcon();
        // mIconId keeps its previous value (DEFAULT_ICON unless changed), so both an id and a
        // Drawable may be present.
        mIcon = icon;
        return this;
    }

    public ToolBarConfiguration withoutSecondaryToolbarIcon() {
        // Clearing the opposite flag keeps "without" and "with" for the secondary icon mutually
        // exclusive.
        mWithoutSecondToolbarIcon = true;
        mWithSecondToolbarIcon = false;
        return this;
    }

    public ToolBarConfiguration withSecondaryToolbarBackIcon() {
        mWithSecondToolbarIcon = true;
        mWithoutSecondToolbarIcon = false;
        return this;
    }

    public ToolBarConfiguration withSecondaryToolbarBackIcon(int iconId) {
        withSecondaryToolbarBackIcon();
        // Like withBackIcon(int), this replaces only the id and leaves an earlier secondary
        // Drawable in place.
        mSecondToolbarIconId = iconId;
        return this;
    }

    public ToolBarConfiguration withSecondaryToolbarBackIcon(Drawable icon) {
        withSecondaryToolbarBackIcon();
        mSecondToolbarIcon = icon;
        return this;
    }


    public ToolBarConfiguration withPrimaryToolbarMenu(MenuDeclaration menuDeclaration) {
        // Does not reset mWithoutFirstToolbarMenu. A menu and the "without menu" flag can both be
        // set if both methods are called.
        this.menu = menuDeclaration;
        return this;
    }

    public ToolBarConfiguration withoutPrimaryToolbarMenu() {
        mWithoutFirstToolbarMenu = true;
        return this;
    }

    public ToolBarConfiguration showBottomView() {
        // The bottom-view flags are independent booleans that are never cleared. Show and hide can
        // both be true, and toString prints each one that is set.
        mShowBottomView = true;
        return this;
    }

    public ToolBarConfiguration showSpinner(int spinnerTitleId) {
        // Sets only the id. showSpinner(String) sets the text, and neither method clears a flag
        // set earlier by hideSpinner.
        mSpinnerTitleId = spinnerTitleId;
        return this;
    }

    public ToolBarConfiguration hideSpinner() {
        mHideSpinner = true;
        return this;
    }

    public ToolBarConfiguration showBottomViewWithAnimation(
            AnimatorListenerAdapter listener,
            int height,
            int duration) {

        // Height, listener and duration are shared with hideBottomViewWithAnimation. If both are
        // called, the later call's values overwrite the earlier ones.
        mShowBottomViewWithAnimation = true;
        mBottomViewHeight = height;
        mBottomViewAnimationListener = listener;
        mBottomViewAnimationDuration = duration;
        return this;
    }

    public ToolBarConfiguration hideBottomView() {
        mHideBottomView = true;
        return this;
    }

    public ToolBarConfiguration hideBottomViewWithAnimation(
            AnimatorListenerAdapter listener,
            int height,
            int duration) {

        // Writes the same three shared animation fields as the show variant, plus its own flag.
        mHideBottomViewWithAnimation = true;
        mBottomViewHeight = height;
        mBottomViewAnimationListener = listener;
        mBottomViewAnimationDuration = duration;
        return this;
    }

    public ToolBarConfiguration switchBottomView(int viewId) {
        // Records the layout resource to switch to. mBottomViewLayoutResourceId has no other
        // setter, so without this call it stays at the default 0.
        mSwitchBottomView = true;
        mBottomViewLayoutResourceId = viewId;
        return this;
    }

    public ToolBarConfiguration showSpinner(String spinnerText) {
        mSpinnerTitle = spinnerText;
        return this;
    }

    public ToolBarConfiguration customBottomView(View view) {
        // Stored separately from the bottom-view layout resource id. toString prints it only when
        // it is non-null.
        mCustomBottomView = view;
        return this;
    }

    public ToolBarConfiguration withTitleId(int titleId) {
        mTitleId = titleId;
        return this;
    }

    public ToolBarConfiguration withTitle(String title) {
        mTitle = title;
        return this;
    }

    public ToolBarConfiguration withTitleColorId(int titleColorId) {
        mTitleColorId = titleColorId;
        return this;
    }

    public ToolBarConfiguration withoutTitle() {
        // The empty string, unlike null, passes the null check in getTitleString, which prints
        // "Title = " with nothing after it.
        mTitle = "";
        return this;
    }

    /**
     * Alias for withTitle.
     */
    public ToolBarConfiguration withPrimaryTitle(String title) {
        withTitle(title);
        return this;
    }

    public ToolBarConfiguration withSecondaryTitle(String title) {
        mSecondaryTitle = title;
        return this;
    }

    public ToolBarConfiguration withSecondaryTitleId(int secondaryTitleId) {
        mSecondaryTitleId = secondaryTitleId;
        return this;
    }


    public ToolBarConfiguration withSecondaryTitleColorId(int colorId) {
        mSecondaryTitleColorId = colorId;
        return this;
    }

    public ToolBarConfiguration withOverflowMenuColorId(int colorId) {
        mOverflowMenuColorId = colorId;
        return this;
    }

    public ToolBarConfiguration aboveContent() {
        this.mToolbarAboveContent = true;
        return this;
    }

    public ToolBarConfiguration onContent() {
        this.mToolbarAboveContent = false;
        return this;
    }

    /**
     * If Visibility is set to invisible then "above content & without elevation" are set automatically.
     */
    public ToolBarConfiguration withVisibility(ToolbarController.ToolbarVisibility visibility) {
        // For INVISIBLE, the placement and elevation changes happen in this same call. A later
        // withVisibility(VISIBLE) does not restore the earlier placement or elevation.
        mVisibility = visibility;

        if (visibility == ToolbarController.ToolbarVisibility.INVISIBLE) {
            aboveContent();
            withoutElevation();
        }

        return this;
    }


    public ToolBarConfiguration withBackgroundColorId(int backgroundColorId) {
        // Only the resource id field is set. A raw colour from withBackgroundColor stays in its
        // own field.
        mBackgroundColorResourceId = backgroundColorId;
        return this;
    }

    public ToolBarConfiguration withSecondaryBackgroundColorId(int backgroundSecondaryColorId) {
        mSecondaryBackgroundColorId = backgroundSecondaryColorId;
        return this;
    }

    public ToolBarConfiguration withBackgroundColor(int color) {
        mBackgroundColor = color;
        return this;
    }

    /**
     * Enable a animation for bg color changes
     */
    public ToolBarConfiguration withBackgroundColorId(int backgroundColorId, int changeDuration) {
        // Leaves the start colour at its current value, which is DEFAULT_BACKGROUND_COLOR unless
        // the three-argument form was used.
        mBackgroundColorResourceId = backgroundColorId;
        mBackgroundColorChangeDuration = changeDuration;
        return this;
    }

    /**
     * Enable a with start color animation for bg color changes
     */
    public ToolBarConfiguration withBackgroundColorId(int startBackgroundId,
                                                      int backgroundColorId,
                                                      int changeDuration) {
        mStartBackgroundColorResourceId = startBackgroundId;
        mBackgroundColorResourceId = backgroundColorId;
        mBackgroundColorChangeDuration = changeDuration;
        return this;
    }

    public ToolBarConfiguration withBackgroundAlpha(float alpha) {
        // setting an alpha places the toolbar on the content
        mToolbarAboveContent = false;
        // Order matters: withBackgroundAlpha(0.5f).aboveContent() ends with mToolbarAboveContent
        // true, while the reverse order ends false.
        mBackgroundAlpha = alpha;
        return this;
    }

    public ToolBarConfiguration withoutElevation() {
        mToolbarElevation = NO_ELEVATION;
        return this;
    }

    public ToolBarConfiguration useDefaultValuesForUnspecified() {
        // This is one-way, since nothing in the class resets mMode back to KEEP_PREVIOUS_VALUE.
        mMode = Mode.USE_DEFAULT_VALUES;
        return this;
    }

    public int getFragmentLayoutId() {
        return mFragmentLayoutId;
    }

    public boolean isWithHomeIcon() {
        return mWithHomeIcon;
    }

    public boolean isHideMiniDrawer() {
        return mHideMiniDrawer;
    }

    public boolean isWithHomeAsUpIcon() {
        return mWithHomeAsUpIcon;
    }

    public boolean isWithoutIcon() {
        return mWithoutIcon;
    }

    public int getToolbarTitleId() {
        return mTitleId;
    }

    public int getIconId() {
        // Returns DEFAULT_ICON unless withBackIcon(int) stored another id.
        return mIconId;
    }

    public Drawable getIcon() {
        return mIcon;
    }

    public boolean isWithoutSecondaryToolbarIcon() {
        return mWithoutSecondToolbarIcon;
    }

    public boolean isWithSecondaryToolbarIcon() {
        return mWithSecondToolbarIcon;
    }

    public int getSecondaryToolbarIconId() {
        return mSecondToolbarIconId;
    }

    public Drawable getSecondaryToolbarIcon() {
        return mSecondToolbarIcon;
    }

    public int getBackgroundColorId() {
        return mBackgroundColorResourceId;
    }

    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    public int getSecondaryBackgroundColorId() {
        return mSecondaryBackgroundColorId;
    }

    public int getTitleColorId() {
        return mTitleColorId;
    }

    public int getSecondaryTitleIdColorId() {
        return mSecondaryTitleColorId;
    }

    public boolean isToolbarAboveContent() {
        return mToolbarAboveContent;
    }

    public float getBackgroundAlpha() {
        // Returns -1 when no alpha was set. Callers must treat that value as "unset", not as an
        // alpha.
        return mBackgroundAlpha;
    }

    public float getToolbarElevation() {
        // Returns DEFAULT_ELEVATION or NO_ELEVATION unless set otherwise, widened to float.
        return mToolbarElevation;
    }

    public ToolbarController.ToolbarVisibility getVisibility() {
        return mVisibility;
    }

    public String getTitle() {
        // null means no title was given, and an empty string comes from withoutTitle.
        return mTitle;
    }

    public String getSpinnerTitle() {
        return mSpinnerTitle;
    }

    public int getSpinnerTitleId() {
        return mSpinnerTitleId;
    }

    public boolean isHideSpinnerRequested() {
        return mHideSpinner;
    }

    public int getBackgroundColorChangeDuration() {
        return mBackgroundColorChangeDuration;
    }

    public int getStartBackgroundColorResourceId() {
        return mStartBackgroundColorResourceId;
    }

    public Mode getMode() {
        return mMode;
    }

    public boolean isHideBottomViewRequested() {
        return mHideBottomView;
    }

    public boolean isShowBottomViewRequested() {
        return mShowBottomView;
    }

    public boolean isShowBottomViewWithAnimationRequested() {
        return mShowBottomViewWithAnimation;
    }

    public boolean isHideBottomViewWithAnimationRequested() {
        return mHideBottomViewWithAnimation;
    }

    public boolean isSwitchBottomViewRequested() {
        return mSwitchBottomView;
    }

    public int getBottomViewLayoutResourceId() {
        return mBottomViewLayoutResourceId;
    }

    public int getBottomViewHeight() {
        return mBottomViewHeight;
    }

    public int getBottomViewAnimationDuration() {
        return mBottomViewAnimationDuration;
    }

    public AnimatorListenerAdapter getBottomViewAnimationListener() {
        return mBottomViewAnimationListener;
    }

    public String getSenderTag() {
        return mSenderTag;
    }

    public int getCustomLayoutId() {
        return mCustomLayoutId;
    }

    // --------------------------------------
    // Accessors
    // --------------------------------------

    public String getSecondaryTitle() {
        return mSecondaryTitle;
    }

    public int getSecondaryTitleId() {
        return mSecondaryTitleId;
    }

    public int getOverflowMenuColorId() {
        return mOverflowMenuColorId;
    }

    public int getTargetToolbarLayoutId() {
        return mTargetToolbarLayoutId;
    }

    public MenuDeclaration getFirstToolbarMenu() {
        // Null until withPrimaryToolbarMenu is called.
        return menu;
    }

    public boolean isRequestingToShowToolbarSeparator() {
        return mShowToolbarSeparator;
    }

    public boolean isRequestingToHideToolbarSeparator() {
        return mHideToolbarSeparator;
    }

    public int getToolbarsSeparatorColorId() {
        return mToolbarsSeparatorColorId;
    }

    public boolean isWithoutFirstToolbarMenu() {
        return mWithoutFirstToolbarMenu;
    }

    public LayoutType getLayoutType() {
        return mLayoutType;
    }

    // --------------------------------------
    // Display
    // --------------------------------------

    @Override
    public String toString() {
        // Passing a null Context makes every resource appear as its numeric id instead of its
        // name.
        return toString(null);
    }

    public String toString(Context context) {
        final StringBuilder sb = new StringBuilder();
        sb.append(" ToolBarConfiguration {").append(
                "  From = ").append(mSenderTag).append('\n');

        // Each ternary appends an empty string when its field holds the unset value, so unset
        // fields add no lines.
        sb.append(mLayoutType != null ? "LayoutType = " + mLayoutType + '\n' : "");
        sb.append("Visibility = ").append(mVisibility).append('\n');
        sb.append("HideMiniDrawer = ").append(mHideMiniDrawer).append('\n');


        // The icon, title and background sections each come from their own helper, which uses the
        // same Context to resolve names.
        sb.append(getIconString(context));
        sb.append(getTitleString(context));
        sb.append(getBackGroundString(context));

        sb.append("------------ Custom bottom View ------------").append('\n');
        sb.append(mCustomBottomView != null ? "CustomBottomView = " + mCustomBottomView + '\n' : "");
        sb.append(mShowBottomView ? "ShowBottomView = " + mShowBottomView + '\n' : "");
        sb.append(mShowBottomViewWithAnimation ? "ShowBottomViewWithAnimation = " + mShowBottomViewWithAnimation + '\n' : "");
        sb.append(mHideBottomView ? "HideBottomView = " + mHideBottomView + '\n' : "");
        sb.append(mHideBottomViewWithAnimation ? "HideBottomViewWithAnimation = " + mHideBottomViewWithAnimation + '\n' : "");
        // -1 is the unset value for both duration and height, shared by the show and hide
        // animation setters.
        sb.append(mBottomViewAnimationDuration != -1 ? "BottomViewAnimationDuration = " + mBottomViewAnimationDuration + '\n' : "");
        sb.append(mBottomViewHeight != -1 ? "BottomViewHeight = " + mBottomViewHeight + '\n' : "");

        sb.append("BottomViewLayoutResourceId=").append(mBottomViewLayoutResourceId);
        sb.append(mBottomViewAnimationListener != null ? "BottomViewAnimationListener = " + mBottomViewAnimationListener + '\n' : "");

        sb.append("------------ Spinner ------------").append('\n');
        // These spinner fields are always printed, whether or not they were set.
        sb.append("HideSpinner=").append(mHideSpinner);
        sb.append("ShowHiddenSpinner=").append(mShowHiddenSpinner);
        sb.append("SpinnerTitleId=").append(mSpinnerTitleId);
        sb.append("SpinnerTitle='").append(mSpinnerTitle).append('\'');

        sb.append("------------").append("  ------------").append('\n');
        // The placement, overflow colour, target layout, elevation, fragment layout and mode
        // fields are always printed, including their default values.
        sb.append(", mToolbarAboveContent=").append(mToolbarAboveContent);
        sb.append(", mOverflowMenuColorId=").append(mOverflowMenuColorId);
        sb.append(", mTargetToolbarLayoutId=").append(mTargetToolbarLayoutId);
        sb.append(", mToolbarElevation=").append(mToolbarElevation);
        sb.append("FragmentLayoutId = ").append(mFragmentLayoutId).append('\n');
        sb.append("Mode = ").append(mMode).append('\n');

        sb.append('}');
        return sb.toString();
    }

    private String getIconString(Context context) {
        final StringBuilder sb = new StringBuilder();
        sb.append("------------ Icon ------------").append('\n');
        sb.append(mWithHomeIcon ? "icon = HOME\n" : "");
        sb.append(mWithHomeAsUpIcon ? "icon = BACK\n" : "");
        sb.append(mWithoutIcon ? "icon = NO ICON\n" : "");

        if (context != null) {
            // mIconId starts at DEFAULT_ICON, so this line is present by default. getResourceName
            // throws Resources.NotFoundException if the stored id is not a known resource.
            sb.append(mIconId != -1 ? "icon = CUSTOM -> iconId = " + context.getResources().getResourceName(mIconId) + '\n' : "");
        } else {
            sb.append(mIconId != -1 ? "icon = CUSTOM -> iconId = " + mIconId + '\n' : "");
        }

        // If a Drawable was set, it prints through its own toString, in addition to the id line
        // above.
        sb.append(mIcon != null ? "icon = CUSTOM -> " + mIcon + '\n' : "");
        return sb.toString();
    }

    private String getTitleString(Context context) {
        final StringBuilder sb = new StringBuilder();
        sb.append("------------ Title ------------").append('\n').append("FirstToolbar: ").append('\n');
        sb.append(mTitle != null ? "Title = " + mTitle + '\n' : "");

        if (context != null) {
            // With a Context the title id is printed as its resource name, and without one as the
            // number.
            sb.append(mTitleId != -1 ? "Title = " + context.getResources().getResourceName(mTitleId) + '\n' : "");
        } else {
            sb.append(mTitleId != -1 ? "TitleId = " + mTitleId + '\n' : "");
        }

        if (context != null) {
            // mTitleColorId starts at DEFAULT_TITLE_COLOR, so a colour line appears even when
            // withTitleColorId was never called.
            sb.append(mTitleColorId != -1 ? "ColorUtil = " + context.getResources().getResourceName(mTitleColorId) + '\n' : "");
        } else {
            sb.append(mTitleColorId != -1 ? "ColorId = " + mTitleColorId + '\n' : "");
        }

        // The secondary values are printed only for DOUBLE, even if they were set while the layout
        // type was SIMPLE or null.
        if (mLayoutType == LayoutType.DOUBLE) {
            sb.append("SecondToolbar: ").append('\n');
            sb.append(mSecondaryTitle != null ? "Title = " + mSecondaryTitle + '\n' : "");
            sb.append(mSecondaryTitleId != -1 ? "TitleId = " + mSecondaryTitleId + '\n' : "");
            sb.append(mSecondaryTitleColorId != -1 ? "ColorId = " + mSecondaryTitleColorId + '\n' : "");
        }
        return sb.toString();
    }

    private String getBackGroundString(Context context) {
        final StringBuilder sb = new StringBuilder();
        sb.append("------------ Background ------------").append('\n').append("FirstToolbar: ").append('\n');
        // The raw colour int is printed as a decimal number, since it is not a resource id.
        sb.append(mBackgroundColor != -1 ? "BackgroundColor = " + mBackgroundColor + '\n' : "");

        if (context != null) {
            sb.append(mBackgroundColorResourceId != -1 ? "BackgroundColorResourceId = " + context.getResources().getResourceName(mBackgroundColorResourceId) + '\n' : "");
        } else {
            sb.append(mBackgroundColorResourceId != -1 ? "BackgroundColorResourceId = " + mBackgroundColorResourceId + '\n' : "");
        }

        sb.append(mBackgroundAlpha != -1 ? "BackgroundAlpha = " + mBackgroundAlpha + '\n' : "");

        if (context != null) {
            // Example: a chain that calls withBackgroundColorId(a, b, 300) with a different from
            // DEFAULT_BACKGROUND_COLOR prints the start line. The two-argument form never does.
            sb.append(mStartBackgroundColorResourceId != DEFAULT_BACKGROUND_COLOR ? "StartBackgroundColorResourceId = " + context.getResources().getResourceName(mStartBackgroundColorResourceId) + '\n' : "");
        } else {
            sb.append(mStartBackgroundColorResourceId != DEFAULT_BACKGROUND_COLOR ? "StartBackgroundColorResourceId = " + mStartBackgroundColorResourceId + '\n' : "");
        }

        sb.append(mBackgroundColorChangeDuration != -1 ? "BackgroundColorChangeDuration = " + mBackgroundColorChangeDuration + '\n' : "");

        // The secondary background id is printed only for DOUBLE, matching the title section.
        if (mLayoutType == LayoutType.DOUBLE) {
            sb.append("SecondToolbar: ").append('\n');
            sb.append(mSecondaryBackgroundColorId != -1 ? "BackgroundColorId = " + mSecondaryBackgroundColorId + '\n' : "");
        }
        return sb.toString();
    }

    /**
     * Tested in the title and background dumps: the second-toolbar lines appear only for DOUBLE.
     */
    public enum LayoutType {
        SIMPLE, // only first toolbar is used
        DOUBLE  // first and second toolbar is used
    }
}
