package com.renrofen.textme3.data.local.manager.linphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.local.entity.CallData;
import com.renrofen.textme3.data.local.manager.notification.NotificationHelper;
import com.renrofen.textme3.di.app.AppModule;
import com.renrofen.textme3.di.manager.ManagerModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.core.Address;
import org.linphone.core.Call;
import org.linphone.core.Core;
import org.linphone.core.Factory;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 8: the call screen follows the phone core's call states through the app's state manager, and
 * the ongoing-call notification is shown for the call and removed when it ends.
 */
@RunWith(RobolectricTestRunner.class)
public class LinphoneStateManagerTest {

    @Test
    public void outgoingCallStatesReachTheCallScreenAndEndClearsThem() {
        // An inbox shown by an earlier test in this process holds notification posts back for 3 s.
        NotificationHelper.suppressFor(0);
        AppModule appModule = new AppModule();
        LinphoneStateManager stateManager = new ManagerModule().provideLinphoneStateManager(TextMe.getShared(),
                appModule.provideContactRepository(), appModule.provideMyPhoneNumberRepository());
        Core core = Factory.instance().createCoreWithConfig(null, TextMe.getShared());
        core.addListener(stateManager.getCoreListener());

        // The app places calls to an address that carries the dialled number as its display name.
        Address address = Factory.instance().createAddress("sip:+15551234567@sip.example.org");
        address.setDisplayName("+15551234567");
        Call call = core.inviteAddress(address);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Call.State.OutgoingInit, CallData.INSTANCE.getCallStateLiveData().getValue());
        // The ongoing-call notification (id 2000) is up while the call lasts
        NotificationManager notifications = (NotificationManager) TextMe.getShared().getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notifications).getNotification(2000));

        call.terminate();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(CallData.INSTANCE.isInCallLiveData().getValue());
        assertNull(shadowOf(notifications).getNotification(2000));
    }
}
