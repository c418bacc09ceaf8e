/*
 * Drives one floating action button through a single shared instance. get rebinds that instance to
 * the current activity and button id. init finds the button and makes each click post a
 * FloatingActionButtonEvent on the fragment bus. configure applies a FABConfiguration: visibility
 * with an optional scale animation, colors and icon. configure does nothing until init has found a
 * button, so the calls must run in the order get, init, configure.
 */
package com.renrofen.android.sdk.base.feature.fab;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.renrofen.android.sdk.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.android.sdk.navigation.event.FloatingActionButtonEvent;
import com.renrofen.android.sdk.navigation.request.FABConfiguration;

public class FloatingActionButtonManager {

    public static final boolean DEBUG = false;
    private static final String TAG = FloatingActionButtonManager.class.getSimpleName();

    FloatingActionButton mFloatingActionButton;
    /**
     * Created lazily by get and never cleared, so it keeps the last activity passed in.
     */
    private static FloatingActionButtonManager sInstance;
    private Activity mActivity;
    private Context mContext;
    private boolean mIsInitialized = false;
    private int mFloatingActionButtonId;
    private Animation mVisibilityAnimation;

    /**
     * Each call overwrites the activity, context and button id, while a button found by an earlier
     * init stays until init runs again.
     */
    public static FloatingActionButtonManager get(Activity activity, int floatingActionButtonId) {
        if (sInstance == null) {
            sInstance = new FloatingActionButtonManager();
        }
        sInstance.mActivity = activity;
        sInstance.mContext = activity;
        sInstance.mFloatingActionButtonId = floatingActionButtonId;
        return sInstance;
    }

    /**
     * Will cause the activity to throw an Exception if the Layout doesn't contain an FAB (meaning: it does not support FAB properly)
     */
    public void init(View fragmentView) {
        mIsInitialized = true;
        mFloatingActionButton = null;
        // A fragment view takes priority and there is no fallback: if the view lacks the id, the
        // button becomes null and the exception below is thrown.
        if (fragmentView != null) {
            mFloatingActionButton = (FloatingActionButton) fragmentView.findViewById(mFloatingActionButtonId);
        } else if (mActivity != null && mActivity.findViewById(mFloatingActionButtonId) != null) {
            mFloatingActionButton = (FloatingActionButton) mActivity.findViewById(mFloatingActionButtonId);
        }

        if (mFloatingActionButton != null) {
            mFloatingActionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are not handled here; subscribers on the fragment bus receive the
                    // event.
                    TextMeUp.getFragmentBus().post(new FloatingActionButtonEvent());
                }
            });
        } else {
            throw new RuntimeException("unable to initialize Floating Action Button");
        }
    }

    public void configure(final FABConfiguration config) {
        if (mFloatingActionButton != null && config != null) {
                boolean hasToGetVisible = config.isVisible() && mFloatingActionButton.getVisibility() != View.VISIBLE; // if it should get visible, and isn't visible
                boolean hasToGetInvisible = !config.isVisible() && mFloatingActionButton.getVisibility() == View.VISIBLE; // if it shoudl get invisible and it's visible

                // Example: a hide config with the button INVISIBLE gives both flags false, so the
                // button stays INVISIBLE rather than becoming GONE.
                if (hasToGetVisible || hasToGetInvisible) {
                    // When animation is off, the field is cleared so that the branch below
                    // switches visibility at once.
                    if (config.isVisible() && config.useVisibilityAnimation()) {
                        mVisibilityAnimation = AnimationUtils.loadAnimation(mContext, R.anim.fab_scale_up);
                    } else if (!config.isVisible() && config.useVisibilityAnimation()) {
                        mVisibilityAnimation = AnimationUtils.loadAnimation(mContext, R.anim.fab_scale_down);
                    } else {
                        mVisibilityAnimation = null;
                    }
                    if (mVisibilityAnimation != null) {
                        // Showing sets VISIBLE at the start so the scale-up can be seen; hiding
                        // sets GONE only at the end so the scale-down plays first.
                        mVisibilityAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                if (config.isVisible()) {
                                    mFloatingActionButton.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                if (!config.isVisible()) {
                                    mFloatingActionButton.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                        mFloatingActionButton.startAnimation(mVisibilityAnimation);
                    } else {
                        if (config.isVisible()) {
                            mFloatingActionButton.setVisibility(View.VISIBLE);
                        } else {
                            mFloatingActionButton.setVisibility(View.GONE);
                        }
                    }
                }


            // Colors are applied on every call, apart from any visibility change. A direct color
            // wins over a resource id, and zero in both keeps the current color, so a color value
            // of 0 cannot be set.
            if (config.getColorId() != 0) {
                mFloatingActionButton.setColorNormal(config.getColorId());
            } else if (config.getColorResId() != 0) {
                mFloatingActionButton.setColorNormalResId(config.getColorResId());
            }

            // The pressed color follows the same precedence.
            if (config.getColorPressedId() != 0) {
                mFloatingActionButton.setColorPressed(config.getColorPressedId());
            } else if (config.getColorPressedResId() != 0) {
                mFloatingActionButton.setColorPressedResId(config.getColorPressedResId());
            }

            // A DEFAULT_ICON id leaves the current icon unchanged.
            if (config.getIconResId() != FABConfiguration.DEFAULT_ICON) {
                mFloatingActionButton.setIcon(config.getIconResId());
            }
        }
    }
}
