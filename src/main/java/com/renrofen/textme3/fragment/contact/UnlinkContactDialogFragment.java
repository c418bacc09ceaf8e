/*
 * Shows a dialog that lists the app accounts attached to one device contact and lets the user pick
 * which ones to detach from it. When the user taps validate, each picked account has its
 * device-contact link cleared in the local database and its aggregation with one raw contact
 * removed. Instances must come from newInstance, because the click handler and dialog setup read
 * the fields it sets; they are saved and restored when the dialog is recreated.
 */
package com.renrofen.textme3.fragment.contact;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.renrofen.android.sdk.model.contact.AppContact;
import com.renrofen.android.sdk.model.contact.DeviceContact;
import com.renrofen.textme3.R;
import com.renrofen.textme3.adapter.AppContactArrayAdapter;
import com.renrofen.textme3.database.Database;
import com.renrofen.textme3.data.local.entity.Contact;

import java.util.ArrayList;
import java.util.List;

import org.linphone.mediastream.Log;

public class UnlinkContactDialogFragment extends DialogFragment {

    public static final String TAG = UnlinkContactDialogFragment.class.getName();

    private AppContactArrayAdapter mAdapter;

    private ListView mListView;

    private ProgressBar mProgress;

    protected AlertDialog mAlertDialog;

    private DeviceContact mDeviceContact;

    protected int mTitleResId = R.string.bundle_id;

    private List<AppContact> mAccounts;

    /**
     * Sets the device contact, its app accounts and the title straight on the instance rather than
     * through fragment arguments. onCreateDialog and updateContactsAggregations both read these
     * fields, so they must be set before the dialog is shown.
     */
    public static UnlinkContactDialogFragment newInstance(int titleResId, DeviceContact deviceContact) {
        UnlinkContactDialogFragment instance = new UnlinkContactDialogFragment();
        instance.mDeviceContact = deviceContact;
        instance.mAccounts = deviceContact.getAppAccounts();
        instance.mTitleResId = titleResId;
        return instance;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_dialog_unlink_contact, null);

        // Restore the state when the fragment is recreated
        if (savedInstanceState != null) {
            mDeviceContact = savedInstanceState.getParcelable("DEVICE_CONTACT");
            mAccounts = savedInstanceState.getParcelableArrayList("ACCOUNTS");
            mTitleResId = savedInstanceState.getInt("TITLE_RES_ID", mTitleResId);
        }

        mProgress = (ProgressBar)view.findViewById(android.R.id.progress);
        mListView = (ListView)view.findViewById(android.R.id.list);
        view.findViewById(R.id.button_validate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validate acts only on the rows the adapter reports as selected, then closes the
                // dialog. With nothing selected, the loop in updateContactsAggregations runs zero
                // times and the dialog just closes.
                updateContactsAggregations(mAdapter.getSelectedContacts());
                dismiss();
            }
        });
        view.findViewById(R.id.button_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The adapter is assigned here, before the dialog exists, so it is always set by the time
        // a validate click reads mAdapter.
        mAdapter = new AppContactArrayAdapter(activity, mAccounts);
        mListView.setAdapter(mAdapter);

        mAlertDialog = new AlertDialog.Builder(activity).setTitle(mTitleResId).setView(view).create();

        return mAlertDialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("DEVICE_CONTACT", mDeviceContact);
        outState.putParcelableArrayList("ACCOUNTS", mAccounts == null ? null : new ArrayList<>(mAccounts));
        outState.putInt("TITLE_RES_ID", mTitleResId);
        super.onSaveInstanceState(outState);
    }

    /**
     * Fetches one raw contact id once and reuses it for every selected account. For each account,
     * the database contact is fetched or created, its device-contact link is cleared and saved
     * with update(), and then the account's aggregation with that raw contact id is removed.
     */
    private void updateContactsAggregations(List<AppContact> appContacts) {

        // Get the raw contact id to unlink
        long id = mDeviceContact.retrieveARawContactId(getActivity());
        Log.d(TAG, "Unlink rawContactId : " + id);
        for (AppContact contact : appContacts) {
            Contact appDBContact = Contact.getOrCreate(Database.getShared(getActivity()).getContactsDao(), contact);
            appDBContact.deleteDeviceContact();
            appDBContact.update();
            contact.removeAggregation(getActivity(), id);
        }
    }
}
