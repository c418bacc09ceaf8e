package com.renrofen.textme3;

import com.renrofen.textme3.data.local.db.DatabaseManager;
import com.renrofen.textme3.data.local.entity.user.User;

import org.robolectric.RuntimeEnvironment;

/** Opens and closes a user's database as the app's sign-in and logout do, for the database tests. */
public final class SignedInUser {

    private SignedInUser() {
    }

    /** As LoginHelper does once signed in: the database of that user id is opened. */
    public static void signIn(long userId) {
        // An earlier test's background work may have cached a session over that test's database after its sign-out
        // closed it: the session goes, and the user is read from the database opened here.
        User.clearShared();
        DatabaseManager.initDatabaseForUser(RuntimeEnvironment.getApplication(), userId);
    }

    /** As the app's logout does: the user's cached session goes with the database. */
    public static void signOut() {
        User.clearShared();
        DatabaseManager.getDefaultInstance().close();
    }
}
