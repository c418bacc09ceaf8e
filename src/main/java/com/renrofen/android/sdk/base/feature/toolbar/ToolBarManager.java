/*
 * Binds an activity's Toolbar, plus an optional app bar layout, pre-Lollipop shadow view, bottom
 * view container and two-part "double" toolbar, and then applies ToolBarConfiguration objects to
 * those views. The calls must come in order: newInstance, then the optional
 * withDoubleToolbarLayout, withCustomBottomView, setDrawerManager and
 * setToolBarNavigationClickListener, then init to look the views up by id and install the toolbar
 * as the support action bar, and only then configure. Each configure call either applies only the
 * parts the configuration asks for or reapplies a full default set, and always ends by setting
 * elevation. State such as mCurrentMode and the running color animator carries over between
 * configure calls, so later configurations build on earlier ones.
 */
package com.renrofen.android.sdk.base.feature.toolbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.SupportMenuInflater;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrofen.android.sdk.R;
import com.renrofen.android.sdk.base.application.AbstractBaseApplication;
import com.renrofen.android.sdk.base.feature.drawer.DrawerManager;
import com.renrofen.android.sdk.base.feature.menu.MenuDeclaration;
import com.renrofen.android.sdk.base.feature.menu.MenuItemClickedEvent;
import com.renrofen.android.sdk.base.feature.menu.MenuManager;
import com.renrofen.android.sdk.util.ColorSet;
import com.renrofen.android.sdk.util.DrawableUtil;
import com.renrofen.android.sdk.util.support.resource.Color;

import hugo.weaving.DebugLog;

/**
 * <p>
 * This class is handling all Toolbar Management, you give it a activity and the layout and it will handle all what
 * there is to be done for you.
 * </p>
 *
 * @see ToolBarManager#newInstance(AppCompatActivity, String, int, int, int)
 */
public class ToolBarManager {

    /**
     * Used as the Log tag when switchToolbarMode reports the first container width.
     */
    public static final String TAG = ToolBarManager.class.getSimpleName();

    private static final boolean DEBUG = false;

    /**
     * Milliseconds used by setBottomView for animated show and hide when the configuration's
     * duration is -1.
     */
    public static final int DEFAULT_BOTTOM_VIEW_ANIMATION_DURATION = 300;

    /**
     * Compared against ToolBarConfiguration.getVisibility(); configure maps INVISIBLE to View.GONE
     * on the toolbar, so the hidden toolbar takes no space.
     */
    public enum Visibility {
        VISIBLE, INVISIBLE
    }

    /**
     * Layout of a double-toolbar setup, kept in mCurrentMode: SIMPLE shrinks the first container
     * to wrap_content and hides the first-toolbar menu and second title, DOUBLE restores them.
     */
    public enum Mode {
        DOUBLE, SIMPLE
    }

    /**
     * Allow to differentiate between multiple activities that use a toolbar manager
     */
    private String mOwner = "NONE";

    /**
     * Flag to know if the toolbar manager was initialized once
     */
    protected boolean mIsInitialized = false;

    /**
     * When not -1, init applies this color resource through setBackgroundColor, and only if a
     * bottom view container was found; -1 means init applies no color.
     */
    private int mBackGroundColorResourceId = -1;

    /**
     * The main toolbar, found by mToolBarId in init; null until then, and every configure step
     * dereferences it.
     */
    protected Toolbar mToolbar;
    protected int mToolBarId = -1;
    /**
     * For these ids -1 means the view is absent, and init then leaves the matching view field
     * null.
     */
    protected int mAppBarLayoutId = -1;
    protected int mToolBarShadowViewId = -1;
    private View mShadowView;
    /**
     * Receives the Lollipop-and-later elevation in setElevation; the shadow view serves the same
     * role on older versions.
     */
    private View mAppBarLayout;
    protected AppCompatActivity mActivity;
    /**
     * Found in init only when withCustomBottomView supplied a container id; setBottomView writes
     * its visibility and height.
     */
    private RelativeLayout mBottomViewContainer;
    /**
     * Set only by withDoubleToolbarLayout; it switches where titles and background colors are
     * written, even if the double-toolbar views were never found.
     */
    private boolean mIsDoubleToolbar = false;
    private int mFirstToolbarSize = -1;
    protected int mDrawerToggleId = -1;
    private int mSecondToolbarIconViewId = -1;
    private int mFirstToolbarMenuContainerId = -1;
    protected int mFirstToolbarTitleTextViewId = -1;
    private int mFirstToolbarContainerId = -1;
    /**
     * Width in pixels written into the first container's RelativeLayout params, both at init and
     * whenever switchToolbarMode enters DOUBLE.
     */
    private int mFirstToolbarContainerWidth = -1;
    protected int mSecondToolbarTitleTextViewId = -1;
    private int mToolbarsSeparatorViewId = -1;
    private View mFirstToolbarContainerView;
    private LinearLayout mFirstToolbarMenuContainer;
    private TextView mFirstToolbarTitleTextView;
    private TextView mSecondToolbarTitleTextView;
    private View mToolbarsSeparatorView;
    private ImageButton mSecondToolbarIconImageButton;
    /**
     * Null until a configuration with a layout type reaches switchToolbarMode; setBackgroundColor
     * checks it before painting the toolbar in double mode.
     */
    private Mode mCurrentMode;
    private int mCustomBottomViewId = -1;
    private int mCustomBottomViewContainerId = -1;
    /**
     * Button that the double layout shows instead of the ActionBar home icon;
     * setIconAndDrawerState sets its image and setDrawerState hands it to the drawer manager.
     */
    private ImageButton mDrawerToggle;
    private DrawerManager mDrawerManager;
    /**
     * Read only at click time by the navigation listener that setIconWithoutDrawer installs, so it
     * can be replaced after configure has run.
     */
    private View.OnClickListener mToolbarClickListener;
    /**
     * Initial visibility of the bottom container, read once by init; defaults to visible.
     */
    private boolean mBottomViewIsVisible = true;

    /**
     * Marks the custom layout view that configure adds to the toolbar, so the next
     * KEEP_PREVIOUS_VALUE configure can find it among the toolbar's children and remove it.
     */
    private static final String CUSTOM_LAYOUT_TAG = "ToolbarManager_CUSTOM_LAYOUT_TAG";

    /**
     * Last background color animation; kept so setBackGroundColor can cancel a running one before
     * applying a new color.
     */
    ObjectAnimator mBackGroundColorAnimator;

    /**
     * Protected so instances come from newInstance or from subclasses.
     */
    protected ToolBarManager() {
        super();
    }

    /**
     * <p>
     * Create new instance of ToolBar Manager.
     * </p><br/>
     * <p/>
     * Example : <br/>
     * <code>
     * mToolBarManager = ToolBarManager.newInstance(this, getClass().getSimpleName(), R.id.toolbar, R.id.toolbar_shadow, R.id.appbar);
     * </code>
     * <p/>
     * Please note to use the method {@link ToolBarManager#init()} to initialise.
     *
     * @param activity             the activity
     * @param owner                the mOwner of the toolbar manages by the toolbar manager
     * @param toolbarId            the toolbar id of the main toolbar
     * @param toolbarShadowViewId  the toolbar shadow id or -1 if not applicable
     * @param appBarLayoutId       the appBarLayout that contains the toolbar id or -1 if not applicable
     */
    @NonNull
    public static ToolBarManager newInstance(AppCompatActivity activity, String owner, int toolbarId,
            int toolbarShadowViewId, int appBarLayoutId) {
        // Only stores the activity, owner and ids; no view is looked up until init, so this can
        // run before the activity's content view exists.
        ToolBarManager mToolBarManager = new ToolBarManager();
        mToolBarManager.mActivity = activity;
        mToolBarManager.mOwner = owner;
        mToolBarManager.mToolBarId = toolbarId;
        mToolBarManager.mToolBarShadowViewId = toolbarShadowViewId;
        // AppBarLayout
        mToolBarManager.mAppBarLayoutId = appBarLayoutId;
        // The caller must still call init, and only then configure.
        return mToolBarManager;
    }

