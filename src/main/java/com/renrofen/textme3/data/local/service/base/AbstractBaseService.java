/*
 * Base for lifecycle services that keeps each instance registered on the app-wide bus from
 * onCreate to onDestroy, so subclass subscribers get events only while the service is alive.
 */
package com.renrofen.textme3.data.local.service.base;

import androidx.lifecycle.LifecycleService;

import com.renrofen.textme3.TextMe;

public abstract class AbstractBaseService extends LifecycleService {

    private static final String TAG = "AbstractBaseService";

    @Override
    public void onCreate() {
        super.onCreate();
        TextMe.getBus().register(this);
    }

    @Override
    public void onDestroy() {
        TextMe.getBus().unregister(this);
        super.onDestroy();
    }

}
