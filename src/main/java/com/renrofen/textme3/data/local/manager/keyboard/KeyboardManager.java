/*
 * Holds keyboard and orientation state for the whole process and wraps InputMethodManager calls
 * that show and hide the soft keyboard. All state lives in static fields reached through INSTANCE,
 * so every caller shares it: setState records the current and previous KeyboardState and posts the
 * new one to a LiveData, while orientation is a plain value with a separate LiveData whose values
 * come from callers. The soft-input helpers look up the input method service from the given
 * context or activity and do nothing when it is unavailable.
 */
package com.renrofen.textme3.data.local.manager.keyboard;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

public final class KeyboardManager {

    /**
     * The constructor is private, so INSTANCE is the only object; its instance getters and setters
     * still read and write static fields.
     */
    public static final KeyboardManager INSTANCE = new KeyboardManager();

    /**
     * Written only through setOrientation and separate from orientationLiveData, so setting one
     * does not update the other.
     */
    private static int orientation;

    /**
     * Current orientation
     * @return current orientation
     */
    public final int getOrientation() {
        return orientation;
    }

    /**
     * Current orientation
     * @param orientation current orientation
     */
    public final void setOrientation(int orientation) {
        KeyboardManager.orientation = orientation;
    }

    /**
     * Returned as MutableLiveData so callers can post to it; nothing in this class posts a value.
     */
    private static MutableLiveData<Integer> orientationLiveData = new MutableLiveData<>();

    /**
     * Current orientation live data
     *
     * @return live data
     */
    public final MutableLiveData<Integer> getOrientationLiveData() {
        return orientationLiveData;
    }

    private KeyboardManager() {
    }

    public enum KeyboardState {
        UNKNOWN,
        CLOSED,
        OPEN
    }

    /**
     * Both states start as UNKNOWN, so before the first setState both getters return UNKNOWN, and
     * after one call previousState is still UNKNOWN.
     */
    private static KeyboardState currentState = KeyboardState.UNKNOWN;

    /**
     * The latest state given to setState, for screens that follow the keyboard opening and closing.
     */
    private static final MutableLiveData<KeyboardState> stateLiveData = new MutableLiveData<>();

    public final MutableLiveData<KeyboardState> getStateLiveData() {
        return stateLiveData;
    }
    private static KeyboardState previousState = KeyboardState.UNKNOWN;

    public final KeyboardState getCurrentState() {
        return KeyboardManager.currentState;
    }

    public final KeyboardState getPreviousState() {
        return KeyboardManager.previousState;
    }


    /**
     * Returns null when the activity, its resources or its configuration is null, otherwise
     * Configuration.orientation, such as ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE; the stored
     * orientation is not changed.
     */
    @Nullable
    public final Integer getActivityOrientation(@Nullable Activity activity) {
        Resources resources;
        Configuration configuration;
        Integer orientation = null;

        if (activity == null) {
            return null;
        }

        resources = activity.getResources();
        if (resources == null) {
            return null;
        }

        configuration = resources.getConfiguration();
        if (configuration == null) {
            return null;
        }

        orientation = configuration.orientation;
        return orientation;
    }

    public final void setState(@NonNull KeyboardState state) {
        // previousState takes the previously stored value, and currentState takes the new state.
        // For example, calling setState(OPEN) and then setState(CLOSED) leaves currentState CLOSED
        // and previousState OPEN.
        previousState = currentState;
        currentState = state;
        // currentState and previousState change at once, but postValue delivers on the main thread
        // later, so several quick calls may reach observers as only the last state.
        stateLiveData.postValue(state);
    }

    /**
     * Simply open or close the soft input.
     */
    public final void toggleSoftInput(@Nullable Context context) {
        InputMethodManager inputMethodManager;
        Object systemService = null;

        if (context != null) {
            systemService = context.getSystemService(Context.INPUT_METHOD_SERVICE);
        }

        // The instanceof check turns a null context or an unexpected service into null, and then
        // nothing is toggled.
        inputMethodManager = (InputMethodManager) (systemService instanceof InputMethodManager ? systemService : null);
        if (inputMethodManager != null) {
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }

    /**
     * Change the editText's inputType, and toggle the soft input.
     */
    public final void toggleSoftInputForEditText(@Nullable Context context, @NonNull EditText editText, int inputType) {
        InputMethodManager inputMethodManager;
        Object systemService = null;

        if (context != null) {
            systemService = context.getSystemService(Context.INPUT_METHOD_SERVICE);
        }

        inputMethodManager = (InputMethodManager) (systemService instanceof InputMethodManager ? systemService : null);
        if (inputMethodManager != null) {
            // The window token comes from editText, so an editText not yet attached to a window
            // gives a null token.
            inputMethodManager.toggleSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.SHOW_FORCED,
                    InputMethodManager.HIDE_IMPLICIT_ONLY);
        }

        // Set the inputType after toggling the keyboard
        editText.setInputType(inputType);
    }

    /**
     * Hide soft input.
     * Do nothing if activity is null
     */
    public final void hideSoftInput(@Nullable Activity activity) {
        InputMethodManager inputMethodManager;
        View contentView;
        Object systemService = null;

        if (activity != null) {
            systemService = activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        }

        inputMethodManager = (InputMethodManager) (systemService instanceof InputMethodManager ? systemService : null);

        // The token for hiding comes from the root of the activity's content view; with a null
        // activity or no content view, null is passed as the token.
        if (activity != null) {
            contentView = activity.findViewById(android.R.id.content);
            if (contentView != null) {
                contentView = contentView.getRootView();
            }
        } else {
            contentView = null;
        }

        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(contentView != null ? contentView.getWindowToken() : null, 0);
        }
    }
}
