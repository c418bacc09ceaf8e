/*
 * Collects toolbar display requests through chained setters and hands them, through getters, to
 * the code that applies them. Each setter writes one or more fields and returns the same instance.
 * Most fields start at -1, false or null, meaning "not requested". A few start at real defaults:
 * icon ids, title color, start background color, elevation and visibility. Several setters write
 * more than one field so that opposing flags stay exclusive or placement follows from visibility
 * or alpha. toString(Context) builds a sectioned description, resolving resource ids to names only
 * when a Context is given.
 */
package com.renrofen.android.sdk.base.feature.toolbar;

import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.renrofen.android.sdk.R;
import com.renrofen.android.sdk.base.Configuration;
import com.renrofen.android.sdk.base.feature.menu.MenuDeclaration;

/**
 * Builder-style value holder: the methods only write and read fields, and the last call to touch a
 * field decides its value.
 */
public class ToolBarConfiguration extends Configuration {

    /**
     * Only DOUBLE adds the second-toolbar title and background lines to the description; SIMPLE
     * and an unset (null) type leave them out.
     */
    public enum LayoutType {
        SIMPLE,
        DOUBLE
    }

    /**
     * Written into mToolbarElevation by withoutElevation, which replaces the starting
     * DEFAULT_ELEVATION of 4.
     */
    public static final int NO_ELEVATION = 0;
    public static final int DEFAULT_BACKGROUND_ALPHA = 1;
    public static final int DEFAULT_ELEVATION = 4;
    /**
     * Framework color resource used as the starting title color, so getTitleColorId returns it
     * unless withTitleColorId replaces it.
     */
    public static final int DEFAULT_TITLE_COLOR = android.R.color.white;
    /**
     * Starting value of both mIconId and mSecondToolbarIconId, so their getters return this
     * resource until a withBackIcon(int) or withSecondaryToolbarBackIcon(int) call replaces it.
     */
    public static final int DEFAULT_ICON = R.drawable.ic_arrow_back;
    /**
     * Starting value of mStartBackgroundColorResourceId; the description prints the start color
     * only when it differs from this.
     */
    public static final int DEFAULT_BACKGROUND_COLOR = R.color.colorPrimary;

    /**
     * Held in mMode, which starts at KEEP_PREVIOUS_VALUE; only useDefaultValuesForUnspecified
     * switches it, and no method switches it back.
     */
    public enum Mode {
        USE_DEFAULT_VALUES,
        KEEP_PREVIOUS_VALUE
    }

    /**
     * withHomeIcon and withBackIcon each clear the other's flag, so at most one of these two is
     * true.
     */
    private boolean mWithHomeIcon = false;
    private boolean mWithHomeAsUpIcon = false;
    /**
     * Set by withoutIcon alone; no setter clears it, and it can be true together with either of
     * the two flags above.
     */
    private boolean mWithoutIcon = false;

    // FIXME for now, if none of mWithHomeIcon, mWithHomeAsUpicon or mWithoutIcon has been set to true = custom icon
    // can be -1 = no icon at all or ID = custom icon id
    private int mIconId = DEFAULT_ICON;
    /**
     * Written only by withBackIcon(Drawable) and kept apart from mIconId, so a configuration can
     * carry both a resource id and a drawable.
     */
    private Drawable mIcon = null;

    /**
     * Each of the two second-toolbar setters clears the other flag, so both are never true at
     * once.
     */
    private boolean mWithoutSecondToolbarIcon = false;
    private boolean mWithSecondToolbarIcon = false;

    // FIXME for now, if none of mWithoutSecondToolbarIcon or mWithSecondToolbarIcon has been set to true
    // can be -1 = no icon at all or ID = custom icon id
    private int mSecondToolbarIconId = DEFAULT_ICON;
    /**
     * Written only by withSecondaryToolbarBackIcon(Drawable); null until then.
     */
    private Drawable mSecondToolbarIcon = null;

    /**
     * Written only by withHomeIcon(boolean), which copies the argument, so passing false clears an
     * earlier true.
     */
    private boolean mHideMiniDrawer = false; // Hide miniDrawer when coming on this screen

    /**
     * aboveContent and withVisibility(INVISIBLE) set this to true; onContent and
     * withBackgroundAlpha set it to false.
     */
    private boolean mToolbarAboveContent = true;

    // If -1, no title id
    private int mTitleId = -1;
    /**
     * null means no string title; withoutTitle stores an empty string instead, which the
     * description prints as "Title = " rather than omitting.
     */
    private String mTitle = null;

    /**
     * Starts at the framework white resource rather than -1.
     */
    private int mTitleColorId = DEFAULT_TITLE_COLOR;
    /**
     * Each showSpinner overload writes only its own field (id or string), so both can be set on
     * one instance.
     */
    private int mSpinnerTitleId = -1;
    private String mSpinnerTitle = null;
    /**
     * -1 means no secondary title id and no secondary title color.
     */
    private int mSecondaryTitleId = -1;
    private int mSecondaryTitleColorId = -1;

    // If -1, no custom layout specified
    private int mCustomLayoutId =  -1;

    /**
     * -1 means no overflow color requested.
     */
    private int mOverflowMenuColorId = -1;
    // if no target toolbar is specified, all are affected
    private int mTargetToolbarLayoutId =  -1;
    /**
     * Set by hideSpinner; no method here clears it, and showSpinner leaves it untouched.
     */
    private boolean mHideSpinner = false;
    private boolean mShowHiddenSpinner = false;

    /**
     * Each of these flags is set only by its own method and none clears the others, so a show flag
     * and a hide flag can both be true on one instance.
     */
    private boolean mShowBottomView = false;
    private boolean mShowBottomViewWithAnimation = false;
    private boolean mHideBottomView = false;
    private boolean mHideBottomViewWithAnimation = false;
    private boolean mSwitchBottomView = false;

