package com.renrofen.textme3;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.RecyclerView;

import com.renrofen.freetone.R;
import com.renrofen.textme3.binding.CallDetailItemBinding;
import com.renrofen.textme3.binding.CallLogTabHostBinding;
import com.renrofen.textme3.binding.ContactsTabsFragmentBinding;
import com.renrofen.textme3.binding.FragmentConversationInfoBinding;
import com.renrofen.textme3.binding.GroupMemberItemBinding;
import com.renrofen.textme3.binding.ReversePickNumberFragmentBinding;
import com.renrofen.textme3.binding.TemplateNpnOptionsBinding;
import com.renrofen.textme3.binding.TextLayoutBinding;
import com.renrofen.textme3.databinding.ActivityNewInCallBinding;
import com.renrofen.textme3.databinding.ChatItemVideoBinding;
import com.renrofen.textme3.databinding.ChatMsgItemBinding;
import com.renrofen.textme3.databinding.ContactSuggestionViewBinding;
import com.renrofen.textme3.databinding.DialogNumberWithdrawnBinding;
import com.renrofen.textme3.databinding.FragmentAboutBinding;
import com.renrofen.textme3.databinding.FragmentChat2Binding;
import com.renrofen.textme3.databinding.FragmentChatBinding;
import com.renrofen.textme3.databinding.FragmentIncall2Binding;
import com.renrofen.textme3.databinding.FragmentVoiceRecorderBinding;
import com.renrofen.textme3.databinding.ItemInboxLayout2Binding;
import com.renrofen.textme3.databinding.LayoutDrawerHeaderBinding;
import com.renrofen.textme3.databinding.ViewHolderCallLogBinding;
import com.renrofen.textme3.ui.activity.authentication.reversesignup.ChangeAreaCodeDialogFragment;
import com.renrofen.textme3.ui.activity.authentication.signin_signup.SignInSignUpFragment;
import com.renrofen.textme3.ui.activity.main.contact.AddToGroupContactListFragment;
import com.renrofen.textme3.ui.activity.main.conversationinfo.conversationInfo.ConversationInfoActionViewHolder;
import com.renrofen.textme3.ui.activity.main.conversationinfo.conversationInfo.ConversationInfoCommActionViewHolder;
import com.renrofen.textme3.ui.activity.main.conversationinfo.conversationInfo.ConversationInfoOptionViewHolder;
import com.renrofen.textme3.ui.activity.main.conversationinfo.conversationInfo.ConversationInfoTitleViewHolder;
import com.renrofen.textme3.ui.activity.main.phone.phoneNumber.AvailablePurchaseViewHolder;
import com.renrofen.textme3.ui.activity.main.preference.NotificationPreferencesFragment;
import com.renrofen.textme3.ui.activity.main.preference.profile.ProfileOverviewFragment;
import com.renrofen.textme3.ui.activity.main.preference.signature.SignaturePreferenceViewHolder;
import com.renrofen.textme3.ui.activity.main.store.oldstore.InAppStoreFragment;
import com.renrofen.textme3.ui.activity.shared.tml.StoreItemAdapter;
import com.renrofen.tml.databinding.TmlCarouselPageBinding;
import com.renrofen.tml.databinding.TmlSearchBarBinding;
import com.renrofen.tml.databinding.TmlTextLayoutBinding;
import com.renrofen.tml.ui.adapter.TMLAdapter2;
import com.renrofen.tml.ui.adapter.TMLViewHolder2;

import butterknife.ButterKnife;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's binding mapper builds, for each layout, the binding class that the screen inflating it
 * casts to: each layout is inflated through DataBindingUtil (the bindings' own inflate methods or
 * DataBindingUtil itself) as the screens and adapters do, with their included layouts bound.
 */
