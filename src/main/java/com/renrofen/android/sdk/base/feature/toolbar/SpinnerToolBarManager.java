/*
 * Keeps one shared toolbar helper that adds a bottom view container and a spinner-style title to
 * what ToolBarManager already manages. getInstance rebinds that one instance to the calling
 * activity and toolbar id on every call, while settings such as bottom view ids and visibility
 * carry over between calls. init relies on super.init having set mToolbar; it then finds the
 * bottom container, applies the stored visibility and inflates the custom bottom layout into it.
 * configure later sends bottom view requests to setBottomView, which, once init has found that
 * container, shows, hides, swaps or animates its height.
 */
package com.renrofen.android.sdk.base.feature.toolbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Build;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Singleton class:
 * This class provides you to set and change Toolbar settings like title, spinner title
 * and bottomview
 */

public class SpinnerToolBarManager extends ToolBarManager {

    /**
     * Used as the log tag when init finds no toolbar.
     */
    public static final String TAG = SpinnerToolBarManager.class.getName();

    /**
     * Default Animation duration for BottomView
     */
    public static final int DEFAULT_BOTTOM_VIEW_ANIMATION_DURATION = 300;

    /**
     * Singleton instance
     */
    private static SpinnerToolBarManager sInstance;



    private int mBackGroundColorResourceId = -1;
    /**
     * A value of -1 means the id is not set; the title helpers look both ids up inside the
     * toolbar, so they need real ids before the spinner is used.
     */
    private int mSpinnerTextViewId = -1;
    private int mSpinnerLayoutId = -1;

    private int mContentContainerId;

    /**
     * BottomView attributes
     */
    private RelativeLayout mBottomViewContainer;

    /**
     * Both ids must be set for init to inflate a custom bottom layout; with the container id at
     * -1, init does nothing to the bottom view.
     */
    private int mCustomBottomViewId = -1;
    private int mCustomBottomViewContainerId = -1;
    /**
     * Read only in init, so a change takes effect at the next init call, not at once.
     */
    private boolean mBottomViewIsVisible = true;

    /**
     * Private constructor
     */
    private SpinnerToolBarManager() {

    }

    /**
     * Get singleton of SpinnerToolBarManager
     */
    public static SpinnerToolBarManager getInstance(AppCompatActivity activity, int toolBarId) {
        // Only the first call creates the instance; every later call reuses it.
        if (sInstance == null) {
            // create a new instance if not created yet
            sInstance = new SpinnerToolBarManager();
        }
        // Each call overwrites the activity and toolbar id, so the instance always works on the
        // most recent caller.
        sInstance.mActivity = activity;
        sInstance.mToolBarId = toolBarId;
        // always return the singleton instance
        return sInstance;
    }

    /**
     * Sets visibility of BottomView.
     */
    public void setBottomViewIsVisible(boolean show) {
        // Only stores the flag; init applies it to the container.
        mBottomViewIsVisible = show;
    }

    @Override
    public void init(View view) {
        // The base init must run first, because everything below depends on the mToolbar it leaves
        // behind.
        super.init(view);
        if (mToolbar != null) {
            if (mCustomBottomViewContainerId != -1) {
                mBottomViewContainer = (RelativeLayout) view.findViewById(mCustomBottomViewContainerId);
                if (mBottomViewContainer != null) {
                    if (mBottomViewIsVisible) {
                        mBottomViewContainer.setVisibility(View.VISIBLE);
                    } else {
                        mBottomViewContainer.setVisibility(View.GONE);
                    }
                }

                if (mBottomViewContainer != null && mCustomBottomViewId != -1) {
                    // Clearing first keeps repeated init calls from stacking several copies of the
                    // custom layout in the container.
                    if (mBottomViewContainer.getChildCount() > 0) {
                        mBottomViewContainer.removeAllViews();
                    }
                    // Passing the container as root attaches the inflated layout to it directly.
                    View.inflate(mActivity, mCustomBottomViewId, mBottomViewContainer);
                }
            }
        } else {
            // Activity has not implemented the toolbar
            Log.e(TAG, "No withToolbar found for " +
                    "this Id");
        }
    }

    /**
     * Configure the toolbar displayed by the activity
     *
     * @param configuration configuration request
     */
    @Override
    public void configure(final ToolBarConfiguration configuration) {
        // The base class applies its own settings first; an INVISIBLE toolbar then skips all
        // bottom view work.
        super.configure(configuration);
        if (configuration.getVisibility() == Visibility.INVISIBLE) {
            return;  // no point go further
        }
        // KEEP_PREVIOUS_VALUE touches the bottom view only when one of the five bottom view
        // actions is requested; USE_DEFAULT_VALUES always calls setBottomView, which changes
        // nothing when no flag is set.
        if (configuration.getMode() == ToolBarConfiguration.Mode.KEEP_PREVIOUS_VALUE) {
            if (isRequestingToConfigureTitleOrSpinnerTitle(configuration)) {
                setTitleOrSpinnerTitle(configuration);
            }
            if (isRequestingToConfigureBottomView(configuration)) {
                setBottomView(configuration);
            }
        } else if (configuration.getMode() == ToolBarConfiguration.Mode.USE_DEFAULT_VALUES) {
            setTitleOrSpinnerTitle(configuration);
            setBottomView(configuration);
        }
    }