    /**
     * Shared by the show and hide animation setters, so the last call wins:
     * showBottomViewWithAnimation(l, 200, 300) then hideBottomViewWithAnimation(l2, 0, 150) leaves
     * height 0 and duration 150, with both animation flags true.
     */
    private int mBottomViewAnimationDuration = -1;
    private int mBottomViewHeight = -1;

    private int mStartBackgroundColorResourceId = DEFAULT_BACKGROUND_COLOR;
    /**
     * Color resource id; -1 means none. Written by every withBackgroundColorId overload.
     */
    private int mBackgroundColorResourceId = -1;
    /**
     * Raw color value rather than a resource id; only withBackgroundColor writes it.
     */
    private int mBackgroundColor = -1;
    /**
     * Animation length for the background color change; -1 means none. Only the two- and
     * three-argument withBackgroundColorId forms write it.
     */
    private int mBackgroundColorChangeDuration = -1;
    /**
     * Float sentinel -1.0F means no alpha requested; the description compares against exactly this
     * value.
     */
    private float mBackgroundAlpha = -1.0F;

    /**
     * Both separator setters write both flags, so after any separator call exactly one of the two
     * flags is true.
     */
    private boolean mShowToolbarSeparator = false;
    private boolean mHideToolbarSeparator = false;
    /**
     * -1 means no separator color; only withToolbarSeparator(int) writes it.
     */
    private int mToolbarsSeparatorColorId = -1;

    /**
     * Set by withoutPrimaryToolbarMenu and independent of the menu field, so both can be set
     * together.
     */
    private boolean mWithoutFirstToolbarMenu = false;

    /**
     * -1 means no background color for the second toolbar.
     */
    private int mSecondaryBackgroundColorId = -1;

    /**
     * Float holding DEFAULT_ELEVATION (4) until withoutElevation sets it to 0.
     */
    private float mToolbarElevation = DEFAULT_ELEVATION;

    /**
     * Starts VISIBLE; withVisibility replaces it.
     */
    private ToolBarManager.Visibility mVisibility = ToolBarManager.Visibility.VISIBLE;

    /**
     * Has no explicit initializer, so it holds Java's 0 default, not -1, until switchBottomView
     * writes it.
     */
    private int mBottomViewLayoutResourceId;
    /**
     * Package-private; null means no secondary title string.
     */
    String mSecondaryTitle;
    /**
     * Written by both bottom view animation setters; null until one of them runs.
     */
    AnimatorListenerAdapter mBottomViewAnimationListener;

    /**
     * Simple class name of the sender, taken once in the constructor.
     */
    private String mSenderTag;

    /**
     * {@link View} representing the bottom view, null if it doesn't have one
     */
    private View mCustomBottomView;

    /**
     * Primary toolbar menu declaration; null until withPrimaryToolbarMenu.
     */
    private MenuDeclaration menu;

    /**
     * {@link Mode} of the {@link Configuration}. By default only the specified values will be processed and the other will be ignored
     */
    private Mode mMode = Mode.KEEP_PREVIOUS_VALUE;

    /**
     * Constructor needing the sender
     *
     * @param sender {@link Object} originating of this configuration
     */
    public ToolBarConfiguration(Object sender) {
        // Calls getClass() on the sender, so a null sender throws NullPointerException. Only the
        // simple name is kept, so no reference to the sender object is held.
        mSenderTag = sender.getClass().getSimpleName();
    }

    /**
     * Set the layout id of the toolbar targeted by this {@link ToolBarConfiguration}
     *
     * @param toolbarLayoutId the target toolbar layout id
     * @return Builder
     */
    @NonNull
    public ToolBarConfiguration withoutTargetToolbarLayoutId(int toolbarLayoutId) {
        // Stores the given id as the target toolbar; passing -1 restores the meaning described on
        // the field, where all toolbars are affected.
        mTargetToolbarLayoutId = toolbarLayoutId;
        return this;
    }

    /**
     * ask the {@link ToolBarConfiguration} to inflate the specified layout
     *
     * @param toolbarLayoutId the custom toolbar layout id
     * @return Builder
     */
    @NonNull
    public ToolBarConfiguration withCustomLayoutId(int toolbarLayoutId) {
        // Any id other than -1 is read as a request for a custom layout.
        mCustomLayoutId = toolbarLayoutId;
        return this;
    }

    public ToolBarConfiguration withoutCustomLayout() {
        // Resets to the -1 sentinel, undoing withCustomLayoutId.
        mCustomLayoutId = -1;
        return this;
    }


    /**
     * null until withLayoutType is called.
     */
    private LayoutType mLayoutType;

    /**
     * Ask the toolbar to adopt specified {@link LayoutType}
     *
     * @param layoutType - {@link LayoutType} to apply
     * @return Builder
     */
    @NonNull
    public ToolBarConfiguration withLayoutType(LayoutType layoutType) {
        mLayoutType = layoutType;
        return this;
    }

    /**
     * Draw the toolbars separator
     *
     * @return Builder
     */
    @NonNull
    public ToolBarConfiguration withToolbarSeparator() {
        // Clearing the hide flag keeps the pair exclusive. For example, withoutToolbarSeparator()
        // then withToolbarSeparator() leaves show true and hide false.
        mShowToolbarSeparator = true;
        mHideToolbarSeparator = false;
        return this;
    }

    /**
     * Draw the toolbar separator with requested color
     * @param colorId the separator color id
     * @return Builder
     */
    @NonNull
    public ToolBarConfiguration withToolbarSeparator(int colorId) {
        mShowToolbarSeparator = true;
        mHideToolbarSeparator = false;
        // The no-argument overload leaves the color untouched, so a color set earlier stays in
        // place.
        mToolbarsSeparatorColorId = colorId;
        return this;
    }