    /**
     * Set this with the parameters of the first toolbar (The over part of the double toolbar)
     * @param drawerToggleViewId - optional (i.e toback arrow if no drawer with double toolbar): the id of a view to use as the hamburger
     * @param firstToolbarContainerId - the id of the first toolbar container view
     * @param firstToolbarContainerWidth - the width of the first toolbar
     * @param firstToolbarMenuContainerId - the id of the container view for the first toolbar menu items
     * @param firstToolbarTitleTextViewId - the id of the title ofr the first toolbar
     * @param secondToolbarTitleTextViewId - the id of the title of the second tollbar
     * @param secondToolbarIconViewId - the id of the icon view of the second toolbar
     * @param separatorViewId - the id of the view separating both toolbars
     * @return the toolbar manager
     */
    public ToolBarManager withDoubleToolbarLayout(int drawerToggleViewId, int firstToolbarContainerId,
            int firstToolbarContainerWidth, int firstToolbarMenuContainerId, int firstToolbarTitleTextViewId,
            int secondToolbarTitleTextViewId, int secondToolbarIconViewId, int separatorViewId) {
        // we have a double toolbar, lets set the parameters
        mDrawerToggleId = drawerToggleViewId;
        // Values are only stored here; init resolves them to views, and only when it is given a
        // container view.
        mFirstToolbarContainerId = firstToolbarContainerId;
        mFirstToolbarContainerWidth = firstToolbarContainerWidth;
        mFirstToolbarMenuContainerId = firstToolbarMenuContainerId;
        mFirstToolbarTitleTextViewId = firstToolbarTitleTextViewId;
        mSecondToolbarTitleTextViewId = secondToolbarTitleTextViewId;
        mSecondToolbarIconViewId = secondToolbarIconViewId;
        mToolbarsSeparatorViewId = separatorViewId;
        // From here on titles go to the custom text views and background colors to the first
        // container instead of the ActionBar and toolbar.
        mIsDoubleToolbar = true;
        return this;
    }

    /**
     * Init the Custom Bottom View
     *
     * @param customBottomViewId custom bottom view layout id (inflated inside {@code customBottomViewContainerLayoutId})
     * @param customBottomViewContainerLayoutId custom bottom view container id
     * @param visibleAtInitialisation visible at initialization
     */
    public void withCustomBottomView(int customBottomViewId, int customBottomViewContainerLayoutId,
            boolean visibleAtInitialisation) {
        // Returns nothing, so it cannot be chained, and it must run before init because init reads
        // all three values.
        mCustomBottomViewId = customBottomViewId;
        mCustomBottomViewContainerId = customBottomViewContainerLayoutId;
        mBottomViewIsVisible = visibleAtInitialisation;
    }

    /**
     * If drawer is present
     *
     * @param drawerManager the drawer manager
     */
    public void setDrawerManager(DrawerManager drawerManager) {
        // When non-null, setIconAndDrawerState hands the toolbar and drawer toggle to this
        // manager; otherwise it installs its own navigation icon and listener.
        mDrawerManager = drawerManager;
    }

    /**
     * Set On Default Toolbar Navigation Click Listener (i.e no drawer and no menu are present and you need to back
     * button to allow the user to return to the previous activity
     *
     * @param onDefaultToolbarNavigationClickListener the navigation click listener
     */
    public void setToolBarNavigationClickListener(View.OnClickListener onDefaultToolbarNavigationClickListener) {
        // Used only when no drawer manager is set, through the navigation click listener that
        // setIconWithoutDrawer installs.
        mToolbarClickListener = onDefaultToolbarNavigationClickListener;
    }

    /**
     * Init the Toolbar Manager
     *
     * @see ToolBarManager#init(View)
     */
    public void init() {
        // Call the init with Container Null to allow retro-compatibility with other components
        init(null);
    }

    /**
     * Init the Toolbar Manager
     * <p/>
     * Details :<br/>
     * 1. Populate the Views<br/>
     * 2. Set up the bottom view container<br/>
     * 3. Set the toolbar as support action bar, so it can be configured later using {@link ToolBarManager#configure(ToolBarConfiguration)}<br/>
     */
    public void init(@Nullable View containerView) {
        // Populate views
        if (containerView != null) { // Container view set, let's find the views using its reference
            // The toolbar id is always looked up; the optional views are skipped when their id is
            // -1 so findViewById is not called with an unset id.
            mToolbar = (Toolbar) containerView.findViewById(mToolBarId);
            if (mAppBarLayoutId != -1) {
                mAppBarLayout = containerView.findViewById(mAppBarLayoutId);
            }
            if (mToolBarShadowViewId != -1) {
                mShadowView = containerView.findViewById(mToolBarShadowViewId);
            }
            if (mCustomBottomViewContainerId != -1) {
                mBottomViewContainer =
                        (RelativeLayout) containerView.findViewById(mCustomBottomViewContainerId);
            }
            // Double-toolbar views are resolved only on this path; the activity path below leaves
            // them null.
            if (mIsDoubleToolbar) { // we init the second toolbar
                initDoubleToolbarViews(containerView);
            }
        } else { // NO reference, search on the Activity directly
            // Without a container the lookup goes through the activity's whole view hierarchy, but
            // initDoubleToolbarViews is not called, so double-toolbar fields stay null.
            mToolbar = (Toolbar) mActivity.findViewById(mToolBarId);
            if (mAppBarLayoutId != -1) {
                mAppBarLayout = mActivity.findViewById(mAppBarLayoutId);
            }
            if (mToolBarShadowViewId != -1) {
                mShadowView = mActivity.findViewById(mToolBarShadowViewId);
            }
            if (mCustomBottomViewContainerId != -1) {
                mBottomViewContainer =
                        (RelativeLayout) mActivity.findViewById(mCustomBottomViewContainerId);
            }
        }

        // Perform initial show or hide on the bottom view & configuring bottom container
        if (mToolbar != null) {
            // Bottom view setup, including the stored background color, runs only when a bottom
            // container was found.
            if (mBottomViewContainer != null) {
                if (mBottomViewIsVisible) {
                    mBottomViewContainer.setVisibility(View.VISIBLE);
                } else {
                    mBottomViewContainer.setVisibility(View.GONE);
                }

                // Children are cleared before inflating so a second init does not stack a second
                // copy of the custom bottom layout inside the container.
                if (mBottomViewContainer != null && mCustomBottomViewId != -1) {
                    // Check if we already added it
                    if (mBottomViewContainer.getChildCount() > 0) {
                        mBottomViewContainer.removeAllViews();
                    }
                    // Load bottom view
                    View.inflate(mActivity, mCustomBottomViewId, mBottomViewContainer);
                }

                // Applied after the bottom layout is inflated, so setBackgroundColor paints both
                // the toolbar and the container in single mode.
                if (mBackGroundColorResourceId != -1) {
                    setBackgroundColor(Color.get(mActivity, mBackGroundColorResourceId));
                }
            }

            // Without setting the SupportActionBar, nothing can be configured on the toolbar
            setSupportActionBar();
            mIsInitialized = true;
        }
    }

    /**
     * init views for for double toolbar
     *
     * @param containerView the container view that holds the views to init
     */
    private void initDoubleToolbarViews(@Nullable View containerView) {
        // With no container there is nothing to search, so all double-toolbar view fields keep
        // their previous values.
        if (containerView == null) {
            return;
        }

        if (mFirstToolbarContainerId != -1) {
            mFirstToolbarContainerView = containerView.findViewById(mFirstToolbarContainerId);
            // The cast requires the first container's parent to be a RelativeLayout; for example a
            // width of 240 makes layoutParams.width 240 pixels, while -1 leaves the XML width in
            // place.
            if (mFirstToolbarContainerWidth != -1) {
                RelativeLayout.LayoutParams layoutParams =
                        ((RelativeLayout.LayoutParams) mFirstToolbarContainerView.getLayoutParams());
                layoutParams.width = mFirstToolbarContainerWidth;
                mFirstToolbarContainerView.setLayoutParams(layoutParams);
            }
        }
        // Each lookup is skipped for an id of -1, leaving that field null; the later setters check
        // these fields for null before using them.
        if (mFirstToolbarMenuContainerId != -1) {
            mFirstToolbarMenuContainer =
                    (LinearLayout) containerView.findViewById(mFirstToolbarMenuContainerId);
        }
        if (mFirstToolbarTitleTextViewId != -1) {
            mFirstToolbarTitleTextView =
                    (TextView) containerView.findViewById(mFirstToolbarTitleTextViewId);
        }
        if (mSecondToolbarTitleTextViewId != -1) {
            mSecondToolbarTitleTextView =
                    (TextView) containerView.findViewById(mSecondToolbarTitleTextViewId);
        }
        if (mDrawerToggleId != -1) {
            mDrawerToggle = (ImageButton) containerView.findViewById(mDrawerToggleId);
        }
        if (mSecondToolbarIconViewId != -1) {
            mSecondToolbarIconImageButton =
                    (ImageButton) containerView.findViewById(mSecondToolbarIconViewId);
        }
        if (mToolbarsSeparatorViewId != -1) {
            mToolbarsSeparatorView = containerView.findViewById(mToolbarsSeparatorViewId);
        }
    }

