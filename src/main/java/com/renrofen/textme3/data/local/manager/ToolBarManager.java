package com.renrofen.textme3.data.local.manager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;

import com.renrofen.textme3.data.local.entity.color.ColorSet;
import com.renrofen.push.R;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.local.entity.config.ToolBarConfiguration;
import com.renrofen.textme3.ui.custom.view.drawer.DrawerManager;
import com.renrofen.android.sdk.base.feature.menu.MenuDeclaration;
import com.renrofen.android.sdk.base.feature.menu.MenuItemClickedEvent;
import com.renrofen.android.sdk.base.feature.menu.MenuManager;

import com.renrofen.textme3.util.color.ColorUtils;

import com.renrofen.textme3.util.ui.DrawableUtils;

/**
 * Manager for the Toolbar.
 */
public class ToolBarManager {

    // LOG TAG AND CONTROL
    public static final String TAG = "ToolBarManager";
    private static final boolean DEBUG = false;
    // CONSTANTS

    /**
     * Tag set on custom toolbar layouts added by using ToolBar configuration custom layout id
     */
    private final static String CUSTOM_LAYOUT_TAG = "ToolbarManager_CUSTOM_LAYOUT_TAG";

    /**
     * Default animation time in milli second for bottom view visibility change.
     */
    public static final int DEFAULT_BOTTOM_VIEW_ANIMATION_DURATION = 300;

    protected AppCompatActivity mActivity;
    /**
     * Toolbar being managed by this Manager. Instance is retrieved through {@link #init(View)}
     */
    protected Toolbar mToolbar;
    protected boolean mIsInitialized = false;
    ObjectAnimator mBackGroundColorAnimator;
    private String mOwner = "NONE";
    private View mShadowView;
    private View mAppBarLayout;
    private RelativeLayout mBottomViewContainer;
    private int mBackGroundColorResourceId = -1;
    private Mode mCurrentMode;
    private View mFirstToolbarContainerView;
    private LinearLayout mFirstToolbarMenuContainer;
    private TextView mFirstToolbarTitleTextView;
    private TextView mSecondToolbarTitleTextView;
    private View mToolbarsSeparatorView;
    private View.OnClickListener mToolbarClickListener;
    /**
     * If <code>true</code> then this toolbar will be double
     */
    private boolean mIsDoubleToolbar = false;
    private ImageButton mDrawerToggle;
    private ImageButton mSecondToolbarIconImageButton;

    /**
     * Manager associated with the drawer using the toolbar
     */
    private DrawerManager mDrawerManager;
    /**
     * ID of the toolbar is passed by specifying the Layout xml and its resource ID
     */
    protected int mToolBarId = -1;
    /**
     * ID of the app bar layout that should contain your toolbar
     */
    protected int mAppBarLayoutId = -1;
    /**
     * ID of the shadow below the toolbar
     */
    protected int mToolBarShadowViewId = -1;
    private int mFirstToolbarSize = -1;
    /**
     * Resource ID of the ImageButton used as a drawerToggle
     */
    protected int mDrawerToggleId = -1;
    /**
     * Resource ID of the ImageButton used as a 2nd toolbar icon in the 2nd toolbar
     */
    private int mSecondToolbarIconViewId = -1;
    /**
     * Resource ID of the first toolbar menu container
     */
    private int mFirstToolbarMenuContainerId = -1;
    /**
     * Resource ID of the title in the first toolbar
     */
    protected int mFirstToolbarTitleTextViewId = -1;
    /**
     * ID of the first toolbar container, used to set the width of this bar in double toolbar mode
     */
    private int mFirstToolbarContainerId = -1;
    /**
     * Width of the First toolbar container in pixel
     */
    private int mFirstToolbarContainerWidth = -1;
    /**
     * Resource ID of the title text view in the sub-toolbar
     */
    protected int mSecondToolbarTitleTextViewId = -1;
    /**
     * Resource ID of the view that should be shown for the toolbars separator.
     */
    private int mToolbarsSeparatorViewId = -1;
    /**
     * Resource ID of the custom bottom view.
     */
    private int mCustomBottomViewId = -1;
    /**
     * Resource ID of the custom bottom container to be loaded dynamically.
     */
    private int mCustomBottomViewContainerId = -1;
    /**
     * Visibility of the bottom view
     */
    private boolean mBottomViewIsVisible = true;

    /**
     * Get a clean instance of the Toolbar Manager class. You must call the {@link #init()} method
     * after retrieving its instance.
     */
    protected ToolBarManager() {
        // No op
    }

    private void disableToolbarIcon() {
        ActionBar actionBar = mActivity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
    }