    /**
     * Hide the toolbar separator
     *
     * @return Builder
     */
    @NonNull
    public ToolBarConfiguration withoutToolbarSeparator() {
        // Sets hide and clears show but leaves any separator color already stored.
        mShowToolbarSeparator = false;
        mHideToolbarSeparator = true;
        return this;
    }

    /**
     * show no icon in the toolbar
     *
     * @return Builder
     */
    @NonNull
    public ToolBarConfiguration withoutIcon() {
        // Does not clear mWithHomeIcon or mWithHomeAsUpIcon, and those setters do not clear this
        // flag.
        mWithoutIcon = true;
        return this;
    }

    /**
     * Show the home icon as the toolbar navigation
     *
     * @return Builder
     */
    @NonNull
    public ToolBarConfiguration withHomeIcon() {
        // Clears the back flag so home and back are never requested together.
        mWithHomeIcon = true;
        mWithHomeAsUpIcon = false;
        return this;
    }

    /**
     * Show the home icon and optionally hide the mini drawer
     *
     * @param hideMiniDrawer true to hide the mini drawer
     * @return Builder
     */
    @NonNull
    public ToolBarConfiguration withHomeIcon(boolean hideMiniDrawer) {
        // Delegates first so the icon flags are set the same way as the no-argument form, then
        // overwrites the mini drawer flag.
        withHomeIcon();
        mHideMiniDrawer = hideMiniDrawer;
        return this;
    }

    /**
     * Show the back icon in the toolbar
     *
     * @return the updated {@link ToolBarConfiguration}
     */
    @NonNull
    public ToolBarConfiguration withBackIcon() {
        // Mirror of withHomeIcon: sets back and clears home.
        mWithHomeAsUpIcon = true;
        mWithHomeIcon = false;
        return this;
    }

    /**
     * Show the back icon in the toolbar
     *
     * @return the updated {@link ToolBarConfiguration}
     */
    @NonNull
    public ToolBarConfiguration withBackIcon(int iconId) {
        // Flags first, then the icon id; mIcon is not cleared, so a drawable set earlier remains.
        withBackIcon();
        mIconId = iconId;
        return this;
    }

    /**
     * Show the back icon in the toolbar
     *
     * @return the updated {@link ToolBarConfiguration}
     */
    @NonNull
    public ToolBarConfiguration withBackIcon(Drawable icon) {
        // Flags first, then the drawable; mIconId keeps its previous or default value.
        withBackIcon();
        mIcon = icon;
        return this;
    }

    /**
     * Hide the icon in the second toolbar
     *
     * @return Builder
     */
    @NonNull
    public ToolBarConfiguration withoutSecondaryToolbarIcon() {
        // Clears the show flag so the two second-toolbar flags stay exclusive; the stored icon id
        // and drawable are kept.
        mWithoutSecondToolbarIcon = true;
        mWithSecondToolbarIcon = false;
        return this;
    }

    /**
     * Show the icon in the second toolbar
     *
     * @return the updated {@link ToolBarConfiguration}
     */
    @NonNull
    public ToolBarConfiguration withSecondaryToolbarBackIcon() {
        // Sets show and clears hide; the icon id stays at DEFAULT_ICON unless an overload replaces
        // it.
        mWithSecondToolbarIcon = true;
        mWithoutSecondToolbarIcon = false;
        return this;
    }

    /**
     * Show the icon in the second toolbar
     *
     * @return the updated {@link ToolBarConfiguration}
     */
    @NonNull
    public ToolBarConfiguration withSecondaryToolbarBackIcon(int iconId) {
        // Delegates for the flags, then stores the custom id.
        withSecondaryToolbarBackIcon();
        mSecondToolbarIconId = iconId;
        return this;
    }

    /**
     * Show the icon in the second toolbar
     *
     * @return the updated {@link ToolBarConfiguration}
     */
    @NonNull
    public ToolBarConfiguration withSecondaryToolbarBackIcon(Drawable icon) {
        // Delegates for the flags, then stores the drawable, leaving mSecondToolbarIconId
        // unchanged.
        withSecondaryToolbarBackIcon();
        mSecondToolbarIcon = icon;
        return this;
    }

    @NonNull
    public ToolBarConfiguration withPrimaryToolbarMenu(MenuDeclaration menu) {
        // Stored as given, so passing null clears an earlier menu; mWithoutFirstToolbarMenu is not
        // touched.
        this.menu = menu;
        return this;
    }

    /**
     * The toolbar shall not handle its menu
     *
     * @return Builder
     */
    @NonNull
    public ToolBarConfiguration withoutPrimaryToolbarMenu() {
        // No method here sets this back to false.
        mWithoutFirstToolbarMenu = true;
        return this;
    }


    /**
     * Show the bottom view
     *
     * @return Builder
     */
    @NonNull
    public ToolBarConfiguration showBottomView() {
        // Leaves mHideBottomView and the animation flags unchanged.
        mShowBottomView = true;
        return this;
    }

    /**
     * Show toolbar spinner and set the title of the spinner
     *
     * @return Builder
     */
    @NonNull
    public ToolBarConfiguration showSpinner(int spinnerTitleId) {
        // Stores only the id; mHideSpinner and mSpinnerTitle keep their values.
        mSpinnerTitleId = spinnerTitleId;
        return this;
    }

    /**
     * Hide toolbar spinner
     *
     * @return Builder
     */
    @NonNull
    public ToolBarConfiguration hideSpinner() {
        // Does not clear the spinner title id or string.
        mHideSpinner = true;
        return this;
    }