    /**
     * Installs mToolbar as the activity's support ActionBar, so getSupportActionBar() then wraps
     * this toolbar for the title, icon and show or hide calls.
     */
    private void setSupportActionBar() {
        mActivity.setSupportActionBar(mToolbar);
    }

    /**
     * <p>
     * Configure the Toolbar according to an instance of {@link ToolBarConfiguration}
     * </p>
     *
     * @param toolBarConfiguration the configuration to apply
     * @see ToolBarConfiguration
     */
    public void configure(@NonNull ToolBarConfiguration toolBarConfiguration) {
        // Re-installed on every configure so the ActionBar calls below act on this toolbar even if
        // the activity's support action bar was set elsewhere since init.
        setSupportActionBar();

        // Check if to show or hide toolbar
        if (toolBarConfiguration.getVisibility() == Visibility.INVISIBLE) {
            // An invisible configuration applies nothing else besides elevation, so the title,
            // icon and colors keep their last values until a visible configuration arrives.
            mToolbar.setVisibility(View.GONE);
        } else {
            mToolbar.setVisibility(View.VISIBLE);

            // ### BEGIN WITH THE STANDARD LOGIC ###
            if (toolBarConfiguration.getMode()
                    == ToolBarConfiguration.Mode.KEEP_PREVIOUS_VALUE) { // Only apply what the configuration requests

                // ### GO THROUGH THE TOOLBAR CHILDRENS AND SEE IF THERE IS THE CUSTOM LAYOUT TAG ###
                for (int i = 0; i < mToolbar.getChildCount(); i++) {
                    // Removes the custom layout view added by an earlier configure, so a
                    // configuration without a custom layout brings back the plain toolbar.
                    if (CUSTOM_LAYOUT_TAG.equals(mToolbar.getChildAt(i).getTag())) {
                        // ### CUSTOM LAYOUT TAG IS THERE, LETS REMOVE IT###
                        mToolbar.removeViewAt(i);
                    }
                }

                // The mode switch runs first because it turns off the home, up and title display
                // flags, which setIconAndDrawerState then turns back on; in the other order the
                // icon state would be wiped.
                if (isRequestingToSwitchBetweenToolbarMode(toolBarConfiguration)) {
                    switchToolbarMode(toolBarConfiguration);
                }
                // Each step below runs only when the configuration sets a field for it, so
                // anything not requested keeps the value a previous configure left.
                if (isRequestingToConfigureToolbarSeparator(toolBarConfiguration)) {
                    setToolbarsSeparator(toolBarConfiguration);
                }
                if (isRequestingToConfigureIconOrDrawer(toolBarConfiguration)) {
                    setIconAndDrawerState(toolBarConfiguration);
                }
                // Skipped when a custom layout is requested; the custom layout branch below clears
                // the title instead.
                if (isRequestingToConfigureTitleOrSpinnerTitle(toolBarConfiguration)) {
                    setTitleOrSpinnerTitle(toolBarConfiguration);
                }
                if (isRequestingToConfigureSecondaryIcon(toolBarConfiguration)) {
                    setSecondaryIcon(toolBarConfiguration);
                }
                if (isRequestingToConfigureSecondaryTitle(toolBarConfiguration)) {
                    setSecondaryTitle(toolBarConfiguration);
                }
                // Bottom view changes need the container found in init, because setBottomView
                // writes its visibility and layout params directly.
                if (isRequestingToConfigureBottomView(toolBarConfiguration)) {
                    setBottomView(toolBarConfiguration);
                }
                // Runs after the mode switch because setBackgroundColor checks mCurrentMode to
                // decide whether the toolbar itself is painted in double mode.
                if (isRequestingToConfigureBackGroundColor(toolBarConfiguration)) {
                    setBackGroundColor(toolBarConfiguration);
                }
                if (isRequestingToConfigureSecondaryBackGroundColor(toolBarConfiguration)) {
                    setSecondaryBackgroundColor(toolBarConfiguration);
                }
                if (isRequestingToConfigureOverflowMenuColor(toolBarConfiguration)) {
                    setOverflowMenuColor(toolBarConfiguration);
                }
                // Optional first toolbar menu for double toolbar
                if (isRequestingToConfigureFirstToolbarMenu(toolBarConfiguration)) {
                    // Rebuilds the menu inside the first toolbar's container, or leaves the
                    // container empty when the configuration asks for no menu.
                    setFirstToolbarMenu(toolBarConfiguration);
                }

                // ### BEGIN WITH SPECIFIC CONFIGURATION ###
                if (hasCustomLayout(toolBarConfiguration)) {
                    // Clears the title first so the custom view is not drawn alongside the old
                    // title text.
                    setPrimaryTitle("");
                    // Inflated with a null parent, so the root's XML layout params are not applied
                    // and the toolbar gives the view its own default params.
                    View customLayoutView = mActivity.getLayoutInflater()
                            .inflate(toolBarConfiguration.getCustomLayoutId(), null);
                    customLayoutView.setTag(CUSTOM_LAYOUT_TAG);
                    // The tag set above lets the next KEEP_PREVIOUS_VALUE configure find this view
                    // and remove it.
                    mToolbar.addView(customLayoutView);
                }
            }
            // #### / STANDARD LOGIC BLOCK

            // ### FORCE THE DEFAULT DEVELOPER CONFIGURATION IN EVERY TIME WITHOUT MUCH FUN ###
            else if (toolBarConfiguration.getMode() == ToolBarConfiguration.Mode.USE_DEFAULT_VALUES) {

                // Apply context mode which the user wants
                switchToolbarMode(toolBarConfiguration);

                // Apply setup
                setIconAndDrawerState(toolBarConfiguration);
                // In default mode every setter runs whether or not the configuration set its
                // field, so unset fields fall back: an empty white title and the default primary
                // background. switchToolbarMode reads getLayoutType() without a null check, so
                // configurations in this mode need a layout type. The separator, secondary icon
                // and first-toolbar menu are not applied here.
                setTitleOrSpinnerTitle(toolBarConfiguration);
                setSecondaryTitle(toolBarConfiguration);
                setBackGroundColor(toolBarConfiguration);
                setBottomView(toolBarConfiguration);
                // Optional for Double Toolbar
                setSecondaryBackgroundColor(toolBarConfiguration);
                // Optional for Double Toolbar
                setOverflowMenuColor(toolBarConfiguration);
            }
        }

        // Runs after both branches, including the invisible one, so the shadow or app bar
        // elevation always follows the latest configuration.
        setElevation(toolBarConfiguration);
    }

    /**
     * -1 means no custom layout.
     */
    private boolean hasCustomLayout(ToolBarConfiguration toolBarConfiguration) {
        return toolBarConfiguration.getCustomLayoutId() != -1;
    }

    /**
     * True when any of the three icon requests is set; setIconAndDrawerState gives them priority
     * home, then home-as-up, then no icon.
     */
    private boolean isRequestingToConfigureIconOrDrawer(ToolBarConfiguration toolBarConfiguration) {
        return toolBarConfiguration.isWithHomeIcon() || toolBarConfiguration.isWithHomeAsUpIcon()
                || toolBarConfiguration.isWithoutIcon();
    }

