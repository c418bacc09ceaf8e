/*
 * Shows the device contact list for picking one person to add to a group, and sends an add-member
 * request for the picked contact. A factory method fixes the inherited list settings and the
 * target group id. onCreateView binds the toolbar and installs a selection listener that turns a
 * tapped contact into an AddGroupMemberRequest sent through GroupHandler. The tapped contact is
 * kept in selectedContact so that, when the Otto bus delivers an AddGroupMemberResponse to
 * onContactAdded, it can be handed to the listener. The toolbar title, back button and search menu
 * are set up in onResume and onCreateOptionsMenu, depending on isConnected().
 */
package com.renrofen.textme3.ui.activity.main.contact;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.entity.color.ColorSet;
import com.renrofen.textme3.data.local.entity.config.DetailFragmentToolbarConfiguration;
import com.renrofen.textme3.data.local.entity.config.detail.ToolbarConfiguration;
import com.renrofen.textme3.data.local.entity.contact.AppContact;
import com.renrofen.textme3.data.local.entity.contact.DeviceContact;
import com.renrofen.textme3.data.remote.retrofit.group.GroupHandler;
import com.renrofen.textme3.data.remote.retrofit.group.request.AddGroupMemberRequest;
import com.renrofen.textme3.data.remote.retrofit.group.response.AddGroupMemberResponse;
import com.renrofen.textme3.ui.activity.main.contact.appaccount.NoOpContactListener;
import com.renrofen.textme3.ui.custom.view.menu.item.search.SearchMenuItem;

public class AddToGroupContactListFragment extends BaseContactListFragment {

    /**
     * Fully qualified class name, computed once when the class loads.
     */
    public final static String className = AddToGroupContactListFragment.class.getCanonicalName();

    /**
     * Id of the group the picked contact joins; set only by newInstance and sent unchanged in each
     * add-member request.
     */
    private String groupId;
    private AddToGroupContactListFragment.OnContactSelectedListener listener;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private ColorSet colorSet = ColorSet.getDefault();

    /**
     * Contact most recently passed to addContactToGroup; stays null until a contact is picked, and
     * onContactAdded does nothing while it is null.
     */
    private DeviceContact selectedContact = null;

    public interface OnContactSelectedListener {

        void onContactSelected(DeviceContact deviceContact);

    }

    /**
     * Creates the fragment used to pick a contact to add to the given group
     *
     * @return the fragment listing the contacts
     */
    public static AddToGroupContactListFragment newInstance(String groupId) {
        AddToGroupContactListFragment fragment = new AddToGroupContactListFragment();
        // Inherited list settings are set here, before the fragment is attached: single selection,
        // a layout with its own toolbar, the menu resource and refreshing on start.
        fragment.loaderId = 458;
        fragment.isMultiSelect = false;
        fragment.groupId = groupId;
        fragment.setSelectable(true);
        fragment.layoutResId = R.layout.fragment_contact_list_with_toolbar;
        fragment.isRefreshing = true;
        fragment.menuResId = R.menu.menu_link_to_contact_list;
        return fragment;
    }

    public AddToGroupContactListFragment setColorSet(ColorSet colorSet) {
        this.colorSet = colorSet;
        return this;
    }

    public AddToGroupContactListFragment setListener(AddToGroupContactListFragment.OnContactSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        // Any listener given through setListener before the view is created is replaced here, so a
        // selection always leads to addContactToGroup.
        this.setListener(new NoOpContactListener() {
            @Override
            public void onContactSelected(DeviceContact contact) {
                addContactToGroup(contact);
            }
        });
        // Without this call the fragment's onCreateOptionsMenu is not invoked, and the search menu
        // would never be bound.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ToolbarConfiguration toolbarConfig = new ToolbarConfiguration().withToolbar(toolbar);

        ToolbarConfiguration config = toolbarConfig.withTitle(R.string.add_someone)
                .withBackButton()
                .withBackButtonDrawableResourceId(R.drawable.ic_arrow_back);

        // The same configuration is posted either wrapped in DetailFragmentToolbarConfiguration or
        // bare, so which subscribers receive it depends on isConnected().
        if (this.isConnected()) {
            TextMeUp.getBus().post(
                    new DetailFragmentToolbarConfiguration(config));
        } else {
            TextMeUp.getBus().post(config);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Menu items go on the fragment's own toolbar, not on the menu passed in, and only when
        // isConnected() is true; otherwise only the base class setup runs.
        if (this.isConnected()) {
            toolbar.inflateMenu(menuResId);
            SearchMenuItem searchMenuItem = new SearchMenuItem(R.id.menu_search, createSearchQueryListener(), true);
            searchMenuItem.setColorId(com.renrofen.textme3.R.color.white).bindMenu(getActivity(), toolbar.getMenu());
            this.setupToolbar(toolbar, null);
        }
    }

    private void addContactToGroup(DeviceContact deviceContact) {
        this.selectedContact = deviceContact;
        // getAppAccounts() must hold at least one entry here; only the first entry's remote user
        // id is sent.
        AppContact appContact = deviceContact.getAppAccounts().get(0); // TODO: how to handle if the device contact is associated with multiple appContact ?
        AddGroupMemberRequest addGroupMemberRequest = new AddGroupMemberRequest(getActivity(), TextMeUp.getRequestBus(), this.groupId, appContact.getRemoteUserId());
        // Nothing is returned here; completion is handled in onContactAdded, which subscribes to
        // AddGroupMemberResponse.
        GroupHandler.addGroupMember(addGroupMemberRequest);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe
    public void onContactAdded(AddGroupMemberResponse addGroupMemberResponse) {
        // The response content is not read; the event is ignored unless both a listener and a
        // picked contact are present.
        if (listener != null && selectedContact != null) {
            listener.onContactSelected(selectedContact);
        }
    }
}