    /**
     * Show the bottom view with specified animation
     *
     * @param animationListener The animation listener to use
     * @param showHeight The height to show at the end of the animation
     * @param duration The animation duration
     * @return Builder
     */
    @NonNull
    public ToolBarConfiguration showBottomViewWithAnimation(AnimatorListenerAdapter animationListener, int showHeight, int duration) {
        // Records the flag plus height, listener and duration; the hide flag is not cleared.
        mShowBottomViewWithAnimation = true;
        mBottomViewHeight = showHeight;
        mBottomViewAnimationListener = animationListener;
        mBottomViewAnimationDuration = duration;
        return this;
    }

    /**
     * Hide the bottom view
     *
     * @return Builder
     */
    @NonNull
    public ToolBarConfiguration hideBottomView() {
        // Leaves mShowBottomView unchanged.
        mHideBottomView = true;
        return this;
    }

    /**
     * Hide the bottom view with specified animation
     *
     * @param animationListener The animation listener to use
     * @param hideHeight The height to reach at the end of the animation
     * @param duration The animation duration
     * @return Builder
     */
    @NonNull
    public ToolBarConfiguration hideBottomViewWithAnimation(AnimatorListenerAdapter animationListener, int hideHeight, int duration) {
        // Writes the same height, listener and duration fields as the show form, overwriting its
        // values.
        mHideBottomViewWithAnimation = true;
        mBottomViewHeight = hideHeight;
        mBottomViewAnimationListener = animationListener;
        mBottomViewAnimationDuration = duration;
        return this;
    }

    /**
     * Switch the bottom view to a new one
     *
     * @param bottomViewLayoutResourceId The resource id of the new bottom view
     * @return Builder with switchBottomView set to true and the new bottom view resource id
     */
    @NonNull
    public ToolBarConfiguration switchBottomView(int bottomViewLayoutResourceId) {
        // Flag and layout id are written together; the id replaces the 0 default.
        mSwitchBottomView = true;
        mBottomViewLayoutResourceId = bottomViewLayoutResourceId;
        return this;
    }

    /**
     * Show toolbar spinner with a specific title
     *
     * @param spinnerTitle The title of the spinner
     * @return Builder
     */
    @NonNull
    public ToolBarConfiguration showSpinner(String spinnerTitle) {
        // Stores only the string; the title id set by the other overload is kept.
        mSpinnerTitle = spinnerTitle;
        return this;
    }

    /**
     * Set a custom view as the content of the bottom view
     *
     * @param customBottomView The view to use for the bottom view content
     * @return Builder with bottomView set to the new custom view
     */
    @NonNull
    public ToolBarConfiguration customBottomView(View customBottomView) {
        // Stored as given; null means no custom bottom view.
        mCustomBottomView = customBottomView;
        return this;
    }

    /**
     * The toolbar title as string resource id
     *
     * @param titleId the title resource id values defined in strings.xml
     * @return the updated {@link ToolBarConfiguration}
     */
    @NonNull
    public ToolBarConfiguration withTitleId(int titleId) {
        // -1 restores "no title id"; mTitle is independent and not cleared.
        mTitleId = titleId;
        return this;
    }

    /**
     * The toolbar title as string
     *
     * @param title the title value
     * @return the updated {@link ToolBarConfiguration}
     */
    @NonNull
    public ToolBarConfiguration withTitle(@NonNull String title) {
        // Does not reset mTitleId, so a string and an id can both be set.
        mTitle = title;
        return this;
    }

    /**
     * The toolbar title color resource id if any.
     * If none, the default is used.
     *
     * @param titleColor the color of the toolbar
     * @return the updated {@link ToolBarConfiguration}
     */
    @NonNull
    public ToolBarConfiguration withTitleColorId(int titleColor) {
        // Replaces the framework white default.
        mTitleColorId = titleColor;
        return this;
    }

    /**
     * Set an empty title for the toolbar.
     *
     * @return Builder
     */
    @NonNull
    public ToolBarConfiguration withoutTitle() {
        // An empty string, not null, so the title is set to empty rather than left unspecified.
        mTitle = "";
        return this;
    }

    /**
     * Set the title for the first/primary toolbar
     *
     * @return an updated {@link ToolBarConfiguration}
     */
    @NonNull
    public ToolBarConfiguration withPrimaryTitle(String title) {
        // Same effect as withTitle; it only delegates.
        return withTitle(title);
    }

    /**
     * Set the new secondary title to use in a double toolbar
     *
     * @param title The new title to use
     * @return Builder
     */
    @NonNull
    public ToolBarConfiguration withSecondaryTitle(String title) {
        // null restores "no secondary title".
        mSecondaryTitle = title;
        return this;
    }

    /**
     * Set the new secondary title id to use in a double toolbar
     *
     * @param titleId the title resource id values defined in strings.xml
     * @return the updated {@link ToolBarConfiguration}
     */
    @NonNull
    public ToolBarConfiguration withSecondaryTitleId(int titleId) {
        // -1 restores "no secondary title id".
        mSecondaryTitleId = titleId;
        return this;
    }

    /**
     * Set the secondary toolbar title color
     *
     * @param titleColor the color id
     * @return Builder
     */
    @NonNull
    public ToolBarConfiguration withSecondaryTitleColorId(int titleColor) {
        // -1 restores "no secondary title color".
        mSecondaryTitleColorId = titleColor;
        return this;
    }

    /**
     * Set's the menu overflow color for the toolbar
     *
     * @param colorId the color id
     * @return Builder
     */
    @NonNull
    public ToolBarConfiguration withOverflowMenuColorId(int colorId) {
        // -1 restores "no overflow color".
        mOverflowMenuColorId = colorId;
        return this;
    }