@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperImplTest {

    private Context context;
    private LayoutInflater inflater;
    private FrameLayout parent;

    @Before
    public void setUp() {
        context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        inflater = LayoutInflater.from(context);
        parent = new FrameLayout(context);
    }

    @Test
    public void inCallScreenBindsItsLayoutAndItsIncludedPanels() {
        ActivityNewInCallBinding activity = DataBindingUtil.inflate(inflater, R.layout.activity_new_in_call, parent, false);
        assertNotNull(activity);
        FragmentIncall2Binding call = FragmentIncall2Binding.inflate(inflater, parent, false);
        assertNotNull(call.incallActionsPanel);
        assertNotNull(call.incallDialpadLayout);
        assertNotNull(call.incallIncomingActionsLayout);
        assertNotNull(call.incallVoicecallLayout);
    }

    @Test
    public void bothChatScreensBindTheirLayouts() {
        assertNotNull(FragmentChatBinding.inflate(inflater, parent, false));
        FragmentChat2Binding chat2 = FragmentChat2Binding.inflate(inflater);
        assertNotNull(chat2.chatBottomLayout);
        assertNotNull(ContactSuggestionViewBinding.inflate(inflater, parent, false));
        // Both chats' voice recorder pages inflate the one binding class.
        assertNotNull(FragmentVoiceRecorderBinding.inflate(inflater).layoutPermissionTemplate);
    }

    @Test
    public void listItemsBindTheirLayouts() {
        ItemInboxLayout2Binding inboxItem = DataBindingUtil.inflate(inflater, R.layout.item_inbox_layout2, parent, false);
        assertNotNull(inboxItem);
        assertNotNull(ViewHolderCallLogBinding.inflate(inflater, parent, false));
        assertNotNull(TmlTextLayoutBinding.inflate(inflater, parent, false));
    }

    /**
     * Chat message rows, conversation-info rows, the call log's tab host, the number wizard's
     * option rows and the unlink-contact and colour-picker dialogs inflate their layouts as the
     * adapters and screens do, and hold the views those read.
     */
    @Test
    public void rowsHostsAndDialogsHoldTheViewsTheirBindingsAndScreensRead() {
        ChatMsgItemBinding message = ChatMsgItemBinding.inflate(inflater, parent, false);
        assertNotNull(ChatItemVideoBinding.inflate(inflater, message.getRoot(), false).chatItemVideoCoverPic);
        assertNotNull(CallDetailItemBinding.inflate(inflater, parent, false).callDirectionIcon);
        assertNotNull(GroupMemberItemBinding.inflate(inflater, parent, false).contactPicture);
        assertNotNull(CallLogTabHostBinding.inflate(inflater).balanceView);
        View unlink = inflater.inflate(R.layout.fragment_dialog_unlink_contact, null);
        assertTrue(unlink.findViewById(android.R.id.list) instanceof ListView);
        assertTrue(unlink.findViewById(android.R.id.progress) instanceof ProgressBar);
        View colorPicker = inflater.inflate(R.layout.fragment_color_picker_dialog, null);
        assertTrue(colorPicker.findViewById(android.R.id.progress) instanceof ProgressBar);
        // The option row tints its root's shape background when its bindings run.
        TemplateNpnOptionsBinding option = TemplateNpnOptionsBinding.inflate(inflater, parent, false);
        option.executePendingBindings();
        assertTrue(option.getRoot().getBackground() instanceof GradientDrawable);
    }

    /**
     * The tml pages' rows (TMLAdapter2, as TMLStoreTabFragment builds it) and carousel pages bind
     * their layouts, which the app's mapper and the tml mapper both serve, to the classes they cast to.
     */
    @Test
    public void tmlPageLayoutsBindToTheClassesTheTmlScreensUse() {
        LifecycleOwner owner = new LifecycleOwner() {
            private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);

            @Override
            public Lifecycle getLifecycle() {
                return lifecycle;
            }
        };
        TMLAdapter2 adapter = new TMLAdapter2(context, null, new RecyclerView(context), "", null, null,
                ((TextMe) RuntimeEnvironment.getApplication()).getAdRepository(), null, owner.getLifecycle());
        TMLViewHolder2 searchBar = (TMLViewHolder2) adapter.onCreateViewHolder(parent, 8);
        assertNotNull(((TmlSearchBarBinding) searchBar.bindingField()).searchView);
        TMLViewHolder2 text = (TMLViewHolder2) adapter.onCreateViewHolder(parent, 14);
        assertNotNull(((TmlTextLayoutBinding) text.bindingField()).title);
        assertNotNull(TmlCarouselPageBinding.inflate(inflater, parent, false).carouselPage);
    }

    /**
     * The older TML screen's rows (StoreItemAdapter) bind the store_ copies of the tml pages' layouts
     * to the classes they cast to: a text row, whose binding class holds the store item's title.
     */
    @Test
    public void storeItemRowsBindTheirCopiesOfTheTmlLayouts() {
        RecyclerView.ViewHolder text = new StoreItemAdapter(null, new RecyclerView(context)).onCreateViewHolder(parent, 14);
        assertNotNull(((TextLayoutBinding) DataBindingUtil.getBinding(text.itemView)).textView);
    }

    @Test
    public void aboutScreenAndDrawerHeaderBindTheirLayouts() {
        assertNotNull(FragmentAboutBinding.inflate(inflater));
        assertNotNull(LayoutDrawerHeaderBinding.inflate(inflater, parent, true));
    }

    @Test
    public void screensOnceBuiltOnSupportViewsInflateTheirLayouts() {
        FragmentConversationInfoBinding info = FragmentConversationInfoBinding.inflate(inflater);
        assertNotNull(info.infoList);
        assertNotNull(info.toolbar);
        assertNotNull(ContactsTabsFragmentBinding.inflate(inflater).toolbar);
        assertNotNull(ReversePickNumberFragmentBinding.inflate(inflater).toolbarLayout.toolbar);
        assertNotNull(DialogNumberWithdrawnBinding.inflate(inflater).title);
        // These screens inflate without a binding and look their views up by id.
        View contacts = inflater.inflate(R.layout.fragment_contact_list, parent, false);
        assertTrue(contacts.findViewById(R.id.toolbar) instanceof Toolbar);
        View chatHead = inflater.inflate(R.layout.fragment_conversation_chathead, parent, false);
        assertTrue(chatHead.findViewById(R.id.recycler_view) instanceof RecyclerView);
        // ChatHeadConversationView finds its call icon inside the toolbar.
        assertNotNull(chatHead.findViewById(R.id.toolbar).findViewById(R.id.toolbar_call_icon));
        View numberDetails = inflater.inflate(R.layout.fragment_phone_number_details, parent, false);
        assertTrue(numberDetails.findViewById(R.id.recycler_view) instanceof RecyclerView);
        assertTrue(numberDetails.findViewById(R.id.toolbar) instanceof Toolbar);
    }

    /**
     * Screens and rows bound through their X_ViewBinding classes find every view that these look up,
     * with its type, in the layouts that they inflate: fragments bind as their onCreateView does,
     * rows as their adapters create them.
     */
    @Test
    public void viewBindersFindTheirViewsInTheLayoutsTheScreensInflate() {
        ButterKnife.bind(new SignInSignUpFragment(), inflate(R.layout.fragment_default_signin));
        ButterKnife.bind(new ChangeAreaCodeDialogFragment(), inflate(R.layout.area_code_dialog_fragment));
        ButterKnife.bind(new AddToGroupContactListFragment(), inflate(R.layout.fragment_contact_list_with_toolbar));
        ButterKnife.bind(new InAppStoreFragment(), inflate(R.layout.fragment_inapp_store));
        ButterKnife.bind(new NotificationPreferencesFragment(), inflate(R.layout.notification_prefs_layout));
        ButterKnife.bind(new ProfileOverviewFragment(), inflate(R.layout.fragment_profile_overview));
        new ConversationInfoTitleViewHolder(context, null, inflate(R.layout.conversation_info_item_title));
        new ConversationInfoOptionViewHolder(context, null, inflate(R.layout.conversation_info_item_option));
        new ConversationInfoActionViewHolder(context, null, inflate(R.layout.conversation_info_item_action));
        new ConversationInfoCommActionViewHolder(context, null, inflate(R.layout.conversation_info_communication_action));
        new SignaturePreferenceViewHolder(inflate(R.layout.preference_item_simple));
        new AvailablePurchaseViewHolder(inflate(R.layout.item_phone_number_details_inapp));
    }

    private View inflate(int layout) {
        return inflater.inflate(layout, parent, false);
    }
}
