package com.renrofen.textme3.data.local.manager.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.renrofen.textme3.R;
import com.renrofen.textme3.PostedAnalyticsEvents;
import com.renrofen.textme3.data.local.entity.DeepLink;
import com.renrofen.textme3.data.local.manager.analytics.event.CallSurveyEvent;
import com.renrofen.textme3.ui.activity.main.MainViewModel;
import com.renrofen.textme3.ui.activity.main.NewMainActivity2;
import com.renrofen.textme3.ui.activity.main.shared.CallSurveyBottomSheetDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Job 28 (call survey): the call_survey deep link arms the survey, the sheet opens once when the
 * user is back on the main shell, and a "good" answer is sent to analytics as an answered call survey.
 */
@RunWith(RobolectricTestRunner.class)
public class CallSurveyManagerTest {

    @Test
    public void deepLinkedSurveyOpensOnceAndSendsTheAnswer() {
        // The survey opens over the main shell, whose injector its fragments are injected from
        ActivityController<NewMainActivity2> controller = Robolectric.buildActivity(NewMainActivity2.class).setup();
        NewMainActivity2 activity = controller.get();
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        try (PostedAnalyticsEvents analytics = new PostedAnalyticsEvents()) {
            new DeepLink(activity, activity.getString(R.string.intent_filter_scheme_app) + "://?action=call_survey").openDeepLink();
            assertNull(fragmentManager.findFragmentByTag(CallSurveyBottomSheetDialogFragment.Companion.getTAG()));

            // The user comes back to the main shell
            controller.pause().resume();
            shadowOf(Looper.getMainLooper()).idle();
            DialogFragment survey = (DialogFragment) fragmentManager.findFragmentByTag(CallSurveyBottomSheetDialogFragment.Companion.getTAG());
            // The sheet shows its question, the three answers and, for a bad or ok call, its reasons and submit button
            Dialog sheet = survey.requireDialog();
            assertEquals(activity.getString(R.string.call_survey_question), text(sheet, R.id.call_survey_question_tv));
            assertEquals(activity.getString(R.string.quality_weak), text(sheet, R.id.call_survey_bad_btn));
            assertEquals(activity.getString(R.string.quality_ok), text(sheet, R.id.call_survey_ok_btn));
            assertEquals(activity.getString(R.string.quality_strong), text(sheet, R.id.call_survey_good_btn));
            assertEquals(activity.getString(R.string.call_survey_no_audio_received), text(sheet, R.id.call_survey_checkbox0));
            assertEquals(activity.getString(R.string.call_survey_submit), text(sheet, R.id.call_survey_submit_btn));
            sheet.findViewById(R.id.call_survey_good_btn).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(1, analytics.events.size());
            assertEquals("answered", analytics.events.get(0).getLifecycleEvent().getAction());
            assertEquals("good", ((CallSurveyEvent) analytics.events.get(0).getLifecycleEvent()).getProperties().get("answer"));
            assertNull(fragmentManager.findFragmentByTag(CallSurveyBottomSheetDialogFragment.Companion.getTAG()));
            assertFalse(new ViewModelProvider(activity).get(MainViewModel.class).getCallSurveyManager().shouldShowSurvey(activity));
        } finally {
            // closed, so that it leaves the app's bus, which later tests share
            controller.pause().stop().destroy();
        }
    }

    private static String text(Dialog sheet, int id) {
        return ((TextView) sheet.findViewById(id)).getText().toString();
    }
}
