/*
 * Shows device contacts for picking one at a time, and asks the server to add the picked contact
 * to a group. The request goes out through GroupApi on the API bus. A later ContactAddedEvent then
 * hands the remembered contact to the caller's listener. newInstance configures the base list, and
 * onCreateView binds the toolbar and installs the tap callback. onResume posts the toolbar setup
 * to the ghost bus, and on tablets onCreateOptionsMenu builds a search menu inside the fragment's
 * own toolbar. ButterKnife binding and bus posts go through SafeDK wrappers that skip the call
 * when that SDK is disabled.
 */
package com.renrofen.textme3.fragment.contact;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.ads.R;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.renrofen.sdk.base.feature.menu.search.builder.SearchMenuBuilder;
import com.renrofen.sdk.impl.fragment.contact.BaseContactListFragment;
import com.renrofen.sdk.impl.fragment.contact.adapter.ContactSelectionListener;
import com.renrofen.sdk.model.contact.AppContact;
import com.renrofen.sdk.model.contact.DeviceContact;
import com.renrofen.sdk.util.ColorSet;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.ToolbarBuilder;
import com.renrofen.textme3.ToolbarEvent;
import com.renrofen.textme3.data.remote.retrofit.group.GroupApi;
import com.renrofen.textme3.api.group.event.ContactAddedEvent;
import com.renrofen.textme3.api.group.request.AddGroupMemberRequest;

/**
 * Shows the list of device contact. Doesn't allow multi-selection, to add a contact to a group.
 */
public class AddToGroupContactListFragment extends BaseContactListFragment {


    public static final String TAG5 = AddToGroupContactListFragment.class.getName();

    /**
     * Set only by newInstance and sent as the target group in every add request.
     */
    private String groupId;

    /**
     * May stay null, in which case confirmed additions are not reported to anyone.
     */
    private ContactSelectListener listener;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Starts as an empty ColorSet, so it holds a non-null value until setColorSet replaces it.
     */
    private ColorSet colorSet = ColorSet.createEmpty();

    /**
     * Holds only the latest tap between request and response, so two quick taps before a reply
     * report the second contact.
     */
    private DeviceContact selectedContact = null;

    public static AddToGroupContactListFragment newInstance(String groupId) {

        AddToGroupContactListFragment fragment = new AddToGroupContactListFragment();
        // Loader id used by the contact list.
        fragment.loaderId = 458;
        // With multiSelect false and selectable true, the base list treats each tap as a single
        // choice.
        fragment.multiSelect = false;
        fragment.groupId = groupId;
        fragment.setSelectable(true);
        fragment.layoutId = com.renrofen.textme3.R.layout.fragment_contact_list_with_toolbar;
        fragment.placeholderShown = true;
        fragment.menuId = com.renrofen.textme3.R.menu.menu_link_to_contact_list;

        return fragment;
    }

    /**
     * Returns this so it can be chained after newInstance.
     */
    public AddToGroupContactListFragment setColorSet(ColorSet colorSet) {
        this.colorSet = colorSet;
        return this;
    }

    public AddToGroupContactListFragment setListener(ContactSelectListener listener) {
        this.listener = listener;
        return this;
    }

    public static interface ContactSelectListener {
        public void onContactSelected(DeviceContact contact);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = super.onCreateView(inflater, container, savedInstanceState);

        // Must come after the base view is inflated, because the toolbar is looked up inside
        // mView.
        safedkButterKnifeBind(this, mView);

        // A tap only starts the server request; the outside listener hears about it later, in
        // onContactAdded.
        setContactSelectionListener(new ContactSelectionListener() {
            @Override
            public void onContactSelected(DeviceContact contact) {
                addContact(contact);
            }
        });

        setHasOptionsMenu(true); // else the onCreateOptionMenu callback isn't called.

        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();


        ToolbarBuilder builder = new ToolbarBuilder().setToolbar(toolbar)
                .setTitle(com.renrofen.textme3.R.string.add_someone)
                .showBackButton()
                .setNavigationIcon(com.renrofen.textme3.R.drawable.ic_arrow_back);

        // Tablets wrap the builder in a ToolbarEvent, while phones post the bare builder, so ghost
        // bus subscribers can tell the two cases apart by type.
        if (isTablet()) {
            safedkBusPost(TextMeUp.getGhostBus(), new ToolbarEvent(builder));
        } else {
            safedkBusPost(TextMeUp.getGhostBus(), builder);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // On tablets the menu goes into this fragment's toolbar. SearchMenuBuilder then sets up
        // menu_search with the base search listener and a white icon.
        if (isTablet()) {

            // Inflate the menu and retrieve the search view
            toolbar.inflateMenu(menuId);

            SearchMenuBuilder builder = new SearchMenuBuilder(com.renrofen.textme3.R.id.menu_search, createSearchListener(), true);

            builder.setIconColor(com.renrofen.textme3.R.color.white).build(getActivity(), toolbar.getMenu());

            // Called after inflating so the base class can find the freshly created menu views.
            findViews(toolbar, null);
        }
    }

    private void addContact(DeviceContact contact) {

        this.selectedContact = contact;

        // Request the server to add the contact to the group.
        GroupApi.addGroupMember(new AddGroupMemberRequest(getActivity(), TextMeUp.getApiBus(), this.groupId, ((AppContact) contact.getAppContacts().get(0)).getUserId()));

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe
    public void onContactAdded(ContactAddedEvent event) {
        // When the contact has been added to the group with successes, notify the user list is about
        // the result.
        if (listener != null && selectedContact != null) {
            // Any ContactAddedEvent triggers this, and what is reported is the stored contact, not
            // data from the event.
            listener.onContactSelected(selectedContact);
        }
    }

    public static void safedkButterKnifeBind(Object target, View view) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        // When disabled, nothing is bound and the toolbar field stays null.
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife", "Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        ButterKnife.bind(target, view);
        instance.stopMeasure("Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
    }

    public static void safedkBusPost(Bus bus, Object event) {
        Logger.d("Otto|SafeDK: Call> Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        // When disabled, the event is dropped and no subscriber sees the toolbar setup.
        if (!DexBridge.isSDKEnabled("com.squareup.otto")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        // Timing covers only bus.post, including any subscriber work it runs synchronously.
        instance.startMeasure("com.squareup.otto", "Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        bus.post(event);
        instance.stopMeasure("Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
    }

}
