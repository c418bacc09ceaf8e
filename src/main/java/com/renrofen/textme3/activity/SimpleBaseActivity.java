/*
 * Base activity that, in onCreate, installs a logger, resets canCommit, attaches itself to the
 * app's bus and runs AppInitializer, detaching from the bus in onDestroy. canCommit is cleared in
 * onSaveInstanceState and set again in onCreate and onPostResume; the pop and commit helpers act
 * only while it is true and TextMeUp reports ready, and otherwise drop the request without
 * queueing it. A progress dialog helper is created lazily in onStart and can be configured by
 * subclasses once it exists. The static helpers at the end gate logger and bus calls on
 * DexBridge's per-SDK switch and time them with StartTimeStats.
 */
package com.renrofen.textme3.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.View;

import com.c.a.a_2;
import com.c.a.c;
import com.c.a.f;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.squareup.b.b;
import com.renrofen.sdk.model.progress.ProgressDialogConfig;
import com.renrofen.sdk.widget.progress.ProgressDialogHelper;
import com.renrofen.textme3.AppInitializer;
import com.renrofen.textme3.TextMeUp;

public class SimpleBaseActivity extends AppCompatActivity {

    public static final String TAG = SimpleBaseActivity.class.getSimpleName();

    /**
     * Null until the first onStart, which is why configureProgressDialog checks it.
     */
    private ProgressDialogHelper progressDialog;

    /**
     * Tracks when the fragment can commit operations to prevent IllegalStateException crashes
     */
    public boolean canCommit = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate; if the logger key is disabled, createLogger returns null and
        // installLogger returns early on the same key, so that null is not forwarded to f.a here.
        installLogger(createLogger());

        // By default reset to true every session
        SimpleBaseActivity.this.canCommit = true;

        super.onCreate(savedInstanceState);

        // Registration happens after super.onCreate and is undone in onDestroy; both use
        // TextMeUp.getBus(), so that must return the same bus both times for the detach to match.
        attachToBus(TextMeUp.getBus(), this);

