package com.android.a.a;

import android.content.Context;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;

/**
 * Client for getting the install referrer.
 */
public abstract class a_2 {

    /**
     * Creates a {@link a_3} that can be used to build a client.
     */
    @UiThread
    public static a_3 a(@NonNull Context context) {
        // The context is stored as given; a null context is accepted here and only rejected when
        // the client is built.
        return new a_3(context);
    }

    /**
     * Starts the connection.
     *
     * @param listener Listener for the connection state.
     */
    @UiThread
    public abstract void a(@NonNull c listener);

    /**
     * @return True if connected, false otherwise.
     */
    @UiThread
    public abstract boolean a();

    /**
     * Ends the connection.
     */
    @UiThread
    public abstract void b();

    /**
     * @return The install referrer details.
     */
    @UiThread
    public abstract d c() throws RemoteException;

    /**
     * Can be used to build a {@link a_2}
     */
    public static final class a_3 {
        /**
         * Held until a() is called; one builder can create several clients from the same context.
         */
        private final Context a;

        private a_3(Context context) {
            a = context;
        }

        @UiThread
        public a_2 a() {
            Context context = a;
            // Fails at build time instead of letting a null context reach the client.
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            return new b(context);
        }
    }
}
