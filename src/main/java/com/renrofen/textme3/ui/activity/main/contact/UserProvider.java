/*
 * Supplies the shared User as a zero-argument function, so a lazy holder can fetch it on first
 * use; the single INSTANCE carries no state.
 */
package com.renrofen.textme3.ui.activity.main.contact;

import com.renrofen.textme3.data.local.entity.user.User;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

final class UserProvider extends Lambda implements Function0 {
    public static final UserProvider INSTANCE = new UserProvider();

    public final User getSharedUser() {
        return User.getShared();
    }

    @Override
    public Object invoke() {
        return this.getSharedUser();
    }

    UserProvider() {
        // The arity 0 passed here matches Function0, whose invoke takes no arguments.
        super(0);
    }
}