    /**
     * Place the toolbar above the content
     *
     * @return Builder
     */
    @NonNull
    public ToolBarConfiguration aboveContent() {
        // Also the placement that withVisibility(INVISIBLE) forces.
        mToolbarAboveContent = true;
        return this;
    }

    /**
     * Place the toolbar on the content
     *
     * @return Builder
     */
    @NonNull
    public ToolBarConfiguration onContent() {
        // A later withVisibility(INVISIBLE) or aboveContent call overrides this.
        mToolbarAboveContent = false;
        return this;
    }

    /**
     * Set the toolbar {@link com.renrofen.android.sdk.base.feature.toolbar.ToolBarManager.Visibility}
     *
     * @param visibility - Visibility for the Toolbar
     * @return Builder
     */
    @NonNull
    public ToolBarConfiguration withVisibility(ToolBarManager.Visibility visibility) {
        // The visibility is stored before the INVISIBLE check, so every value is recorded.
        mVisibility = visibility;
        // INVISIBLE also forces the toolbar above the content with zero elevation; a later
        // onContent or withBackgroundAlpha can still move it onto the content.
        if(visibility == ToolBarManager.Visibility.INVISIBLE) {
            aboveContent();
            withoutElevation();
        }
        return this;
    }

    /**
     * Set the new background color for this view.
     *
     * @param backgroundColorResourceId - Color to apply
     * @return Builder
     */
    @NonNull
    public ToolBarConfiguration withBackgroundColorId(int backgroundColorResourceId) {
        // Leaves the change duration and the start color as they were.
        mBackgroundColorResourceId = backgroundColorResourceId;
        return this;
    }

    /**
     * Set the new second background color for this navigation toolbar
     *
     * @param backgroundColorResourceId - Color resource to apply
     * @return Builder
     */
    @NonNull
    public ToolBarConfiguration withSecondaryBackgroundColorId(int backgroundColorResourceId) {
        // -1 restores "no secondary background color".
        mSecondaryBackgroundColorId = backgroundColorResourceId;
        return this;
    }

    /**
     * Set the new background color for this view.
     *
     * @param backgroundColorId - Color to apply
     * @return Builder
     */
    @NonNull
    public ToolBarConfiguration withBackgroundColor(int backgroundColorId) {
        // Writes the raw color field, not the resource id field, so both can be set on one
        // instance.
        mBackgroundColor = backgroundColorId;
        return this;
    }

    /**
     * Set the new background color for this view.
     *
     * @param backgroundColor - Color to apply
     * @param animationDuration - Animation duration to apply
     * @return Builder
     */
    @NonNull
    public ToolBarConfiguration withBackgroundColorId(int backgroundColor, int animationDuration) {
        // Sets the end color and duration; the start color keeps DEFAULT_BACKGROUND_COLOR unless
        // the three-argument form changed it.
        mBackgroundColorResourceId = backgroundColor;
        mBackgroundColorChangeDuration = animationDuration;
        return this;
    }

    /**
     * Set the new background color for this view.
     *
     * @param startBackgroundColor to apply at view's initialisation
     * @param endBackgroundColor animation's end color
     * @param animationDuration - Animation duration to apply
     * @return Builder
     */
    @NonNull
    public ToolBarConfiguration withBackgroundColorId(int startBackgroundColor, int endBackgroundColor, int animationDuration) {
        // Writes start color, end color and duration together.
        mStartBackgroundColorResourceId = startBackgroundColor;
        mBackgroundColorResourceId = endBackgroundColor;
        mBackgroundColorChangeDuration = animationDuration;
        return this;
    }

    /**
     * Set the alpha of this toolbar view background and place the toolbar on the content
     *
     * @param backgroundAlpha The alpha value for the toolbar's background
     * @return Builder
     */
    @NonNull
    public ToolBarConfiguration withBackgroundAlpha(float backgroundAlpha) {
        // Alpha also moves the toolbar onto the content; calling aboveContent afterwards puts it
        // back above.
        mToolbarAboveContent = false;
        mBackgroundAlpha = backgroundAlpha;
        return this;
    }

    /**
     * Remove the toolbar elevation
     *
     * @return Builder
     */
    @NonNull
    public ToolBarConfiguration withoutElevation() {
        // Stores 0; no setter here restores DEFAULT_ELEVATION.
        mToolbarElevation = NO_ELEVATION;
        return this;
    }

    /**
     * Force this {@link ToolBarConfiguration} to use the default values for all unspecified values
     * instead of keep the previous existing ones
     *
     * @return Builder
     */
    @NonNull
    public ToolBarConfiguration useDefaultValuesForUnspecified() {
        // One-way switch of mMode; nothing resets it to KEEP_PREVIOUS_VALUE.
        mMode = Mode.USE_DEFAULT_VALUES;
        return this;
    }

    private int mFragmentLayoutId;

    /**
     * Get the Fragment resource id layout
     *
     * @return the Fragment resource id layout
     */
    public int getFragmentLayoutId() {
        return mFragmentLayoutId;
    }

    /**
     * Whether the home icon is requested
     *
     * @return true if the home icon is requested
     */
    public boolean isWithHomeIcon() {
        return mWithHomeIcon;
    }

    /**
     * Whether the mini drawer shall be hidden along with the home icon
     *
     * @return mHideMiniDrawer
     */
    public boolean isHideMiniDrawer() {
        return mHideMiniDrawer;
    }

    /**
     * Show the home as up icon
     *
     * @return true if the home as up icon is requested
     */
    public boolean isWithHomeAsUpIcon() {
        return mWithHomeAsUpIcon;
    }

    /**
     * withoutIcon
     *
     * @return true if no icon is requested
     */
    public boolean isWithoutIcon() {
        return mWithoutIcon;
    }

