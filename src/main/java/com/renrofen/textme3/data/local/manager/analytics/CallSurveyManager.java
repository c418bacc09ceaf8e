/*
 * Decides whether to show the call survey and reports its result. checkAndShowSurvey asks
 * shouldShowSurvey, which is true when the stored trigger flag is set or when isSurveyEnabled says
 * so, and isSurveyEnabled here returns false. showSurvey then opens the bottom sheet and clears
 * the flag, so each trigger shows the survey once. submitSurvey builds a CallSurveyEvent from the
 * inherited state plus the chosen rating, reasons and free text, and sends it through trackEvent.
 */
package com.renrofen.textme3.data.local.manager.analytics;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.local.manager.analytics.event.CallSurveyEvent;
import com.renrofen.textme3.ui.activity.main.shared.CallSurveyBottomSheetDialogFragment;
import com.renrofen.textme3.util.AppLogger;
import com.renrofen.textme3.util.CallSurveyPrefs;

import java.util.List;

import javax.inject.Inject;

public final class CallSurveyManager extends BaseSurveyManager {
    public static final Companion Companion = new Companion();

    @Inject
    public CallSurveyManager() {
    }

    public void checkAndShowSurvey(Context context, User user, FragmentManager fragmentManager) {
        AppLogger.instance.log(3, "CallSurveyManager", "checking if call survey should be displayed...");
        if (shouldShowSurvey(context)) {
            AppLogger.instance.log(3, "CallSurveyManager", "launching call survey...");
            showSurvey(context, fragmentManager);
        }
    }

    public boolean shouldShowSurvey(Context context) {
        // With no stored value the trigger reads as false, so the survey only appears once the
        // flag has been set to true.
        return CallSurveyPrefs.INSTANCE.getBoolean(context, "CALL_SURVEY_TRIGGER_KEY", false) || isSurveyEnabled(context);
    }

    public void showSurvey(Context context, FragmentManager fragmentManager) {
        AppLogger.instance.log(3, "CallSurveyManager", "launching call survey...");
        // Without a fragment manager nothing is shown and the trigger stays set, so a later check
        // can still show the survey.
        if (fragmentManager == null) return;
        new CallSurveyBottomSheetDialogFragment().show(fragmentManager, CallSurveyBottomSheetDialogFragment.Companion.getTAG());
        // The trigger is consumed once the survey has been shown
        CallSurveyPrefs.INSTANCE.putBoolean(context, "CALL_SURVEY_TRIGGER_KEY", false);
    }

    public void submitSurvey(CallSurveyEvent.Rating answer, List<CallSurveyEvent.Reason2> reasons, String other) {
        // Uses the state recorded by updateRating; if ANSWERED was never recorded, the event
        // carries the default DISMISSED.
        trackEvent(new CallSurveyEvent(getState()).setAnswer(answer).setReasons(reasons, other));
    }

    public boolean isSurveyEnabled(Context context) {
        return false;
    }

    public static final class Companion {
        private Companion() {
            super();
        }
    }
}
