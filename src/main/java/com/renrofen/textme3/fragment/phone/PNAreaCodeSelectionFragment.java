/*
 * Lets the user type a three-digit area code on an on-screen keypad and then hand it on. The code
 * goes to an AreaCodeListener, or, when none is set, is posted as an AreaCodeEvent on the
 * fragment's bus. Digit presses append to the areaCode string. The backspace touch deletes one
 * digit and, while held, keeps deleting through RepeatDeleteHandler. Each change redraws the
 * underlined "X X X" style label, and Confirm is made clickable only at exactly three digits. View
 * binding, typeface styling and bus posts go through static helpers that log each call and skip it
 * when the matching SDK is disabled. The typed value survives recreation through the saved-state
 * bundle.
 */
package com.renrofen.textme3.fragment.phone;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.sdk.authentication.provider.analytics.Analytics;
import com.renrofen.sdk.base.feature.toolbar.ToolbarFeature;
import com.renrofen.sdk.base.fragment.BaseFragment;
import com.renrofen.sdk.base.fragment.declaration.FragmentDeclaration;
import com.renrofen.sdk.base.fragment.orientation.OrientationDeclaration;
import com.renrofen.sdk.util.ColoredUnderlineSpan;
import com.renrofen.sdk.util.FontLoader;
import com.renrofen.sdk.util.device.DeviceUtils;
import com.renrofen.textme3.R;
import com.renrofen.textme3.model.AreaCodeEvent;

import java.lang.ref.WeakReference;
import java.util.List;

public class PNAreaCodeSelectionFragment extends BaseFragment {

    public static final java.lang.String TAG = PNAreaCodeSelectionFragment.class.getName();

    /**
     * Digits typed so far, from zero to three characters. It stays null until the first digit or a
     * restore, and every reader checks for both null and empty.
     */
    private String areaCode;

    /**
     * Button is tested before TextView, but both branches set the same typeface; views of any
     * other type are left unchanged.
     */
    static final ButterKnife.Action<View> TYPEFACE_APPLIER = new ButterKnife.Action<View>() {
        @Override
        public void apply(View view, int index) {
            if (view instanceof Button) {
                ((Button) view).setTypeface(FontLoader.getTypeface(view.getContext(), "Roboto-Light"));
            } else if (view instanceof TextView) {
                ((TextView) view).setTypeface(FontLoader.getTypeface(view.getContext(), "Roboto-Light"));
            }
        }
    };

    @Bind(R.id.button_confirm)
    Button mButtonConfirm;

    @Bind(R.id.selection)
    protected TextView mSelectionTextView;

    /**
     * Every keypad key plus the labels, used only for applying the typeface; the selection label
     * is also bound on its own as mSelectionTextView.
     */
    @Bind({R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button6, R.id.button7, R.id.button8, R.id.button9, R.id.phone_blank, R.id.country_code, R.id.selection})
    List<View> mViews;

    public interface AreaCodeListener {

        void onAreaCodeSelected(String areaCode);

    }

    /**
     * When null, both the confirm and the choose-for-me actions post an AreaCodeEvent to the bus
     * instead of calling a listener.
     */
    private AreaCodeListener listener;

    @NonNull
    @Override
    public FragmentDeclaration getFragmentDeclaration(@NonNull DeviceUtils.Screen.Orientation orientation) {
        return new FragmentDeclaration()
                .withFeature(createTitleFeature());
    }

    private ToolbarFeature createTitleFeature() {
        ToolbarFeature feature = new ToolbarFeature(this);
        if (DeviceUtils.isTablet(getContext())) {
            feature.withTabletTitle(R.string.fragment_title_area_code_selection).forTablet();
        } else {
            feature.withTitle(R.string.fragment_title_area_code_selection).forPhone();
        }
        return feature;
    }

    @NonNull
    @Override
    public OrientationDeclaration getOrientationDeclaration(@NonNull DeviceUtils.Screen.Orientation orientation) {
        OrientationDeclaration options = new OrientationDeclaration();
        // Phones are locked to portrait; tablets get an empty declaration and keep whatever
        // orientation the base class allows.
        if (!DeviceUtils.isTablet(getActivity())) {
            options.lock(DeviceUtils.Screen.Orientation.PORTRAIT);
        }
        return options;
    }

    private Handler repeatHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before any view exists, so onDeleteTouch can always post to it; it holds
        // the fragment only weakly.
        repeatHandler = new RepeatDeleteHandler(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_phone_number_area_code_selector, container, false);
        // Binding fills mButtonConfirm, mSelectionTextView and mViews, which the next two calls
        // use, so it must come first.
        safeDkBind(this, v);