    /**
     * Get the toolbar title id
     *
     * @return the toolbar title id
     */

    public int getToolbarTitleId() {
        return mTitleId;
    }

    /**
     * Get icon id
     *
     * @return the icon id
     */
    public int getIconId() {
        // Returns DEFAULT_ICON unless withBackIcon(int) stored another id.
        return mIconId;
    }

    /**
     * Get the icon for the toolbar navigation icon
     *
     * @return the icon for the toolbar navigation icon
     */
    @Nullable
    public Drawable getIcon() {
        return mIcon;
    }

    /**
     * Whether the second toolbar shall show no icon
     *
     * @return true if no icon is requested for the second toolbar
     */
    public boolean isWithoutSecondaryToolbarIcon() {
        return mWithoutSecondToolbarIcon;
    }

    /**
     * The second toolbar adopts this specification
     *
     * @return true if an icon is requested for the second toolbar
     */
    public boolean isWithSecondaryToolbarIcon() {
        return mWithSecondToolbarIcon;
    }

    /**
     * Requested icon id for the second toolbar
     *
     * @return the icon id for the second toolbar
     */
    public int getSecondaryToolbarIconId() {
        // Returns DEFAULT_ICON unless withSecondaryToolbarBackIcon(int) stored another id.
        return mSecondToolbarIconId;
    }

    /**
     * Requested icon for the second toolbar
     *
     * @return the icon for the second toolbar, if any
     */
    @Nullable
    public Drawable getSecondaryToolbarIcon() {
        return mSecondToolbarIcon;
    }

    /**
     * Return the optional toolbar background color resource id
     *
     * @return the custom toolbar background color resource id
     */
    public int getBackgroundColorId() {
        return mBackgroundColorResourceId;
    }

    /**
     * Return the optional toolbar background color
     *
     * @return the custom toolbar background color
     */
    public int getBackgroundColor() {
        // Returns -1 when withBackgroundColor was never called.
        return mBackgroundColor;
    }

    /**
     * Return my second background color
     *
     * @return my second background color
     */
    public int getSecondaryBackgroundColorId() {
        return mSecondaryBackgroundColorId;
    }

    /**
     * Get the toolbar title color resource id
     * @return the toolbar title color resource id
     */

    public int getTitleColorId() {
        return mTitleColorId;
    }

    /**
     * Get the second toolbar title color resource id in double navigation
     * @return the second toolbar title color resource id
     */
    public int getSecondaryTitleIdColorId() {
        return mSecondaryTitleColorId;
    }

    /**
     * Return true if the toolbar should be above the content, false otherwise
     *
     * @return true if the toolbar should be above the content, false otherwise
     */
    public boolean isToolbarAboveContent() {
        return mToolbarAboveContent;
    }

    /**
     * Get the background alpha value for this toolbar
     *
     * @return the background alpha value, -1 if none
     */
    public float getBackgroundAlpha() {
        // -1.0F when withBackgroundAlpha was never called.
        return mBackgroundAlpha;
    }

    /**
     * The toolbar's elevation
     *
     * @return the toolbar's elevation
     */
    public float getToolbarElevation() {
        return mToolbarElevation;
    }

    /**
     * Return the {@link ToolBarManager.Visibility} of the toolbar
     *
     * @return the {@link ToolBarManager.Visibility} of the toolbar
     */
    public ToolBarManager.Visibility getVisibility() {
        return mVisibility;
    }

    /**
     *
     * @return the requested title if any
     */
    @Nullable
    public String getTitle() { return mTitle; }


    /**
     * Get the requested spinner title if any
     *
     * @return the requested spinner title if any
     */
    @Nullable
    public String getSpinnerTitle() {
        return mSpinnerTitle;
    }

    /**
     * Get the requested spinner title id if any
     *
     * @return the requested spinner title id if any
     */
    public int getSpinnerTitleId() {
        return mSpinnerTitleId;
    }

    /**
     * Return true if spinner is requested to be hidden
     *
     * @return true if spinner is requested to be hidden
     */
    public boolean isHideSpinnerRequested() { return mHideSpinner; }

    /**
     * Get the requested background color change duration if any
     *
     * @return the requested background color change duration if any
     */
    public int getBackgroundColorChangeDuration() {
        return mBackgroundColorChangeDuration;
    }

    public int getStartBackgroundColorResourceId() {
        return mStartBackgroundColorResourceId;
    }

    /**
     *
     * @return the {@link Mode} of this configuration
     */
    public Mode getMode() {
        return mMode;
    }

    /**
     * Return true if hide bottom view is requested, false otherwise
     *
     * @return true if hide bottom view is requested, false otherwise
     */
    public boolean isHideBottomViewRequested() {
        return mHideBottomView;
    }

    /**
     * Return true if show bottom view is requested, false otherwise
     *
     * @return true if show bottom view is requested, false otherwise
     */
    public boolean isShowBottomViewRequested() {
        return mShowBottomView;
    }

    /**
     * Return true if show bottom view with animation is requested, false otherwise
     *
     * @return true if show bottom view with animation is requested, false otherwise
     */
    public boolean isShowBottomViewWithAnimationRequested() {
        return mShowBottomViewWithAnimation;
    }

    /**
     * Return true if hide bottom view with animation is requested, false otherwise
     *
     * @return true if hide bottom view with animation is requested, false otherwise
     */
    public boolean isHideBottomViewWithAnimationRequested() {
        return mHideBottomViewWithAnimation;
    }

    /**
     * Return true if switch bottom view is requested, false otherwise
     *
     * @return true if switch bottom view is requested, false otherwise
     */
    public boolean isSwitchBottomViewRequested() {
        return mSwitchBottomView;
    }