    private void enableBackIcon() {
        ActionBar actionBar = mActivity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void enableHomeIcon() {
        ActionBar actionBar = mActivity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    private void hideToolBar() {
        ActionBar actionBar = mActivity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    private void initDoubleToolbarViews(View v) {

        if (v != null) {
            if (mFirstToolbarContainerId != -1) {
                mFirstToolbarContainerView = v.findViewById(mFirstToolbarContainerId);
                if (mFirstToolbarContainerWidth != -1) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mFirstToolbarContainerView.getLayoutParams();
                    params.width = mFirstToolbarContainerWidth;
                    mFirstToolbarContainerView.setLayoutParams(params);
                }
            }
            if (mFirstToolbarMenuContainerId != -1) {
                mFirstToolbarMenuContainer = v.findViewById(mFirstToolbarMenuContainerId);
            }
            if (mFirstToolbarTitleTextViewId != -1) {
                mFirstToolbarTitleTextView = v.findViewById(mFirstToolbarTitleTextViewId);
            }
            if (mSecondToolbarTitleTextViewId != -1) {
                mSecondToolbarTitleTextView = v.findViewById(mSecondToolbarTitleTextViewId);
            }
            if (mDrawerToggleId != -1) {
                mDrawerToggle = v.findViewById(mDrawerToggleId);
            }
            if (mSecondToolbarIconViewId != -1) {
                mSecondToolbarIconImageButton = v.findViewById(mSecondToolbarIconViewId);
            }
            if (mToolbarsSeparatorViewId != -1) {
                mToolbarsSeparatorView = v.findViewById(mToolbarsSeparatorViewId);
            }
        }
    }

    /**
     * Check for request to set a background color.
     *
     * @param config Filled configuration
     * @return true when there is a valid request to set the background color.
     */
    private boolean isRequestingToConfigureBackGroundColor(ToolBarConfiguration config) {
        return config.getBackgroundColorId() != -1 || config.getBackgroundColor() != -1 || config.getBackgroundAlpha() != -1;
    }

    /**
     * Check for request to set a bottom view configuration.
     *
     * @param config Filled configuration
     * @return true when there is a valid request to set the bottom view
     */
    private boolean isRequestingToConfigureBottomView(ToolBarConfiguration config) {
        return (config.isHideBottomViewRequested() || config.isShowBottomViewRequested() || config.isHideBottomViewWithAnimationRequested() || config.isShowBottomViewWithAnimationRequested() || config.isSwitchBottomViewRequested());
    }

    /**
     * Check for request to set the first toolbar menu.
     *
     * @param config Filled configuration.
     * @return true when there is a valid request to set the first toolbar menu.
     */
    private boolean isRequestingToConfigureFirstToolbarMenu(ToolBarConfiguration config) {
        return (config.getFirstToolbarMenu() != null) || config.isWithoutFirstToolbarMenu();
    }

    /**
     * Check for icon or drawer configuration.
     *
     * @param config Filled configuration.
     * @return true when there is a valid request for icon or drawer configuration.
     */
    private boolean isRequestingToConfigureIconOrDrawer(ToolBarConfiguration config) {
        return config.isWithHomeIcon() || config.isWithHomeAsUpIcon() || config.isWithoutIcon();
    }

    /**
     * Checks for secondary icon request
     *
     * @param config Filled configuration
     * @return true when there is a valid request to set the secondary icon
     */
    private boolean isRequestingToConfigureSecondaryIcon(ToolBarConfiguration config) {
        return config.isWithoutSecondaryToolbarIcon() || config.isWithSecondaryToolbarIcon();
    }

    /**
     * Checks for secondary title request
     *
     * @param config Filled configuration
     * @return true when there is a valid request to set the secondary title
     */
    private boolean isRequestingToConfigureSecondaryTitle(ToolBarConfiguration config) {
        return config.getSecondaryTitleId() != -1 || config.getSecondaryTitle() != null;
    }

    /**
     * Checks for title or spinner request.
     *
     * @param config Filled configuration
     * @return true when there is a valid request to set the title or spinner.
     */
    private boolean isRequestingToConfigureTitleOrSpinnerTitle(ToolBarConfiguration config) {
        return (config.getToolbarTitleId() != -1
                || config.getTitle() != null
                || config.getSpinnerTitleId() != -1
                || config.getSpinnerTitle() != null
                || config.isHideSpinnerRequested()) && config.getCustomLayoutId() == -1; // The title is not set when a custom layout is configured
    }

    /**
     * Check if a toolbar separator configuration is requested
     *
     * @param config Filled configuration
     * @return true when the configuration is valid
     */
    private boolean isRequestingToConfigureToolbarSeparator(ToolBarConfiguration config) {
        return config.isRequestingToShowToolbarSeparator() || config.isRequestingToHideToolbarSeparator();
    }

    /**
     * Main constructor for a new instance
     *
     * @param activity    Activity in which this manager operates
     * @param owner       Owner of this manager, calling class of the fragment where this manager is used
     * @param toolBarId   ID of the Toolbar
     * @param toolShadow  ID of the Toolbar shadow
     * @param appBarLayId ID of the Bar layout
     * @return A new instance of {@link ToolBarManager}
     */
    public static ToolBarManager newInstance(AppCompatActivity activity, String owner, int toolBarId, int toolShadow, int appBarLayId) {
        ToolBarManager instance = new ToolBarManager();
        instance.mActivity = activity;
        instance.mOwner = owner;
        instance.mToolBarId = toolBarId;
        instance.mToolBarShadowViewId = toolShadow;
        instance.mAppBarLayoutId = appBarLayId;
        return instance;
    }

    /**
     * Set the background color of the Toolbar.
     * If a <code>backgroundColorChangeDuration</code> is defined the the color change with an animation
     *
     * @param config Filed Toolbar configuration
     */
    private void setBackGroundColor(ToolBarConfiguration config) {

        // A running color animation is cancelled first so it cannot overwrite the color set below
        // on its later frames.
        if (mBackGroundColorAnimator != null && mBackGroundColorAnimator.isRunning()) {
            // Cancel the current animation.
            mBackGroundColorAnimator.cancel();
        }

        if (config.isToolbarAboveContent()) {

            // Display the toolbar
            if (mToolbar != null && mToolbar.getVisibility() != View.VISIBLE) {
                mToolbar.setVisibility(View.VISIBLE);
            }

            // Show ActionBar
            showToolBar();

            // With no color given, the primary color from ColorSet is used, and any animation
            // duration is ignored.
            if (config.getBackgroundColorId() == -1 && config.getBackgroundColor() == -1) {
                // Set a color if no color id is provided
                setBackgroundColor(ColorUtils.getColor(mActivity, ColorSet.getDefault().getPrimaryColorId()));
            } else {

                if (config.getBackgroundColorChangeDuration() != -1) {
                    setBackgroundColorWithAnimation(config);
                } else {
                    setPrimaryBackgroundColor(config);
                }
            }

        } else {
            // When toolbar is not above content then we can continue to use the advanced visibility with alpha

            boolean noColorChangeRequest = (config.getVisibility() != ToolbarController.ToolbarVisibility.VISIBLE && config.getBackgroundAlpha() == 1);
            if (noColorChangeRequest) {
                if (config.getVisibility() == ToolbarController.ToolbarVisibility.INVISIBLE) { // completely invisible
                    if (mToolbar != null) {
                        mToolbar.setVisibility(View.GONE);
                    }
                    hideToolBar();
                }
                // Do nothing more
            } else {
                // if might be invisible with alpha
                int backgroundColor = ColorUtils.getColor(mActivity, config.getBackgroundColorId());
                int adjustedColor;
                // Packs the alpha into the top byte and keeps the RGB of the resource color. The
                // alpha is scaled from 0..1 to 0..255 and clamped, so 0.5 gives 127 (0x7F) and a
                // color 0xFF3366AA becomes 0x7F3366AA. Values below 0 or above 1 clamp to 0 and
                // 255.
                adjustedColor = (Math.min(255, Math.max(0, (int) (config.getBackgroundAlpha() * 255))) << 24) + (backgroundColor & 0x00ffffff);
                // Apply the background color on toolbar
                setBackgroundColor(adjustedColor);

                // mToolbar is used without a null check here, unlike the branch above, so this
                // path needs init() to have found the toolbar.
                mToolbar.setVisibility(View.VISIBLE);
                showToolBar();
            }
        }
    }

    private void setBackgroundColor(int color) {

        // In double mode the first container always takes the color, but the toolbar itself only
        // does in SIMPLE mode, because in DOUBLE mode its color comes from the secondary
        // background color. In single mode the bottom view container is painted together with the
        // toolbar.
        if (mIsDoubleToolbar) {
            if (mFirstToolbarContainerView != null) {
                mFirstToolbarContainerView.setBackgroundColor(color);
            }
            // mCurrentMode stays null until switchToolbarMode() has run, and the toolbar is then
            // left uncolored in double mode.
            if (mCurrentMode != null && mCurrentMode.equals(Mode.SIMPLE)) {
                mToolbar.setBackgroundColor(color);
            }
        } else {
            mToolbar.setBackgroundColor(color);
            if (mBottomViewContainer != null)
                mBottomViewContainer.setBackgroundColor(color);
        }
    }

    private void setBackgroundColorWithAnimation(ToolBarConfiguration config) {

        if (config.getBackgroundColorId() != -1) {
            int defaultBackgroundColor = ColorUtils.getColor(mActivity, ColorSet.getDefault().getPrimaryColorId());
            // The start color falls back to the ColorSet primary color when the start resource is
            // R.color.colorPrimary; any other start resource is resolved as given.
            int colorFrom = config.getStartBackgroundColorResourceId() == R.color.colorPrimary ? defaultBackgroundColor : ColorUtils.getColor(mActivity, config.getStartBackgroundColorResourceId());
            // Animates the "backgroundColor" property of the toolbar only. The first container and
            // the bottom view container that setBackgroundColor(int) also paints are not animated.
            mBackGroundColorAnimator = ObjectAnimator.ofObject(mToolbar, "backgroundColor", new ArgbEvaluator(), colorFrom, ColorUtils.getColor(mActivity, config.getBackgroundColorId()));
            mBackGroundColorAnimator.setDuration(config.getBackgroundColorChangeDuration());
            mBackGroundColorAnimator.start();
        } else if (config.getBackgroundColor() != -1) {
            int defaultBackgroundColor = ColorUtils.getColor(mActivity, ColorSet.getDefault().getPrimaryColorId());
            // The start color is resolved from the start resource the same way as in the branch
            // above, and the animation runs to the raw color int.
            int colorFrom = config.getStartBackgroundColorResourceId() == R.color.colorPrimary ? defaultBackgroundColor : ColorUtils.getColor(mActivity, config.getStartBackgroundColorResourceId());
            mBackGroundColorAnimator = ObjectAnimator.ofObject(mToolbar, "backgroundColor", new ArgbEvaluator(), colorFrom, config.getBackgroundColor());
            mBackGroundColorAnimator.setDuration(config.getBackgroundColorChangeDuration());
            mBackGroundColorAnimator.start();
        }
    }

    /**
     * Set the bottom view configuration.
     *
     * @param config Filled configuration
     */
    private void setBottomView(final ToolBarConfiguration config) {

        // A configured duration of -1 means "unset" and falls back to
        // DEFAULT_BOTTOM_VIEW_ANIMATION_DURATION (300 ms).
        int duration;
        if (config.getBottomViewAnimationDuration() != -1) {
            duration = config.getBottomViewAnimationDuration();
        } else {
            duration = DEFAULT_BOTTOM_VIEW_ANIMATION_DURATION;
        }

        // Only the first matching request is honored, in this order: show, hide, switch, animated
        // show, animated hide. Every branch needs mBottomViewContainer, which is only set when
        // withCustomBottomView() gave a container id before init().
        if (config.isShowBottomViewRequested()) {

            mBottomViewContainer.setVisibility(View.VISIBLE);

        } else if (config.isHideBottomViewRequested()) {

            mBottomViewContainer.setVisibility(View.GONE);

        } else if (config.isSwitchBottomViewRequested()) {

            LayoutInflater inflater = LayoutInflater.from(mActivity);
            View v = inflater.inflate(config.getBottomViewLayoutResourceId(), mBottomViewContainer, false);
            // The new view is measured before it is attached so the container height can be set to
            // it ahead of the swap. It is measured at the container width with an unbounded height.
            v.measure(View.MeasureSpec.makeMeasureSpec(mBottomViewContainer.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int height = v.getMeasuredHeight();
            // Only the child at index 0 is removed. This assumes the container holds exactly one
            // child, and it throws if the container is empty.
            mBottomViewContainer.removeViewAt(0);
            ViewGroup.LayoutParams params = mBottomViewContainer.getLayoutParams();
            params.height = height;
            mBottomViewContainer.setLayoutParams(params);
            mBottomViewContainer.addView(v);

        } else if (config.isShowBottomViewWithAnimationRequested()) {
            // The height is set to 0 before the view becomes visible, so the first frame does not
            // flash at full height. It then grows to getBottomViewHeight().
            ViewGroup.LayoutParams params = mBottomViewContainer.getLayoutParams();
            params.height = 0;
            mBottomViewContainer.setLayoutParams(params);
            mBottomViewContainer.setVisibility(View.VISIBLE);
            // The end height comes from the configuration, not from measuring the view, so it must
            // match the real content height.
            ValueAnimator anim = ValueAnimator.ofInt(0, config.getBottomViewHeight());
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // Each frame writes the animated value into the container height and
                    // re-applies the params to trigger a relayout.
                    ViewGroup.LayoutParams layoutParams = mBottomViewContainer.getLayoutParams();
                    int value = (Integer) valueAnimator.getAnimatedValue();
                    layoutParams.height = value;
                    mBottomViewContainer.setLayoutParams(layoutParams);
                }
            });
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animator) {
                    super.onAnimationStart(animator);
                    if (config.getBottomViewAnimationListener() != null) {
                        config.getBottomViewAnimationListener().onAnimationStart(animator);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    if (config.getBottomViewAnimationListener() != null) {
                        config.getBottomViewAnimationListener().onAnimationEnd(animator);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    super.onAnimationCancel(animator);
                    if (config.getBottomViewAnimationListener() != null) {
                        config.getBottomViewAnimationListener().onAnimationCancel(animator);
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                    super.onAnimationRepeat(animator);
                    if (config.getBottomViewAnimationListener() != null) {
                        config.getBottomViewAnimationListener().onAnimationRepeat(animator);
                    }
                }

                @Override
                public void onAnimationPause(Animator animator) {
                    super.onAnimationPause(animator);
                    if (config.getBottomViewAnimationListener() != null) {
                        config.getBottomViewAnimationListener().onAnimationPause(animator);
                    }
                }

                @Override
                public void onAnimationResume(Animator animator) {
                    super.onAnimationResume(animator);
                    if (config.getBottomViewAnimationListener() != null) {
                        config.getBottomViewAnimationListener().onAnimationResume(animator);
                    }
                }
            });
            anim.setDuration(duration);
            anim.start();

        } else if (config.isHideBottomViewWithAnimationRequested()) {

            // This runs from the configured height down to 0 without reading the current height,
            // so a container of another height jumps at the first frame.
            ValueAnimator anim = ValueAnimator.ofInt(config.getBottomViewHeight(), 0);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    ViewGroup.LayoutParams layoutParams = mBottomViewContainer.getLayoutParams();
                    int value = (Integer) valueAnimator.getAnimatedValue();
                    layoutParams.height = value;
                    mBottomViewContainer.setLayoutParams(layoutParams);
                }
            });
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animator) {
                    super.onAnimationStart(animator);
                    if (config.getBottomViewAnimationListener() != null) {
                        config.getBottomViewAnimationListener().onAnimationStart(animator);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    // GONE is set only on a normal end, not on cancel, so a cancelled hide leaves
                    // a visible container with a partial height.
                    mBottomViewContainer.setVisibility(View.GONE);
                    if (config.getBottomViewAnimationListener() != null) {
                        config.getBottomViewAnimationListener().onAnimationEnd(animator);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    super.onAnimationCancel(animator);
                    if (config.getBottomViewAnimationListener() != null) {
                        config.getBottomViewAnimationListener().onAnimationCancel(animator);
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                    super.onAnimationRepeat(animator);
                    if (config.getBottomViewAnimationListener() != null) {
                        config.getBottomViewAnimationListener().onAnimationRepeat(animator);
                    }
                }

                @Override
                public void onAnimationPause(Animator animator) {
                    super.onAnimationPause(animator);
                    if (config.getBottomViewAnimationListener() != null) {
                        config.getBottomViewAnimationListener().onAnimationPause(animator);
                    }
                }

                @Override
                public void onAnimationResume(Animator animator) {
                    super.onAnimationResume(animator);
                    if (config.getBottomViewAnimationListener() != null) {
                        config.getBottomViewAnimationListener().onAnimationResume(animator);
                    }
                }
            });
            anim.setDuration(duration);
            anim.start();
        }
    }

    /**
     * Configure the state and visibility of the Drawer for the related Toolbar
     *
     * @param config Filled Toolbar configuration
     */
    private void setDrawerState(ToolBarConfiguration config) {
        if (mDrawerManager != null) {
            // The drawer toggle is bound before its state is set. It may be null when no double
            // toolbar was configured.
            mDrawerManager.setDrawerToggle(mToolbar, mDrawerToggle);
            // An icon id other than the fixed default drawable wins. The Drawable is only used
            // when the id equals that default, and only then is the drawer given no icon.
            if (config.getIconId() != R.drawable.ic_toolbar_default_back) {
                mDrawerManager.setDrawerState(config.isWithHomeIcon(), config.isHideMiniDrawer(), config.getIconId());
            } else if (config.getIcon() != null) {
                mDrawerManager.setDrawerState(config.isWithHomeIcon(), config.isHideMiniDrawer(), config.getIcon());
            } else {
                mDrawerManager.setDrawerState(config.isWithHomeIcon(), config.isHideMiniDrawer());
            }
        }
    }

    /**
     * Set the elevation of the toolbar for any api level. This is set on the linked app bar layout.
     */
    private void setElevation(ToolBarConfiguration config) {

        float elevationInDp = config.getToolbarElevation();

        // Converts dp to pixels with the current display density, so 4 dp becomes 12 px at density
        // 3.0. The value is applied to the app bar layout, not the toolbar.
        float myElevationInPixels = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                elevationInDp,
                mActivity.getResources().getDisplayMetrics());

        if (mAppBarLayout != null) {
            mAppBarLayout.setElevation(myElevationInPixels);
        }
    }

    /**
     * Build and set the first toolbar menu
     */
    @SuppressLint("RestrictedApi")
    private void setFirstToolbarMenu(ToolBarConfiguration config) {
        // Without a menu container, as in single toolbar mode, this does nothing. Existing menu
        // views are removed even when no new menu is built, which is how
        // isWithoutFirstToolbarMenu() clears the menu.
        if (mFirstToolbarMenuContainer != null) {
            // Clean current
            mFirstToolbarMenuContainer.removeAllViews();
            if (!config.isWithoutFirstToolbarMenu()) {
                MenuDeclaration createdMenu = config.getFirstToolbarMenu();

                if (createdMenu != null) {
                    // A declaration with a null or empty item array leaves the container empty.
                    if (createdMenu.getMenuItems() != null && createdMenu.getMenuItems().length > 0) {
                        // Add the menu view in the layout
                        ActionMenuView actionMenuView = new ActionMenuView(mActivity);

                        // Item clicks are pushed to the event bus so they can be caught where needed.
                        MenuBuilder builder = (MenuBuilder) actionMenuView.getMenu();
                        // The callback is set before inflation so that clicks on the inflated
                        // items reach it.
                        builder.setCallback(new MenuBuilder.Callback() {
                            @Override
                            public boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem menuItem) {
                                // Items with an action view are not posted
                                if (MenuItemCompat.getActionView(menuItem) == null) {
                                    TextMe.getEventBus().post(new MenuItemClickedEvent(menuItem));
                                }
                                // Returning true marks every item as handled, whether or not it
                                // was posted.
                                return true;
                            }

                            @Override
                            public void onMenuModeChange(MenuBuilder menu) {
                                // No op

                            }
                        });

                        SupportMenuInflater menuInflater = new SupportMenuInflater(mActivity);
                        menuInflater.inflate(createdMenu.getMenuId(), builder);
                        mFirstToolbarMenuContainer.addView(actionMenuView);

                        // Init the menu
                        MenuManager menuManager = MenuManager.newInstance(mActivity, actionMenuView.getMenu(), getClass().getSimpleName());
                        menuManager.init(createdMenu);
                    }
                }
            }
        }
    }

    /**
     * Set back a home as up icon on the ActionBar.
     * <p/>
     * With a double toolbar, the icon is displayed in the drawer toggle
     */
    private void setIconAndDrawerState(ToolBarConfiguration config) {
        if (config.isWithHomeIcon()) {
            // In double mode the ActionBar icon is turned off and the icon goes into the drawer
            // toggle button instead.
            if (mIsDoubleToolbar) {
                disableToolbarIcon();
                if (mDrawerToggle != null) {
                    mDrawerToggle.setImageDrawable(DrawableUtils.getDrawable(mActivity, R.drawable.ic_toolbar_drawer_menu));
                }
            } else {
                enableHomeIcon();
            }
            // With a drawer manager, it draws the navigation icon. Otherwise the ActionBar
            // home-as-up indicator is used.
            if (mDrawerManager != null) {
                // Set the navigation drawer icon through the drawer manager
                setDrawerState(config);
            } else {
                setIconWithoutDrawer(config);
            }
        } else if (config.isWithHomeAsUpIcon()) {
            if (mIsDoubleToolbar) {
                // With a double toolbar, the back is displayed in the drawer toggle
                disableToolbarIcon();
                if (mDrawerToggle != null) {
                    // The priority is: Drawable first, then icon id, then the fixed default
                    // drawable.
                    if (config.getIcon() != null) {
                        mDrawerToggle.setImageDrawable(config.getIcon());
                    } else if (config.getIconId() != -1) {
                        mDrawerToggle.setImageDrawable(DrawableUtils.getDrawable(mActivity, config.getIconId()));
                    } else {
                        mDrawerToggle.setImageDrawable(DrawableUtils.getDrawable(mActivity, R.drawable.ic_toolbar_default_back));
                    }
                }
            } else {
                // With a simple toolbar, the back is displayed as a HomeAsUp arrow
                enableBackIcon();
            }
            if (mDrawerManager != null) {
                // Set the navigation drawer icon through the drawer manager
                setDrawerState(config);
            } else {
                setIconWithoutDrawer(config);
            }
        } else if (config.isWithoutIcon()) {
            disableToolbarIcon();
        }
    }

    private void setIconWithoutDrawer(ToolBarConfiguration config) {
        ActionBar actionBar = mActivity.getSupportActionBar();
        if (actionBar != null) {
            // The priority is reversed from the double-toolbar branch: a non-default icon id wins
            // over the Drawable. The Drawable is used only when the id equals the default.
            if (config.getIconId() != R.drawable.ic_toolbar_default_back) {
                actionBar.setHomeAsUpIndicator(config.getIconId());
            } else if (config.getIcon() != null) {
                actionBar.setHomeAsUpIndicator(config.getIcon());
            } else {
                actionBar.setHomeAsUpIndicator(R.drawable.ic_toolbar_default_back);
            }
            // The listener is read when the click happens, so a listener set later with
            // setToolBarNavigationClickListener() still applies. With none set, clicks are
            // dropped.
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mToolbarClickListener != null) {
                        mToolbarClickListener.onClick(v);
                    }
                }
            });
        }
    }

    /**
     * Change the color of the Toolbar overflow menu.
     */
    private void setOverflowMenuColor(ToolBarConfiguration config) {
        // Tinting needs an existing overflow icon. If the toolbar has none yet, the request is
        // ignored without error.
        if (mToolbar != null && mToolbar.getOverflowIcon() != null && config.getOverflowMenuColorId() != -1) {
            Drawable overflowMenuIcon = DrawableUtils.tint(mToolbar.getOverflowIcon(), ColorUtils.getColor(mActivity, config.getOverflowMenuColorId()));
            mToolbar.setOverflowIcon(overflowMenuIcon);
        }
    }

    /**
     * Set back a primary background color on the Toolbar
     */
    private void setPrimaryBackgroundColor(ToolBarConfiguration config) {
        if (config.getBackgroundColorId() != -1) {
            setBackgroundColor(ColorUtils.getColor(mActivity, config.getBackgroundColorId()));
        } else if (config.getBackgroundColor() != -1) {
            setBackgroundColor(config.getBackgroundColor());
        }
    }

    /**
     * Check if a secondary background color is requested
     */
    private boolean isRequestingToConfigureSecondaryBackGroundColor(ToolBarConfiguration config) {
        return config.getSecondaryBackgroundColorId() != -1;
    }

    /**
     * Set a secondary background color on the Toolbar
     */
    private void setSecondaryBackgroundColor(ToolBarConfiguration config) {
        if (config.getSecondaryBackgroundColorId() != -1) {
            setSecondaryBackgroundColor(ColorUtils.getColor(mActivity, config.getSecondaryBackgroundColorId()));
        }
    }

    /**
     * Set an icon in the second toolbar
     */
    private void setSecondaryIcon(ToolBarConfiguration config) {

        if (config.isWithSecondaryToolbarIcon()) {
            if (mSecondToolbarIconImageButton != null) {
                if (config.getSecondaryToolbarIcon() != null) {
                    mSecondToolbarIconImageButton.setImageDrawable(config.getSecondaryToolbarIcon());
                } else if (config.getSecondaryToolbarIconId() != -1) {
                    mSecondToolbarIconImageButton.setImageDrawable(DrawableUtils.getDrawable(mActivity, config.getSecondaryToolbarIconId()));
                } else {
                    mSecondToolbarIconImageButton.setImageDrawable(DrawableUtils.getDrawable(mActivity, R.drawable.ic_toolbar_default_back));
                }
                mSecondToolbarIconImageButton.setVisibility(View.VISIBLE);
                // The second toolbar icon always acts as back, whatever icon is shown.
                mSecondToolbarIconImageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mActivity != null) {
                            mActivity.onBackPressed(); // Simple click event for the second toolbar's icon
                        }
                    }
                });
            }
        } else if (config.isWithoutSecondaryToolbarIcon()) {
            if (mSecondToolbarIconImageButton != null) {
                // INVISIBLE rather than GONE keeps the title position stable. The listener is
                // cleared so the hidden area does not react to clicks.
                mSecondToolbarIconImageButton.setVisibility(View.INVISIBLE); // Hidden but still taking its space
                mSecondToolbarIconImageButton.setOnClickListener(null);
            }
        }
    }

    /**
     * Set the secondary title
     */
    private void setSecondaryTitle(ToolBarConfiguration config) {

        // A title resource id takes precedence over a string title. The color applies only
        // together with a title.
        if (config.getSecondaryTitleId() != -1) {
            setSecondaryTitle(mActivity.getString(config.getSecondaryTitleId()));
            if (config.getSecondaryTitleIdColorId() != -1) {
                setSecondaryTitleColor(config.getSecondaryTitleIdColorId());
            }
        } else if (config.getSecondaryTitle() != null) {
            setSecondaryTitle(config.getSecondaryTitle());
            if (config.getSecondaryTitleIdColorId() != -1) {
                setSecondaryTitleColor(config.getSecondaryTitleIdColorId());
            }
        }
    }

    private void setSecondaryTitleColor(int secondaryTitleIdColorId) {
        if (mSecondToolbarTitleTextView != null) {
            mSecondToolbarTitleTextView.setTextColor(ColorUtils.getColor(mActivity, secondaryTitleIdColorId));
        }
    }

    /**
     * Set the Title or SpinnerTitle
     */
    private void setTitleOrSpinnerTitle(ToolBarConfiguration config) {

        if (config.getToolbarTitleId() != -1) {
            setPrimaryTitle(mActivity.getString(config.getToolbarTitleId()));
            // Any color id other than white is resolved, including -1 or 0, which the string
            // branch below guards against with the > 0 check.
            if (config.getTitleColorId() != android.R.color.white) {
                mToolbar.setTitleTextColor(ColorUtils.getColor(mActivity, config.getTitleColorId()));
            } else {
                mToolbar.setTitleTextColor(ColorUtils.getColor(mActivity, android.R.color.white));
            }


        } else if (config.getTitle() != null) {

            setPrimaryTitle(config.getTitle());

            if (config.getTitleColorId() != android.R.color.white && config.getTitleColorId() > 0) {
                mToolbar.setTitleTextColor(ColorUtils.getColor(mActivity, config.getTitleColorId()));
            } else {
                mToolbar.setTitleTextColor(ColorUtils.getColor(mActivity, android.R.color.white));
            }


        } else {

            // With no title requested, the title is cleared and reset to white. USE_DEFAULT_VALUES
            // always reaches this branch when no title is given.
            setPrimaryTitle("");
            mToolbar.setTitleTextColor(ColorUtils.getColor(mActivity, android.R.color.white));

        }
    }

    /**
     * Set the visibility of the Toolbar separator
     */
    private void setToolbarsSeparator(ToolBarConfiguration config) {

        if (config.isRequestingToShowToolbarSeparator()) {
            if (mToolbarsSeparatorView != null) {
                mToolbarsSeparatorView.setVisibility(View.VISIBLE);
                if (config.getToolbarsSeparatorColorId() != -1) {
                    mToolbarsSeparatorView.setBackgroundColor(ColorUtils.getColor(mActivity, config.getToolbarsSeparatorColorId()));
                }
            }
        } else if (config.isRequestingToHideToolbarSeparator()) {
            if (mToolbarsSeparatorView != null) {
                mToolbarsSeparatorView.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void showToolBar() {
        ActionBar actionBar = mActivity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
    }

    /**
     * Switch between two mode, the Simple toolbar mode or the Double toolbar mode.
     */
    private void switchToolbarMode(ToolBarConfiguration config) {

        // The ActionBar home, up and title are always turned off first. The titles and icons are
        // handled by the custom views or by the later steps of configure().
        ActionBar actionBar = mActivity.getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        // The mode only changes when the requested type differs from the current one. A LayoutType
        // other than SIMPLE or DOUBLE leaves mCurrentMode unchanged, and it may still be null
        // below.
        if (config.getLayoutType().equals(ToolBarConfiguration.LayoutType.SIMPLE)
                && (mCurrentMode == null || mCurrentMode != Mode.SIMPLE)) {
            mCurrentMode = Mode.SIMPLE;
        } else if (config.getLayoutType().equals(ToolBarConfiguration.LayoutType.DOUBLE)
                && (mCurrentMode == null || mCurrentMode != Mode.DOUBLE)) {
            mCurrentMode = Mode.DOUBLE;
        }

        if (mFirstToolbarMenuContainer != null) {
            // This dereferences mCurrentMode and throws if no mode was ever set.
            mFirstToolbarMenuContainer.setVisibility(mCurrentMode.equals(Mode.DOUBLE) ? View.VISIBLE : View.GONE);
        }

        if (mSecondToolbarTitleTextView != null) {
            mSecondToolbarTitleTextView.setVisibility(mCurrentMode.equals(Mode.DOUBLE) ? View.VISIBLE : View.GONE);
        }

        if (mFirstToolbarContainerView != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mFirstToolbarContainerView.getLayoutParams();
            if (mCurrentMode.equals(Mode.DOUBLE)) {
                // In DOUBLE mode the width configured in withDoubleToolbarLayout() is restored. If
                // it was never set, the width stays -1, which is MATCH_PARENT.
                params.width = mFirstToolbarContainerWidth;
            } else {
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            mFirstToolbarContainerView.setLayoutParams(params);
        }

        // Removes the default content insets and horizontal padding so the custom views reach the
        // toolbar edges. The vertical padding is kept.
        mToolbar.setContentInsetsAbsolute(0, 0);
        mToolbar.setPadding(0, mToolbar.getPaddingTop(), 0, mToolbar.getPaddingBottom());
    }

    /**
     * Configure the Toolbar layout according to a configuration.
     * <p/>
     * If you configure a custom layout resource for header use id <code>-1</code> when you want to restore after a custom layout state.
     *
     * @param config Filled configuration.
     */
    public void configure(ToolBarConfiguration config) {

        // The toolbar is registered as the support ActionBar before any step, because the icon and
        // title helpers go through getSupportActionBar().
        setSupportActionBar();

        if (config.getVisibility() == ToolbarController.ToolbarVisibility.INVISIBLE) {

            // INVISIBLE only hides the toolbar. The elevation below is still applied.
            mToolbar.setVisibility(View.GONE);

        } else {

            mToolbar.setVisibility(View.VISIBLE);

            // KEEP_PREVIOUS_VALUE applies only the parts the configuration asks for and leaves the
            // rest as it was. USE_DEFAULT_VALUES re-applies every part, so unset fields fall back
            // to defaults.
            if (config.getMode() == ToolBarConfiguration.Mode.KEEP_PREVIOUS_VALUE) {

                // Remove the custom view layout in the toolbar view
                for (int i = 0; i < mToolbar.getChildCount(); i++) {
                    if (CUSTOM_LAYOUT_TAG.equals(mToolbar.getChildAt(i).getTag())) {
                        mToolbar.removeViewAt(i);
                    }
                }

                // The mode is switched first because the background color and separator steps
                // depend on mCurrentMode.
                if (isRequestingToSwitchBetweenToolbarMode(config)) {
                    switchToolbarMode(config);
                }

                if (isRequestingToConfigureToolbarSeparator(config)) {
                    setToolbarsSeparator(config);
                }

                if (isRequestingToConfigureIconOrDrawer(config)) {
                    setIconAndDrawerState(config);
                }

                if (isRequestingToConfigureTitleOrSpinnerTitle(config)) {
                    setTitleOrSpinnerTitle(config);
                }

                if (isRequestingToConfigureSecondaryIcon(config)) {
                    setSecondaryIcon(config);
                }

                if (isRequestingToConfigureSecondaryTitle(config)) {
                    setSecondaryTitle(config);
                }

                if (isRequestingToConfigureBottomView(config)) {
                    setBottomView(config);
                }

                // The background color runs after the bottom view step, so a newly switched bottom
                // container is also painted.
                if (isRequestingToConfigureBackGroundColor(config)) {
                    setBackGroundColor(config);
                }

                if (isRequestingToConfigureSecondaryBackGroundColor(config)) {
                    setSecondaryBackgroundColor(config);
                }

                if (isRequestingToConfigureOverflowMenuColor(config)) {
                    setOverflowMenuColor(config);
                }

                if (isRequestingToConfigureFirstToolbarMenu(config)) {
                    setFirstToolbarMenu(config);
                }

                // The custom layout is added last and the title is blanked, so it replaces the
                // title. It is inflated without a parent, so its root layout params are dropped.
                if (hasCustomLayout(config)) {
                    setPrimaryTitle("");
                    View customLayout = mActivity.getLayoutInflater().inflate(config.getCustomLayoutId(), null);
                    customLayout.setTag(CUSTOM_LAYOUT_TAG);
                    mToolbar.addView(customLayout);
                }

            } else if (config.getMode() == ToolBarConfiguration.Mode.USE_DEFAULT_VALUES) {

                // Default mode always calls switchToolbarMode(), so getLayoutType() must not be
                // null here.
                switchToolbarMode(config);

                setIconAndDrawerState(config);

                setTitleOrSpinnerTitle(config);

                setSecondaryTitle(config);

                setBackGroundColor(config);

                setBottomView(config);

                setSecondaryBackgroundColor(config);

                setOverflowMenuColor(config);
            }

        }

        // Set the elevation
        setElevation(config);
    }

    protected void setNavigationIcon(int resourceId) {
        mToolbar.setNavigationIcon(resourceId);
    }

    /**
     * Initialize the toolbar object, this must be called to properly retrieve its instance
     */
    public void init() {
        init(null);
    }

    /**
     * Set title according to the used toolbar mode
     */
    public void setPrimaryTitle(String title) {

        // In double mode the title goes to the first toolbar text view. Otherwise it goes through
        // the ActionBar, which shows it only when title display is enabled.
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
     * The argument is a color resource id, not a color int. In double mode it colors the second
     * toolbar title view, and falls back to the toolbar title when that view is missing.
     */
    public void setPrimaryTitleColor(int color) {
        if (mIsDoubleToolbar) {
            if (mSecondToolbarTitleTextView != null) {
                mSecondToolbarTitleTextView.setTextColor(ColorUtils.getColor(mActivity, color));
                return;
            }
        }
        this.getToolbar().setTitleTextColor(ColorUtils.getColor(mActivity, color));
    }

    /**
     * Configure with custom attributes for bottom view
     */
    public void withCustomBottomView(int layoutId, int containerId, boolean isVisible) {
        mCustomBottomViewId = layoutId;
        mCustomBottomViewContainerId = containerId;
        mBottomViewIsVisible = isVisible;
    }

    /**
     * Set the configuration for a double toolbar.
     */
    public ToolBarManager withDoubleToolbarLayout(int drawerToggleId,
                                                  int firstToolbarContainerId,
                                                  int firstToolbarContainerWidth,
                                                  int firstToolbarMenuContainerId,
                                                  int firstToolbarTitleTextViewId,
                                                  int secondToolbarTitleTextViewId,
                                                  int secondToolbarIconViewId,
                                                  int mToolbarsSeparatorViewId) {


        mDrawerToggleId = drawerToggleId;
        mFirstToolbarContainerId = firstToolbarContainerId;
        mFirstToolbarContainerWidth = firstToolbarContainerWidth;
        mFirstToolbarMenuContainerId = firstToolbarMenuContainerId;
        mFirstToolbarTitleTextViewId = firstToolbarTitleTextViewId;
        mSecondToolbarTitleTextViewId = secondToolbarTitleTextViewId;
        mSecondToolbarIconViewId = secondToolbarIconViewId;
        this.mToolbarsSeparatorViewId = mToolbarsSeparatorViewId;
        mIsDoubleToolbar = true;
        return this;
    }

    /**
     * Initialize the toolbar object, this must be called to properly retrieve its instance
     *
     * @param view Optional view object where the Toolbar object might reside into
     */
    public void init(View view) {

        // Lookup within the given view, such as a fragment root, covers the double toolbar views.
        // The activity lookup below looks them up in the activity window.
        if (view != null) {

            mToolbar = (Toolbar) view.findViewById(mToolBarId);

            if (mAppBarLayoutId != -1) {
                mAppBarLayout = view.findViewById(mAppBarLayoutId);
            }

            if (mToolBarShadowViewId != -1) {
                mShadowView = view.findViewById(mToolBarShadowViewId);
            }

            if (mCustomBottomViewContainerId != -1) {
                mBottomViewContainer = (RelativeLayout) view.findViewById(mCustomBottomViewContainerId);
            }

            if (mIsDoubleToolbar) {
                initDoubleToolbarViews(view);
            }

        } else {
            mToolbar = (Toolbar) mActivity.findViewById(mToolBarId);

            if (mAppBarLayoutId != -1) {
                mAppBarLayout = mActivity.findViewById(mAppBarLayoutId);
            }

            if (mToolBarShadowViewId != -1) {
                mShadowView = mActivity.findViewById(mToolBarShadowViewId);
            }

            if (mCustomBottomViewContainerId != -1) {
                mBottomViewContainer = (RelativeLayout) mActivity.findViewById(mCustomBottomViewContainerId);
            }

            if (mIsDoubleToolbar) {
                initDoubleToolbarViews(mActivity.getWindow().getDecorView());
            }

        }

        if (mToolbar != null) {
            if (mBottomViewContainer != null) {
                if (mBottomViewIsVisible) {
                    mBottomViewContainer.setVisibility(View.VISIBLE);
                } else {
                    mBottomViewContainer.setVisibility(View.GONE);
                }
                // The configured bottom layout replaces any existing children of the container.
                if (mBottomViewContainer != null && mCustomBottomViewId != -1) {
                    if (mBottomViewContainer.getChildCount() > 0) {
                        mBottomViewContainer.removeAllViews();
                    }
                    View.inflate(mActivity, mCustomBottomViewId, mBottomViewContainer);
                }
                // mBackGroundColorResourceId is never assigned in this class and stays -1, so this
                // call does not run.
                if (mBackGroundColorResourceId != -1) {
                    setBackgroundColor(ColorUtils.getColor(mActivity, mBackGroundColorResourceId));
                }
            }
            // Registering the toolbar with the activity only happens if it was found.
            // mIsInitialized is never set to true.
            setSupportActionBar();
        }

    }


    private void setSecondaryBackgroundColor(int color) {

        // The secondary color paints the toolbar only in double mode; in single mode the request
        // is ignored.
        if (mIsDoubleToolbar) {
            mToolbar.setBackgroundColor(color);
        }
    }

    /**
     * Set a secondary title from the double toolbar mode
     *
     * @param title contains the secondary title.
     */
    private void setSecondaryTitle(String title) {

        if (mIsDoubleToolbar) {
            if (mSecondToolbarTitleTextView != null) {
                mSecondToolbarTitleTextView.setText(title);
            }
        }
    }

    /**
     * Check if a custom layout is configured
     *
     * @return true if a custom layout id is set
     */
    private boolean hasCustomLayout(ToolBarConfiguration config) {
        return config.getCustomLayoutId() != -1;
    }

    /**
     * Check if we should change the overflow color icon
     */
    private boolean isRequestingToConfigureOverflowMenuColor(ToolBarConfiguration config) {
        return config.getOverflowMenuColorId() != -1;
    }

    /**
     * Check if request to switch modes
     */
    private boolean isRequestingToSwitchBetweenToolbarMode(ToolBarConfiguration config) {
        // Any non-null layout type counts as a switch request. switchToolbarMode() itself skips
        // the change when the mode is already the same.
        return (config.getLayoutType() != null);
    }

    /**
     * Set the support Action Bar for the Toolbar
     */
    private void setSupportActionBar() {

        mActivity.setSupportActionBar(mToolbar);

    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    public boolean isInitialized() {
        return mIsInitialized;
    }

    public void setDrawerManager(DrawerManager drawerManager) {
        this.mDrawerManager = drawerManager;
    }

    public void setToolBarNavigationClickListener(View.OnClickListener onClickListener) {
        mToolbarClickListener = onClickListener;
    }

    public enum Visibility {
        VISIBLE,
        INVISIBLE
    }

    public enum Mode {
        DOUBLE,
        SIMPLE
    }

}