        // Keypad and label typeface
        safeDkApply(mViews, TYPEFACE_APPLIER);
        // Shows the blank placeholder until the first digit is typed, or any restored digits.
        showAreaCode();

        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Nothing is stored while no digit was typed, so restoreState then finds no key and
        // areaCode stays null.
        if (areaCode != null) {
            outState.putString("EXTRA_KEY_CURRENT_VALUE", areaCode);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // restoreState can run before the view is built, hence the check on mSelectionTextView; in
        // that case onCreateView's showAreaCode displays the restored digits.
        if (savedInstanceState != null && savedInstanceState.containsKey("EXTRA_KEY_CURRENT_VALUE")) {
            areaCode = savedInstanceState.getString("EXTRA_KEY_CURRENT_VALUE", "");
            if (mSelectionTextView != null) {
                showAreaCode();
            }
        }
    }

    private void showAreaCode() {
        // Empty shows the area_code_blank string; "41" shows "4 1 X". Confirm is set from the
        // length, so "41" leaves it unclickable and "415" makes it clickable.
        if (isAreaCodeEmpty()) {
            mSelectionTextView.setText(formatSelection(getActivity().getString(R.string.area_code_blank)));
        } else {
            mSelectionTextView.setText(formatSelection(formatAreaCode(areaCode)));
        }
        setConfirmEnabled(areaCode != null && areaCode.length() == 3);
    }

    @OnClick(R.id.countrys_code)
    public void onChoiceForUserClicked() {
        // Null, or an AreaCodeEvent built with no code, is how the receiver is told to pick an
        // area code itself.
        Analytics.getInstance(getContext()).trackEvent("Choose For Me Clicked");
        if (listener != null)
            listener.onAreaCodeSelected(null);
        else
            safeDkPost(getBus(), new AreaCodeEvent());
    }

    @OnClick(R.id.button_confirm)
    public void onConfirmClicked() {
        Analytics.getInstance(getContext()).trackEvent("Confirm Area Code Clicked");
        if (listener != null)
            listener.onAreaCodeSelected(areaCode);
        else
            safeDkPost(getBus(), new AreaCodeEvent(areaCode));
    }

