package com.renrofen.textme3.ui.activity.main.refer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.renrofen.android.sdk.api.contact.response.GetInviteMessageResponse;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Refer friends: the invitation text the server sends is what the invite button's share sheet
 * shares.
 */
@RunWith(RobolectricTestRunner.class)
public class ReferFragmentTest {

    @Test
    public void inviteSharesTheServersInvitation() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ReferFragment.newInstance()).commitNow();

        TextMe.getBus().post(new Gson().fromJson("{\"invitation_text\":\"Join me, calls are free\"}",
                GetInviteMessageResponse.class));
        activity.findViewById(R.id.invite_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.more_options_button).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Join me, calls are free", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
