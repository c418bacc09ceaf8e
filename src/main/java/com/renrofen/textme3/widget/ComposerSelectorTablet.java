/*
 * Tablet composer selector that builds the mode-switch animations for keyboard, sticker, camera,
 * library and unfocused modes. Apart from the unfocused case, each returned AnimatorSet has no
 * child animators, so all of its work is in the listeners attached to it. The start callbacks set
 * the soft input mode, clear focus from the message field, and resize the preview in landscape.
 * The end callbacks update the selected mode icon. The current mode passed in decides which
 * keyboard change applies.
 */
package com.renrofen.textme3.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.renrofen.android.sdk.util.device.Device;
import com.renrofen.android.sdk.widget.keyboard.KeyboardManager;
import com.renrofen.textme3.R;

public class ComposerSelectorTablet extends AbstractComposerSelector {

    private static final String TAG = ComposerSelectorTablet.class.getName();

    public ComposerSelectorTablet(Context context) {
        super(context);
    }

    public ComposerSelectorTablet(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ComposerSelectorTablet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context) {
        // The tablet layout is inflated into this view before super.init(context) runs, so its
        // children already exist when the base initialisation executes.
        inflate(context, R.layout.layout_composer_selector_tablet, this);
        super.init(context);

    }

    @Override
    protected AnimatorSet getKeyBoardModeAnimation(final Mode currentMode) {
        Log.d(TAG, "getKeyBoardModeAnimation");
        AnimatorSet animations = new AnimatorSet();

        animations.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

                // Only a switch that starts from UNFOCUSED changes the soft input mode to RESIZE.
                // Switches from the other modes leave it as it is.
                if (currentMode.equals(Mode.UNFOCUSED)) {
                    KeyboardManager.setSoftInputMode(KeyboardManager.SoftInputMode.RESIZE);
                }

            }


            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The selected icon is reset before any pending attachment is handled, so that
                // runs whichever branch below is taken.
                resetSelectedIcon(currentMode);

                // A pending attachment thumbnail takes priority over the landscape preview resize.
                // When one exists, the recorder is hidden, the send button is shown and the
                // thumbnail is applied.
                if (mAttachmentThumbnail != null) {
                    mDragDropSoundRecorder.setVisibility(GONE);
                    mButtonSend.setVisibility(VISIBLE);
                    setThumbnail(mAttachmentThumbnail);
                    // Clearing the field means the thumbnail is applied once. A later keyboard
                    // switch falls through to the preview branch instead.
                    mAttachmentThumbnail = null;
                } else if (isShowingPreview() && Device.Screen.Orientation.isLandscape(getContext())) {
                    adjustPreviewSize(Device.Screen.Orientation.LANDSCAPE);
                }

            }

        });

        return animations;
    }

    @Override
    protected AnimatorSet getStickerModeAnimation(final Mode currentMode) {
        Log.d(TAG, "getStickerModeAnimation");
        AnimatorSet animations = new AnimatorSet();
        animations.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                Log.d(TAG, "onAnimationStart");

                // The soft input mode is set to NOTHING only when leaving KEYBOARD mode. The same
                // rule is repeated in the camera and library animations.
                if (currentMode.equals(Mode.KEYBOARD)) {
                    KeyboardManager.setSoftInputMode(KeyboardManager.SoftInputMode.NOTHING);
                }

                // Focus is cleared from the message field on every sticker switch, whatever mode
                // it started from.
                clearMessageEditTextFocus();

                if (isShowingPreview() && Device.Screen.Orientation.isLandscape(getContext())) {
                    adjustPreviewSize(Device.Screen.Orientation.LANDSCAPE);
                }

            }
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The sticker icon is marked as selected only after the set ends, and the mode
                // being left is passed along with it.
                setSelectedIcon(currentMode, Mode.STICKER);
            }

        });

        return animations;
    }

    @Override
    protected AnimatorSet getCameraModeAnimation(final Mode currentMode) {
        Log.d(TAG, "getCameraModeAnimation");
        AnimatorSet animations = new AnimatorSet();
        animations.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

                // This follows the same keyboard rule as the sticker animation, so that only a
                // switch from KEYBOARD changes the soft input mode.
                if (currentMode.equals(Mode.KEYBOARD)) {
                    KeyboardManager.setSoftInputMode(KeyboardManager.SoftInputMode.NOTHING);
                }

                clearMessageEditTextFocus();
                if (isShowingPreview() && Device.Screen.Orientation.isLandscape(getContext())) {
                    adjustPreviewSize(Device.Screen.Orientation.LANDSCAPE);
                }

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The camera icon is selected at the end of the set, after the focus and preview
                // work done at its start.
                setSelectedIcon(currentMode, Mode.CAMERA);
            }
        });

        return animations;
    }

    @Override
    protected AnimatorSet getLibraryModeAnimation(final Mode currentMode) {
        Log.d(TAG, "getLibraryModeAnimation");
        AnimatorSet animations = new AnimatorSet();
        animations.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (currentMode.equals(Mode.KEYBOARD)) {
                    Log.d(TAG, "setSoftInputMode -> NOTHING");
                    // A switch from KEYBOARD to library disables soft input resizing, the same as
                    // for camera and sticker.
                    KeyboardManager.setSoftInputMode(KeyboardManager.SoftInputMode.NOTHING);
                }

                clearMessageEditTextFocus();
                if (isShowingPreview() && Device.Screen.Orientation.isLandscape(getContext())) {
                    adjustPreviewSize(Device.Screen.Orientation.LANDSCAPE);
                }

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setSelectedIcon(currentMode, Mode.LIBRARY);
            }


        });

        return animations;
    }


    @Override
    protected AnimatorSet getUnfocusedModeAnimation() {
        Log.d(TAG, "getUnfocusedModeAnimation");
        AnimatorSet animations = new AnimatorSet();
        // The set holds a child animation only when a preview is showing in landscape. In every
        // other case the set is empty and only clears focus.
        if (isShowingPreview() && Device.Screen.Orientation.isLandscape(getContext())) {
            animations.play(getPreviewAnimation(Mode.UNFOCUSED, 300));
        }
        animations.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                clearMessageEditTextFocus();
            }

        });

        return animations;
    }

    /**
     * Focus is cleared only when the field has it, so calling this on an unfocused field does
     * nothing.
     */
    private void clearMessageEditTextFocus() {
        if (mMessageEditText.hasFocus()) {
            mMessageEditText.clearFocus();
        }
    }

}