    @OnTouch(R.id.backspace2)
    public boolean onDeleteTouch(MotionEvent event) {
        // ACTION_DOWN deletes one digit at once and, if digits remain, schedules the first repeat
        // 400 ms later. ACTION_UP and ACTION_CANCEL drop any pending repeat. Returning false
        // leaves the touch unconsumed.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // handleMessage re-posts on this same handler with the same code, so this removes
                // the whole repeat chain, not just the first step.
                repeatHandler.removeMessages(RepeatDeleteHandler.REPEAT_DELETE);
                break;
            case MotionEvent.ACTION_DOWN:
                deleteLastDigit();
                if (!isAreaCodeEmpty()) {
                    Message repeatMsg = repeatHandler.obtainMessage(RepeatDeleteHandler.REPEAT_DELETE);
                    repeatHandler.sendMessageDelayed(repeatMsg, 400);
                }
                break;
        }
        return false;
    }

    @OnClick({R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button6, R.id.button7, R.id.button8, R.id.button9})
    public void onKeyBoardClicked(Button btn) {

        // Three digits complete the code; further key presses are ignored until a digit is
        // deleted.
        if (areaCode != null && areaCode.length() >= 3) {
            return;
        }

        final int id = btn.getId();

        // Maps the pressed key's id to its digit character; the ten branches cover button0 through
        // button9.
        String digit = null;
        if (id == R.id.button0) {
            digit = "0";
        } else if (id == R.id.button1) {
            digit = "1";
        } else if (id == R.id.button2) {
            digit = "2";
        } else if (id == R.id.button3) {
            digit = "3";
        } else if (id == R.id.button4) {
            digit = "4";
        } else if (id == R.id.button5) {
            digit = "5";
        } else if (id == R.id.button6) {
            digit = "6";
        } else if (id == R.id.button7) {
            digit = "7";
        } else if (id == R.id.button8) {
            digit = "8";
        } else if (id == R.id.button9) {
            digit = "9";
        }
        // The first digit replaces the null value instead of being appended to it.
        if (areaCode == null) {
            areaCode = digit;
        } else {
            areaCode = areaCode + digit;
        }

        mSelectionTextView.setText(formatSelection(formatAreaCode(areaCode)));

        // This only ever enables Confirm; deleteLastDigit is the place that disables it again.
        if (areaCode.length() == 3) {
            setConfirmEnabled(true);
        }
    }

    private void deleteLastDigit() {
        // Any deletion leaves fewer than three digits, so Confirm is disabled before the empty
        // check, even when there is nothing to delete.
        setConfirmEnabled(false);
        if (areaCode == null || areaCode.length() < 1) {
            return;
        }
        areaCode = areaCode.substring(0, areaCode.length() - 1);
        mSelectionTextView.setText(formatSelection(formatAreaCode(areaCode)));
    }

    private SpannableString formatSelection(String selection) {
        SpannableString spanString = new SpannableString(selection);
        // The underline covers the whole string, from 0 to its length, in the primary color.
        spanString.setSpan(new ColoredUnderlineSpan(getColorCompat(R.color.colorPrimary), 5), 0, spanString.length(), 0);
        mSelectionTextView.setText(spanString);
        return spanString;
    }

    public boolean isAreaCodeEmpty() {
        return areaCode == null || areaCode.length() == 0;
    }

    private void setConfirmEnabled(boolean enabled) {
        // Disabling works through clickability and text color, not setEnabled, so the button keeps
        // its enabled state while refusing clicks.
        mButtonConfirm.setClickable(enabled);
        if (enabled) {
            mButtonConfirm.setTextColor(getColorCompat(R.color.colorPrimary));
        } else {
            mButtonConfirm.setTextColor(getColorCompat(R.color.colorPrimaryDisabled));
        }
    }

    /**
     * @param areaCode 0 to 999
     * @return 0 X X to 9 9 9
     */
    private String formatAreaCode(String areaCode) {
        // "415" becomes "4 1 5", with a space only between digits. Shorter input is padded: "4"
        // gives "4 X X" and "" gives "X X X", where the last slot gets "X" with no trailing space.
        if (areaCode.length() == 3) {
            String code = "";
            for (int i = 0; i < 3; i++) {
                if (i == 2)
                    code += areaCode.charAt(i);
                else
                    code += (areaCode.charAt(i) + " ");
            }
            return code;
        } else {
            String format = "";
            for (int i = 0; i < 3; i++) {
                // A typed digit is always followed by a space here, because at most two digits
                // reach this branch.
                if (i <= areaCode.length() - 1)
                    format += (areaCode.charAt(i) + " ");
                else if (i == 2)
                    format += "X";
                else
                    format += "X ";
            }
            return format;
        }
    }

    // ButterKnife.apply through SafeDK, skipped when the SDK is disabled
    public static void safeDkApply(List views, ButterKnife.Action action) {
        // The log line is written even when the call is then skipped.
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife;->apply(Ljava/util/List;Lbutterknife/ButterKnife$Action;)V");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife", "Lbutterknife/ButterKnife;->apply(Ljava/util/List;Lbutterknife/ButterKnife$Action;)V");
        ButterKnife.apply(views, action);
        instance.stopMeasure("Lbutterknife/ButterKnife;->apply(Ljava/util/List;Lbutterknife/ButterKnife$Action;)V");
    }

    // ButterKnife.bind through SafeDK, skipped when the SDK is disabled
    public static void safeDkBind(Object target, View view) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        // When skipped, the @Bind fields are left as they were, and the callers that follow use
        // them directly.
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife", "Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        ButterKnife.bind(target, view);
        instance.stopMeasure("Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
    }

    // Event bus call through SafeDK, skipped when the SDK is disabled
    public static void safeDkPost(com.squareup.b.b bus, Object event) {
        Logger.d("Otto|SafeDK: Call> Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        // This helper checks the "com.squareup.otto" key rather than "butterknife", so bus posts
        // can be skipped independently of binding.
        if (!DexBridge.isSDKEnabled("com.squareup.otto")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.squareup.otto", "Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        bus.c(event);
        instance.stopMeasure("Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
    }

    /**
     * Drives repeated deletion while backspace is held. Each REPEAT_DELETE message deletes one
     * digit and, if any remain, posts the next one 50 ms later. Holding on "415": ACTION_DOWN
     * deletes 5, 400 ms later 1 goes, 50 ms after that 4 goes, and the chain stops at empty. The
     * weak reference lets a destroyed fragment be collected even while a message is pending; that
     * message is then dropped.
     */
    static class RepeatDeleteHandler extends Handler {

        /**
         * Message code shared by onDeleteTouch, which schedules and cancels it, and handleMessage,
         * which acts on it.
         */
        public final static int REPEAT_DELETE = 3;

        WeakReference<PNAreaCodeSelectionFragment> fragmentRef;

        RepeatDeleteHandler(PNAreaCodeSelectionFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // A fragment already collected ends the chain without touching any views.
            PNAreaCodeSelectionFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                case (REPEAT_DELETE):
                    fragment.deleteLastDigit();
                    if (!fragment.isAreaCodeEmpty()) {
                        Message repeatMsg = Message.obtain(this, REPEAT_DELETE);
                        sendMessageDelayed(repeatMsg, 50);
                    }
                    break;
            }
        }
    }

}
