package com.renrofen.textme3.data.local.manager.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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
            survey.requireDialog().findViewById(R.id.call_survey_good_btn).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(1, analytics.events.size());
            assertEquals("answered", analytics.events.get(0).getLifecycleEvent().getAction());
            assertEquals("good", ((CallSurveyEvent) analytics.events.get(0).getLifecycleEvent()).getProperties().get("answer"));
            assertNull(fragmentManager.findFragmentByTag(CallSurveyBottomSheetDialogFragment.Companion.getTAG()));
            assertFalse(new ViewModelProvider(activity).get(MainViewModel.class).getCallSurveyManager().shouldShowSurvey(activity));
        }
    }
}