    /**
     * Determines whether the request is requesting to configure title.
     */
    private boolean isRequestingToConfigureTitleOrSpinnerTitle(ToolBarConfiguration configuration) {
        // True as soon as any title field holds a value (an id other than -1 or a non-null string)
        // or hiding the spinner is requested.
        return configuration.getToolbarTitleId() != -1 ||
                configuration.getTitle() != null ||
                configuration.getSpinnerTitleId() != -1 ||
                configuration.getSpinnerTitle() != null ||
                configuration.isHideSpinnerRequested();
    }

    /**
     * Determines whether the request is requesting to configure bottom view.
     */
    private boolean isRequestingToConfigureBottomView(ToolBarConfiguration configuration) {
        // True if any of the five bottom view actions is flagged, which is exactly the set
        // setBottomView handles.
        return configuration.isHideBottomViewRequested() ||
                configuration.isShowBottomViewRequested() ||
                configuration.isHideBottomViewWithAnimationRequested() ||
                configuration.isShowBottomViewWithAnimationRequested() ||
                configuration.isSwitchBottomViewRequested();
    }


    /**
     * Sets bottom view.
     */
    private void setBottomView(final ToolBarConfiguration configuration) {
        // A configured duration of -1 means the 300 ms default is used.
        int duration = DEFAULT_BOTTOM_VIEW_ANIMATION_DURATION;
        if (configuration.getBottomViewAnimationDuration() != -1) {
            duration = configuration.getBottomViewAnimationDuration();
        }

        // super.configure has already applied the request to the container that
        // withCustomBottomView set up; this class's own container ids are never set, so its
        // container stays null and there is nothing more to do.
        if (mBottomViewContainer == null) {
            return;
        }

        // Only the first matching flag is acted on, in this order: show, hide, switch, animated
        // show, animated hide.
        if (configuration.isShowBottomViewRequested()) {
            mBottomViewContainer.setVisibility(View.VISIBLE);
        } else if (configuration.isHideBottomViewRequested()) {
            mBottomViewContainer.setVisibility(View.GONE);
        } else if (configuration.isSwitchBottomViewRequested()) {
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            // Inflated without attaching so the view can be measured before it replaces the old
            // one.
            View view = inflater.inflate(configuration.getBottomViewLayoutResourceId(), mBottomViewContainer, false);
            view.measure(View.MeasureSpec.makeMeasureSpec(mBottomViewContainer.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // The measured height becomes the container's fixed height, so the container fits the
            // new layout and not the old one.
            int height = view.getMeasuredHeight();  // that's new height

            // Expects the previous bottom view at index 0; an empty container makes this call
            // fail.
            mBottomViewContainer.removeViewAt(0);  // Remove previous view
            ViewGroup.LayoutParams lp = mBottomViewContainer.getLayoutParams();
            lp.height = height;
            // update height
            mBottomViewContainer.setLayoutParams(lp);
            // add new view
            mBottomViewContainer.addView(view);

        } else if (configuration.isShowBottomViewWithAnimationRequested()) {

            /**
             * Need to set view height to 0 before starting animation.
             */
            ViewGroup.LayoutParams lp = mBottomViewContainer.getLayoutParams();
            // Starting from zero height means the container never shows at full height before the
            // first animation frame.
            lp.height = 0;
            mBottomViewContainer.setLayoutParams(lp);
            mBottomViewContainer.setVisibility(View.VISIBLE);

            /**
             * Custom view does not have height initially.
             */

            final ValueAnimator animation = ValueAnimator.ofInt(0, configuration.getBottomViewHeight());
            // Each frame writes the animated value into the container's height; going from 0 to a
            // configured 120 with the default timing, the height is 60 at half the duration. The
            // target comes from getBottomViewHeight, not from measuring the content.
            animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    ViewGroup.LayoutParams lp = mBottomViewContainer.getLayoutParams();
                    lp.height = (Integer) valueAnimator.getAnimatedValue();
                    mBottomViewContainer.setLayoutParams(lp);
                }
            });

            // Every animator event is passed on to the configuration's listener, which is checked
            // for null each time.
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
                        configuration.getBottomViewAnimationListener().onAnimationStart(animation);
                    }
                }

                @Override
                public void onAnimationPause(Animator animation) {
                    super.onAnimationPause(animation);
                    // Pause and resume are passed on only when SDK_INT is above KITKAT.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                        if (configuration.getBottomViewAnimationListener() != null) {
                            configuration.getBottomViewAnimationListener().onAnimationPause(animation);
                        }
                    }
                }

                @Override
                public void onAnimationResume(Animator animation) {
                    super.onAnimationResume(animation);
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                        if (configuration.getBottomViewAnimationListener() != null) {
                            configuration.getBottomViewAnimationListener().onAnimationResume(animation);
                        }
                    }
                }
            });

            animation.setDuration(duration);
            animation.start();

        } else if (configuration.isHideBottomViewWithAnimationRequested()) {
            // Always starts from the configured height, whatever height the container has at that
            // moment.
            final ValueAnimator animation = ValueAnimator.ofInt(configuration.getBottomViewHeight(), 0);
            animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    ViewGroup.LayoutParams lp = mBottomViewContainer.getLayoutParams();
                    lp.height = (Integer) valueAnimator.getAnimatedValue();
                    mBottomViewContainer.setLayoutParams(lp);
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
                    // Setting GONE at the end takes the zero-height container out of layout; a
                    // cancelled animator also reaches onAnimationEnd, so the container ends up
                    // hidden then as well.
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

                @Override
                public void onAnimationPause(Animator animation) {
                    super.onAnimationPause(animation);
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                        if (configuration.getBottomViewAnimationListener() != null) {
                            configuration.getBottomViewAnimationListener().onAnimationPause(animation);
                        }
                    }
                }

                @Override
                public void onAnimationResume(Animator animation) {
                    super.onAnimationResume(animation);
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                        if (configuration.getBottomViewAnimationListener() != null) {
                            configuration.getBottomViewAnimationListener().onAnimationResume(animation);
                        }
                    }
                }
            });
            // Same default-or-configured duration as the show animation.
            animation.setDuration(duration);
            animation.start();
        }
    }

    /**
     * Method to set the toolbar title text or spinner title
     */
    private void setTitleOrSpinnerTitle(ToolBarConfiguration configuration) {

        /**
         * Use ResourceId title or String title with highest priority
         */
        if (configuration.getToolbarTitleId() != -1) {
            // A resource title wins over a string title, which wins over a spinner title id and
            // then a spinner title string. A plain title hides the spinner and turns the action
            // bar title back on.
            setSpinnerSelectorVisibility(false);
            setPrimaryTitle(mActivity.getString(configuration.getToolbarTitleId()));
            // White is taken to mean no custom color, so the toolbar keeps its current title
            // color.
            if (configuration.getTitleColorId() != android.R.color.white) {
                // some other color have been set
                getToolbar().setTitleTextColor
                        (mActivity.getResources()
                                .getColor(configuration.getTitleColorId()));
            }
        } else if (configuration.getTitle() != null) {
            setSpinnerSelectorVisibility(false);
            setPrimaryTitle(configuration.getTitle());
            // The string branch also skips zero or negative color ids, which the resource branch
            // does not check.
            if (configuration.getTitleColorId() != android.R.color.white && configuration.getTitleColorId() > 0) {
                // some other color have been set
                getToolbar().setTitleTextColor
                        (mActivity.getResources().getColor(configuration.getTitleColorId()));
            }
        } else if (configuration.getSpinnerTitleId() != -1) {
            setSpinnerSelectorVisibility(true);
            // The spinner text view is looked up by mSpinnerTextViewId; if it is unset or missing
            // from the toolbar, setText fails.
            TextView view = (TextView) mToolbar.findViewById(mSpinnerTextViewId);
            view.setText(mActivity.getString(configuration.getSpinnerTitleId()));
        } else if (configuration.getSpinnerTitle() != null) {
            setSpinnerSelectorVisibility(true);
            TextView view = (TextView) mToolbar.findViewById(mSpinnerTextViewId);
            view.setText(configuration.getSpinnerTitle());
        } else if (configuration.isHideSpinnerRequested()) {
            // Hiding the spinner and getting no title request at all both end the same way:
            // spinner gone and an empty primary title.
            setSpinnerSelectorVisibility(false);
            setPrimaryTitle("");
        } else {
            setSpinnerSelectorVisibility(false);
            setPrimaryTitle("");
        }



    }

    /**
     * The spinner and the built-in action bar title are never shown together: showing the spinner
     * turns the title off, and hiding it turns the title on. If the spinner layout is not found,
     * neither is changed.
     */
    private void setSpinnerSelectorVisibility(boolean visibility) {
        View view = mToolbar.findViewById(mSpinnerLayoutId);
        if (view != null) {
            if (visibility) {
                ActionBar actionBar = mActivity.getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setDisplayShowTitleEnabled(false);
                }
                view.setVisibility(View.VISIBLE);
            } else {
                ActionBar actionBar = mActivity.getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setDisplayShowTitleEnabled(true);
                }
                view.setVisibility(View.GONE);
            }
        }
    }



    /**
     * Method to retrieve layout params for the fragment container.
     */
    private RelativeLayout.LayoutParams getContentContainerLayoutParam(boolean shouldAlignBelowId) {
        // The content container fills its parent in both directions.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        // With the flag set, the content is placed below the toolbar id so that the toolbar does
        // not cover it; without it, the content fills the parent and the toolbar may cover it.
        if (shouldAlignBelowId) {
            layoutParams.addRule(RelativeLayout.BELOW, mToolBarId);
        }
        return layoutParams;
    }


}