    /**
     * Get the new layout resource id to use once the switch bottom view animation ended
     *
     * @return The new layout resource id if any
     */
    public int getBottomViewLayoutResourceId() {
        // 0 until switchBottomView stores a layout id.
        return mBottomViewLayoutResourceId;
    }

    /**
     * Get the requested bottom view height
     *
     * @return The requested bottom view height if any
     */
    public int getBottomViewHeight() {
        // Value from whichever bottom view animation setter ran last; -1 if neither ran.
        return mBottomViewHeight;
    }

    /**
     * Get the requested bottom view animation duration
     *
     * @return The requested bottom view animation duration if any, -1 otherwise
     */
    public int getBottomViewAnimationDuration() {
        return mBottomViewAnimationDuration;
    }

    /**
     * Get the requested bottom view's animation listener if any
     *
     * @return The requested bottom view's animation listener if any, otherwise null
     */
    @Nullable
    public AnimatorListenerAdapter getBottomViewAnimationListener() {
        return mBottomViewAnimationListener;
    }

    /**
     * Sender tag who has set config on the toolbar
     * @return Sender tag
     */
    @NonNull
    public String getSenderTag() {
        return mSenderTag;
    }

    /**
     * Get the custom toolbar layout id, -1 is none
     * @return layout id or -1;
     */
    public int getCustomLayoutId() {
        return mCustomLayoutId;
    }

    /**
     * Only in case of secondary toolbars available
     * @return null if no secondary toolbar title
     */
    @Nullable
    public String getSecondaryTitle() {
        return mSecondaryTitle;
    }

    /**
     * Only in case of secondary toolbars available
     * @return -1 if no secondary toolbar title id
     */
    public int getSecondaryTitleId() {
        return mSecondaryTitleId;
    }

    /**
     * Get the requested overflow toolbars menu color resource id if any
     * @return -1 if none, otherwise the color resource id of tint
     */
    public int getOverflowMenuColorId() {
        return mOverflowMenuColorId;
    }

    /**
     * Get the target toolbar layout id
     * @return the target toolbar layout id; if -1, all toolbars shall be affected
     */
    public int getTargetToolbarLayoutId() {
        return mTargetToolbarLayoutId;
    }