    /**
     * Either request counts; setToolbarsSeparator gives show priority over hide.
     */
    private boolean isRequestingToConfigureToolbarSeparator(@NonNull ToolBarConfiguration toolBarConfiguration) {
        return toolBarConfiguration.isRequestingToShowToolbarSeparator()
                || toolBarConfiguration.isRequestingToHideToolbarSeparator();
    }

    /**
     * A title id, title string, spinner title or spinner-hide request counts, but a custom layout
     * always wins and suppresses title handling.
     */
    private boolean isRequestingToConfigureTitleOrSpinnerTitle(ToolBarConfiguration toolBarConfiguration) {
        return (toolBarConfiguration.getToolbarTitleId() != -1
                || toolBarConfiguration.getTitle() != null
                || toolBarConfiguration.getSpinnerTitleId() != -1
                || toolBarConfiguration.getSpinnerTitle() != null
                || toolBarConfiguration.isHideSpinnerRequested())
                && toolBarConfiguration.getCustomLayoutId() == -1;
    }

    /**
     * Any of the five bottom view requests counts; setBottomView then picks one of them by a fixed
     * priority.
     */
    private boolean isRequestingToConfigureBottomView(ToolBarConfiguration toolBarConfiguration) {
        return toolBarConfiguration.isHideBottomViewRequested()
                || toolBarConfiguration.isShowBottomViewRequested()
                || toolBarConfiguration.isHideBottomViewWithAnimationRequested()
                || toolBarConfiguration.isShowBottomViewWithAnimationRequested()
                || toolBarConfiguration.isSwitchBottomViewRequested();
    }

    /**
     * Background alpha uses -1f as its unset marker, so a configuration setting only the alpha
     * still reaches setBackGroundColor.
     */
    private boolean isRequestingToConfigureBackGroundColor(ToolBarConfiguration toolBarConfiguration) {
        return toolBarConfiguration.getBackgroundColorId() != -1
                || toolBarConfiguration.getBackgroundColor() != -1
                || toolBarConfiguration.getBackgroundAlpha() != -1f;
    }

    /**
     * Either a string resource id or a literal string triggers setSecondaryTitle, which prefers
     * the id.
     */
    private boolean isRequestingToConfigureSecondaryTitle(ToolBarConfiguration toolBarConfiguration) {
        // Optional for Double Toolbar
        return
                (toolBarConfiguration.getSecondaryTitleId() != -1
                        || toolBarConfiguration.getSecondaryTitle() != null);
    }

    /**
     * Either request counts; setSecondaryIcon gives the show request priority.
     */
    private boolean isRequestingToConfigureSecondaryIcon(ToolBarConfiguration toolBarConfiguration) {
        // Optional for Double Toolbar
        return toolBarConfiguration.isWithoutSecondaryToolbarIcon()
                || toolBarConfiguration.isWithSecondaryToolbarIcon();
    }

    /**
     * Only a color resource id is supported for the second toolbar background.
     */
    private boolean isRequestingToConfigureSecondaryBackGroundColor(ToolBarConfiguration toolBarConfiguration) {
        // Optional for Double Toolbar
        return toolBarConfiguration.getSecondaryBackgroundColorId() != -1;
    }

    /**
     * Tinting is requested only through a color resource id.
     */
    private boolean isRequestingToConfigureOverflowMenuColor(ToolBarConfiguration toolBarConfiguration) {
        return toolBarConfiguration.getOverflowMenuColorId() != -1;
    }

    /**
     * Check if requested to change mode mode between Simple and Double
     */
    private boolean isRequestingToSwitchBetweenToolbarMode(ToolBarConfiguration toolBarConfiguration) {
        // A null layout type means the current mode is kept.
        return toolBarConfiguration.getLayoutType() != null;
    }

    /**
     * A menu declaration or an explicit no-menu request both rebuild the first toolbar menu, the
     * latter leaving it empty.
     */
    private boolean isRequestingToConfigureFirstToolbarMenu(ToolBarConfiguration toolBarConfiguration) {
        return toolBarConfiguration.getFirstToolbarMenu() != null
                || toolBarConfiguration.isWithoutFirstToolbarMenu();
    }

