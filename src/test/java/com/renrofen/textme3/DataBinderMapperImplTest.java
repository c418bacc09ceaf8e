package com.renrofen.textme3;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.RecyclerView;

import com.renrofen.freetone.R;
import com.renrofen.textme3.binding.ContactsTabsFragmentBinding;
import com.renrofen.textme3.binding.FragmentConversationInfoBinding;
import com.renrofen.textme3.binding.ReversePickNumberFragmentBinding;
import com.renrofen.textme3.binding.TextLayoutBinding;
import com.renrofen.textme3.databinding.ActivityNewInCallBinding;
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
import com.renrofen.textme3.ui.activity.shared.tml.StoreItemAdapter;
import com.renrofen.tml.databinding.TmlCarouselPageBinding;
import com.renrofen.tml.databinding.TmlSearchBarBinding;
import com.renrofen.tml.databinding.TmlTextLayoutBinding;
import com.renrofen.tml.ui.adapter.TMLAdapter2;
import com.renrofen.tml.ui.adapter.TMLViewHolder2;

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
}
