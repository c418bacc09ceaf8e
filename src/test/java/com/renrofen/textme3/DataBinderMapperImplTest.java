package com.renrofen.textme3;

import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.renrofen.freetone.R;
import com.renrofen.textme3.databinding.ActivityNewInCallBinding;
import com.renrofen.textme3.databinding.ContactSuggestionViewBinding;
import com.renrofen.textme3.databinding.FragmentAboutBinding;
import com.renrofen.textme3.databinding.FragmentChat2Binding;
import com.renrofen.textme3.databinding.FragmentChatBinding;
import com.renrofen.textme3.databinding.FragmentIncall2Binding;
import com.renrofen.textme3.databinding.FragmentVoiceRecorderBinding;
import com.renrofen.textme3.databinding.ItemInboxLayout2Binding;
import com.renrofen.textme3.databinding.LayoutDrawerHeaderBinding;
import com.renrofen.textme3.databinding.ViewHolderCallLogBinding;
import com.renrofen.tml.databinding.TmlTextLayoutBinding;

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

    @Test
    public void aboutScreenAndDrawerHeaderBindTheirLayouts() {
        assertNotNull(FragmentAboutBinding.inflate(inflater));
        assertNotNull(LayoutDrawerHeaderBinding.inflate(inflater, parent, true));
    }
}
