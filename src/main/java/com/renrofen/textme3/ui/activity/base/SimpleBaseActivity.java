/*
 * Base activity that tracks whether fragment transactions can still be committed: the flag is
 * false from onSaveInstanceState until onCreate or onPostResume sets it again. Dialog display,
 * back stack pops and transaction commits check it, and pops and commits also require the app in
 * the foreground; when a check fails the request is silently dropped. It also stays on the app bus
 * from onCreate to onDestroy, identifies the current user through the analytics helper at creation
 * and creates a progress dialog manager on first start.
 */
package com.renrofen.textme3.ui.activity.base;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.android.sdk.navigation.request.ProgressDialogConfiguration;
import com.renrofen.textme3.data.local.manager.analytics.LegacyMixpanelHelper;
import com.renrofen.textme3.data.local.manager.progress.ProgressDialogManager;

import org.jetbrains.annotations.NotNull;

/**
 * A minimal simple base activity class to add some monitoring operations.
 */
public class SimpleBaseActivity extends AppCompatActivity {

    private static final String TAG = SimpleBaseActivity.class.getSimpleName();

    private ProgressDialogManager progressDialogManager;
    public boolean canCommitTransactions = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so a recreated activity starts out allowed to commit.
        canCommitTransactions = true;
        super.onCreate(savedInstanceState);
        TextMeUp.getBus().register(this);
        LegacyMixpanelHelper.getSharedInstance().identifyCurrentUser(false);
    }

    @Nullable
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (progressDialogManager == null) {
            // Created once, on the first onStart; configureProgressDialog calls made before that
            // are ignored.
            progressDialogManager = ProgressDialogManager.create(this);
        }

    }

    @Override
    protected void onPostResume() {
        // Re-enables commits once the activity is fully resumed after a state save.
        canCommitTransactions = true;
        super.onPostResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TextMeUp.getBus().unregister(this);
    }

    /**
     * Configure the progress dialog configuration.
     */
    protected void configureProgressDialog(@NonNull ProgressDialogConfiguration progressDialogConfiguration) {
        if (progressDialogManager != null) {
            progressDialogManager.handleConfiguration(progressDialogConfiguration);
        }
    }

    @Override
    protected void onSaveInstanceState(@NotNull Bundle outState) {
        canCommitTransactions = false;
        super.onSaveInstanceState(outState);
    }

    public final void showDialogFragment(@NotNull DialogFragment fragment) {
        if (!this.canCommitTransactions)
            return;
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // A fragment already shown under the shared tag "dialog" is removed in the same
        // transaction, so the new dialog replaces it; the back stack entry lets back undo the
        // whole change.
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            fragmentTransaction.remove(prev);
        }
        fragmentTransaction.addToBackStack(null);

        fragment.setShowsDialog(true);
        // show commits the given transaction itself, so no separate commit is made here.
        fragment.show(fragmentTransaction, "dialog");
    }

    public final void popBackStackSafely() {
        if (!this.canCommitTransactions)
            return;
        if (!TextMe.isAppForeground())
            return;
        getSupportFragmentManager().popBackStackImmediate();
    }

    public final void popBackStackToName(@Nullable String name) {
        if (!this.canCommitTransactions)
            return;
        if (!TextMe.isAppForeground())
            return;
        // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the named entry is popped with
        // everything above it; a null name pops only the top entry.
        getSupportFragmentManager().popBackStack(name, 1);
    }

    /**
     * Closes the screen on top: the back stack entry named [tag] (the top one when null), or the
     * activity itself when nothing is stacked.
     */
    public void closeScreen(@Nullable String tag) {
        // When entries exist but the pop is blocked by the commit flag or a background app,
        // nothing happens and the screen stays.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            finish();
        } else if (tag == null) {
            popBackStackSafely();
        } else {
            popBackStackToName(tag);
        }
    }

    public final void commitTransactionSafely(@NotNull FragmentTransaction transaction) {
        if (!this.canCommitTransactions)
            return;
        if (!TextMe.isAppForeground())
            return;
        // A destroyed or finishing activity drops the transaction too, and none of these cases
        // tells the caller.
        if (this.isDestroyed() || this.isFinishing())
            return;
        transaction.commit();
    }

    public static final class SimpleBaseActivityCompanion {
        private SimpleBaseActivityCompanion() {
        }
    }
    public final static SimpleBaseActivityCompanion companion = new SimpleBaseActivityCompanion();
}