    /**
     * Turns off the ActionBar home, up and title display flags, updates mCurrentMode, shows or
     * hides the double-toolbar parts for that mode, and resets the toolbar's horizontal insets and
     * padding.
     */
    private void switchToolbarMode(@NonNull ToolBarConfiguration toolBarConfiguration) {
        // All three display flags go off so the mode starts from a clean state; configure then
        // re-enables home or up in setIconAndDrawerState.
        ActionBar supportActionBar = mActivity.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowHomeEnabled(false);
            supportActionBar.setDisplayHomeAsUpEnabled(false);
            supportActionBar.setDisplayShowTitleEnabled(false);
        }
        // CHECK IF RECEIVED ANY MODE
        if (toolBarConfiguration.getLayoutType()
                .equals(ToolBarConfiguration.LayoutType.SIMPLE) && (mCurrentMode == null || mCurrentMode != Mode.SIMPLE)) {
            mCurrentMode = Mode.SIMPLE; // single toolbar
        } else if (toolBarConfiguration.getLayoutType()
                .equals(ToolBarConfiguration.LayoutType.DOUBLE) && (mCurrentMode == null || mCurrentMode != Mode.DOUBLE)) {
            mCurrentMode = Mode.DOUBLE; // double toolbar
        }
        // Example: DOUBLE shows the first-toolbar menu container and the second title, while
        // SIMPLE sets both to GONE so they take no space.
        if (mFirstToolbarMenuContainer != null) {
            mFirstToolbarMenuContainer.setVisibility(mCurrentMode.equals(Mode.DOUBLE) ? View.VISIBLE : View.GONE);
        }
        if (mSecondToolbarTitleTextView != null) {
            mSecondToolbarTitleTextView.setVisibility(mCurrentMode.equals(Mode.DOUBLE) ? View.VISIBLE : View.GONE);
        }
        // The cast again requires a RelativeLayout parent; in DOUBLE the stored width is restored,
        // and if none was given it is -1, the same value as MATCH_PARENT.
        if (mFirstToolbarContainerView != null) {
            RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) mFirstToolbarContainerView.getLayoutParams());
            if (mCurrentMode.equals(Mode.DOUBLE)) {
                layoutParams.width = mFirstToolbarContainerWidth;
            } else {
                layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            }
            Log.d(TAG, "set FirstToolbarContainerViewWidth -> " + layoutParams.width);
            mFirstToolbarContainerView.setLayoutParams(layoutParams);
        }
        // DEFINE THE TOOLBAR PADDING AND INSETS WHICH WILL NEEDED TO BE REDEFINED DEPENDING THE VIEW MODE
        mToolbar.setContentInsetsAbsolute(0, 0);
        mToolbar.setPadding(
                0,
                mToolbar.getPaddingTop(),
                0,
                mToolbar.getPaddingBottom());
    }

    /**
     * Show makes the separator VISIBLE and, if given, paints it with the separator color resource;
     * hide uses INVISIBLE, so the separator keeps its space in the layout.
     */
    private void setToolbarsSeparator(@NonNull ToolBarConfiguration toolBarConfiguration) {
        if (toolBarConfiguration.isRequestingToShowToolbarSeparator()) {
            if (mToolbarsSeparatorView != null) {
                mToolbarsSeparatorView.setVisibility(View.VISIBLE);
                if (toolBarConfiguration.getToolbarsSeparatorColorId() != -1) {
                    mToolbarsSeparatorView.setBackgroundColor(Color.get(mActivity,
                            toolBarConfiguration.getToolbarsSeparatorColorId()));
                }
            }
        } else if (toolBarConfiguration.isRequestingToHideToolbarSeparator() && mToolbarsSeparatorView != null) {
            mToolbarsSeparatorView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Apply the home icon and the drawer state
     *
     * @param toolBarConfiguration the configuration to apply
     */
    private void setIconAndDrawerState(@NonNull ToolBarConfiguration toolBarConfiguration) {
        // In double mode the ActionBar icon is hidden and the drawer toggle button shows the menu
        // drawable; in single mode the ActionBar home icon is shown instead.
        if (toolBarConfiguration.isWithHomeIcon()) {
            // DEFAULT WITH MANAGER ICON
            if (mIsDoubleToolbar) {
                // The double layout draws its own toggle button, so the ActionBar icon is turned
                // off to avoid showing two icons.
                disableToolbarIcon();
                if (mDrawerToggle != null) {
                    mDrawerToggle.setImageDrawable(DrawableUtil.getDrawable(mActivity, R.drawable.ic_menu_white_24dp));
                }
            } else {
                enableHomeIcon();
            }
            // With a drawer manager the icon and click handling are delegated to it; otherwise
            // this class installs the indicator and a click listener itself.
            if (mDrawerManager != null) {
                setDrawerState(toolBarConfiguration);
            } else {
                setIconWithoutDrawer(toolBarConfiguration);
            }
        } else if (toolBarConfiguration.isWithHomeAsUpIcon()) {
            if (mIsDoubleToolbar) {
                disableToolbarIcon();
                if (mDrawerToggle != null) {
                    // Icon priority for the toggle is a Drawable instance, then a drawable
                    // resource id, then the default back arrow.
                    if (toolBarConfiguration.getIcon() != null) {
                        mDrawerToggle.setImageDrawable(toolBarConfiguration.getIcon());
                    } else if (toolBarConfiguration.getIconId() != -1) {
                        mDrawerToggle.setImageDrawable(
                                DrawableUtil.getDrawable(mActivity, toolBarConfiguration.getIconId()));
                    } else {
                        mDrawerToggle.setImageDrawable(
                                DrawableUtil.getDrawable(mActivity, R.drawable.ic_arrow_back));
                    }
                }
            } else {
                // Single mode shows the ActionBar up arrow; the drawer or no-drawer step below
                // then picks the indicator icon.
                enableBackIcon();
            }
            if (mDrawerManager != null) {
                setDrawerState(toolBarConfiguration);
            } else {
                setIconWithoutDrawer(toolBarConfiguration);
            }
        } else if (toolBarConfiguration.isWithoutIcon()) {
            // Only the ActionBar icon is hidden; the double layout's drawer toggle keeps whatever
            // image it had.
            disableToolbarIcon();
        }
    }

    /**
     * Disable {@link Toolbar} Icon
     */
    private void disableToolbarIcon() {
        // Both flags off means neither the home icon nor the up arrow is drawn.
        ActionBar supportActionBar = mActivity.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowHomeEnabled(false);
            supportActionBar.setDisplayHomeAsUpEnabled(false);
        }
    }

    /**
     * Home Icon Enable : keep the Actionbar icon, doesn't enable the "Up" or back arrow
     */
    private void enableHomeIcon() {
        // The up flag goes off before the home icon is shown, so only the plain home icon appears.
        ActionBar supportActionBar = mActivity.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(false);
            supportActionBar.setDisplayShowHomeEnabled(true);
        }
    }

    /**
     * Upgrade {@link Toolbar} Icon to back Icon [^ 'Up' arrow]
     *
     */
    private void enableBackIcon() {
        // The home icon goes off and the up arrow on, so the indicator set later by
        // setIconWithoutDrawer or the drawer manager is the one shown.
        ActionBar supportActionBar = mActivity.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowHomeEnabled(false);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * <p>
     * Set the title on the action bar, depending the {@link ToolBarConfiguration} passed in parameter
     * </p>
     *
     * @param toolBarConfiguration the configuration to apply
     */
    private void setTitleOrSpinnerTitle(@NonNull ToolBarConfiguration toolBarConfiguration) {
        // Title priority is string resource id, then literal string, then empty text; each branch
        // also sets the toolbar title color, falling back to white.
        if (toolBarConfiguration.getToolbarTitleId() != -1) {
            // ### SET TITLE
            setPrimaryTitle(mActivity.getString(toolBarConfiguration.getToolbarTitleId()));
            // ### SET TITLE COLOR
            if (toolBarConfiguration.getTitleColorId() != android.R.color.white) {
                // A non-white color id is used as given; white and non-white both end up as a
                // resolved color.
                mToolbar.setTitleTextColor(
                        Color.get(mActivity, toolBarConfiguration.getTitleColorId()));
            } else {
                mToolbar.setTitleTextColor(Color.get(mActivity, android.R.color.white));
            }
        } else if (toolBarConfiguration.getTitle() != null) {
            setPrimaryTitle(toolBarConfiguration.getTitle());
            // The white fallback also covers a color id of 0 or below; for example titleColorId 0
            // gives a white title.
            if (toolBarConfiguration.getTitleColorId() != android.R.color.white &&
                    toolBarConfiguration.getTitleColorId() > 0) {
                mToolbar.setTitleTextColor(
                        Color.get(mActivity, toolBarConfiguration.getTitleColorId()));
            } else { // to white
                mToolbar.setTitleTextColor(Color.get(mActivity, android.R.color.white));
            }
        } else {
            // No title was requested, so the title is cleared rather than left from a previous
            // configuration.
            setPrimaryTitle("");
            // set to white title
            mToolbar.setTitleTextColor(Color.get(mActivity, android.R.color.white));
        }
    }

    /**
     * The string resource id takes priority over the literal string; the color is changed only
     * when a color id other than -1 is given, and with neither title set nothing changes.
     */
    private void setSecondaryTitle(@NonNull ToolBarConfiguration toolBarConfiguration) {
        // Optional for Double Toolbar
        // CHECK ID TO SET AS TITLE THE STRING DECLARED ON THE LAYOUT
        if (toolBarConfiguration.getSecondaryTitleId() != -1) {
            // The String overload below writes only in double mode, so in single mode this has no
            // visible effect.
            setSecondaryTitle(mActivity.getString(toolBarConfiguration.getSecondaryTitleId()));
            if (toolBarConfiguration.getSecondaryTitleIdColorId() != -1) {
                setSecondaryTitleColor(toolBarConfiguration.getSecondaryTitleIdColorId());
            }
            // OR CHECK FOR STRING TITLE
        } else if (toolBarConfiguration.getSecondaryTitle() != null) {
            setSecondaryTitle(toolBarConfiguration.getSecondaryTitle());
            if (toolBarConfiguration.getSecondaryTitleIdColorId() != -1) {
                setSecondaryTitleColor(toolBarConfiguration.getSecondaryTitleIdColorId());
            }
        }
    }

    /**
     *
     * @param colorId the color id resource for the secondary title
     */
    private void setSecondaryTitleColor(int colorId) {
        // Only the second title text view is colored; it is null unless init found it through a
        // container view.
        if (mSecondToolbarTitleTextView != null) {
            mSecondToolbarTitleTextView.setTextColor(Color.get(mActivity, colorId));
        }
    }

    /**
     * Icon priority is a Drawable instance, then a drawable resource id, then the default back
     * arrow; whichever icon is shown, a click always calls the activity's onBackPressed.
     */
    private void setSecondaryIcon(@NonNull ToolBarConfiguration toolBarConfiguration) {
        // Optional for Double Toolbar
        if (toolBarConfiguration.isWithSecondaryToolbarIcon()) {
            if (mSecondToolbarIconImageButton != null) {
                if (toolBarConfiguration.getSecondaryToolbarIcon() != null) {
                    mSecondToolbarIconImageButton.setImageDrawable(
                            toolBarConfiguration.getSecondaryToolbarIcon());
                } else if (toolBarConfiguration.getSecondaryToolbarIconId() != -1) {
                    mSecondToolbarIconImageButton.setImageDrawable(DrawableUtil
                            .getDrawable(mActivity, toolBarConfiguration.getSecondaryToolbarIconId()));
                } else {
                    mSecondToolbarIconImageButton.setImageDrawable(DrawableUtil
                            .getDrawable(mActivity, R.drawable.ic_arrow_back));
                }
                mSecondToolbarIconImageButton.setVisibility(View.VISIBLE);
                mSecondToolbarIconImageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mActivity != null) {
                            mActivity.onBackPressed();
                        }
                    }
                });
            }
        } else if (toolBarConfiguration.isWithoutSecondaryToolbarIcon()) {
            if (mSecondToolbarIconImageButton != null) {
                // INVISIBLE keeps the button's space in the layout, and the click listener is
                // removed so the hidden button cannot trigger back navigation.
                mSecondToolbarIconImageButton.setVisibility(View.INVISIBLE);
                mSecondToolbarIconImageButton.setOnClickListener(null);
            }
        }
    }

    /**
     * Set the hamburger state to show or hide it, and associate the rotation slider if it is visible
     */
    private void setDrawerState(@NonNull ToolBarConfiguration toolBarConfiguration) {
        // Passes both the toolbar and the toggle button to the drawer manager (the toggle is null
        // when no double layout was found); the icon is chosen by resource id, then by Drawable,
        // then the drawer's default.
        if (mDrawerManager != null) {
            mDrawerManager.setDrawerToggle(mToolbar, mDrawerToggle);
            if (toolBarConfiguration.getIconId()
                    != ToolBarConfiguration.DEFAULT_ICON) { // Set hamburger icon state based on Id
                mDrawerManager.setDrawerState(toolBarConfiguration.isWithHomeIcon(),
                        toolBarConfiguration.isHideMiniDrawer(), toolBarConfiguration.getIconId());
            } else if (toolBarConfiguration.getIcon()
                    != null) { // Set hamburger icon state based on icon instance
                mDrawerManager.setDrawerState(toolBarConfiguration.isWithHomeIcon(),
                        toolBarConfiguration.isHideMiniDrawer(), toolBarConfiguration.getIcon());
            } else { // Set default icon hamburger
                mDrawerManager.setDrawerState(toolBarConfiguration.isWithHomeIcon(),
                        toolBarConfiguration.isHideMiniDrawer());
            }
        }
    }

    /**
     * Without a drawer, the up indicator comes from the icon resource id, then the Drawable, then
     * the back arrow; nothing is set if the activity has no support ActionBar.
     */
    private void setIconWithoutDrawer(@NonNull ToolBarConfiguration toolBarConfiguration) {
        ActionBar supportActionBar = mActivity.getSupportActionBar();
        if (supportActionBar != null) {
            if (toolBarConfiguration.getIconId() != ToolBarConfiguration.DEFAULT_ICON) {
                // Set hamburger icon state based on Id
                supportActionBar.setHomeAsUpIndicator(toolBarConfiguration.getIconId());
            } else if (toolBarConfiguration.getIcon() != null) {
                // Set hamburger icon state based on icon instance
                supportActionBar.setHomeAsUpIndicator(toolBarConfiguration.getIcon());
            } else { // Set default icon hamburger
                supportActionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back);
            }
            // Replaces any earlier navigation listener on the toolbar; the click is forwarded to
            // mToolbarClickListener, and dropped if none is set.
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // No drawer: forward the navigation click to the registered listener
                    if (mToolbarClickListener != null) {
                        mToolbarClickListener.onClick(view);
                    }
                }
            });
        }
    }

    /**
     * Cancels any running color animation first, so an older animator cannot overwrite the new
     * color on its next frame.
     */
    private void setBackGroundColor(@NonNull ToolBarConfiguration toolBarConfiguration) {

        // clear and reinit if still in action
        if (mBackGroundColorAnimator != null && mBackGroundColorAnimator.isRunning()) {
            mBackGroundColorAnimator.cancel();
        }
        // Check if it is a toolbar above the content or not
        if (toolBarConfiguration.isToolbarAboveContent()) {
            // RESET THE VISIBILITY OF THE TOOLBAR IF ROW ABOVE, AS IT IS VISIBLE BY DEFAULT
            if (mToolbar != null) { // RETRO COMPAT
                // A toolbar above the content is always shown and opaque; the alpha setting is
                // used only in the other branch.
                mToolbar.setVisibility(View.VISIBLE);
            }
            // ### don't allow transparent color as this is a "full" toolbar ###
            // Show action bar
            showToolBar();
            // Check background declaration
            if (toolBarConfiguration.getBackgroundColorId() != -1
                    || toolBarConfiguration.getBackgroundColor() != -1) {
                // A duration of -1 means the color is applied at once; any other value animates it
                // over that many milliseconds.
                if (toolBarConfiguration.getBackgroundColorChangeDuration() != -1) {
                    setBackgroundColorWithAnimation(toolBarConfiguration);
                } else { // ### apply instant Toolbar Background color
                    setPrimaryBackgroundColor(toolBarConfiguration);
                }
            } else {
                // ### Apply Default Toolbar Background color from @color/primary on the color set choosed ###
                setBackgroundColor(Color.get(mActivity, ColorSet.getDefault().getPrimaryColorId()));
            }
        } else {
            // ### apply transparency if needed to set to a value different of 1, or if the visibility invisible requested
            float backGroundAlpha = toolBarConfiguration.getBackgroundAlpha();
            // Only a non-visible request with alpha exactly 1 goes by visibility alone; every
            // other case paints the color with the requested alpha and shows the toolbar.
            if (toolBarConfiguration.getVisibility() != Visibility.VISIBLE
                    && backGroundAlpha == 1) {
                // ### FULLY OPAQUE AND NOT VISIBLE, SO LETS APPLY VISIBILITY BASED ###
                if (toolBarConfiguration.getVisibility() == Visibility.INVISIBLE) {
                    if (mToolbar != null) {
                        mToolbar.setVisibility(View.GONE);
                    }
                    hideToolBar();
                }
            } else {
                // ### APPLY THE BACKGROUND COLOR WITH THE ALPHA CHOSEN ###
                int backgroundColorWithAlpha =
                        // Alpha
                        (Math.min(255, Math.max(0, (int) (
                                toolBarConfiguration.getBackgroundAlpha()
                                        * 255)))
                                << 24) +
                                // Color
                                (0x00FFFFFF & (toolBarConfiguration.getBackgroundColorId() != -1
                                        ? Color.get(mActivity, toolBarConfiguration.getBackgroundColorId())
                                        : toolBarConfiguration.getBackgroundColor()));
                // The alpha byte is the alpha scaled to 0-255 and clamped, shifted into the top 8
                // bits, and added to the RGB bits of the color resource or raw color. Example: alpha 0.5 gives
                // (int) 127.5 = 127, so the color becomes 0x7F plus the resource's RGB. An alpha
                // left at -1f gives -255, which clamps to 0, a fully transparent color.
                setBackgroundColor(backgroundColorWithAlpha);
                mToolbar.setVisibility(View.VISIBLE);
                showToolBar();
            }
        }
    }

    /**
     * Set the background color
     * @param toolBarConfiguration the configuration to apply
     */
    private void setPrimaryBackgroundColor(ToolBarConfiguration toolBarConfiguration) {
        // ### Apply new Toolbar Background color set on the configuration
        if (toolBarConfiguration.getBackgroundColorId() != -1) {
            // A color resource id wins over a raw color; since -1 marks unset, a raw color of -1
            // (opaque white, 0xFFFFFFFF) is treated as absent.
            setBackgroundColor(Color.get(mActivity, toolBarConfiguration.getBackgroundColorId()));
        } else if (toolBarConfiguration.getBackgroundColor() != -1) {
            setBackgroundColor(toolBarConfiguration.getBackgroundColor());
        }
    }

    private void setSecondaryBackgroundColor(ToolBarConfiguration toolBarConfiguration) {
        // set background color (on the 2nd toolbar)
        if (toolBarConfiguration.getSecondaryBackgroundColorId() != -1) {
            // Resolved here, but applied to the toolbar only in double mode.
            setSecondaryBackgroundColor(
                    Color.get(mActivity, toolBarConfiguration.getSecondaryBackgroundColorId()));
        }
    }

    private void setOverflowMenuColor(ToolBarConfiguration toolBarConfiguration) {
        // Tint the overflow menu icon with the configured color
        if (mToolbar != null && mToolbar.getOverflowIcon() != null
                && toolBarConfiguration.getOverflowMenuColorId() != -1) {
            // Replaces the overflow icon with a tinted copy; each call tints the icon that is
            // current at that moment.
            mToolbar.setOverflowIcon(DrawableUtil.getDrawableColoredCopy(mToolbar.getOverflowIcon(),
                    Color.get(mActivity, toolBarConfiguration.getOverflowMenuColorId())));
        }
    }

    /**
     * The container is cleared first, so a no-menu request leaves it empty and a new declaration
     * never stacks on an older menu; nothing happens when init did not find the container.
     */
    private void setFirstToolbarMenu(ToolBarConfiguration toolBarConfiguration) {
        if (mFirstToolbarMenuContainer != null) {
            // remove any previously added menu
            mFirstToolbarMenuContainer.removeAllViews();
            if (toolBarConfiguration.isWithoutFirstToolbarMenu()) {
                return;
            }
            // requesting to reconfigure menu with menu declaration
            MenuDeclaration menuDeclaration = toolBarConfiguration.getFirstToolbarMenu();
            // A missing declaration or an empty item array leaves the container empty.
            if (menuDeclaration == null || menuDeclaration.getMenuItems() == null
                    || menuDeclaration.getMenuItems().length <= 0) { // No available items or invalid menu
                return;
            } else {
                // A standalone ActionMenuView holds the items; its MenuBuilder callback posts a
                // MenuItemClickedEvent on the fragment bus for items without an action view, and
                // returns true to mark every selection handled.
                ActionMenuView menuView = new ActionMenuView(mActivity);
                MenuBuilder menuBuilder = ((MenuBuilder) menuView.getMenu());
                menuBuilder.setCallback(new MenuBuilder.Callback() {
                    @Override public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
                        if (MenuItemCompat.getActionView(item) == null) {
                            // Unhandled Action view, let's send it
                            AbstractBaseApplication.getFragmentBus().post(new MenuItemClickedEvent(item));
                        }
                        return true;
                    }

                    @Override public void onMenuModeChange(MenuBuilder menu) {

                    }
                });
                // new Toolbar menu items to be attached
                SupportMenuInflater supportMenuInflater = new SupportMenuInflater(mActivity);
                // The declaration's menu resource fills the builder before the view is added, and
                // MenuManager then initialises those same items from the declaration.
                supportMenuInflater.inflate(menuDeclaration.getMenuId(), menuBuilder);
                mFirstToolbarMenuContainer.addView(menuView);
                // The MenuManager owner string is this class's simple name, not mOwner.
                MenuManager.newInstance(mActivity, menuView.getMenu(), this.getClass().getSimpleName()).init(menuDeclaration);
                //  /!\ menu items listener already set by the ToolbarManager itself
            }
        }
    }

    /**
     * Start a background animation to colorize with a new color over {@link ToolBarConfiguration#getBackgroundColorChangeDuration()}
     *
     * @param toolBarConfiguration the configuration to apply
     */
    @DebugLog
    private void setBackgroundColorWithAnimation(@NonNull ToolBarConfiguration toolBarConfiguration) {
        // The start color is the default color set's primary color unless the configuration gives
        // a start color resource. ObjectAnimator drives mToolbar's setBackgroundColor through the
        // "backgroundColor" property, and ArgbEvaluator blends each channel. Only mToolbar is
        // animated, not the first container or the bottom container.
        if (toolBarConfiguration.getBackgroundColorId() != -1) {
            int backgroundColorWithAlpha = Color.get(mActivity, ColorSet.getDefault().getPrimaryColorId());
            if (toolBarConfiguration.getStartBackgroundColorResourceId()
                    != ToolBarConfiguration.DEFAULT_BACKGROUND_COLOR) {
                backgroundColorWithAlpha = Color.get(mActivity,
                        toolBarConfiguration.getStartBackgroundColorResourceId());
            }
            mBackGroundColorAnimator = ObjectAnimator.ofObject(mToolbar, "backgroundColor",
                    new ArgbEvaluator(), backgroundColorWithAlpha,
                    Color.get(mActivity, toolBarConfiguration.getBackgroundColorId()));
            mBackGroundColorAnimator.setDuration(toolBarConfiguration.getBackgroundColorChangeDuration());
            // Stored in mBackGroundColorAnimator so the next setBackGroundColor call can cancel
            // it.
            mBackGroundColorAnimator.start();
        } else if (toolBarConfiguration.getBackgroundColor() != -1) {
            int backgroundColorWithAlpha = Color.get(mActivity, ColorSet.getDefault().getPrimaryColorId());
            if (toolBarConfiguration.getStartBackgroundColorResourceId()
                    != ToolBarConfiguration.DEFAULT_BACKGROUND_COLOR) {
                backgroundColorWithAlpha = Color.get(mActivity,
                        toolBarConfiguration.getStartBackgroundColorResourceId());
            }
            // Animates mToolbar toward the raw color over the configured duration, using the same
            // backgroundColor property and ArgbEvaluator as above.
            mBackGroundColorAnimator = ObjectAnimator.ofObject(mToolbar, "backgroundColor",
                    new ArgbEvaluator(), backgroundColorWithAlpha,
                    toolBarConfiguration.getBackgroundColor());

            mBackGroundColorAnimator.setDuration(toolBarConfiguration.getBackgroundColorChangeDuration());
            mBackGroundColorAnimator.start();
        }
    }

    /**
     * Configure the Bottom view using the {@link ToolBarConfiguration}
     *
     * @param configuration the configuration to apply
     */
    private void setBottomView(@NonNull final ToolBarConfiguration configuration) {
        // The default of 300 ms applies when the configuration's duration is -1.
        int animationDuration = DEFAULT_BOTTOM_VIEW_ANIMATION_DURATION;
        if (configuration.getBottomViewAnimationDuration() != -1) {
            animationDuration = configuration.getBottomViewAnimationDuration();
        }
        // Only one action runs, in this priority: show, hide, switch layout, animated show,
        // animated hide. Every branch needs the bottom container that init found.
        if (configuration.isShowBottomViewRequested()) {
            mBottomViewContainer.setVisibility(View.VISIBLE);
        } else if (configuration.isHideBottomViewRequested()) {
            mBottomViewContainer.setVisibility(View.GONE);
        } else if (configuration.isSwitchBottomViewRequested()) { // ### SWITCH BOTTOM VIEW
            // The new layout is inflated without attaching it, so it can be measured first and its
            // height given to the container before it is added.
            LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
            View newLayoutView = layoutInflater.inflate(configuration.getBottomViewLayoutResourceId(),
                    mBottomViewContainer, false);
            newLayoutView.measure(
                    View.MeasureSpec.makeMeasureSpec(mBottomViewContainer.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int height = newLayoutView.getMeasuredHeight();
            // Only the first child is removed, the one init inflated or an earlier switch added,
            // so the container must already hold a child.
            mBottomViewContainer.removeViewAt(0);

            ViewGroup.LayoutParams params = mBottomViewContainer.getLayoutParams();
            // Pinning the container to the new layout's measured height keeps an earlier animated
            // height from clipping or padding the new content.
            params.height = height;
            mBottomViewContainer.setLayoutParams(params);
            mBottomViewContainer.addView(newLayoutView);
        } else if (configuration.isShowBottomViewWithAnimationRequested()) {
            // The height is set to 0 before the container becomes visible so it grows from nothing
            // instead of flashing at full size.
            ViewGroup.LayoutParams params = mBottomViewContainer.getLayoutParams();
            params.height = 0;
            mBottomViewContainer.setLayoutParams(params);
            mBottomViewContainer.setVisibility(View.VISIBLE);

            // Every frame writes the animated height into the container's layout params, which
            // triggers a relayout; for example a 300 ms run to a height of 56 passes through
            // roughly 0, 19, 37 and 56.
            final ValueAnimator animation = ValueAnimator.ofInt(0, configuration.getBottomViewHeight());
            animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    ViewGroup.LayoutParams params = mBottomViewContainer.getLayoutParams();
                    params.height = (int) valueAnimator.getAnimatedValue();
                    mBottomViewContainer.setLayoutParams(params);
                }
            });
            // Forwards every lifecycle callback to the configuration's listener, if it has one.
            animation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    if (configuration.getBottomViewAnimationListener() != null) {
                        configuration.getBottomViewAnimationListener().onAnimationCancel(animation);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (configuration.getBottomViewAnimationListener() != null) {
                        configuration.getBottomViewAnimationListener().onAnimationEnd(animation);
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    super.onAnimationRepeat(animation);
                    if (configuration.getBottomViewAnimationListener() != null) {
                        configuration.getBottomViewAnimationListener().onAnimationRepeat(animation);
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    if (configuration.getBottomViewAnimationListener() != null) {
                        configuration.getBottomViewAnimationListener()
                                .onAnimationStart(animation);
                    }
                }

                // Pause and resume are forwarded only when SDK_INT is above 19.
                @TargetApi(Build.VERSION_CODES.KITKAT)
                @Override
                public void onAnimationPause(Animator animation) {
                    super.onAnimationPause(animation);
                    if (Build.VERSION.SDK_INT > 19) {
                        if (configuration.getBottomViewAnimationListener() != null) {
                            configuration.getBottomViewAnimationListener()
                                    .onAnimationPause(animation);
                        }
                    }
                }

                @TargetApi(Build.VERSION_CODES.KITKAT)
                @Override
                public void onAnimationResume(Animator animation) {
                    super.onAnimationResume(animation);
                    if (Build.VERSION.SDK_INT > 19) {
                        if (configuration.getBottomViewAnimationListener() != null) {
                            configuration.getBottomViewAnimationListener()
                                    .onAnimationResume(animation);
                        }
                    }
                }
            });
            animation.setDuration(animationDuration);
            animation.start();
        } else if (configuration.isHideBottomViewWithAnimationRequested()) {
            // Shrinks from the configured height to 0 using the same per-frame layout-param update
            // as the show animation.
            final ValueAnimator animation = ValueAnimator.ofInt(configuration.getBottomViewHeight(), 0);
            animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    ViewGroup.LayoutParams params = mBottomViewContainer.getLayoutParams();
                    params.height = (int) valueAnimator.getAnimatedValue();
                    mBottomViewContainer.setLayoutParams(params);
                }
            });
            animation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    if (configuration.getBottomViewAnimationListener() != null) {
                        configuration.getBottomViewAnimationListener().onAnimationCancel(animation);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Set to GONE once the height reaches 0, so the collapsed container drops out
                    // of layout; a later animated show resets the height to 0 before growing it
                    // again.
                    mBottomViewContainer.setVisibility(View.GONE);
                    if (configuration.getBottomViewAnimationListener() != null) {
                        configuration.getBottomViewAnimationListener().onAnimationEnd(animation);
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    super.onAnimationRepeat(animation);
                    if (configuration.getBottomViewAnimationListener() != null) {
                        configuration.getBottomViewAnimationListener().onAnimationRepeat(animation);
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    if (configuration.getBottomViewAnimationListener() != null) {
                        configuration.getBottomViewAnimationListener().onAnimationStart(animation);
                    }
                }

                // As in the show animation, pause and resume are forwarded only when SDK_INT is
                // above 19.
                @TargetApi(Build.VERSION_CODES.KITKAT)
                @Override
                public void onAnimationPause(Animator animation) {
                    super.onAnimationPause(animation);
                    if (Build.VERSION.SDK_INT > 19) {
                        if (configuration.getBottomViewAnimationListener() != null) {
                            configuration.getBottomViewAnimationListener()
                                    .onAnimationPause(animation);
                        }
                    }
                }

                @TargetApi(Build.VERSION_CODES.KITKAT)
                @Override
                public void onAnimationResume(Animator animation) {
                    super.onAnimationResume(animation);
                    if (Build.VERSION.SDK_INT > 19) {
                        if (configuration.getBottomViewAnimationListener() != null) {
                            configuration.getBottomViewAnimationListener()
                                    .onAnimationResume(animation);
                        }
                    }
                }
            });
            animation.setDuration(animationDuration);
            animation.start();
        }
    }

    /**
     * On Lollipop and later the elevation in dp is converted to pixels and set on the app bar
     * layout, for example 4 dp at density 2.0 gives 8 px. On older versions the shadow view stands
     * in for elevation and is hidden only when the elevation is exactly 0.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setElevation(ToolBarConfiguration toolBarConfiguration) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Set elevation
            float elevationValue = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    toolBarConfiguration.getToolbarElevation(),
                    mActivity.getResources().getDisplayMetrics());
            if (mAppBarLayout != null) {
                mAppBarLayout.setElevation(elevationValue);
            }
        } else if (mShadowView != null) {
            // hide or show shadow view based on configured elevation
            if (toolBarConfiguration.getToolbarElevation() == 0) {
                mShadowView.setVisibility(View.GONE);
            } else {
                mShadowView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Allows to change the NavigationIcon
     *
     * @param iconRes the id of the NavigationIcon
     */
    protected void setNavigationIcon(int iconRes) {
        // Needs init to have run, because mToolbar is null before then.
        mToolbar.setNavigationIcon(iconRes);
    }

    /**
     * Takes a color resource id. In double mode it colors the second toolbar's title view, whereas
     * setPrimaryTitle writes the first toolbar's title view; otherwise it sets the toolbar's own
     * title color.
     */
    public void setPrimaryTitleColor(int titleColor) {
        if (mIsDoubleToolbar && mSecondToolbarTitleTextView != null) {
            mSecondToolbarTitleTextView.setTextColor(Color.get(mActivity, titleColor));
        } else {
            getToolbar().setTitleTextColor(Color.get(mActivity, titleColor));
        }
    }

    /**
     * In double mode the text goes to the first toolbar's title view and is dropped if init did
     * not find it; otherwise it becomes the ActionBar title.
     */
    public void setPrimaryTitle(String title) {
        if (mIsDoubleToolbar) {
            if (mFirstToolbarTitleTextView != null) {
                mFirstToolbarTitleTextView.setText(title);
            }
        } else {
            ActionBar actionBar = mActivity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(title);
            }
        }
    }

    /**
     * Writes only in double mode and only when the second title view was found, so in single mode
     * the call does nothing.
     */
    private void setSecondaryTitle(String title) {
        // 2nd toolbar is only available for double toolbar orientation
        if (mIsDoubleToolbar) {
            if (mSecondToolbarTitleTextView != null) {
                mSecondToolbarTitleTextView.setText(title);
            }
        }
    }

    /**
     * Works on the support ActionBar wrapping mToolbar, so setSupportActionBar must have run.
     */
    private void showToolBar() {
        ActionBar actionBar = mActivity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
    }

    /**
     * Used with the toolbar set to GONE when an opaque toolbar is requested invisible.
     */
    private void hideToolBar() {
        ActionBar actionBar = mActivity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    /**
     * In double mode the first container is always painted, and the toolbar only in SIMPLE mode (a
     * null mode counts as not SIMPLE). In single mode the toolbar and the bottom container share
     * the color so they read as one bar.
     */
    private void setBackgroundColor(int backgroundColorWithAlpha) {
        if (mIsDoubleToolbar) {
            if (mFirstToolbarContainerView != null) {
                // And in case of double toolbar, force background
                mFirstToolbarContainerView.setBackgroundColor(backgroundColorWithAlpha);
            }
            // And only for Simple mode
            if (mCurrentMode != null && mCurrentMode.equals(Mode.SIMPLE)) {
                mToolbar.setBackgroundColor(backgroundColorWithAlpha);
            }
        } else {
            mToolbar.setBackgroundColor(backgroundColorWithAlpha);
            if (mBottomViewContainer != null) {
                mBottomViewContainer.setBackgroundColor(backgroundColorWithAlpha);
            }
        }
    }

    /**
     * In double mode the toolbar is the second bar, so its own background is the secondary color;
     * in single mode the call does nothing.
     */
    private void setSecondaryBackgroundColor(int secondaryBackgroundColor) {
        if (mIsDoubleToolbar) {
            mToolbar.setBackgroundColor(secondaryBackgroundColor);
        }
    }

    public boolean isInitialized() {
        return mIsInitialized;
    }

    /**
     * Null until init has run, or if init did not find the toolbar id.
     */
    public Toolbar getToolbar() {
        return mToolbar;
    }
}
