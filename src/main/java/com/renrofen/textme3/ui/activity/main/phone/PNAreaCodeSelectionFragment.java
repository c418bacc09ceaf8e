/*
 * Collects a three-digit area code from an on-screen keypad and hands it on when the user
 * confirms. Each digit tap appends to selectedCode, up to three digits. Each change redraws the
 * selection text through formatAreaCode and showFormattedCode. The confirm button is made
 * clickable only once three digits are present. Holding delete removes one digit at once, then
 * DigitHandler keeps removing one every 50 ms after a 400 ms pause, until the code is empty or the
 * finger lifts. Confirm and "choose for me" each log an analytics event, then call the listener if
 * one is set, or else post a TextHolder on the bus; choose-for-me passes no code.
 */
package com.renrofen.textme3.ui.activity.main.phone;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.renrofen.freetone.R;
import com.renrofen.android.sdk.util.ColoredUnderlineSpan;
import com.renrofen.textme3.data.local.events.TextHolder;
import com.renrofen.textme3.data.remote.retrofit.authentication.analytics.FacebookAuthenticator;
import com.renrofen.textme3.ui.activity.base.fragment.ExtendedFragment;

import java.lang.ref.WeakReference;
import java.util.List;

public class PNAreaCodeSelectionFragment extends ExtendedFragment {

    public static final String CLASS_NAME = PNAreaCodeSelectionFragment.class.getName();

    /**
     * Filled by the binding class in this order: the ten digit buttons, then phone_blank,
     * country_code and the selection view.
     */
    @BindViews({R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button6, R.id.button7, R.id.button8, R.id.button9, R.id.phone_blank, R.id.country_code, R.id.selection})
    List<View> mViews;

    @BindView(R.id.selection)
    protected TextView mSelectionTextView;

    @BindView(R.id.button_confirm)
    Button mButtonConfirm;

    /**
     * Null until the first digit is typed; deleting every digit leaves an empty string rather than
     * null, and isEmpty treats both as empty. Never longer than three characters, because
     * onKeyBoardClicked refuses further digits.
     */
    private String selectedCode;

    private Handler handler;
    private AreaCodeListener listener;

    public interface AreaCodeListener {
        public void onAreaCodeSelected(String areaCode);
    }

    public PNAreaCodeSelectionFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created here, so delete touches depend on onCreate having already run.
        handler = new DigitHandler(this);

    }

    /**
     * Holds the fragment only weakly, so queued delayed messages do not keep a closed fragment in
     * memory; message code 3 means "delete one more digit".
     */
    static class DigitHandler extends Handler {

        WeakReference<PNAreaCodeSelectionFragment> fragmentRef = null;

        DigitHandler(PNAreaCodeSelectionFragment digitsSelectionFragment) {
            fragmentRef = new WeakReference<PNAreaCodeSelectionFragment>(digitsSelectionFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            PNAreaCodeSelectionFragment fragment = fragmentRef.get();
            // clearLastDigit touches bound views, so repeats stop once the fragment is collected
            // or its view is destroyed.
            if (fragment == null || fragment.getView() == null) {
                return;
            }

            if (msg.what == 3) {
                fragment.clearLastDigit();

                // The chain ends by itself when no digits remain. For example, holding delete on
                // "123" removes digits at 0 ms, 400 ms and 450 ms, and then sends no further
                // messages.
                if (!fragment.isEmpty()) {
                    // We schedule again so input decreases if touch is held
                    Message next = Message.obtain(this, 3);
                    sendMessageDelayed(next, 50);

                }
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_phone_number_area_code_selector, container, false);

        ButterKnife.bind(this, view);

        // Start with the blank placeholder text rather than a formatted "X X X" string, and
        // confirm disabled until three digits are typed.
        String defaultCode = getActivity().getString(R.string.area_code_blank);
        mSelectionTextView.setText(showFormattedCode(defaultCode));
        setConfirmEnabled(false);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (selectedCode != null) {
            // Written only after at least one digit has been typed; an empty string is still
            // written.
            outState.putString("EXTRA_KEY_CURRENT_VALUE", selectedCode);
        }

        super.onSaveInstanceState(outState);
    }

    @OnTouch(R.id.button_delete)
    public boolean onDeleteTouch(MotionEvent event) {
        // Returns false for every action, so the touch is not consumed and the button still gets
        // its own handling.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                clearLastDigit();
                if (!isEmpty()) {
                    // We schedule after delay so that we don't delete instantly
                    Message msg = handler.obtainMessage(3);
                    handler.sendMessageDelayed(msg, 400);

                }

                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cancels any pending repeat, whether the gesture is released or cancelled.
                handler.removeMessages(3);
                break;

        }

        return false;
    }

    @OnClick(R.id.button_choose_for_user)
    public void onChoiceForUserClicked() {
        FacebookAuthenticator.getInstance(getContext()).logEvent("Choose For Me Clicked");

        // A null code tells the listener that no code was typed.
        if (listener != null) {
            listener.onAreaCodeSelected(null);
        } else {
            getBus().post(new TextHolder());
        }


    }

    @OnClick(R.id.button_confirm)
    public void onConfirmClicked() {
        FacebookAuthenticator.getInstance(getContext()).logEvent("Confirm Area Code Clicked");

        if (listener != null) {
            // Reached only when the button is clickable, which setConfirmEnabled allows only with
            // three digits.
            listener.onAreaCodeSelected(this.selectedCode);
        } else {
            getBus().post(new TextHolder(selectedCode));

        }
    }

    @OnClick({R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button6, R.id.button7, R.id.button8, R.id.button9})
    public void onKeyBoardClicked(Button button) {
        // Taps beyond the third digit are ignored. For example, "12" plus button5 becomes "125",
        // shown as "1 2 5", and confirm is enabled.
        if (selectedCode == null || selectedCode.length() < 3) {

            // Map the button id to the digit it stands for
            String value = null;
            int id = button.getId();
            if (id == R.id.button0) {
                value = "0";
            } else if (id == R.id.button1) {
                value = "1";
            } else if (id == R.id.button2) {
                value = "2";
            } else if (id == R.id.button3) {
                value = "3";
            } else if (id == R.id.button4) {
                value = "4";
            } else if (id == R.id.button5) {
                value = "5";
            } else if (id == R.id.button6) {
                value = "6";
            } else if (id == R.id.button7) {
                value = "7";
            } else if (id == R.id.button8) {
                value = "8";
            } else if (id == R.id.button9) {
                value = "9";
            }

            // The first digit replaces null; later digits are concatenated onto the existing code.
            if (selectedCode == null) {
                selectedCode = value;
            } else {
                selectedCode = selectedCode + value;
            }
            String formatted = formatAreaCode(selectedCode);
            mSelectionTextView.setText(showFormattedCode(formatted));

            if (selectedCode.length() == 3) {
                setConfirmEnabled(true);
            }


        }

    }

    private void clearLastDigit() {
        // Disabled first, because any deletion leaves fewer than three digits; this also runs when
        // nothing is left to delete.
        setConfirmEnabled(false);

        // An empty or null code is left unchanged, so repeated deletes past empty do nothing
        // further.
        if (selectedCode != null && selectedCode.length() >= 1) {
            // We have an area code to clear
            selectedCode = selectedCode.substring(0, selectedCode.length() - 1);
            String formatted = formatAreaCode(selectedCode);
            mSelectionTextView.setText(showFormattedCode(formatted));

        }
    }

    /**
     * Show the formatted string into the selection text view.
     */
    private SpannableString showFormattedCode(String formatted) {
        SpannableString spanString = new SpannableString(formatted);
        // The underline spans the whole string, from index 0 to its length; the span is also
        // applied to the selection view here, before the span is returned.
        spanString.setSpan(new ColoredUnderlineSpan(getPixelSize(R.color.colorPrimary), 5), 0, spanString.length(), 0);

        mSelectionTextView.setText(spanString);

        return spanString;
    }

    public boolean isEmpty() {
        // True for both null and the empty string that deletion leaves.
        return (selectedCode == null || selectedCode.length() == 0);
    }

    /**
     * Enable or disable the confirm button
     */
    private void setConfirmEnabled(boolean enabled) {
        // The button is gated by clickability, not by enabled state; the text colour switches
        // between the primary and disabled colours to show which state it is in.
        mButtonConfirm.setClickable(enabled);
        if (enabled) {
            mButtonConfirm.setTextColor(getPixelSize(R.color.colorPrimary));

        } else {
            mButtonConfirm.setTextColor(getPixelSize(R.color.colorPrimaryDisabled));
        }
    }

    /**
     * Format the area code to show to the user
     */
    private String formatAreaCode(String originalAreaCode) {
        // Always returns three slots separated by single spaces: typed digits first, then X for
        // each slot not yet filled. For example, "" gives "X X X", "4" gives "4 X X", "45" gives
        // "4 5 X" and "456" gives "4 5 6".
        String selectionCode = "";
        // With all three digits typed, the last one gets no trailing space.
        if (originalAreaCode.length() == 3) {
            for (int i = 0; i < 3; i++) {
                if (i == 2) {
                    selectionCode += originalAreaCode.charAt(i);
                } else {
                    selectionCode += originalAreaCode.charAt((i)) + " ";
                }

            }

        } else {
            for (int i = 0; i < 3; i++) {
                // Current length is smaller than the token length, just type 'X' instead of digit
                if (i <= originalAreaCode.length() - 1) {
                    // A filled slot always gets a trailing space, because when fewer than three
                    // digits are typed at least one X slot follows it.
                    selectionCode += originalAreaCode.charAt(i) + " ";
                } else {
                    if (i == 2) {
                        selectionCode += "X";
                    } else {
                        selectionCode += "X ";
                    }
                }

            }
        }
        return selectionCode;
    }

}
