/*
 * Receives push test results from the LiveData that PreferenceViewModel.requestPushTest observes.
 * On SUCCESSFUL or FAILED, it dismisses the waiting dialog and has the view model show the
 * matching result dialog in the stored activity. A null or any other result is only logged, and
 * the waiting dialog stays open.
 */
package com.renrofen.textme3.ui.activity.main.preference;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import androidx.lifecycle.Observer;

import com.renrofen.textme3.data.remote.repository.pushtest.PushTestRepository;

final class PushTestObserver<T>
        implements Observer {

    final AlertDialog dialog;
    final PreferenceViewModel viewModel;
    final Activity activity;

    @Override
    public void onChanged(Object result) {
        // The raw Observer interface hands over an Object, which is cast to PushTestResult; a
        // value of any other type would throw ClassCastException.
        handleResult((PushTestRepository.PushTestResult) result);
    }

    public final void handleResult(PushTestRepository.PushTestResult result) {
        Context context;
        if (result != null)
            switch (result) {
                case SUCCESSFUL:
                    dialog.dismiss();
                    context = activity;
                    viewModel.showPushTestCompletedDialog(context, true);
                    return;
                case FAILED:
                    dialog.dismiss();
                    context = activity;
                    viewModel.showPushTestCompletedDialog(context, false);
                    return;
                default:
                    break;
            }
        Log.d("PreferenceViewModel", "unhandled state");
    }

    PushTestObserver(AlertDialog dialog, PreferenceViewModel viewModel, Activity activity) {
        this.dialog = dialog;
        this.viewModel = viewModel;
        this.activity = activity;
    }
}
