package com.renrofen.textme3.data.local.manager.thirdparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.batch.android.BatchActivityLifecycleHelper;
import com.google.firebase.FirebaseApp;
import com.renrofen.freetone.R;
import com.renrofen.textme3.ProcessStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Analytics and attribution: the process start takes TextMe's AppLifecycleObserver to ON_CREATE,
 * where AppThirdPartyManager sets Firebase up from the app's resources and, with nobody signed in
 * (so no do-not-sell setting), starts the SDKs in turn, Batch following the activities.
 */
@RunWith(RobolectricTestRunner.class)
public class AppThirdPartyManagerTest {

    @After
    public void endProcess() throws ReflectiveOperationException {
        ProcessStart.end();
    }

    @Test
    public void processStartSetsUpFirebaseAndStartsTheSdks() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ProcessStart.start(application);

        assertEquals(application.getString(R.string.project_id), FirebaseApp.getInstance().getOptions().getProjectId());
        boolean batchFollowsActivities = false;
        for (int i = 0; i < 200 && !batchFollowsActivities; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            List<Object> callbacks = new ArrayList<>(ReflectionHelpers.<List<Object>>getField(application, "mActivityLifecycleCallbacks"));
            for (Object callback : callbacks) batchFollowsActivities |= callback instanceof BatchActivityLifecycleHelper;
        }
        assertTrue(batchFollowsActivities);
    }
}
