/*
 * Holds state for the contacts screen: the first tab's title, the color set and the off-screen
 * page limit. It also exposes the settings repository, starts a contact sync whose outcome is only
 * logged, and hands out the shared user. That user is looked up once, on first request, and cached
 * after that.
 */
package com.renrofen.textme3.ui.activity.main.contact;

import androidx.lifecycle.ViewModel;

import com.renrofen.freetone.R;
import com.renrofen.textme3.AbstractBaseApplication;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.entity.color.ColorSet;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.remote.repository.settings.SettingsRepository;
import com.renrofen.textme3.util.ContactsSyncUtil;

import javax.inject.Inject;

import kotlin.Lazy;
import kotlin.LazyKt;

import rx.functions.Action1;

public final class ContactViewModel extends ViewModel {
    private final SettingsRepository userRepository;
    private String titleTab1;
    private ColorSet colorSet;
    private int offScreenPageLimit;


    /**
     * Built from UserProvider; the first getUser call runs it and later calls return the cached
     * User.
     */
    private final Lazy lazyUser;

    @Inject
    public ContactViewModel(SettingsRepository userRepository) {
        super();
        this.userRepository = userRepository;
        // The title is read from the application's resources once, at construction, and changes
        // only through setTitleTab1.
        android.app.Application baseApplication = TextMeUp.getShared();
        this.titleTab1 = baseApplication.getResources().getString(R.string.all);
        this.colorSet = ColorSet.getDefault();
        // The default is 2, which can be changed later through setOffScreenPageLimit.
        this.offScreenPageLimit = 2;
        this.lazyUser = LazyKt.lazy(UserProvider.INSTANCE);
    }

    public final SettingsRepository getUserRepository() {
        return this.userRepository;
    }

    public final String getTitleTab1() {
        return this.titleTab1;
    }

    public final void setTitleTab1(String titleTab1) {
        this.titleTab1 = titleTab1;
    }

    public final ColorSet getColorSet() {
        return this.colorSet;
    }

    public final void setColorSet(ColorSet colorSet) {
        this.colorSet = colorSet;
    }

    public final int getOffScreenPageLimit() {
        return this.offScreenPageLimit;
    }

    public final void setOffScreenPageLimit(int offScreenPageLimit) {
        this.offScreenPageLimit = offScreenPageLimit;
    }

    /**
     * The subscription is not kept, so the sync cannot be cancelled from here. A result goes to
     * SyncSuccessListener and an error to SyncErrorListener; both only log.
     */
    public final void syncContacts() {
        Action1 onSynced = SyncSuccessListener.INSTANCE;
        Action1 onError = SyncErrorListener.INSTANCE;
        ContactsSyncUtil.Companion.syncContactsIfPermitted().subscribe(onSynced, onError);
    }

    public final User getUser() {
        // The cast matches what UserProvider returns, the shared User.
        return (User) this.lazyUser.getValue();
    }
}