        // Runs on every onCreate of every subclass and receives the Application, not the activity.
        AppInitializer.initialize(getApplication());
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        View v = super.onCreateView(parent, name, context, attrs);
        return v;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The null check keeps a single helper across stop and start cycles; onStop does not
        // release it.
        if (this.progressDialog == null) {
            this.progressDialog = ProgressDialogHelper.create(this);
        }
    }

    @Override
    protected void onPostResume() {
        // Set before calling super so anything triggered inside super.onPostResume already sees
        // true.
        SimpleBaseActivity.this.canCommit = true;
        super.onPostResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        detachFromBus(TextMeUp.getBus(), this);
    }

    /**
     * customize the progress dialog configuration
     */
    protected void configureProgressDialog(@NonNull ProgressDialogConfig config) {
        // A call made before the first onStart is ignored, not stored for later.
        if (progressDialog != null) {
            progressDialog.configure(config);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Cleared before super saves state; from here until onPostResume or a new onCreate,
        // popBackStackIfSafe, popBackStackToTag and commitTransaction do nothing.
        SimpleBaseActivity.this.canCommit = false;
        super.onSaveInstanceState(outState);
    }

    /**
     * Replaces any fragment tagged "dialog" in the same transaction and shows the new one under
     * that tag; DialogFragment.show commits ft itself, so this path does not consult canCommit.
     */
    public void showDialog(DialogFragment dialogFragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            removeFragment(ft, prev);
        }
        // Because the transaction is on the back stack, popping it removes the new dialog and
        // brings back a removed previous one.
        ft.addToBackStack(null);
        if (dialogFragment != null) {
            dialogFragment.setShowsDialog(true);
        }
        dialogFragment.show(ft, "dialog");
    }

    /**
     * Check first the {@link #canCommit} boolean, otherwise a crash would occur (Caused by: java.lang.IllegalStateException: Can not perform this action after onSaveInstanceState).
     */
    public void popBackStackIfSafe() {
        // Example: after onSaveInstanceState sets canCommit to false, a back-press handler calling
        // this does nothing at all until onPostResume resets the flag.
        if (SimpleBaseActivity.this.canCommit && TextMeUp.getInstance().isReady()) {
            getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Check first the {@link #canCommit} boolean, otherwise a crash would occur (Caused by: java.lang.IllegalStateException: Can not perform this action after onSaveInstanceState).
     */
    public void popBackStackToTag(String tag) {
        if (SimpleBaseActivity.this.canCommit && TextMeUp.getInstance().isReady()) {
            // POP_BACK_STACK_INCLUSIVE pops the entry named tag as well as every entry above it.
            getSupportFragmentManager().popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * Check first the {@link #canCommit} boolean, otherwise a crash would occur (Caused by: java.lang.IllegalStateException: Can not perform this action after onSaveInstanceState).
     */
    public void commitTransaction(FragmentTransaction transaction) {
        // Adds isDestroyed and isFinishing to the usual checks, so a transaction committed while
        // the activity is closing is discarded.
        if (SimpleBaseActivity.this.canCommit && TextMeUp.getInstance().isReady() && !this.isDestroyed() && !this.isFinishing()) {
            transaction.commit();
        }
    }

    // SafeDK wrappers: the wrapped SDK call is skipped when that SDK is disabled.

    public static FragmentTransaction removeFragment(FragmentTransaction transaction, Fragment fragment) {
        // Unlike the other helpers there is no DexBridge check or timing, only the log; a null
        // fragment leaves the transaction unchanged.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/support/v4/app/FragmentTransaction;->remove(Landroid/support/v4/app/Fragment;)Landroid/support/v4/app/FragmentTransaction;");
        if (fragment == null) {
            return transaction;
        }
        return transaction.remove(fragment);
    }

    /**
     * Returns null when the logger key is disabled; the a_2 result is passed where a c is
     * expected, so a_2 must be assignable to c.
     */
    public static a_2 createLogger() {
        Logger.d("Logger|SafeDK: Call> Lcom/c/a/a;-><init>()V");
        if (!DexBridge.isSDKEnabled("com.orhanobut.logger")) {
            return null;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.orhanobut.logger", "Lcom/c/a/a;-><init>()V");
        a_2 logger = new a_2();
        stats.stopMeasure("Lcom/c/a/a;-><init>()V");
        return logger;
    }

    /**
     * The enabled check is made on every call, so attach here and detach below only pair up if the
     * Otto key has the same state in onCreate and onDestroy.
     */
    public static void attachToBus(b bus, Object subscriber) {
        Logger.d("Otto|SafeDK: Call> Lcom/squareup/b/b;->a(Ljava/lang/Object;)V");
        if (!DexBridge.isSDKEnabled("com.squareup.otto")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.squareup.otto", "Lcom/squareup/b/b;->a(Ljava/lang/Object;)V");
        bus.a(subscriber);
        stats.stopMeasure("Lcom/squareup/b/b;->a(Ljava/lang/Object;)V");
    }

    /**
     * Mirrors attachToBus, calling bus.b instead of bus.a under the same key and timing label
     * pattern.
     */
    public static void detachFromBus(b bus, Object subscriber) {
        Logger.d("Otto|SafeDK: Call> Lcom/squareup/b/b;->b(Ljava/lang/Object;)V");
        if (!DexBridge.isSDKEnabled("com.squareup.otto")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.squareup.otto", "Lcom/squareup/b/b;->b(Ljava/lang/Object;)V");
        bus.b(subscriber);
        stats.stopMeasure("Lcom/squareup/b/b;->b(Ljava/lang/Object;)V");
    }

    /**
     * Gated on the same logger key as createLogger, so both helpers skip together when it is
     * disabled.
     */
    public static void installLogger(c logSetting) {
        Logger.d("Logger|SafeDK: Call> Lcom/c/a/f;->a(Lcom/c/a/c;)V");
        if (!DexBridge.isSDKEnabled("com.orhanobut.logger")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.orhanobut.logger", "Lcom/c/a/f;->a(Lcom/c/a/c;)V");
        f.a(logSetting);
        stats.stopMeasure("Lcom/c/a/f;->a(Lcom/c/a/c;)V");
    }

}