    @Nullable
    public MenuDeclaration getFirstToolbarMenu() {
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

    @NonNull
    public LayoutType getLayoutType() {
        return mLayoutType;
    }

    /**
     * Builds the icon section one conditional line at a time, so several "icon =" lines can appear
     * together. With a Context, mIconId is turned into a resource name through
     * Resources.getResourceName, which throws Resources.NotFoundException for an id that is not a
     * resource.
     */
    private String getIconString(Context context) {
        StringBuilder str = new StringBuilder();
        str.append("------------ Icon ------------\n");

        // Icon configuration
        str.append(mWithHomeIcon ? "icon = HOME\n" : "");
        str.append(mWithHomeAsUpIcon ? "icon = BACK\n" : "");
        str.append(mWithoutIcon ? "icon = NO ICON\n" : "");
        // mIconId starts at DEFAULT_ICON rather than -1, so a CUSTOM line is printed even when no
        // custom id was given. For example, withHomeIcon() alone yields "icon = HOME" followed by
        // a CUSTOM line naming the default arrow.
        if(context != null)
            str.append(mIconId != -1 ? "icon = CUSTOM -> iconId = " + context.getResources().getResourceName(mIconId) + "\n" : "");
        else
            str.append(mIconId != -1 ? "icon = CUSTOM -> iconId = " + mIconId + "\n" : "");
        // The drawable is shown through its own toString.
        str.append(mIcon != null ? "icon = CUSTOM -> " + mIcon + "\n" : "");

        return str.toString();
    }

    /**
     * Builds the title section; the first-toolbar lines always appear, and the second-toolbar
     * lines appear only for DOUBLE.
     */
    private String getTitleString(Context context) {
        StringBuilder str = new StringBuilder();
        str.append("------------ Title ------------\n");

        // Title configuration
        str.append("FirstToolbar: \n");
        // An empty title from withoutTitle still prints "Title = " because only null is skipped.
        str.append(mTitle != null ? "Title = " + mTitle + "\n" : "");

        if(context != null) {
            // With a Context, the id and color are resolved to resource names; without one, they
            // are printed as raw numbers under TitleId and ColorId labels.
            str.append(mTitleId != -1 ? "Title = " + context.getResources().getResourceName(mTitleId) + "\n" : "");
            // mTitleColorId starts at the framework white id, so a Color line appears even when no
            // title color was requested.
            str.append(mTitleColorId != -1 ? "Color = " + context.getResources().getResourceName(mTitleColorId) + "\n" : "");
        } else {
            str.append(mTitleId != -1 ? "TitleId = " + mTitleId + "\n" : "");
            str.append(mTitleColorId != -1 ? "ColorId = " + mTitleColorId + "\n" : "");
        }

        // Second-toolbar values are always printed as raw numbers, whether or not a Context was
        // given.
        if(mLayoutType == LayoutType.DOUBLE) {
            str.append("SecondToolbar: \n");
            str.append(mSecondaryTitle != null ? "Title = " + mSecondaryTitle + "\n" : "");
            str.append(mSecondaryTitleId != -1 ? "TitleId = " + mSecondaryTitleId + "\n" : "");
            str.append(mSecondaryTitleColorId != -1 ? "ColorId = " + mSecondaryTitleColorId + "\n" : "");
        }
        return str.toString();
    }

    /**
     * Builds the background section: raw color, resource id, alpha, start color and duration, each
     * only when it differs from its sentinel.
     */
    private String getBackGroundString(Context context) {
        StringBuilder str = new StringBuilder();
        str.append("------------ Background ------------\n");
        str.append("FirstToolbar: \n");
        // The raw color is printed as a decimal int.
        str.append(mBackgroundColor != -1 ? "BackgroundColor = " + mBackgroundColor + "\n" : "");
        if(context != null) {
            str.append(mBackgroundColorResourceId != -1 ? "BackgroundColorResourceId = " + context.getResources().getResourceName(mBackgroundColorResourceId) + "\n" : "");
        } else {
            str.append(mBackgroundColorResourceId != -1 ? "BackgroundColorResourceId = " + mBackgroundColorResourceId + "\n" : "");
        }
        // Exact float comparison against the -1.0F sentinel that the field starts with.
        str.append(mBackgroundAlpha != -1.0F ? "BackgroundAlpha = " + mBackgroundAlpha + "\n" : "");

        if(context != null) {
            // The start color is printed only when it differs from DEFAULT_BACKGROUND_COLOR, so
            // the usual case adds no line.
            str.append(mStartBackgroundColorResourceId != DEFAULT_BACKGROUND_COLOR ? "StartBackgroundColorResourceId = " + context.getResources().getResourceName(mStartBackgroundColorResourceId) + "\n" : "");
        } else {
            str.append(mStartBackgroundColorResourceId != DEFAULT_BACKGROUND_COLOR ? "StartBackgroundColorResourceId = " + mStartBackgroundColorResourceId + "\n" : "");
        }
        str.append(mBackgroundColorChangeDuration != -1 ? "BackgroundColorChangeDuration = " + mBackgroundColorChangeDuration + "\n" : "");

        // Only DOUBLE adds the second toolbar's background line.
        if(mLayoutType == LayoutType.DOUBLE) {
            str.append("SecondToolbar: \n");
            str.append(mSecondaryBackgroundColorId != -1 ? "BackgroundColorId = " + mSecondaryBackgroundColorId + "\n" : "");
        }
        return str.toString();
    }

    /**
     * Describe this configuration without resolving resource names
     * @return the description of this configuration
     */
    @Override
    public String toString() {
        // Passes a null Context, so every id is printed as a raw number and no Resources lookup
        // happens.
        return toString(null);
    }

    /**
     * Puts the sections together in a fixed order: header with sender tag, layout, visibility,
     * icon, title, background, bottom view, spinner, placement and elevation values, then mode. A
     * non-null Context makes the icon, title and background sections resolve resource names.
     */
    @NonNull
    public String toString(@Nullable Context context) {
        StringBuilder str = new StringBuilder();
        // The sender tag is the simple class name captured in the constructor.
        str.append(" ToolBarConfiguration {  From = " + mSenderTag + '\n');

        // The layout line is skipped while mLayoutType is null.
        str.append(mLayoutType != null ? "LayoutType = " + mLayoutType + "\n" : "");
        str.append("Visibility = " + mVisibility + '\n');
        str.append("HideMiniDrawer = " + mHideMiniDrawer + '\n');

        str.append(getIconString(context));

        str.append(getTitleString(context));

        str.append(getBackGroundString(context));


        // Bottom view
        str.append("------------ Custom bottom View ------------\n");
        // Flags are printed only when true, and numeric values only when they differ from -1.
        str.append(mCustomBottomView != null ? "CustomBottomView = " + mCustomBottomView + "\n" : "");
        str.append(mShowBottomView ? "ShowBottomView = " + mShowBottomView + "\n" : "");
        str.append(mShowBottomViewWithAnimation ? "ShowBottomViewWithAnimation = " + mShowBottomViewWithAnimation + "\n" : "");
        str.append(mHideBottomView ? "HideBottomView = " + mHideBottomView + "\n" : "");
        str.append(mHideBottomViewWithAnimation ? "HideBottomViewWithAnimation = " + mHideBottomViewWithAnimation + "\n" : "");
        str.append(mBottomViewAnimationDuration != -1 ? "BottomViewAnimationDuration = " + mBottomViewAnimationDuration + "\n" : "");
        str.append(mBottomViewHeight != -1 ? "BottomViewHeight = " + mBottomViewHeight + "\n" : "");
        // Printed unconditionally, so its 0 default appears when switchBottomView was never
        // called.
        str.append("BottomViewLayoutResourceId=" + mBottomViewLayoutResourceId);
        str.append(mBottomViewAnimationListener != null ? "BottomViewAnimationListener = " + mBottomViewAnimationListener + "\n" : "");

        // Spinner
        str.append("------------ Spinner ------------\n");
        // The spinner values are printed unconditionally, so -1 ids and a null title (shown as
        // 'null') appear as well.
        str.append("HideSpinner=" + mHideSpinner);
        str.append("ShowHiddenSpinner=" + mShowHiddenSpinner);
        str.append("SpinnerTitleId=" + mSpinnerTitleId);
        str.append("SpinnerTitle='" + mSpinnerTitle + '\'');

        // Others
        str.append("------------  ------------\n");

        // Placement, overflow color, target toolbar and elevation are printed unconditionally,
        // sentinels included.
        str.append(", mToolbarAboveContent=" + mToolbarAboveContent);
        str.append(", mOverflowMenuColorId=" + mOverflowMenuColorId);
        str.append(", mTargetToolbarLayoutId=" + mTargetToolbarLayoutId);
        str.append(", mToolbarElevation=" + mToolbarElevation);

        // General
        str.append("FragmentLayoutId = " + mFragmentLayoutId + '\n');
        // Shows whether unset values fall back to defaults or keep previous ones.
        str.append("Mode = " + mMode + '\n');

        // Closes the brace opened in the header line.
        str.append('}');
        return str.toString();
    }

}
