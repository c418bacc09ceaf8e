/*
 * Tracks and drives the soft keyboard for one activity at a time through a singleton that also
 * listens for global layout changes. getInstance stores the activity in a static field that
 * setSoftInputMode, closeKeyBoard and onGlobalLayout all read, so it must run before them, and
 * registerObserver must run before onGlobalLayout or unregisterObserver can use the root view.
 * onGlobalLayout compares the visible window bottom with a bottom recorded on its first call per
 * orientation to infer whether the keyboard is open and how tall it is. getKeyboardHeight returns
 * that measured height, or falls back to a dimension resource chosen by input method, device model
 * and orientation. The remaining static helpers wrap InputMethodManager calls for showing, hiding
 * and toggling.
 */
package com.renrofen.android.sdk.widget.keyboard;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.renrofen.android.sdk.R;
import com.renrofen.android.sdk.navigation.request.KeyboardConfiguration;
import com.renrofen.android.sdk.util.device.Device;
import com.renrofen.android.sdk.util.support.resource.Dimension;

/**
 * Keyboard manager is responsible of controlling and tracking keyboard behaviour. This class is designed to work with the SoftInputMode for an activity
 */
public class KeyboardManager implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Enumeration of the keyboard soft input modes handled by this manager
     */
    public enum SoftInputMode {
        /**
         * Each constant maps in getSoftInputModeValue to a WindowManager.LayoutParams
         * SOFT_INPUT_ADJUST_* flag; onGlobalLayout only updates keyboard state while the mode is
         * PANE or RESIZE.
         */
        UNSPECIFIED, // Default
        PANE, // Window should be translated if a child view is focused.
        RESIZE, // Window is resized when keyboard pop
        NOTHING, // Window is never moved to accommodate
    }

    // log tag
    private static final String TAG = KeyboardManager.class.getSimpleName();

    // debug display and log
    private static final boolean DEBUG = false;

    // singleton instance
    private static KeyboardManager sInstance;

    // Height of the keyboard from last tentative
    private static int sLastKnowKeyboardHeightLandscape = 0;
    /**
     * Keyboard heights in pixels written by onGlobalLayout, zero until a change has been seen;
     * being static they outlive the activity swap done by getInstance, and getKeyboardHeight reads
     * them before falling back to an estimate.
     */
    private static int sLastKnowKeyboardHeightPortrait = 0;

    // Notifies if the keyboard is open
    private static boolean sIsKeyboardOpen = false;

    // Current soft input mode
    private static SoftInputMode sCurrentSoftInputMode = SoftInputMode.UNSPECIFIED;

    // Activity reference needed since this class implements ViewTreeObserver.OnGlobalLayoutListener and is designed to work with one activity only at once
    private static AppCompatActivity sActivity;

    // Declare our view
    private View mActivityView;

    // Bottom of the visible window frame measured while the keyboard is known to be closed, per orientation
    private int mClosedKeyboardRootViewBottomValuePortrait = 0;
    /**
     * Zero means not recorded yet; onGlobalLayout fills each on its first call in that orientation
     * and compares every later frame against it.
     */
    private int mClosedKeyboardRootViewBottomValueLandscape = 0;

    /**
     * Private constructor design to work only with { @getInstance(AppCompatActivity activity) }
     */
    private KeyboardManager() {

    }

    /**
     * Return instance of the keyboard manager
     *
     * @return KeyboardManager instance
     */
    public static KeyboardManager getInstance(AppCompatActivity activity) {
        // The instance is created once, but the activity is replaced on every call, so all static
        // methods act on the activity passed by the most recent caller.
        if (sInstance == null)
            sInstance = new KeyboardManager();
        sActivity = activity;
        return sInstance;
    }

    /**
     * Register a global observer of keyboard state and return itself for linked instructions
     */
    public KeyboardManager registerObserver(View activityRootView) {
        mActivityView = activityRootView;
        // From here onGlobalLayout runs on every layout pass of this view's tree until
        // unregisterObserver removes it.
        mActivityView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        return this;
    }


    /**
     * Unregister the global observer
     *
     * @return this instance
     */
    public KeyboardManager unregisterObserver() {
        // removeOnGlobalLayoutListener exists only from API 16 (JELLY_BEAN); older releases need
        // the older removeGlobalOnLayoutListener name.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // mActivityView is only set by registerObserver, so that call must come first.
            mActivityView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            mActivityView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }

        return this;
    }

    /**
     * Change soft input mode of the windows not only current activity
     *
     * @param mode The soft input mode to apply to the activity window
     */
    public static void setSoftInputMode(SoftInputMode mode) {
        Log.d(TAG, "setSoftInputMode -> " + mode);
        sCurrentSoftInputMode = mode;
        // Applies to the window of the activity last given to getInstance; the stored mode also
        // decides whether onGlobalLayout tracks the keyboard at all.
        sActivity.getWindow().setSoftInputMode(getSoftInputModeValue(sCurrentSoftInputMode));
    }

    /**
     * Execute keyboard request
     */
    public void configure(KeyboardConfiguration request) {
        // Check if keyboard is required to be closed
        if(request.isClosingKeyboardRequested()) {
            // Only the close request is acted on; any other settings in the configuration are
            // ignored here.
            closeKeyBoard();
        }
    }

    /**
     * close the current soft keyboard
     */
    public void closeKeyBoard() {
        // Hiding needs a window token, taken from the focused view; with nothing focused the
        // method does nothing.
        View view = sActivity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) sActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Close keyboard by request showing callback
     *
     * @param context Context requesting to close the keyboard
     * @param windowToken Window token of the view the keyboard is attached to
     */
    public static void closeKeyboard(Context context, IBinder windowToken, ResultReceiver resultReceiver) {
        // A null context or a null token makes the call a no-op, and then the receiver is never
        // called.
        if (context != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The receiver gets one of the InputMethodManager RESULT_* codes, which
            // getReadableResult turns into text.
            if (windowToken != null)
                imm.hideSoftInputFromWindow(windowToken, 0, resultReceiver);
        }
    }

    /**
     * Close the keyboard
     *
     * @param context Context requesting to close the keyboard
     * @param windowToken Window token of the view the keyboard is attached to
     */
    public static void closeKeyboard(Context context, IBinder windowToken) {
        if (context != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (windowToken != null)
                imm.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    /**
     * Toggle the keyboard
     *
     * @param context Context requesting to open the keyboard
     */
    public static void toggleKeyboard(Context context) {
        if (context != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_IMPLICIT is used when the toggle shows the keyboard; HIDE_IMPLICIT_ONLY makes
            // the toggle hide it only if it was not shown explicitly.
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    /**
     * Toggle keyboard
     *
     * @param context Context requesting to open the keyboard
     * @param inputType @see TYPE_CLASS_*
     */
    public static void toggleKeyboardFromWindow(Context context, EditText editText, int inputType) {
        if (context != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_FORCED keeps the keyboard up until it is hidden explicitly; the input type is
            // applied to the field after the toggle.
            imm.toggleSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            editText.setInputType(inputType);
        }
    }

    /**
     * Toggle keyboard
     *
     * @param context Context requesting to open the keyboard
     */
    public static void toggleKeyboardFromWindow(Context context, EditText editText) {
        if (context != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Same toggle as the overload above, leaving the field's input type unchanged.
            imm.toggleSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    /**
     * Open the keyboard
     *
     * @param context Context requesting to open the keyboard
     * @param view The currently focused view
     */
    public static void openKeyboard(Context context, View view) {
        if (context != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_IMPLICIT marks the request as not coming directly from the user, so a later
            // implicit-only hide can close it.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Open keyboard
     *
     * @param context Context requesting to open the keyboard
     * @param view The currently focused view
     * @param resultReceiver If non-null, this will be called by the IME when it has processed your request to tell you what it has done.
     */
    public static void openKeyboard(Context context, View view, ResultReceiver resultReceiver) {
        if (context != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The receiver is told by the IME whether the keyboard was shown, already shown or
            // left hidden.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT, resultReceiver);
        }
    }

    /**
     * Open keyboard
     *
     * @param context Context requesting to open the keyboard
     */
    public static void openKeyboard(Context context) {
        if (context != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // This uses toggleSoftInput rather than showSoftInput, so it needs no view; because it
            // toggles, a keyboard that is already shown is hidden instead.
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }

    /**
     * Called when view state changed
     */
    @Override
    public void onGlobalLayout() {
        // A fresh rectangle each pass; getWindowVisibleDisplayFrame fills it with the part of the
        // window not covered by system UI or the keyboard.
        final Rect windowVisibleDisplayFrameRectangle = new Rect();
        // The rectangle will be populated with the coordinates of the area of the window that is still visible.
        mActivityView.getWindowVisibleDisplayFrame(windowVisibleDisplayFrameRectangle);
        // Portrait and landscape run the same steps on separate fields, so each orientation keeps
        // its own closed reference and its own height.
        if (Device.Screen.Orientation.isPortrait(sActivity)) {
            // check if first time
            if (mClosedKeyboardRootViewBottomValuePortrait == 0) {
                // Expect that keyboard is closed at this point
                if (sIsKeyboardOpen) {
                    // Use current height because its the keyboard itself
                    mClosedKeyboardRootViewBottomValuePortrait = Device.Screen.getHeightPx();
                } else {
                    // First portrait pass records the reference, e.g. 1920 on a 1920px-tall
                    // window; if the keyboard is already flagged open, the full screen height is
                    // used instead because the visible bottom would be raised by the keyboard.
                    mClosedKeyboardRootViewBottomValuePortrait = windowVisibleDisplayFrameRectangle.bottom;
                }
            } else {
                // Later passes change state only in PANE or RESIZE mode; in UNSPECIFIED or NOTHING
                // every frame is ignored and the flag and heights keep their values.
                if (sCurrentSoftInputMode.equals(SoftInputMode.PANE) || sCurrentSoftInputMode.equals(SoftInputMode.RESIZE)) {
                    // No height known yet and the bottom has moved from the reference: e.g.
                    // reference 1920 and bottom 1100 mark the keyboard open.
                    if (sLastKnowKeyboardHeightPortrait == 0 && mClosedKeyboardRootViewBottomValuePortrait != windowVisibleDisplayFrameRectangle.bottom) {
                        // On initial notification and if safe check
                        Log.d(TAG, "Keyboard opened");
                        sIsKeyboardOpen = true;
                        // Height is reference minus current bottom, here 1920 − 1100 = 820.
                        sLastKnowKeyboardHeightPortrait = mClosedKeyboardRootViewBottomValuePortrait - windowVisibleDisplayFrameRectangle.bottom;
                    } else if (sLastKnowKeyboardHeightPortrait != 0 && mClosedKeyboardRootViewBottomValuePortrait != windowVisibleDisplayFrameRectangle.bottom) {
                        // On initial notification and keyboard is opened
                        Log.d(TAG, "Keyboard opened");
                        sIsKeyboardOpen = true;
                        // Once a height is stored, this branch runs whenever the current bottom
                        // differs from the reference and recomputes the height from it.
                        sLastKnowKeyboardHeightPortrait = mClosedKeyboardRootViewBottomValuePortrait - windowVisibleDisplayFrameRectangle.bottom;
                    } else if (mClosedKeyboardRootViewBottomValuePortrait == windowVisibleDisplayFrameRectangle.bottom) {
                        // On initial notification and keyboard is closed
                        sIsKeyboardOpen = false;
                        // This closed branch is reached when the current bottom is back at the
                        // reference bottom value; the last known height is kept.
                        Log.d(TAG, "Keyboard closed");
                    }
                }
            }
        } else {
            // Landscape repeats the portrait steps using the landscape reference and height
            // fields.
            if (mClosedKeyboardRootViewBottomValueLandscape == 0) {
                // Expect that keyboard is closed at this point
                if (sIsKeyboardOpen) {
                    // Use current height because its the keyboard itself
                    mClosedKeyboardRootViewBottomValueLandscape = Device.Screen.getHeightPx();
                } else {
                    // Keep in memory the window height for later keyboard state comparaison
                    mClosedKeyboardRootViewBottomValueLandscape = windowVisibleDisplayFrameRectangle.bottom;
                }
            } else {
                if (sCurrentSoftInputMode.equals(SoftInputMode.PANE) || sCurrentSoftInputMode.equals(SoftInputMode.RESIZE)) {
                    if (sLastKnowKeyboardHeightLandscape == 0 && mClosedKeyboardRootViewBottomValueLandscape != windowVisibleDisplayFrameRectangle.bottom) {
                        // On initial notification and if safe check
                        Log.d(TAG, "Keyboard opened");
                        sIsKeyboardOpen = true;
                        // Landscape height is the landscape reference minus the current bottom,
                        // computed as in portrait.
                        sLastKnowKeyboardHeightLandscape = mClosedKeyboardRootViewBottomValueLandscape - windowVisibleDisplayFrameRectangle.bottom;
                    } else if (sLastKnowKeyboardHeightLandscape != 0 && mClosedKeyboardRootViewBottomValueLandscape != windowVisibleDisplayFrameRectangle.bottom) {
                        // On initial notification and keyboard is opened
                        Log.d(TAG, "Keyboard opened");
                        sIsKeyboardOpen = true;
                        sLastKnowKeyboardHeightLandscape = mClosedKeyboardRootViewBottomValueLandscape - windowVisibleDisplayFrameRectangle.bottom;
                    } else if (mClosedKeyboardRootViewBottomValueLandscape == windowVisibleDisplayFrameRectangle.bottom) {
                        // On initial notification and keyboard is closed
                        Log.d(TAG, "Keyboard closed");
                        // As in portrait, reached when the current bottom is back at the
                        // landscape reference.
                        sIsKeyboardOpen = false;
                    }
                }
            }
        }
    }

    /**
     * Retrieve the value of the specific { @Link SoftInputMode }
     * @return Value of the { @Link WindowManager.LayoutParams }
     */
    private static int getSoftInputModeValue(SoftInputMode softInputMode) {
        int softModeWindowAttachValue;
        // Converts the manager's enum into the window flag that setSoftInputMode passes to the
        // activity window.
        switch (softInputMode) {
            case PANE:
                softModeWindowAttachValue = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
                break;
            case RESIZE:
                softModeWindowAttachValue = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
                break;
            case NOTHING:
                softModeWindowAttachValue = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
                break;
            case UNSPECIFIED:
            default:
                // UNSPECIFIED shares the default branch, so any mode without its own case maps to
                // SOFT_INPUT_ADJUST_UNSPECIFIED.
                softModeWindowAttachValue = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED;
                break;
        }
        return softModeWindowAttachValue;
    }

    /**
     * Retrieve the keyboard height calculated by tricky height compared of values
     */
    public static int getKeyboardHeight(Context context) {
        int keyboardHeight;
        // A measured height is used only if one exists for the current orientation; a landscape
        // measurement is never returned while in portrait.
        if (Device.Screen.Orientation.isPortrait(context) && sLastKnowKeyboardHeightPortrait != 0) {
            keyboardHeight = sLastKnowKeyboardHeightPortrait;
        } else if (Device.Screen.Orientation.isLandscape(context) && sLastKnowKeyboardHeightLandscape != 0) {
            keyboardHeight = sLastKnowKeyboardHeightLandscape;
        } else {
            // No measurement yet for this orientation, so the resource-based estimate is used; it
            // returns 0 for a null context.
            keyboardHeight = getEstimatedKeyboardHeight(context);
        }
        return keyboardHeight;
    }

    /**
     * Estimate keyboard height by device, input method and orientation. If none is found, height for default one.
     *
     * @param context Application context
     * @return Position in pixel of the estimated height. Zero if context is null
     */
    private static int getEstimatedKeyboardHeight(Context context) {
        int keyboardHeightEstimatedInPixel = 0;
        if (context != null) {
            // Secure settings hold the ID of the user's default input method, which is matched
            // against the ID strings stored in resources.
            String currentInputMethodID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
            int dimensionId = 0;
            String deviceModel = Device.getModel();
            if (Device.Screen.Orientation.isLandscape(context)) {
                // Checks run in order and the first match wins; for the imi_samsung_keypad input
                // method the height is further chosen by the device model reported by
                // Device.getModel.
                if (currentInputMethodID.equals(context.getResources().getString(R.string.imi_samsung_keypad_axt9ime))) {
                    dimensionId = R.dimen.keyboard_height_landscape_imi_samsung_keypad_axt9ime;
                } else if (currentInputMethodID.equals(context.getResources().getString(R.string.imi_samsung_ime))) {
                    dimensionId = R.dimen.keyboard_height_landscape_imi_samsung_ime;
                } else if (currentInputMethodID.equals(context.getResources().getString(R.string.imi_samsung_keypad))) {
                    if (deviceModel.equals(context.getResources().getString(R.string.samsung_galaxy_tab_a_97))) {
                        dimensionId = R.dimen.keyboard_height_landscape_imi_samsung_keypad_galaxy_tab_a_97;
                    } else if (deviceModel.equals(context.getResources().getString(R.string.samsung_galaxy_tab_2))) {
                        dimensionId = R.dimen.keyboard_height_landscape_imi_samsung_keypad_galaxy_tab_2;
                    } else if (deviceModel.equals(context.getResources().getString(R.string.samsung_galaxy_tab_3_7_model1)) || deviceModel.equals(context.getResources().getString(R.string.samsung_galaxy_tab_3_7_model2)) || deviceModel.equals(context.getResources().getString(R.string.samsung_galaxy_tab_3_7_modelatnt))) {
                        dimensionId = R.dimen.keyboard_height_landscape_imi_samsung_keypad_galaxy_tab_3;
                    } else {
                        dimensionId = R.dimen.keyboard_height_landscape_imi_samsung_keypad;
                    }
                } else if (deviceModel.equals(context.getResources().getString(R.string.samsung_galaxy_tab_a_97))) {
                    // Input methods not listed above still get model-specific heights on the
                    // listed tablet models; every other case falls through to
                    // keyboard_height_landscape.
                    dimensionId = R.dimen.keyboard_height_landscape_galaxy_tab_a_97;
                } else if (deviceModel.equals(context.getResources().getString(R.string.samsung_galaxy_tab_2))) {
                    dimensionId = R.dimen.keyboard_height_landscape_galaxy_tab_2;
                } else if (deviceModel.equals(context.getResources().getString(R.string.samsung_galaxy_tab_3_7_model1)) || deviceModel.equals(context.getResources().getString(R.string.samsung_galaxy_tab_3_7_model2)) || deviceModel.equals(context.getResources().getString(R.string.samsung_galaxy_tab_3_7_modelatnt))) {
                    dimensionId = R.dimen.keyboard_height_landscape_galaxy_tab_3;
                } else {
                    dimensionId = R.dimen.keyboard_height_landscape;
                }
            } else if (Device.Screen.Orientation.isPortrait(context)) {
                // Portrait choices depend only on the input method, never on the device model.
                if (currentInputMethodID.equals(context.getResources().getString(R.string.imi_samsung_keypad_axt9ime))) {
                    dimensionId = R.dimen.keyboard_height_portrait_imi_samsung_keypad_axt9ime;
                } else if (currentInputMethodID.equals(context.getResources().getString(R.string.imi_samsung_ime))) {
                    dimensionId = R.dimen.keyboard_height_portrait_imi_samsung_ime;
                } else if (currentInputMethodID.equals(context.getResources().getString(R.string.imi_samsung_keypad))) {
                    dimensionId = R.dimen.keyboard_height_portrait_imi_samsung_keypad;
                } else {
                    dimensionId = R.dimen.keyboard_height_portrait;
                }
            }
            // Resolves the chosen dimension resource to pixels and truncates the result to an int.
            keyboardHeightEstimatedInPixel = (int) Dimension.getInPixel(context, dimensionId);
        }
        return keyboardHeightEstimatedInPixel;
    }

    /**
     * Check if keyboard is open
     *
     * @return Is keyboard open
     */
    public static boolean isKeyboardOpen() {
        // Reflects the last state set by onGlobalLayout, or the initial false if no layout pass
        // has changed it.
        return sIsKeyboardOpen;
    }

    /**
     * Check if keyboard is bigger than half the height screen
     */
    public static boolean isKeyboardBiggerThanHalfScreen(Context context) {
        // Uses the measured or estimated height; e.g. on a 1920px screen the threshold is 960, so
        // a keyboard 820px tall gives false and one 1000px tall gives true.
        return (getKeyboardHeight(context) > (Device.Screen.getHeightPx() / 2));
    }

    /**
     * Return text representation of a ResultReceiver onReceiveResult resultCode
     *
     * @param resultCode Instance of the result
     * @return Readable string value of the result
     */
    public static String getReadableResult(int resultCode) {
        String readableResult;
        // Maps the four InputMethodManager result codes that a ResultReceiver passed to
        // openKeyboard or closeKeyboard can receive.
        switch (resultCode) {
            case InputMethodManager.RESULT_HIDDEN:
                readableResult = "HIDDEN";
                break;
            case InputMethodManager.RESULT_SHOWN:
                readableResult = "SHOWN";
                break;
            case InputMethodManager.RESULT_UNCHANGED_HIDDEN:
                readableResult = "UNCHANGED_HIDDEN";
                break;
            case InputMethodManager.RESULT_UNCHANGED_SHOWN:
                readableResult = "UNCHANGED_SHOWN";
                break;
            default:
                // Any other code, including ones this switch does not list, is reported as UNKNOWN
                // rather than failing.
                readableResult = "UNKNOWN";
                break;
        }
        return readableResult;
    }

}
