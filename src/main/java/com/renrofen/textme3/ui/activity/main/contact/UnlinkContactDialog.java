/*
 * Shows a dialog listing the app accounts linked to one device contact, and on confirmation
 * unlinks the selected ones. newInstance copies the contact's accounts into a list. onCreateDialog
 * restores contact and list from saved state and binds them to an AppAccountAdapter, which tracks
 * the selection. Validate sends that selection to unlinkAccounts, which clears the device link on
 * each account's database record, removes the raw-contact aggregation, then dismisses and goes
 * back.
 */
package com.renrofen.textme3.ui.activity.main.contact;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.renrofen.freetone.R;
import com.renrofen.textme3.data.local.db.DatabaseManager;
import com.renrofen.textme3.data.local.entity.Contact;
import com.renrofen.textme3.data.local.entity.contact.AppContact;
import com.renrofen.textme3.data.local.entity.contact.DeviceContact;
import com.renrofen.textme3.ui.activity.main.contact.appaccount.AppAccountAdapter;

import java.util.ArrayList;
import java.util.List;

public class UnlinkContactDialog extends DialogFragment {

    public static final String TAG = "com.renrofen.textme3.ui.activity.main.contact.g";

    private DeviceContact deviceContact;
    private ArrayList<AppContact> appAccounts;
    private AppAccountAdapter accountsAdapter;

    private ProgressBar progressBar;
    private ListView listView;

    /**
     * Default title used only when the dialog is created without newInstance.
     */
    protected int titleResId = R.string.bundle_id;
    protected AlertDialog dialog;

    public static UnlinkContactDialog newInstance(DeviceContact deviceContact) {
        UnlinkContactDialog unlinkContactDialog = new UnlinkContactDialog();
        unlinkContactDialog.deviceContact = deviceContact;
        // Builds a new list from the contact's accounts, so the dialog works on its own
        // collection.
        unlinkContactDialog.appAccounts = new ArrayList<>(deviceContact.getAppAccounts());
        unlinkContactDialog.titleResId = R.string.select_appaccount;
        return unlinkContactDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final FragmentActivity activity = getActivity();

        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_dialog_unlink_contact, null);

        progressBar = (ProgressBar) contentView.findViewById(android.R.id.progress);
        listView = (ListView) contentView.findViewById(android.R.id.list);

        // Fields set by newInstance are gone after recreation, so they are read back from the keys
        // written in onSaveInstanceState; a missing key keeps the current value.
        if (savedInstanceState != null) {
            // restore deviceContact
            if (savedInstanceState.getParcelable("DEVICE_CONTACT") != null) {
                deviceContact = savedInstanceState.getParcelable("DEVICE_CONTACT");
            }

            // restore accounts
            ArrayList accounts = savedInstanceState.getParcelableArrayList("ACCOUNTS");
            if (accounts != null) {
                appAccounts = savedInstanceState.getParcelableArrayList("ACCOUNTS");
            }

            // restore title
            titleResId = savedInstanceState.getInt("TITLE_RES_ID", titleResId);
        }

        contentView.findViewById(R.id.button_validate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the selection at click time. An empty selection skips the loop but still
                // dismisses and goes back.
                unlinkAccounts(accountsAdapter.getSelectedAccounts());
            }
        });

        contentView.findViewById(R.id.button_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Built after restoration so it shows the restored list; selection lives only in the
        // adapter and is not saved, so it restarts empty.
        accountsAdapter = new AppAccountAdapter(activity, appAccounts);



        listView.setAdapter(accountsAdapter);

        dialog = new AlertDialog.Builder(activity, R.style.AlertDialogStyle)
                .setTitle(titleResId)
                .setView(contentView)
                .create();

        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        outState.putParcelableArrayList("ACCOUNTS", appAccounts);
        outState.putParcelable("DEVICE_CONTACT", deviceContact);
        outState.putInt("TITLE_RES_ID", titleResId);
        super.onSaveInstanceState(outState);
    }

    private void unlinkAccounts(List<AppContact> accounts) {

        // One raw contact id is looked up once and used for every selected account.
        long rawContactId = deviceContact.retrieveARawContactId(getActivity());

        Log.d(TAG, "Unlink rawContactId : " + rawContactId);

        // Unlink and save
        for (AppContact account : accounts) {

            // For each account the database record is fetched or created, its device-contact link
            // cleared and saved, and then the aggregation is removed.
            Contact dbContact = Contact.getOrCreate(DatabaseManager.getInstance(getActivity()).getContactDao(), account);
            dbContact.deleteDeviceContact();
            dbContact.update();


            account.removeAggregation(getActivity(), rawContactId);
        }


        // Close and go back
        dismiss();
        // getActivity() must still be non-null after dismiss for this back press.
        getActivity().onBackPressed();
    }

}
