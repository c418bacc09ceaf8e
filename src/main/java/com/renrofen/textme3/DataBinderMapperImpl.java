/*
 * Resolves a layout value and a tagged root view to a binding object, and translates tag strings
 * and property ids in both directions. getDataBinder turns the incoming layout value into a dense
 * internal id through INTERNAL_LAYOUT_ID_LOOKUP. It then picks one of three blocks of fifty ids
 * and hands off to bindLayoutGroup1, 2 or 3, whose switch checks the view's tag against the
 * accepted folder variants and constructs the matching binding class. getLayoutId maps a tag
 * string back to a layout value through InnerLayoutIdLookup, and convertBrIdToString names a
 * property id through InnerBrLookup. All the tables are static, filled once by static
 * initializers, and must agree with the tag literals in the switches.
 */
package com.renrofen.textme3;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;
import com.renrofen.textme3.binding.ConstraintLayoutDialerViewBinding;
import com.renrofen.textme3.binding.ContactsTabsFragmentBinding2;
import com.renrofen.textme3.binding.ConversationGifLeftBinding;
import com.renrofen.textme3.binding.ConversationGifRightBinding;
import com.renrofen.textme3.binding.ContactItemBindingImpl;
import com.renrofen.textme3.binding.DebugSettingsBindingImpl;
import com.renrofen.textme3.databinding.DevToolsLayoutBindingImpl;
import com.renrofen.textme3.databinding.DevToolsUserLayoutBindingImpl;
import com.renrofen.textme3.databinding.DevToolsUserSettingItemBindingImpl;
import com.renrofen.textme3.binding.DrawerHeaderBindingImpl;
import com.renrofen.textme3.binding.DynamicCarouselTemplateBindingImpl;
import com.renrofen.textme3.binding.FrameContainerBindingImpl;
import com.renrofen.textme3.databinding.FragmentAboutBindingImpl;
import com.renrofen.textme3.binding.FragmentAccountBindingImpl;
import com.renrofen.textme3.binding.FragmentPinCodeBindingImpl;
import com.renrofen.textme3.binding.FragmentKeypadBindingImpl;
import com.renrofen.textme3.binding.FragmentAttachmentGiphyBindingImpl;
import com.renrofen.textme3.binding.FragmentAttachmentLibraryBindingImpl;
import com.renrofen.textme3.databinding.FragmentAuthWelcomeBindingImpl;
import com.renrofen.textme3.databinding.FragmentAuthWelcomeBindingLandImpl;
import com.renrofen.textme3.binding.CallLogBindingImpl;
import com.renrofen.textme3.binding.CallLogTabHostBindingImpl;
import com.renrofen.textme3.binding.CameraFragmentBindingImpl;
import com.renrofen.textme3.binding.CameraxBindingImpl;
import com.renrofen.textme3.binding.CameraBindingImpl;
import com.renrofen.textme3.databinding.FragmentChatBindingImpl;
import com.renrofen.textme3.binding.ColorPickerBindingImpl;
import com.renrofen.textme3.binding.ContactsListBindingImpl;
import com.renrofen.textme3.binding.ToolbarRecyclerBinding;
import com.renrofen.textme3.binding.DialerPadBinding;
import com.renrofen.textme3.binding.ScrollDialogBinding;
import com.renrofen.textme3.binding.PercentDialogBinding;
import com.renrofen.textme3.binding.ChooserDialogBinding;
import com.renrofen.textme3.binding.DialpadBinding;
import com.renrofen.textme3.binding.DynamicWelcomeBinding;
import com.renrofen.textme3.binding.EditTextDialogBindingImpl;
import com.renrofen.textme3.binding.PromoDialogBindingImpl;
import com.renrofen.textme3.binding.ProductDetailBindingImpl;
import com.renrofen.textme3.binding.InAppProductDetailItemListBindingImpl;
import com.renrofen.textme3.binding.InboxBindingImpl;
import com.renrofen.textme3.databinding.FragmentIncall2BindingImpl;
import com.renrofen.textme3.databinding.FragmentIncall2BindingSw380dpImpl;
import com.renrofen.textme3.binding.ActionPanelBindingImpl;
import com.renrofen.textme3.binding.LogoutFragmentBindingImpl;
import com.renrofen.textme3.binding.MapsFragmentBindingImpl;
import com.renrofen.textme3.databinding.FragmentMyPhoneNumberListBindingImpl;
import com.renrofen.textme3.binding.FragmentEditNameBindingImpl;
import com.renrofen.textme3.binding.FragmentEditEmailBindingImpl;
import com.renrofen.textme3.binding.FragmentChangePasswordBindingImpl;
import com.renrofen.textme3.binding.FragmentEditUserNameBindingImpl;
import com.renrofen.textme3.binding.FragmentPreferencesCategoriesBindingImpl;
import com.renrofen.textme3.binding.ConversationInfoBinding;
import com.renrofen.textme3.binding.FragmentQrCodeBindingImpl;
import com.renrofen.textme3.binding.FragmentQrCodeLinearBindingImpl;
import com.renrofen.textme3.binding.FragmentRateFinderBindingImpl;
import com.renrofen.textme3.binding.FragmentSecurityPrefsBindingImpl;
import com.renrofen.textme3.binding.TmlLayoutBinding;
import com.renrofen.textme3.databinding.FragmentVoiceRecorderBindingImpl;
import com.renrofen.textme3.binding.GiphyGridItemBindingImpl;
import com.renrofen.textme3.binding.InboxItemOptionBottomSheetBinding2;
import com.renrofen.textme3.binding.InboxNonNativeBannerBinding;
import com.renrofen.textme3.databinding.IncallActionPanelBindingImpl;
import com.renrofen.textme3.databinding.IncallDialpadLayout2BindingImpl;
import com.renrofen.textme3.databinding.IncallIncomingActionsLayoutBindingImpl;
import com.renrofen.textme3.databinding.IncallVoicecallLayoutBindingImpl;
import com.renrofen.textme3.databinding.ItemInboxLayout2BindingImpl;
import com.renrofen.textme3.binding.ConversationSeparatorItemBinding;
import com.renrofen.textme3.binding.CardItemWithOverlayBinding;
import com.renrofen.textme3.binding.CardItemBinding;
import com.renrofen.textme3.binding.StickerAttachmentItemBinding;
import com.renrofen.textme3.binding.ChatHeadBinding;
import com.renrofen.textme3.binding.MessageInputBinding;
import com.renrofen.textme3.databinding.LayoutDrawerHeaderBindingImpl;
import com.renrofen.textme3.databinding.LayoutPermissionTemplateBindingImpl;
import com.renrofen.textme3.binding.CallStatsBindingImpl;
import com.renrofen.textme3.binding.SettingsBindingImpl;
import com.renrofen.textme3.binding.LockScreenBinding;
import com.renrofen.textme3.binding.LockScreenAltBindingImpl;
import com.renrofen.textme3.databinding.LockScreenView2BindingImpl;
import com.renrofen.textme3.databinding.MaterialPreferenceItemBindingImpl;
import com.renrofen.textme3.binding.ChatMediumRectAdBindingImpl;
import com.renrofen.textme3.databinding.NewMainActivity2BindingImpl;
import com.renrofen.textme3.databinding.NewstoreTabsFragmentBindingImpl;
import com.renrofen.textme3.binding.NativeAdBindingImpl;
import com.renrofen.textme3.binding.MopubAdBindingImpl;
import com.renrofen.textme3.binding.NativeAdSecondaryBindingImpl;
import com.renrofen.textme3.binding.MopubAdAltBindingImpl;
import com.renrofen.textme3.binding.NativeAdBindingImpl2;
import com.renrofen.textme3.binding.SectionContainerBindingImpl;
import com.renrofen.textme3.binding.PhonePreferencesFragmentBindingImpl;
import com.renrofen.textme3.binding.ReversePickNumberFragmentBindingImpl;
import com.renrofen.textme3.binding.ReverseSignUpBindingImpl;
import com.renrofen.textme3.binding.CountryFlagBindingImpl;
import com.renrofen.textme3.binding.SectionBindingImpl;
import com.renrofen.textme3.binding.AppBarRecyclerBinding;
import com.renrofen.textme3.binding.LoginButtonBinding;
import com.renrofen.textme3.binding.TabAnimBinding;
import com.renrofen.textme3.binding.MainBottomAdBindingImpl;
import com.renrofen.textme3.binding.CameraKitBindingImpl;
import com.renrofen.textme3.binding.InboxTopAdBindingImpl;
import com.renrofen.textme3.binding.SearchViewBindingImpl;
import com.renrofen.textme3.binding.NonNativeBanner320x50BindingImpl;
import com.renrofen.textme3.binding.TemplateNpnOptionsBindingImpl;
import com.renrofen.textme3.binding.TmlAd300x250Binding;
import com.renrofen.textme3.binding.TmlAd320x50Binding;
import com.renrofen.textme3.binding.TmlAlertBinding2;
import com.renrofen.textme3.binding.TmlRowCardBinding;
import com.renrofen.textme3.binding.BigCounterBindingImpl;
import com.renrofen.textme3.binding.TmlBigCounterBinding;
import com.renrofen.textme3.binding.StoreItemBinding;
import com.renrofen.textme3.binding.StoreItemBindingImpl;
import com.renrofen.textme3.binding.CtaCardItemBinding;
import com.renrofen.textme3.binding.CarouselBindingImpl;
import com.renrofen.textme3.binding.CarouselPageBindingImpl;
import com.renrofen.textme3.binding.TmlCardBinding;
import com.renrofen.textme3.binding.TmlLinearBinding;
import com.renrofen.textme3.binding.FabTmlBinding;
import com.renrofen.textme3.binding.TmlSectionBinding;
import com.renrofen.textme3.binding.TmlFullBinding;
import com.renrofen.textme3.binding.TmlHeaderBinding;
import com.renrofen.textme3.binding.TmlImageviewBindingImpl;
import com.renrofen.textme3.binding.TmlInappButtonBindingImpl;
import com.renrofen.textme3.binding.PhoneNumberListBindingImpl;
import com.renrofen.textme3.binding.TmlTextviewBindingImpl;
import com.renrofen.textme3.binding.PromoBannerWithDetailsBindingImpl;
import com.renrofen.textme3.binding.PromoBannerAltBindingImpl;
import com.renrofen.textme3.binding.CardTextBindingImpl;
import com.renrofen.textme3.binding.TmlItemBinding;
import com.renrofen.textme3.binding.SearchBarBindingImpl;
import com.renrofen.textme3.binding.TmlButtonBinding;
import com.renrofen.textme3.binding.TmlSettingsItemBinding;
import com.renrofen.textme3.binding.ProductCardBinding;
import com.renrofen.textme3.binding.SmallListBindingImpl;
import com.renrofen.textme3.binding.PackCardBindingImpl;
import com.renrofen.textme3.binding.TmlTextLayoutBinding;
import com.renrofen.textme3.binding.StoreItemTextBinding;
import com.renrofen.textme3.binding.AppBarToolbarBindingImpl;
import com.renrofen.textme3.databinding.ViewHolderCallLogBindingImpl;
import com.renrofen.textme3.binding.BalanceViewBindingImpl;
import com.renrofen.textme3.binding.AboutBindingImpl;
import com.renrofen.textme3.binding.AccountInfoBindingImpl;
import com.renrofen.textme3.binding.CoordinatorBindingImpl;
import com.renrofen.textme3.databinding.ActivityNewInCallBindingImpl;
import com.renrofen.textme3.binding.UserItemBindingImpl;
import com.renrofen.textme3.binding.CallForwardBinding;
import com.renrofen.textme3.databinding.CallSurveyBottomSheetLayoutBindingImpl;
import com.renrofen.textme3.databinding.CallSurveyReasonLayoutBindingImpl;
import com.renrofen.textme3.databinding.ChatNewLayoutBindingImpl;
import com.renrofen.textme3.databinding.ChatOldLayoutBindingImpl;
import com.renrofen.textme3.databinding.FragmentChat2BindingImpl;
import com.renrofen.textme3.databinding.ContactSuggestionViewBindingImpl;
import com.renrofen.textme3.databinding.ChatBottomSheetLayoutBindingImpl;
import com.renrofen.textme3.binding.ChatBottomAdBannerBinding2;
import com.renrofen.textme3.binding.ChatBottomAdKeyboardBinding2;
import com.renrofen.textme3.binding.ChatBottomAdMediumRectBinding2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Overrides the DataBinderMapper lookups using static tables only. The class declares no instance
 * fields, so every instance answers identically and each method reads nothing but those tables and
 * its arguments. The internal ids 1..147 never leave the class: callers pass R.layout values in
 * and get binding objects, layout values or property names out.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * The LAYOUT_ constants are the dense internal ids, numbered from 1 without gaps, and ids
     * 1..50 are declared in this first run. For each of them (id - 1) / 50 is 0, and
     * bindLayoutGroup1 has a case for every one. Renumbering a constant needs no change where the
     * switches use its name, but the block it lands in must still be the group method that holds
     * its case, or getDataBinder reaches a switch without that case and returns null.
     */
    private static final int LAYOUT_ABOUTFOOTER = 1;

    private static final int LAYOUT_ACCOUNTINFOVIEW = 2;

    private static final int LAYOUT_ACTIVITYAPPLOCK = 3;

    private static final int LAYOUT_ACTIVITYAUTHENTICATION = 4;

    private static final int LAYOUT_ACTIVITYNEWINCALL = 5;

    private static final int LAYOUT_ALERTBANNER = 6;

    private static final int LAYOUT_CALLSURVEYBOTTOMSHEETLAYOUT = 7;

    private static final int LAYOUT_CALLSURVEYREASONLAYOUT = 8;

    private static final int LAYOUT_CHATBOTTOMADBANNER = 9;

    private static final int LAYOUT_CHATBOTTOMADKEYBOARD = 10;

    private static final int LAYOUT_CHATBOTTOMADMEDIUMRECT = 11;

    private static final int LAYOUT_CONSTRAINTLAYOUTDIALERVIEW = 12;

    private static final int LAYOUT_CONTACTSTABSFRAGMENT = 13;

    private static final int LAYOUT_CONVERSATIONGIFLEFT = 14;

    private static final int LAYOUT_CONVERSATIONGIFRIGHT = 15;

    private static final int LAYOUT_CONVERSATIONINFOITEMPEOPLE = 16;

    private static final int LAYOUT_DEBUGLINPHONEMENU = 17;

    private static final int LAYOUT_DEVTOOLSLAYOUT = 18;

    private static final int LAYOUT_DEVTOOLSUSERLAYOUT = 19;

    private static final int LAYOUT_DEVTOOLSUSERSETTINGITEM = 20;

    private static final int LAYOUT_DRAWERHEADERSMARTPHONE = 21;

    private static final int LAYOUT_DYNAMICCAROUSELTEMPLATE = 22;

    private static final int LAYOUT_EMPTYLAYOUT = 23;

    private static final int LAYOUT_FRAGMENTABOUT = 24;

    private static final int LAYOUT_FRAGMENTACCOUNT = 25;

    private static final int LAYOUT_FRAGMENTAPPLOCKMANAGEPINCODE = 26;

    private static final int LAYOUT_FRAGMENTAPPLOCKTEXTMEUPPINKEYBOARD = 27;

    private static final int LAYOUT_FRAGMENTATTACHMENTGIPHY = 28;

    private static final int LAYOUT_FRAGMENTATTACHMENTLIBRARY = 29;

    /**
     * Shared by two tag variants, layout/ and layout-land/, which get different binding classes in
     * the case for this id.
     */
    private static final int LAYOUT_FRAGMENTAUTHWELCOME = 30;

    private static final int LAYOUT_FRAGMENTCALLFORWARD = 31;

    private static final int LAYOUT_FRAGMENTCALLLOG = 32;

    private static final int LAYOUT_FRAGMENTCALLLOGTABHOST = 33;

    private static final int LAYOUT_FRAGMENTCAMERA = 34;

    /**
     * Also shared by a layout/ and a layout-land/ tag, each with its own binding class.
     */
    private static final int LAYOUT_FRAGMENTCAMERAX = 35;

    private static final int LAYOUT_FRAGMENTCHAT = 36;

    private static final int LAYOUT_FRAGMENTCOLORPICKERDIALOG = 37;

    private static final int LAYOUT_FRAGMENTCONTACTLIST = 38;

    private static final int LAYOUT_FRAGMENTCONVERSATIONINFO = 39;

    private static final int LAYOUT_FRAGMENTDIALER = 40;

    /**
     * Shared by the plain folder and the layout-sw480dp folder, which construct different classes.
     */
    private static final int LAYOUT_FRAGMENTDIALOGOVERLAY = 41;

    private static final int LAYOUT_FRAGMENTDIALOGRADIOSELECTION = 42;

    private static final int LAYOUT_FRAGMENTDIALPAD = 43;

    private static final int LAYOUT_FRAGMENTDYNAMICWELCOME = 44;

    private static final int LAYOUT_FRAGMENTEDITTEXT = 45;

    private static final int LAYOUT_FRAGMENTFULLSCREENOVERLAY = 46;

    private static final int LAYOUT_FRAGMENTINAPPPRODUCTDETAIL = 47;

    private static final int LAYOUT_FRAGMENTINAPPPRODUCTDETAILITEMLIST = 48;

    private static final int LAYOUT_FRAGMENTINBOX2 = 49;

    /**
     * The last id of the first block: (50 - 1) / 50 = 0. Its two tags, plain and layout-sw380dp,
     * construct different classes.
     */
    private static final int LAYOUT_FRAGMENTINCALL2 = 50;

    /**
     * Builds the binding for an internal id in 1..50, given the non-null tag that getDataBinder
     * already read from root. Each case calls equals on a string literal with the tag as argument,
     * so a tag that is not a String, or a String naming another folder or layout, fails every
     * check and ends in IllegalArgumentException. A match constructs a new binding from the
     * caller's bindingComponent and root on every call; this mapper caches nothing.
     */
    private final ViewDataBinding bindLayoutGroup1(DataBindingComponent bindingComponent, View root,
            int layoutId, Object tag) {
        // The switch is on the internal id, not on the R.layout value, so a tag that belongs to a
        // different layout than the id reaching this switch never matches and throws.
        switch(layoutId) {
            // Id 1, the lowest internal id. R.layout.about_footer maps to it in the first put of
            // the static block, and (1 - 1) / 50 = 0 routes it here.
            case  LAYOUT_ABOUTFOOTER:
                {
                    if ("layout/about_footer_0".equals(tag)) {
                        return new AboutBindingImpl(bindingComponent, root);
                    }
                    // The message is built by string concatenation, so a non-String tag appears
                    // through its toString() and a null could not reach here. The layout name is
                    // spelled without folder or suffix, and a mismatched tag can still be
                    // identified from the text after "Received:".
                    throw new IllegalArgumentException("The tag for about_footer is invalid. Received: " + tag);
                }
            // Id 2. The accepted tag is the same string that InnerLayoutIdLookup keys to
            // R.layout.account_info_view, so getLayoutId on that tag and this case agree on the
            // layout.
            case  LAYOUT_ACCOUNTINFOVIEW:
                {
                    if ("layout/account_info_view_0".equals(tag)) {
                        return new AccountInfoBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for account_info_view is invalid. Received: " + tag);
                }
            // Id 3. Only the plain layout/ form is accepted, so a view of activity_app_lock tagged
            // with any other folder prefix throws here.
            case  LAYOUT_ACTIVITYAPPLOCK:
                {
                    if ("layout/activity_app_lock_0".equals(tag)) {
                        return new LockScreenBinding(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for activity_app_lock is invalid. Received: " + tag);
                }
            // Id 4. A match returns a new CoordinatorBindingImpl over the given root, and a second
            // call with the same view builds a second instance.
            case  LAYOUT_ACTIVITYAUTHENTICATION:
                {
                    if ("layout/activity_authentication_0".equals(tag)) {
                        return new CoordinatorBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for activity_authentication is invalid. Received: " + tag);
                }
            // Id 5. ActivityNewInCallBindingImpl is imported from the databinding subpackage,
            // unlike the classes for ids 1 to 4, which come from binding; the switch treats both
            // alike.
            case  LAYOUT_ACTIVITYNEWINCALL:
                {
                    if ("layout/activity_new_in_call_0".equals(tag)) {
                        return new ActivityNewInCallBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for activity_new_in_call is invalid. Received: " + tag);
                }
            // Id 6. alert_banner is paired with UserItemBindingImpl by this case alone, so
            // changing the class bound to a layout means editing this return and its import.
            case  LAYOUT_ALERTBANNER:
                {
                    if ("layout/alert_banner_0".equals(tag)) {
                        return new UserItemBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for alert_banner is invalid. Received: " + tag);
                }
            // Id 7. The tag literal, the message text and the InnerLayoutIdLookup key all spell
            // call_survey_bottom_sheet_layout the same way, and a rename of the layout must change
            // all three.
            case  LAYOUT_CALLSURVEYBOTTOMSHEETLAYOUT:
                {
                    if ("layout/call_survey_bottom_sheet_layout_0".equals(tag)) {
                        return new CallSurveyBottomSheetLayoutBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for call_survey_bottom_sheet_layout is invalid. Received: " + tag);
                }
            // Id 8; (8 - 1) / 50 = 0, so this layout is reached only through bindLayoutGroup1.
            case  LAYOUT_CALLSURVEYREASONLAYOUT:
                {
                    if ("layout/call_survey_reason_layout_0".equals(tag)) {
                        return new CallSurveyReasonLayoutBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for call_survey_reason_layout is invalid. Received: " + tag);
                }
            // Ids 9, 10 and 11 are the three chat_bottom_ad layouts. Each accepts only its own
            // plain-folder tag and constructs a class whose name ends in Binding2.
            case  LAYOUT_CHATBOTTOMADBANNER:
                {
                    if ("layout/chat_bottom_ad_banner_0".equals(tag)) {
                        return new ChatBottomAdBannerBinding2(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for chat_bottom_ad_banner is invalid. Received: " + tag);
                }
            // Id 10. A tag of chat_bottom_ad_banner arriving with this id would not match and
            // would throw, because the case is chosen by the layout value and the tag is only
            // checked against it.
            case  LAYOUT_CHATBOTTOMADKEYBOARD:
                {
                    if ("layout/chat_bottom_ad_keyboard_0".equals(tag)) {
                        return new ChatBottomAdKeyboardBinding2(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for chat_bottom_ad_keyboard is invalid. Received: " + tag);
                }
            case  LAYOUT_CHATBOTTOMADMEDIUMRECT:
                {
                    if ("layout/chat_bottom_ad_medium_rect_0".equals(tag)) {
                        return new ChatBottomAdMediumRectBinding2(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for chat_bottom_ad_medium_rect is invalid. Received: " + tag);
                }
            // Id 12. Like the cases for ids 13 to 15, this one constructs a class named ...Binding
            // rather than ...BindingImpl. Both kinds must be ViewDataBinding subtypes for these
            // returns to compile.
            case  LAYOUT_CONSTRAINTLAYOUTDIALERVIEW:
                {
                    if ("layout/constraint_layout_dialer_view_0".equals(tag)) {
                        return new ConstraintLayoutDialerViewBinding(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for constraint_layout_dialer_view is invalid. Received: " + tag);
                }
            // Id 13. The result is returned as ViewDataBinding, so a caller that needs
            // ContactsTabsFragmentBinding2 members has to cast it.
            case  LAYOUT_CONTACTSTABSFRAGMENT:
                {
                    if ("layout/contacts_tabs_fragment_0".equals(tag)) {
                        return new ContactsTabsFragmentBinding2(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for contacts_tabs_fragment is invalid. Received: " + tag);
                }
            // Ids 14 and 15 are the left and right conversation_gif layouts, each with one
            // plain-folder tag and its own class.
            case  LAYOUT_CONVERSATIONGIFLEFT:
                {
                    if ("layout/conversation_gif_left_0".equals(tag)) {
                        return new ConversationGifLeftBinding(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for conversation_gif_left is invalid. Received: " + tag);
                }
            case  LAYOUT_CONVERSATIONGIFRIGHT:
                {
                    if ("layout/conversation_gif_right_0".equals(tag)) {
                        return new ConversationGifRightBinding(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for conversation_gif_right is invalid. Received: " + tag);
                }
            // Id 16. conversation_info_item_people is paired with ContactItemBindingImpl, a
            // pairing that exists only in this case.
            case  LAYOUT_CONVERSATIONINFOITEMPEOPLE:
                {
                    if ("layout/conversation_info_item_people_0".equals(tag)) {
                        return new ContactItemBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for conversation_info_item_people is invalid. Received: " + tag);
                }
            // Id 17. The debug menu layout is registered like any other, and nothing in this
            // mapper conditions its binding on build type or settings.
            case  LAYOUT_DEBUGLINPHONEMENU:
                {
                    if ("layout/debug_linphone_menu_0".equals(tag)) {
                        return new DebugSettingsBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for debug_linphone_menu is invalid. Received: " + tag);
                }
            // Ids 18 to 20 are the three dev_tools layouts, all bound by classes from the
            // databinding subpackage.
            case  LAYOUT_DEVTOOLSLAYOUT:
                {
                    if ("layout/dev_tools_layout_0".equals(tag)) {
                        return new DevToolsLayoutBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for dev_tools_layout is invalid. Received: " + tag);
                }
            // Id 19. Its literal differs from id 18's only by the user_ segment, and the exact
            // equals comparison keeps the two apart.
            case  LAYOUT_DEVTOOLSUSERLAYOUT:
                {
                    if ("layout/dev_tools_user_layout_0".equals(tag)) {
                        return new DevToolsUserLayoutBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for dev_tools_user_layout is invalid. Received: " + tag);
                }
            case  LAYOUT_DEVTOOLSUSERSETTINGITEM:
                {
                    if ("layout/dev_tools_user_setting_item_0".equals(tag)) {
                        return new DevToolsUserSettingItemBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for dev_tools_user_setting_item is invalid. Received: " + tag);
                }
            // Id 21. drawer_header_smartphone maps to DrawerHeaderBindingImpl, while
            // layout_drawer_header at id 79 in the second block has its own
            // LayoutDrawerHeaderBindingImpl.
            case  LAYOUT_DRAWERHEADERSMARTPHONE:
                {
                    if ("layout/drawer_header_smartphone_0".equals(tag)) {
                        return new DrawerHeaderBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for drawer_header_smartphone is invalid. Received: " + tag);
                }
            case  LAYOUT_DYNAMICCAROUSELTEMPLATE:
                {
                    if ("layout/dynamic_carousel_template_0".equals(tag)) {
                        return new DynamicCarouselTemplateBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for dynamic_carousel_template is invalid. Received: " + tag);
                }
            // Id 23. empty_layout is paired with FrameContainerBindingImpl.
            case  LAYOUT_EMPTYLAYOUT:
                {
                    if ("layout/empty_layout_0".equals(tag)) {
                        return new FrameContainerBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for empty_layout is invalid. Received: " + tag);
                }
            // Id 24. fragment_about uses FragmentAboutBindingImpl from the databinding subpackage,
            // while about_footer at id 1 uses AboutBindingImpl from binding.
            case  LAYOUT_FRAGMENTABOUT:
                {
                    if ("layout/fragment_about_0".equals(tag)) {
                        return new FragmentAboutBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for fragment_about is invalid. Received: " + tag);
                }
            case  LAYOUT_FRAGMENTACCOUNT:
                {
                    if ("layout/fragment_account_0".equals(tag)) {
                        return new FragmentAccountBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for fragment_account is invalid. Received: " + tag);
                }
            // Ids 26 and 27 are the two applock fragment layouts. Id 26 constructs
            // FragmentPinCodeBindingImpl and id 27 constructs FragmentKeypadBindingImpl.
            case  LAYOUT_FRAGMENTAPPLOCKMANAGEPINCODE:
                {
                    if ("layout/fragment_applock_manage_pincode_0".equals(tag)) {
                        return new FragmentPinCodeBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for fragment_applock_manage_pincode is invalid. Received: " + tag);
                }
            // Id 27. This literal is one of the longest in the block and must match its
            // InnerLayoutIdLookup key character for character, or getLayoutId and this case
            // disagree.
            case  LAYOUT_FRAGMENTAPPLOCKTEXTMEUPPINKEYBOARD:
                {
                    if ("layout/fragment_applock_textmeup_pin_keyboard_0".equals(tag)) {
                        return new FragmentKeypadBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for fragment_applock_textmeup_pin_keyboard is invalid. Received: " + tag);
                }
            // Ids 28 and 29 are the two fragment_attachment layouts, each with a single
            // plain-folder tag.
            case  LAYOUT_FRAGMENTATTACHMENTGIPHY:
                {
                    if ("layout/fragment_attachment_giphy_0".equals(tag)) {
                        return new FragmentAttachmentGiphyBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for fragment_attachment_giphy is invalid. Received: " + tag);
                }
            case  LAYOUT_FRAGMENTATTACHMENTLIBRARY:
                {
                    if ("layout/fragment_attachment_library_0".equals(tag)) {
                        return new FragmentAttachmentLibraryBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for fragment_attachment_library is invalid. Received: " + tag);
                }
            // Id 30. Both folder variants of fragment_auth_welcome share this id, because
            // INTERNAL_LAYOUT_ID_LOOKUP is keyed by layout value alone. The tag is all that
            // separates them, so each variant's tag must also be a key in InnerLayoutIdLookup.
            case  LAYOUT_FRAGMENTAUTHWELCOME:
                {
                    if ("layout/fragment_auth_welcome_0".equals(tag)) {
                        return new FragmentAuthWelcomeBindingImpl(bindingComponent, root);
                    }
                    if ("layout-land/fragment_auth_welcome_0".equals(tag)) {
                        return new FragmentAuthWelcomeBindingLandImpl(bindingComponent, root);
                    }
                    // Reached when the tag names neither folder. One example is a tag from another
                    // layout arriving with fragment_auth_welcome's layout value.
                    throw new IllegalArgumentException("The tag for fragment_auth_welcome is invalid. Received: " + tag);
                }
            // Id 31. fragment_call_forward constructs CallForwardBinding from the binding
            // subpackage.
            case  LAYOUT_FRAGMENTCALLFORWARD:
                {
                    if ("layout/fragment_call_forward_0".equals(tag)) {
                        return new CallForwardBinding(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for fragment_call_forward is invalid. Received: " + tag);
                }
            // Ids 32 and 33 are fragment_call_log and its tab host, each bound by its own class.
            case  LAYOUT_FRAGMENTCALLLOG:
                {
                    if ("layout/fragment_call_log_0".equals(tag)) {
                        return new CallLogBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for fragment_call_log is invalid. Received: " + tag);
                }
            case  LAYOUT_FRAGMENTCALLLOGTABHOST:
                {
                    if ("layout/fragment_call_log_tab_host_0".equals(tag)) {
                        return new CallLogTabHostBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for fragment_call_log_tab_host is invalid. Received: " + tag);
                }
            // Id 34. fragment_camera is independent of id 35 despite the similar name; each case
            // matches only its own literal.
            case  LAYOUT_FRAGMENTCAMERA:
                {
                    if ("layout/fragment_camera_0".equals(tag)) {
                        return new CameraFragmentBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for fragment_camera is invalid. Received: " + tag);
                }
            // Id 35. The resource folder the root came from decides the class: the plain folder
            // yields CameraxBindingImpl, the land folder CameraBindingImpl. Any other prefix falls
            // to the throw below.
            case  LAYOUT_FRAGMENTCAMERAX:
                {
                    if ("layout/fragment_camerax_0".equals(tag)) {
                        return new CameraxBindingImpl(bindingComponent, root);
                    }
                    if ("layout-land/fragment_camerax_0".equals(tag)) {
                        return new CameraBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for fragment_camerax is invalid. Received: " + tag);
                }
            // Id 36. fragment_chat is separate from fragment_chat2, which has id 145 in the third
            // block.
            case  LAYOUT_FRAGMENTCHAT:
                {
                    if ("layout/fragment_chat_0".equals(tag)) {
                        return new FragmentChatBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for fragment_chat is invalid. Received: " + tag);
                }
            case  LAYOUT_FRAGMENTCOLORPICKERDIALOG:
                {
                    if ("layout/fragment_color_picker_dialog_0".equals(tag)) {
                        return new ColorPickerBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for fragment_color_picker_dialog is invalid. Received: " + tag);
                }
            // Id 38. fragment_contact_list constructs ContactsListBindingImpl, one of the few
            // cases here whose class name follows the layout name closely.
            case  LAYOUT_FRAGMENTCONTACTLIST:
                {
                    if ("layout/fragment_contact_list_0".equals(tag)) {
                        return new ContactsListBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for fragment_contact_list is invalid. Received: " + tag);
                }
            // Id 39. fragment_conversation_info binds to ToolbarRecyclerBinding, whereas
            // fragment_pstn_conversation_info at id 60 binds to ConversationInfoBinding.
            case  LAYOUT_FRAGMENTCONVERSATIONINFO:
                {
                    if ("layout/fragment_conversation_info_0".equals(tag)) {
                        return new ToolbarRecyclerBinding(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for fragment_conversation_info is invalid. Received: " + tag);
                }
            // Id 40. fragment_dialer binds to DialerPadBinding, and fragment_dialpad at id 43
            // binds to DialpadBinding.
            case  LAYOUT_FRAGMENTDIALER:
                {
                    if ("layout/fragment_dialer_0".equals(tag)) {
                        return new DialerPadBinding(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for fragment_dialer is invalid. Received: " + tag);
                }
            // Id 41. The plain folder gives ScrollDialogBinding and the layout-sw480dp folder
            // gives PercentDialogBinding. Both tags key R.layout.fragment_dialog_overlay in
            // InnerLayoutIdLookup.
            case  LAYOUT_FRAGMENTDIALOGOVERLAY:
                {
                    if ("layout/fragment_dialog_overlay_0".equals(tag)) {
                        return new ScrollDialogBinding(bindingComponent, root);
                    }
                    if ("layout-sw480dp/fragment_dialog_overlay_0".equals(tag)) {
                        return new PercentDialogBinding(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for fragment_dialog_overlay is invalid. Received: " + tag);
                }
            case  LAYOUT_FRAGMENTDIALOGRADIOSELECTION:
                {
                    if ("layout/fragment_dialog_radio_selection_0".equals(tag)) {
                        return new ChooserDialogBinding(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for fragment_dialog_radio_selection is invalid. Received: " + tag);
                }
            case  LAYOUT_FRAGMENTDIALPAD:
                {
                    if ("layout/fragment_dialpad_0".equals(tag)) {
                        return new DialpadBinding(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for fragment_dialpad is invalid. Received: " + tag);
                }
            // Id 44. fragment_dynamic_welcome constructs DynamicWelcomeBinding and accepts one
            // plain-folder tag.
            case  LAYOUT_FRAGMENTDYNAMICWELCOME:
                {
                    if ("layout/fragment_dynamic_welcome_0".equals(tag)) {
                        return new DynamicWelcomeBinding(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for fragment_dynamic_welcome is invalid. Received: " + tag);
                }
            case  LAYOUT_FRAGMENTEDITTEXT:
                {
                    if ("layout/fragment_edit_text_0".equals(tag)) {
                        return new EditTextDialogBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for fragment_edit_text is invalid. Received: " + tag);
                }
            // Id 46. fragment_fullscreen_overlay binds to PromoDialogBindingImpl and is separate
            // from fragment_dialog_overlay at id 41.
            case  LAYOUT_FRAGMENTFULLSCREENOVERLAY:
                {
                    if ("layout/fragment_fullscreen_overlay_0".equals(tag)) {
                        return new PromoDialogBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for fragment_fullscreen_overlay is invalid. Received: " + tag);
                }
            // Ids 47 and 48 are the inapp product detail fragment and its item list, with classes
            // ProductDetailBindingImpl and InAppProductDetailItemListBindingImpl.
            case  LAYOUT_FRAGMENTINAPPPRODUCTDETAIL:
                {
                    if ("layout/fragment_inapp_product_detail_0".equals(tag)) {
                        return new ProductDetailBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for fragment_inapp_product_detail is invalid. Received: " + tag);
                }
            case  LAYOUT_FRAGMENTINAPPPRODUCTDETAILITEMLIST:
                {
                    if ("layout/fragment_inapp_product_detail_item_list_0".equals(tag)) {
                        return new InAppProductDetailItemListBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for fragment_inapp_product_detail_item_list is invalid. Received: " + tag);
                }
            // Id 49. fragment_inbox2 is the only inbox fragment layout registered, so no plain
            // fragment_inbox tag is accepted anywhere.
            case  LAYOUT_FRAGMENTINBOX2:
                {
                    if ("layout/fragment_inbox2_0".equals(tag)) {
                        return new InboxBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for fragment_inbox2 is invalid. Received: " + tag);
                }
            // Id 50, the highest id of this block. Its plain and layout-sw380dp tags share the id,
            // and either one constructs its own class.
            case  LAYOUT_FRAGMENTINCALL2:
                {
                    if ("layout/fragment_incall2_0".equals(tag)) {
                        return new FragmentIncall2BindingImpl(bindingComponent, root);
                    }
                    if ("layout-sw380dp/fragment_incall2_0".equals(tag)) {
                        return new FragmentIncall2BindingSw380dpImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for fragment_incall2 is invalid. Received: " + tag);
                }
        }
        // Reached only for an id with no case above. getDataBinder sends ids 1..50 here and each
        // has a case, so with the current tables this runs only if an id is renumbered into this
        // block without its case moving too.
        return null;
    }

    /**
     * Builds the binding for internal ids 51..100 the same way bindLayoutGroup1 does: one case per
     * id, one tag check per accepted folder variant, a new binding on a match and
     * IllegalArgumentException otherwise. Its case labels use constants declared further down the
     * class. That is legal because they are compile-time constants read inside a method body.
     */
    private final ViewDataBinding bindLayoutGroup2(DataBindingComponent bindingComponent, View root,
            int layoutId, Object tag) {
        // Ids 51 and 100 bound this switch: (51 - 1) / 50 = 1 and (100 - 1) / 50 = 1, while 101
        // gives 2 and belongs to the next group.
        switch(layoutId) {
            // Id 51, first of this block. fragment_incall_actionpanel binds to
            // ActionPanelBindingImpl, while incall_action_panel at id 69 binds to
            // IncallActionPanelBindingImpl.
            case  LAYOUT_FRAGMENTINCALLACTIONPANEL:
                {
                    if ("layout/fragment_incall_actionpanel_0".equals(tag)) {
                        return new ActionPanelBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for fragment_incall_actionpanel is invalid. Received: " + tag);
                }
            // Id 52. fragment_logout constructs LogoutFragmentBindingImpl from its single
            // plain-folder tag.
            case  LAYOUT_FRAGMENTLOGOUT:
                {
                    if ("layout/fragment_logout_0".equals(tag)) {
                        return new LogoutFragmentBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for fragment_logout is invalid. Received: " + tag);
                }
            case  LAYOUT_FRAGMENTMAPS:
                {
                    if ("layout/fragment_maps_0".equals(tag)) {
                        return new MapsFragmentBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for fragment_maps is invalid. Received: " + tag);
                }
            // Id 54. fragment_my_phone_number_list binds to a class from the databinding
            // subpackage. store_tml_inbox_layout at id 127 constructs PhoneNumberListBindingImpl,
            // a different class.
            case  LAYOUT_FRAGMENTMYPHONENUMBERLIST:
                {
                    if ("layout/fragment_my_phone_number_list_0".equals(tag)) {
                        return new FragmentMyPhoneNumberListBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for fragment_my_phone_number_list is invalid. Received: " + tag);
                }
            // Ids 55 to 58 are the four fragment_preference_ layouts, each with one plain-folder
            // tag and its own class.
            case  LAYOUT_FRAGMENTPREFERENCEDISPLAYNAME:
                {
                    if ("layout/fragment_preference_display_name_0".equals(tag)) {
                        return new FragmentEditNameBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for fragment_preference_display_name is invalid. Received: " + tag);
                }
            case  LAYOUT_FRAGMENTPREFERENCEEMAIL:
                {
                    if ("layout/fragment_preference_email_0".equals(tag)) {
                        return new FragmentEditEmailBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for fragment_preference_email is invalid. Received: " + tag);
                }
            case  LAYOUT_FRAGMENTPREFERENCEPASSWORD:
                {
                    if ("layout/fragment_preference_password_0".equals(tag)) {
                        return new FragmentChangePasswordBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for fragment_preference_password is invalid. Received: " + tag);
                }
            case  LAYOUT_FRAGMENTPREFERENCEUSERNAME:
                {
                    if ("layout/fragment_preference_username_0".equals(tag)) {
                        return new FragmentEditUserNameBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for fragment_preference_username is invalid. Received: " + tag);
                }
            // Id 59. The plural fragment_preferences_ in this literal is all that separates it
            // from the singular fragment_preference_ tags at ids 55 to 58.
            case  LAYOUT_FRAGMENTPREFERENCESCATEGORIES:
                {
                    if ("layout/fragment_preferences_categories_0".equals(tag)) {
                        return new FragmentPreferencesCategoriesBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for fragment_preferences_categories is invalid. Received: " + tag);
                }
            // Id 60. fragment_pstn_conversation_info binds to ConversationInfoBinding.
            case  LAYOUT_FRAGMENTPSTNCONVERSATIONINFO:
                {
                    if ("layout/fragment_pstn_conversation_info_0".equals(tag)) {
                        return new ConversationInfoBinding(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for fragment_pstn_conversation_info is invalid. Received: " + tag);
                }
            // Id 61 has two folder variants, plain and layout-land, which construct different
            // classes. Both tags key the same layout value in InnerLayoutIdLookup.
            case  LAYOUT_FRAGMENTQRCODE:
                {
                    if ("layout/fragment_qr_code_0".equals(tag)) {
                        return new FragmentQrCodeBindingImpl(bindingComponent, root);
                    }
                    if ("layout-land/fragment_qr_code_0".equals(tag)) {
                        return new FragmentQrCodeLinearBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for fragment_qr_code is invalid. Received: " + tag);
                }
            case  LAYOUT_FRAGMENTRATEFINDER:
                {
                    if ("layout/fragment_rate_finder_0".equals(tag)) {
                        return new FragmentRateFinderBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for fragment_rate_finder is invalid. Received: " + tag);
                }
            case  LAYOUT_FRAGMENTSECURITYPREFS:
                {
                    if ("layout/fragment_security_prefs_0".equals(tag)) {
                        return new FragmentSecurityPrefsBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for fragment_security_prefs is invalid. Received: " + tag);
                }
            // Id 64. fragment_tml binds to TmlLayoutBinding; the store_tml layouts in the third
            // block each have their own ids and cases.
            case  LAYOUT_FRAGMENTTML:
                {
                    if ("layout/fragment_tml_0".equals(tag)) {
                        return new TmlLayoutBinding(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for fragment_tml is invalid. Received: " + tag);
                }
            case  LAYOUT_FRAGMENTVOICERECORDER:
                {
                    if ("layout/fragment_voice_recorder_0".equals(tag)) {
                        return new FragmentVoiceRecorderBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for fragment_voice_recorder is invalid. Received: " + tag);
                }
            case  LAYOUT_GIPHYGRIDITEM:
                {
                    if ("layout/giphy_grid_item_0".equals(tag)) {
                        return new GiphyGridItemBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for giphy_grid_item is invalid. Received: " + tag);
                }
            // Id 67. inbox_item_option_bottom_sheet constructs InboxItemOptionBottomSheetBinding2.
            case  LAYOUT_INBOXITEMOPTIONBOTTOMSHEET:
                {
                    if ("layout/inbox_item_option_bottom_sheet_0".equals(tag)) {
                        return new InboxItemOptionBottomSheetBinding2(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for inbox_item_option_bottom_sheet is invalid. Received: " + tag);
                }
            // Id 68. inbox_non_native_banner is separate from stub_inbox_non_native at id 105,
            // which binds to InboxTopAdBindingImpl.
            case  LAYOUT_INBOXNONNATIVEBANNER:
                {
                    if ("layout/inbox_non_native_banner_0".equals(tag)) {
                        return new InboxNonNativeBannerBinding(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for inbox_non_native_banner is invalid. Received: " + tag);
                }
            // Ids 69 to 72 are the incall_ layouts, all bound by classes from the databinding
            // subpackage.
            case  LAYOUT_INCALLACTIONPANEL:
                {
                    if ("layout/incall_action_panel_0".equals(tag)) {
                        return new IncallActionPanelBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for incall_action_panel is invalid. Received: " + tag);
                }
            case  LAYOUT_INCALLDIALPADLAYOUT2:
                {
                    if ("layout/incall_dialpad_layout2_0".equals(tag)) {
                        return new IncallDialpadLayout2BindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for incall_dialpad_layout2 is invalid. Received: " + tag);
                }
            case  LAYOUT_INCALLINCOMINGACTIONSLAYOUT:
                {
                    if ("layout/incall_incoming_actions_layout_0".equals(tag)) {
                        return new IncallIncomingActionsLayoutBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for incall_incoming_actions_layout is invalid. Received: " + tag);
                }
            case  LAYOUT_INCALLVOICECALLLAYOUT:
                {
                    if ("layout/incall_voicecall_layout_0".equals(tag)) {
                        return new IncallVoicecallLayoutBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for incall_voicecall_layout is invalid. Received: " + tag);
                }
            // Id 73. item_inbox_layout binds to ConversationSeparatorItemBinding, while
            // item_inbox_layout2 at id 74 binds to ItemInboxLayout2BindingImpl.
            case  LAYOUT_ITEMINBOXLAYOUT:
                {
                    if ("layout/item_inbox_layout_0".equals(tag)) {
                        return new ConversationSeparatorItemBinding(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for item_inbox_layout is invalid. Received: " + tag);
                }
            case  LAYOUT_ITEMINBOXLAYOUT2:
                {
                    if ("layout/item_inbox_layout2_0".equals(tag)) {
                        return new ItemInboxLayout2BindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for item_inbox_layout2 is invalid. Received: " + tag);
                }
            // Id 75 checks the layout-v23 tag first and the plain tag second. The two strings
            // differ, so swapping the checks would not change which class a given tag produces.
            case  LAYOUT_ITEMPREFERENCECATEGORIE:
                {
                    if ("layout-v23/item_preference_categorie_0".equals(tag)) {
                        return new CardItemBinding(bindingComponent, root);
                    }
                    if ("layout/item_preference_categorie_0".equals(tag)) {
                        return new CardItemWithOverlayBinding(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for item_preference_categorie is invalid. Received: " + tag);
                }
            case  LAYOUT_ITEMSTICKERATTACHEMENT:
                {
                    if ("layout/item_sticker_attachement_0".equals(tag)) {
                        return new StickerAttachmentItemBinding(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for item_sticker_attachement is invalid. Received: " + tag);
                }
            case  LAYOUT_LAYOUTCHATHEADVIEW:
                {
                    if ("layout/layout_chathead_view_0".equals(tag)) {
                        return new ChatHeadBinding(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for layout_chathead_view is invalid. Received: " + tag);
                }
            // Id 78. layout_composer_selector_smartphone is paired with MessageInputBinding.
            case  LAYOUT_LAYOUTCOMPOSERSELECTORSMARTPHONE:
                {
                    if ("layout/layout_composer_selector_smartphone_0".equals(tag)) {
                        return new MessageInputBinding(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for layout_composer_selector_smartphone is invalid. Received: " + tag);
                }
            // Id 79. This is the second drawer header layout; the other, drawer_header_smartphone,
            // has id 21.
            case  LAYOUT_LAYOUTDRAWERHEADER:
                {
                    if ("layout/layout_drawer_header_0".equals(tag)) {
                        return new LayoutDrawerHeaderBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for layout_drawer_header is invalid. Received: " + tag);
                }
            case  LAYOUT_LAYOUTPERMISSIONTEMPLATE:
                {
                    if ("layout/layout_permission_template_0".equals(tag)) {
                        return new LayoutPermissionTemplateBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for layout_permission_template is invalid. Received: " + tag);
                }
            // Ids 81 and 82 are the call stats and settings layouts, bound by CallStatsBindingImpl
            // and SettingsBindingImpl.
            case  LAYOUT_LINPHONECALLSTATSLAYOUT:
                {
                    if ("layout/linphone_call_stats_layout_0".equals(tag)) {
                        return new CallStatsBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for linphone_call_stats_layout is invalid. Received: " + tag);
                }
            case  LAYOUT_LINPHONESETTINGSLAYOUT:
                {
                    if ("layout/linphone_settings_layout_0".equals(tag)) {
                        return new SettingsBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for linphone_settings_layout is invalid. Received: " + tag);
                }
            // Id 83. lock_screen_view binds to LockScreenAltBindingImpl, activity_app_lock at id 3
            // to LockScreenBinding, and lock_screen_view2 at id 84 to its own class.
            case  LAYOUT_LOCKSCREENVIEW:
                {
                    if ("layout/lock_screen_view_0".equals(tag)) {
                        return new LockScreenAltBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for lock_screen_view is invalid. Received: " + tag);
                }
            case  LAYOUT_LOCKSCREENVIEW2:
                {
                    if ("layout/lock_screen_view2_0".equals(tag)) {
                        return new LockScreenView2BindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for lock_screen_view2 is invalid. Received: " + tag);
                }
            case  LAYOUT_MATERIALPREFERENCEITEM:
                {
                    if ("layout/material_preference_item_0".equals(tag)) {
                        return new MaterialPreferenceItemBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for material_preference_item is invalid. Received: " + tag);
                }
            // Id 86. medium_rectangle_ad_layout binds to ChatMediumRectAdBindingImpl, while
            // chat_bottom_ad_medium_rect at id 11 uses ChatBottomAdMediumRectBinding2.
            case  LAYOUT_MEDIUMRECTANGLEADLAYOUT:
                {
                    if ("layout/medium_rectangle_ad_layout_0".equals(tag)) {
                        return new ChatMediumRectAdBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for medium_rectangle_ad_layout is invalid. Received: " + tag);
                }
            case  LAYOUT_NEWMAINACTIVITY2:
                {
                    if ("layout/new_main_activity2_0".equals(tag)) {
                        return new NewMainActivity2BindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for new_main_activity2 is invalid. Received: " + tag);
                }
            // Id 88. newstore_tabs_fragment is separate from store_tabs_fragment, which has id 102
            // and binds to TabAnimBinding.
            case  LAYOUT_NEWSTORETABSFRAGMENT:
                {
                    if ("layout/newstore_tabs_fragment_0".equals(tag)) {
                        return new NewstoreTabsFragmentBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for newstore_tabs_fragment is invalid. Received: " + tag);
                }
            // Ids 89 to 92 cover the non_native_banner layouts in two sizes, each size with a
            // plain and a 2 version. The literal must carry the exact size text, such as 300x250,
            // to match.
            case  LAYOUT_NONNATIVEBANNER300X250VIEW:
                {
                    if ("layout/non_native_banner_300x250_view_0".equals(tag)) {
                        return new MopubAdBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for non_native_banner_300x250_view is invalid. Received: " + tag);
                }
            case  LAYOUT_NONNATIVEBANNER300X250VIEW2:
                {
                    if ("layout/non_native_banner_300x250_view2_0".equals(tag)) {
                        return new NativeAdBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for non_native_banner_300x250_view2 is invalid. Received: " + tag);
                }
            case  LAYOUT_NONNATIVEBANNER320X50VIEW:
                {
                    if ("layout/non_native_banner_320x50_view_0".equals(tag)) {
                        return new MopubAdAltBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for non_native_banner_320x50_view is invalid. Received: " + tag);
                }
            case  LAYOUT_NONNATIVEBANNER320X50VIEW2:
                {
                    if ("layout/non_native_banner_320x50_view2_0".equals(tag)) {
                        return new NativeAdSecondaryBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for non_native_banner_320x50_view2 is invalid. Received: " + tag);
                }
            // Id 93. non_native_keyboard_ad constructs NativeAdBindingImpl2, distinct from
            // NativeAdBindingImpl at id 90.
            case  LAYOUT_NONNATIVEKEYBOARDAD:
                {
                    if ("layout/non_native_keyboard_ad_0".equals(tag)) {
                        return new NativeAdBindingImpl2(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for non_native_keyboard_ad is invalid. Received: " + tag);
                }
            // Id 94. phone_pref_debug_section binds to SectionContainerBindingImpl, and section at
            // id 99 binds to SectionBindingImpl.
            case  LAYOUT_PHONEPREFDEBUGSECTION:
                {
                    if ("layout/phone_pref_debug_section_0".equals(tag)) {
                        return new SectionContainerBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for phone_pref_debug_section is invalid. Received: " + tag);
                }
            case  LAYOUT_PHONEPREFERENCESFRAGMENT:
                {
                    if ("layout/phone_preferences_fragment_0".equals(tag)) {
                        return new PhonePreferencesFragmentBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for phone_preferences_fragment is invalid. Received: " + tag);
                }
            // Ids 96 to 98 are the reverse_ layouts. reverse_signup_number_layout at id 98 binds
            // to CountryFlagBindingImpl.
            case  LAYOUT_REVERSEPICKNUMBERFRAGMENT:
                {
                    if ("layout/reverse_pick_number_fragment_0".equals(tag)) {
                        return new ReversePickNumberFragmentBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for reverse_pick_number_fragment is invalid. Received: " + tag);
                }
            case  LAYOUT_REVERSESIGNUP:
                {
                    if ("layout/reverse_sign_up_0".equals(tag)) {
                        return new ReverseSignUpBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for reverse_sign_up is invalid. Received: " + tag);
                }
            case  LAYOUT_REVERSESIGNUPNUMBERLAYOUT:
                {
                    if ("layout/reverse_signup_number_layout_0".equals(tag)) {
                        return new CountryFlagBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for reverse_signup_number_layout is invalid. Received: " + tag);
                }
            case  LAYOUT_SECTION:
                {
                    if ("layout/section_0".equals(tag)) {
                        return new SectionBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for section is invalid. Received: " + tag);
                }
            // Id 100, the last id of this block. signature_preferences_fragment binds to
            // AppBarRecyclerBinding.
            case  LAYOUT_SIGNATUREPREFERENCESFRAGMENT:
                {
                    if ("layout/signature_preferences_fragment_0".equals(tag)) {
                        return new AppBarRecyclerBinding(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for signature_preferences_fragment is invalid. Received: " + tag);
                }
        }
        // Reached only for an id with no case above, which with the current tables means an id
        // moved into 51..100 without its case.
        return null;
    }

    /**
     * This handles internal ids 101..147. Ids 148..150 are still unused in this block.
     */
    private final ViewDataBinding bindLayoutGroup3(DataBindingComponent bindingComponent, View root,
            int layoutId, Object tag) {
        // Holds 47 cases, one for each id from 101 to 147. An id of 148, 149 or 150 would still be
        // sent here by getDataBinder, find no case and return null.
        switch(layoutId) {
            // Id 101, first of this block: (101 - 1) / 50 = 2. standard_sign_up binds to
            // LoginButtonBinding, separately from reverse_sign_up at id 97.
            case  LAYOUT_STANDARDSIGNUP:
                {
                    if ("layout/standard_sign_up_0".equals(tag)) {
                        return new LoginButtonBinding(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for standard_sign_up is invalid. Received: " + tag);
                }
            case  LAYOUT_STORETABSFRAGMENT:
                {
                    if ("layout/store_tabs_fragment_0".equals(tag)) {
                        return new TabAnimBinding(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for store_tabs_fragment is invalid. Received: " + tag);
                }
            // Ids 103 to 107 are the stub_ layouts, each accepting one plain-folder tag.
            case  LAYOUT_STUBBOTTOMNAVIGATIONBANNER:
                {
                    if ("layout/stub_bottom_navigation_banner_0".equals(tag)) {
                        return new MainBottomAdBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for stub_bottom_navigation_banner is invalid. Received: " + tag);
                }
            case  LAYOUT_STUBCAMERA:
                {
                    if ("layout/stub_camera_0".equals(tag)) {
                        return new CameraKitBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for stub_camera is invalid. Received: " + tag);
                }
            case  LAYOUT_STUBINBOXNONNATIVE:
                {
                    if ("layout/stub_inbox_non_native_0".equals(tag)) {
                        return new InboxTopAdBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for stub_inbox_non_native is invalid. Received: " + tag);
                }
            case  LAYOUT_STUBINBOXSEARCH:
                {
                    if ("layout/stub_inbox_search_0".equals(tag)) {
                        return new SearchViewBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for stub_inbox_search is invalid. Received: " + tag);
                }
            case  LAYOUT_STUBNONNATIVEBANNER320X50VIEW:
                {
                    if ("layout/stub_non_native_banner_320x50_view_0".equals(tag)) {
                        return new NonNativeBanner320x50BindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for stub_non_native_banner_320x50_view is invalid. Received: " + tag);
                }
            case  LAYOUT_TEMPLATENPNOPTIONS:
                {
                    if ("layout/template_npn_options_0".equals(tag)) {
                        return new TemplateNpnOptionsBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for template_npn_options is invalid. Received: " + tag);
                }
            // Id 109. The constant is LAYOUT_TMLAD300X250 but the layout and tag carry a store_
            // prefix. Only the tag literal and the R.layout name have to agree; the constant's
            // name does not matter.
            case  LAYOUT_TMLAD300X250:
                {
                    if ("layout/store_tml_ad_300x250_0".equals(tag)) {
                        return new TmlAd300x250Binding(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for store_tml_ad_300x250 is invalid. Received: " + tag);
                }
            // Id 110 follows the same store_ prefix pattern as id 109.
            case  LAYOUT_TMLAD320X50:
                {
                    if ("layout/store_tml_ad_320x50_0".equals(tag)) {
                        return new TmlAd320x50Binding(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for store_tml_ad_320x50 is invalid. Received: " + tag);
                }
            case  LAYOUT_TMLALERT:
                {
                    if ("layout/store_tml_alert_0".equals(tag)) {
                        return new TmlAlertBinding2(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for store_tml_alert is invalid. Received: " + tag);
                }
            // Id 112. store_tml_basic_list binds to TmlRowCardBinding.
            case  LAYOUT_TMLBASICLIST:
                {
                    if ("layout/store_tml_basic_list_0".equals(tag)) {
                        return new TmlRowCardBinding(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for store_tml_basic_list is invalid. Received: " + tag);
                }
            // Id 113. store_tml_big_card binds to BigCounterBindingImpl, while
            // store_tml_big_counter at id 114 binds to TmlBigCounterBinding.
            case  LAYOUT_TMLBIGCARD:
                {
                    if ("layout/store_tml_big_card_0".equals(tag)) {
                        return new BigCounterBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for store_tml_big_card is invalid. Received: " + tag);
                }
            case  LAYOUT_TMLBIGCOUNTER:
                {
                    if ("layout/store_tml_big_counter_0".equals(tag)) {
                        return new TmlBigCounterBinding(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for store_tml_big_counter is invalid. Received: " + tag);
                }
            // Id 115. Both its tags share the layout value R.layout.store_tml_big_list, so only
            // this tag check separates the two classes.
            case  LAYOUT_TMLBIGLIST:
                {
                    if ("layout/store_tml_big_list_0".equals(tag)) {
                        return new StoreItemBinding(bindingComponent, root);
                    }
                    // Right-to-left locales inflate the layout-ldrtl variant of store_tml_big_list,
                    // which binds to StoreItemBindingImpl.
                    if ("layout-ldrtl/store_tml_big_list_0".equals(tag)) {
                        return new StoreItemBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for store_tml_big_list is invalid. Received: " + tag);
                }
            case  LAYOUT_TMLBUTTONLAYOUT:
                {
                    if ("layout/store_tml_button_layout_0".equals(tag)) {
                        return new CtaCardItemBinding(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for store_tml_button_layout is invalid. Received: " + tag);
                }
            // Ids 117 and 118 are store_tml_carousel and tml_carousel_page, each with its own
            // class.
            case  LAYOUT_TMLCAROUSEL:
                {
                    if ("layout/store_tml_carousel_0".equals(tag)) {
                        return new CarouselBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for store_tml_carousel is invalid. Received: " + tag);
                }
            // Id 118. Among ids 109 to 139 this is the only literal without the store_ prefix, and
            // this is the only case that names its class by full package path instead of an
            // import.
            case  LAYOUT_TMLCAROUSELPAGE:
                {
                    if ("layout/tml_carousel_page_0".equals(tag)) {
                        return new com.renrofen.tml.databinding.TmlCarouselPageBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for tml_carousel_page is invalid. Received: " + tag);
                }
            case  LAYOUT_TMLCTACARD:
                {
                    if ("layout/store_tml_cta_card_0".equals(tag)) {
                        return new TmlCardBinding(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for store_tml_cta_card is invalid. Received: " + tag);
                }
            // Id 120. store_tml_details_label binds to TmlLinearBinding.
            case  LAYOUT_TMLDETAILSLABEL:
                {
                    if ("layout/store_tml_details_label_0".equals(tag)) {
                        return new TmlLinearBinding(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for store_tml_details_label is invalid. Received: " + tag);
                }
            case  LAYOUT_TMLFABLAYOUT:
                {
                    if ("layout/store_tml_fab_layout_0".equals(tag)) {
                        return new FabTmlBinding(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for store_tml_fab_layout is invalid. Received: " + tag);
                }
            // Id 122. store_tml_footer_layout binds to TmlSectionBinding, and store_tml_section at
            // id 133 binds to TmlButtonBinding.
            case  LAYOUT_TMLFOOTERLAYOUT:
                {
                    if ("layout/store_tml_footer_layout_0".equals(tag)) {
                        return new TmlSectionBinding(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for store_tml_footer_layout is invalid. Received: " + tag);
                }
            case  LAYOUT_TMLHEADERCONTENT:
                {
                    if ("layout/store_tml_header_content_0".equals(tag)) {
                        return new TmlFullBinding(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for store_tml_header_content is invalid. Received: " + tag);
                }
            // Id 124. store_tml_image binds to TmlHeaderBinding, while store_tml_imageview at id
            // 125 binds to TmlImageviewBindingImpl.
            case  LAYOUT_TMLIMAGE:
                {
                    if ("layout/store_tml_image_0".equals(tag)) {
                        return new TmlHeaderBinding(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for store_tml_image is invalid. Received: " + tag);
                }
            case  LAYOUT_TMLIMAGEVIEW:
                {
                    if ("layout/store_tml_imageview_0".equals(tag)) {
                        return new TmlImageviewBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for store_tml_imageview is invalid. Received: " + tag);
                }
            case  LAYOUT_TMLINAPPBUTTON:
                {
                    if ("layout/store_tml_inapp_button_0".equals(tag)) {
                        return new TmlInappButtonBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for store_tml_inapp_button is invalid. Received: " + tag);
                }
            case  LAYOUT_TMLINBOXLAYOUT:
                {
                    if ("layout/store_tml_inbox_layout_0".equals(tag)) {
                        return new PhoneNumberListBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for store_tml_inbox_layout is invalid. Received: " + tag);
                }
            case  LAYOUT_TMLPACKTITLETEXTVIEW:
                {
                    if ("layout/store_tml_pack_title_textview_0".equals(tag)) {
                        return new TmlTextviewBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for store_tml_pack_title_textview is invalid. Received: " + tag);
                }
            // Id 129. The ldrtl check comes before the plain one here, the reverse of id 115;
            // because the strings differ, the order of checks does not affect the result.
            case  LAYOUT_TMLPHONENUMBERLIST:
                {
                    // store_tml_phone_number_list has both an ldrtl and a default variant, and each is
                    // bound by its own class.
                    if ("layout-ldrtl/store_tml_phone_number_list_0".equals(tag)) {
                        return new PromoBannerAltBindingImpl(bindingComponent, root);
                    }
                    if ("layout/store_tml_phone_number_list_0".equals(tag)) {
                        return new PromoBannerWithDetailsBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for store_tml_phone_number_list is invalid. Received: " + tag);
                }
            // Id 130. store_tml_price_container binds to CardTextBindingImpl.
            case  LAYOUT_TMLPRICECONTAINER:
                {
                    if ("layout/store_tml_price_container_0".equals(tag)) {
                        return new CardTextBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for store_tml_price_container is invalid. Received: " + tag);
                }
            case  LAYOUT_TMLPROMOBANNER:
                {
                    if ("layout/store_tml_promo_banner_0".equals(tag)) {
                        return new TmlItemBinding(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for store_tml_promo_banner is invalid. Received: " + tag);
                }
            case  LAYOUT_TMLSEARCHBAR:
                {
                    if ("layout/store_tml_search_bar_0".equals(tag)) {
                        return new SearchBarBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for store_tml_search_bar is invalid. Received: " + tag);
                }
            case  LAYOUT_TMLSECTION:
                {
                    if ("layout/store_tml_section_0".equals(tag)) {
                        return new TmlButtonBinding(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for store_tml_section is invalid. Received: " + tag);
                }
            case  LAYOUT_TMLSETTINGSLIST:
                {
                    if ("layout/store_tml_settings_list_0".equals(tag)) {
                        return new TmlSettingsItemBinding(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for store_tml_settings_list is invalid. Received: " + tag);
                }
            // Id 135. store_tml_small_card binds to ProductCardBinding, and store_tml_small_list
            // at id 136 binds to SmallListBindingImpl.
            case  LAYOUT_TMLSMALLCARD:
                {
                    if ("layout/store_tml_small_card_0".equals(tag)) {
                        return new ProductCardBinding(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for store_tml_small_card is invalid. Received: " + tag);
                }
            case  LAYOUT_TMLSMALLLIST:
                {
                    if ("layout/store_tml_small_list_0".equals(tag)) {
                        return new SmallListBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for store_tml_small_list is invalid. Received: " + tag);
                }
            case  LAYOUT_TMLSTOREPACK:
                {
                    if ("layout/store_tml_store_pack_0".equals(tag)) {
                        return new PackCardBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for store_tml_store_pack is invalid. Received: " + tag);
                }
            case  LAYOUT_TMLTEXTLAYOUT:
                {
                    if ("layout/store_tml_text_layout_0".equals(tag)) {
                        return new TmlTextLayoutBinding(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for store_tml_text_layout is invalid. Received: " + tag);
                }
            // Id 139. store_tml_textview binds to StoreItemTextBinding, while
            // store_tml_pack_title_textview at id 128 binds to TmlTextviewBindingImpl.
            case  LAYOUT_TMLTEXTVIEW:
                {
                    if ("layout/store_tml_textview_0".equals(tag)) {
                        return new StoreItemTextBinding(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for store_tml_textview is invalid. Received: " + tag);
                }
            // Id 140 accepts only the layout-v21 tag. A view tagged layout/toolbar_layout_0 fails
            // the single check and throws, and getLayoutId returns 0 for that plain tag.
            case  LAYOUT_TOOLBARLAYOUT:
                {
                    if ("layout-v21/toolbar_layout_0".equals(tag)) {
                        return new AppBarToolbarBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for toolbar_layout is invalid. Received: " + tag);
                }
            case  LAYOUT_VIEWHOLDERCALLLOG:
                {
                    if ("layout/view_holder_call_log_0".equals(tag)) {
                        return new ViewHolderCallLogBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for view_holder_call_log is invalid. Received: " + tag);
                }
            case  LAYOUT_VIEWRELOADBALANCE:
                {
                    if ("layout/view_reload_balance_0".equals(tag)) {
                        return new BalanceViewBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for view_reload_balance is invalid. Received: " + tag);
                }
            // Ids 143 to 147 follow view_reload_balance. Each constant is explicit, so the order
            // of cases in the switch has no effect on dispatch.
            case  LAYOUT_CHATNEWLAYOUT:
                {
                    if ("layout/chat_new_layout_0".equals(tag)) {
                        return new ChatNewLayoutBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for chat_new_layout is invalid. Received: " + tag);
                }
            case  LAYOUT_CHATOLDLAYOUT:
                {
                    if ("layout/chat_old_layout_0".equals(tag)) {
                        return new ChatOldLayoutBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for chat_old_layout is invalid. Received: " + tag);
                }
            // Id 145. fragment_chat2 is separate from fragment_chat at id 36.
            case  LAYOUT_FRAGMENTCHAT2:
                {
                    if ("layout/fragment_chat2_0".equals(tag)) {
                        return new FragmentChat2BindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for fragment_chat2 is invalid. Received: " + tag);
                }
            case  LAYOUT_CONTACTSUGGESTIONVIEW:
                {
                    if ("layout/contact_suggestion_view_0".equals(tag)) {
                        return new ContactSuggestionViewBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for contact_suggestion_view is invalid. Received: " + tag);
                }
            // Id 147, the highest internal id in use; (147 - 1) / 50 = 2.
            case  LAYOUT_CHATBOTTOMSHEETLAYOUT:
                {
                    if ("layout/chat_bottom_sheet_layout_0".equals(tag)) {
                        return new ChatBottomSheetLayoutBindingImpl(bindingComponent, root);
                    }
                    throw new IllegalArgumentException("The tag for chat_bottom_sheet_layout is invalid. Received: " + tag);
                }
        }
        // Reached only for an id in 101..150 without a case, which with the current tables means
        // 148..150, none of which is put in INTERNAL_LAYOUT_ID_LOOKUP.
        return null;
    }

    /**
     * Ids 51..147 are declared below the group methods that switch on them. Java accepts this
     * because they are compile-time constants used inside method bodies, not forward references in
     * an initializer. Ids 51..100 belong to the second block and 101..147 to the third.
     */
    private static final int LAYOUT_FRAGMENTINCALLACTIONPANEL = 51;

    private static final int LAYOUT_FRAGMENTLOGOUT = 52;

    private static final int LAYOUT_FRAGMENTMAPS = 53;

    private static final int LAYOUT_FRAGMENTMYPHONENUMBERLIST = 54;

    private static final int LAYOUT_FRAGMENTPREFERENCEDISPLAYNAME = 55;

    private static final int LAYOUT_FRAGMENTPREFERENCEEMAIL = 56;

    private static final int LAYOUT_FRAGMENTPREFERENCEPASSWORD = 57;

    private static final int LAYOUT_FRAGMENTPREFERENCEUSERNAME = 58;

    private static final int LAYOUT_FRAGMENTPREFERENCESCATEGORIES = 59;

    private static final int LAYOUT_FRAGMENTPSTNCONVERSATIONINFO = 60;

    private static final int LAYOUT_FRAGMENTQRCODE = 61;

    private static final int LAYOUT_FRAGMENTRATEFINDER = 62;

    private static final int LAYOUT_FRAGMENTSECURITYPREFS = 63;

    private static final int LAYOUT_FRAGMENTTML = 64;

    private static final int LAYOUT_FRAGMENTVOICERECORDER = 65;

    private static final int LAYOUT_GIPHYGRIDITEM = 66;

    private static final int LAYOUT_INBOXITEMOPTIONBOTTOMSHEET = 67;

    private static final int LAYOUT_INBOXNONNATIVEBANNER = 68;

    private static final int LAYOUT_INCALLACTIONPANEL = 69;

    private static final int LAYOUT_INCALLDIALPADLAYOUT2 = 70;

    private static final int LAYOUT_INCALLINCOMINGACTIONSLAYOUT = 71;

    private static final int LAYOUT_INCALLVOICECALLLAYOUT = 72;

    private static final int LAYOUT_ITEMINBOXLAYOUT = 73;

    private static final int LAYOUT_ITEMINBOXLAYOUT2 = 74;

    private static final int LAYOUT_ITEMPREFERENCECATEGORIE = 75;

    private static final int LAYOUT_ITEMSTICKERATTACHEMENT = 76;

    private static final int LAYOUT_LAYOUTCHATHEADVIEW = 77;

    private static final int LAYOUT_LAYOUTCOMPOSERSELECTORSMARTPHONE = 78;

    private static final int LAYOUT_LAYOUTDRAWERHEADER = 79;

    private static final int LAYOUT_LAYOUTPERMISSIONTEMPLATE = 80;

    private static final int LAYOUT_LINPHONECALLSTATSLAYOUT = 81;

    private static final int LAYOUT_LINPHONESETTINGSLAYOUT = 82;

    private static final int LAYOUT_LOCKSCREENVIEW = 83;

    private static final int LAYOUT_LOCKSCREENVIEW2 = 84;

    private static final int LAYOUT_MATERIALPREFERENCEITEM = 85;

    private static final int LAYOUT_MEDIUMRECTANGLEADLAYOUT = 86;

    private static final int LAYOUT_NEWMAINACTIVITY2 = 87;

    private static final int LAYOUT_NEWSTORETABSFRAGMENT = 88;

    private static final int LAYOUT_NONNATIVEBANNER300X250VIEW = 89;

    private static final int LAYOUT_NONNATIVEBANNER300X250VIEW2 = 90;

    private static final int LAYOUT_NONNATIVEBANNER320X50VIEW = 91;

    private static final int LAYOUT_NONNATIVEBANNER320X50VIEW2 = 92;

    private static final int LAYOUT_NONNATIVEKEYBOARDAD = 93;

    private static final int LAYOUT_PHONEPREFDEBUGSECTION = 94;

    private static final int LAYOUT_PHONEPREFERENCESFRAGMENT = 95;

    private static final int LAYOUT_REVERSEPICKNUMBERFRAGMENT = 96;

    private static final int LAYOUT_REVERSESIGNUP = 97;

    private static final int LAYOUT_REVERSESIGNUPNUMBERLAYOUT = 98;

    private static final int LAYOUT_SECTION = 99;

    /**
     * Id 100 closes the second block; the next constant, 101, opens the third.
     */
    private static final int LAYOUT_SIGNATUREPREFERENCESFRAGMENT = 100;

    private static final int LAYOUT_STANDARDSIGNUP = 101;

    private static final int LAYOUT_STORETABSFRAGMENT = 102;

    private static final int LAYOUT_STUBBOTTOMNAVIGATIONBANNER = 103;

    private static final int LAYOUT_STUBCAMERA = 104;

    private static final int LAYOUT_STUBINBOXNONNATIVE = 105;

    private static final int LAYOUT_STUBINBOXSEARCH = 106;

    private static final int LAYOUT_STUBNONNATIVEBANNER320X50VIEW = 107;

    private static final int LAYOUT_TEMPLATENPNOPTIONS = 108;

    private static final int LAYOUT_TMLAD300X250 = 109;

    private static final int LAYOUT_TMLAD320X50 = 110;

    private static final int LAYOUT_TMLALERT = 111;

    private static final int LAYOUT_TMLBASICLIST = 112;

    private static final int LAYOUT_TMLBIGCARD = 113;

    private static final int LAYOUT_TMLBIGCOUNTER = 114;

    private static final int LAYOUT_TMLBIGLIST = 115;

    private static final int LAYOUT_TMLBUTTONLAYOUT = 116;

    private static final int LAYOUT_TMLCAROUSEL = 117;

    private static final int LAYOUT_TMLCAROUSELPAGE = 118;

    private static final int LAYOUT_TMLCTACARD = 119;

    private static final int LAYOUT_TMLDETAILSLABEL = 120;

    private static final int LAYOUT_TMLFABLAYOUT = 121;

    private static final int LAYOUT_TMLFOOTERLAYOUT = 122;

    private static final int LAYOUT_TMLHEADERCONTENT = 123;

    private static final int LAYOUT_TMLIMAGE = 124;

    private static final int LAYOUT_TMLIMAGEVIEW = 125;

    private static final int LAYOUT_TMLINAPPBUTTON = 126;

    private static final int LAYOUT_TMLINBOXLAYOUT = 127;

    private static final int LAYOUT_TMLPACKTITLETEXTVIEW = 128;

    private static final int LAYOUT_TMLPHONENUMBERLIST = 129;

    private static final int LAYOUT_TMLPRICECONTAINER = 130;

    private static final int LAYOUT_TMLPROMOBANNER = 131;

    private static final int LAYOUT_TMLSEARCHBAR = 132;

    private static final int LAYOUT_TMLSECTION = 133;

    private static final int LAYOUT_TMLSETTINGSLIST = 134;

    private static final int LAYOUT_TMLSMALLCARD = 135;

    private static final int LAYOUT_TMLSMALLLIST = 136;

    private static final int LAYOUT_TMLSTOREPACK = 137;

    private static final int LAYOUT_TMLTEXTLAYOUT = 138;

    private static final int LAYOUT_TMLTEXTVIEW = 139;

    private static final int LAYOUT_TOOLBARLAYOUT = 140;

    private static final int LAYOUT_VIEWHOLDERCALLLOG = 141;

    private static final int LAYOUT_VIEWRELOADBALANCE = 142;

    private static final int LAYOUT_CHATNEWLAYOUT = 143;

    private static final int LAYOUT_CHATOLDLAYOUT = 144;

    private static final int LAYOUT_FRAGMENTCHAT2 = 145;

    private static final int LAYOUT_CONTACTSUGGESTIONVIEW = 146;

    /**
     * The highest id, matching the 147 entries put into INTERNAL_LAYOUT_ID_LOOKUP. A new id 148
     * would still fall in block 2 and needs a case in bindLayoutGroup3.
     */
    private static final int LAYOUT_CHATBOTTOMSHEETLAYOUT = 147;

    /**
     * This maps R.layout resource ids to the dense internal ids 1..147 that the group switches
     * use. The capacity of 147 matches the number of entries. Every constant must stay unique and
     * above zero, because 0 is what get() returns for a missing key.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(147);

    static {
        // Runs after the field initializer above, in textual order, so the array exists when the
        // first put runs. Each put pairs an R.layout value with its internal id. SparseIntArray
        // keeps its keys sorted and finds them by binary search, so lookups in getDataBinder work
        // whatever the put order is. A layout put twice would keep only its last id.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.about_footer, LAYOUT_ABOUTFOOTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_info_view, LAYOUT_ACCOUNTINFOVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_app_lock, LAYOUT_ACTIVITYAPPLOCK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_authentication, LAYOUT_ACTIVITYAUTHENTICATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_in_call, LAYOUT_ACTIVITYNEWINCALL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.alert_banner, LAYOUT_ALERTBANNER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.call_survey_bottom_sheet_layout, LAYOUT_CALLSURVEYBOTTOMSHEETLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.call_survey_reason_layout, LAYOUT_CALLSURVEYREASONLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_bottom_ad_banner, LAYOUT_CHATBOTTOMADBANNER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_bottom_ad_keyboard, LAYOUT_CHATBOTTOMADKEYBOARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_bottom_ad_medium_rect, LAYOUT_CHATBOTTOMADMEDIUMRECT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.constraint_layout_dialer_view, LAYOUT_CONSTRAINTLAYOUTDIALERVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contacts_tabs_fragment, LAYOUT_CONTACTSTABSFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.conversation_gif_left, LAYOUT_CONVERSATIONGIFLEFT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.conversation_gif_right, LAYOUT_CONVERSATIONGIFRIGHT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.conversation_info_item_people, LAYOUT_CONVERSATIONINFOITEMPEOPLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.debug_linphone_menu, LAYOUT_DEBUGLINPHONEMENU);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dev_tools_layout, LAYOUT_DEVTOOLSLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dev_tools_user_layout, LAYOUT_DEVTOOLSUSERLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dev_tools_user_setting_item, LAYOUT_DEVTOOLSUSERSETTINGITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.drawer_header_smartphone, LAYOUT_DRAWERHEADERSMARTPHONE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dynamic_carousel_template, LAYOUT_DYNAMICCAROUSELTEMPLATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.empty_layout, LAYOUT_EMPTYLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_about, LAYOUT_FRAGMENTABOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_account, LAYOUT_FRAGMENTACCOUNT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_applock_manage_pincode, LAYOUT_FRAGMENTAPPLOCKMANAGEPINCODE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_applock_textmeup_pin_keyboard, LAYOUT_FRAGMENTAPPLOCKTEXTMEUPPINKEYBOARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_attachment_giphy, LAYOUT_FRAGMENTATTACHMENTGIPHY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_attachment_library, LAYOUT_FRAGMENTATTACHMENTLIBRARY);
        // fragment_auth_welcome is put once even though it has two tag variants, because both
        // variants share one layout value and therefore one internal id.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_auth_welcome, LAYOUT_FRAGMENTAUTHWELCOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_call_forward, LAYOUT_FRAGMENTCALLFORWARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_call_log, LAYOUT_FRAGMENTCALLLOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_call_log_tab_host, LAYOUT_FRAGMENTCALLLOGTABHOST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_camera, LAYOUT_FRAGMENTCAMERA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_camerax, LAYOUT_FRAGMENTCAMERAX);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chat, LAYOUT_FRAGMENTCHAT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_color_picker_dialog, LAYOUT_FRAGMENTCOLORPICKERDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contact_list, LAYOUT_FRAGMENTCONTACTLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_conversation_info, LAYOUT_FRAGMENTCONVERSATIONINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dialer, LAYOUT_FRAGMENTDIALER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dialog_overlay, LAYOUT_FRAGMENTDIALOGOVERLAY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dialog_radio_selection, LAYOUT_FRAGMENTDIALOGRADIOSELECTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dialpad, LAYOUT_FRAGMENTDIALPAD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dynamic_welcome, LAYOUT_FRAGMENTDYNAMICWELCOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_text, LAYOUT_FRAGMENTEDITTEXT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fullscreen_overlay, LAYOUT_FRAGMENTFULLSCREENOVERLAY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_inapp_product_detail, LAYOUT_FRAGMENTINAPPPRODUCTDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_inapp_product_detail_item_list, LAYOUT_FRAGMENTINAPPPRODUCTDETAILITEMLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_inbox2, LAYOUT_FRAGMENTINBOX2);
        // The block boundary: fragment_incall2 gets 50 and is handled by bindLayoutGroup1, while
        // the next entry, fragment_incall_actionpanel, gets 51 and is handled by bindLayoutGroup2.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_incall2, LAYOUT_FRAGMENTINCALL2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_incall_actionpanel, LAYOUT_FRAGMENTINCALLACTIONPANEL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_logout, LAYOUT_FRAGMENTLOGOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_maps, LAYOUT_FRAGMENTMAPS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_phone_number_list, LAYOUT_FRAGMENTMYPHONENUMBERLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_preference_display_name, LAYOUT_FRAGMENTPREFERENCEDISPLAYNAME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_preference_email, LAYOUT_FRAGMENTPREFERENCEEMAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_preference_password, LAYOUT_FRAGMENTPREFERENCEPASSWORD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_preference_username, LAYOUT_FRAGMENTPREFERENCEUSERNAME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_preferences_categories, LAYOUT_FRAGMENTPREFERENCESCATEGORIES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pstn_conversation_info, LAYOUT_FRAGMENTPSTNCONVERSATIONINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_qr_code, LAYOUT_FRAGMENTQRCODE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_rate_finder, LAYOUT_FRAGMENTRATEFINDER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_security_prefs, LAYOUT_FRAGMENTSECURITYPREFS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tml, LAYOUT_FRAGMENTTML);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_voice_recorder, LAYOUT_FRAGMENTVOICERECORDER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.giphy_grid_item, LAYOUT_GIPHYGRIDITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.inbox_item_option_bottom_sheet, LAYOUT_INBOXITEMOPTIONBOTTOMSHEET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.inbox_non_native_banner, LAYOUT_INBOXNONNATIVEBANNER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.incall_action_panel, LAYOUT_INCALLACTIONPANEL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.incall_dialpad_layout2, LAYOUT_INCALLDIALPADLAYOUT2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.incall_incoming_actions_layout, LAYOUT_INCALLINCOMINGACTIONSLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.incall_voicecall_layout, LAYOUT_INCALLVOICECALLLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_inbox_layout, LAYOUT_ITEMINBOXLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_inbox_layout2, LAYOUT_ITEMINBOXLAYOUT2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_preference_categorie, LAYOUT_ITEMPREFERENCECATEGORIE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sticker_attachement, LAYOUT_ITEMSTICKERATTACHEMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_chathead_view, LAYOUT_LAYOUTCHATHEADVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_composer_selector_smartphone, LAYOUT_LAYOUTCOMPOSERSELECTORSMARTPHONE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_drawer_header, LAYOUT_LAYOUTDRAWERHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_permission_template, LAYOUT_LAYOUTPERMISSIONTEMPLATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.linphone_call_stats_layout, LAYOUT_LINPHONECALLSTATSLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.linphone_settings_layout, LAYOUT_LINPHONESETTINGSLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lock_screen_view, LAYOUT_LOCKSCREENVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lock_screen_view2, LAYOUT_LOCKSCREENVIEW2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.material_preference_item, LAYOUT_MATERIALPREFERENCEITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.medium_rectangle_ad_layout, LAYOUT_MEDIUMRECTANGLEADLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_main_activity2, LAYOUT_NEWMAINACTIVITY2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newstore_tabs_fragment, LAYOUT_NEWSTORETABSFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.non_native_banner_300x250_view, LAYOUT_NONNATIVEBANNER300X250VIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.non_native_banner_300x250_view2, LAYOUT_NONNATIVEBANNER300X250VIEW2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.non_native_banner_320x50_view, LAYOUT_NONNATIVEBANNER320X50VIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.non_native_banner_320x50_view2, LAYOUT_NONNATIVEBANNER320X50VIEW2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.non_native_keyboard_ad, LAYOUT_NONNATIVEKEYBOARDAD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.phone_pref_debug_section, LAYOUT_PHONEPREFDEBUGSECTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.phone_preferences_fragment, LAYOUT_PHONEPREFERENCESFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reverse_pick_number_fragment, LAYOUT_REVERSEPICKNUMBERFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reverse_sign_up, LAYOUT_REVERSESIGNUP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reverse_signup_number_layout, LAYOUT_REVERSESIGNUPNUMBERLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.section, LAYOUT_SECTION);
        // signature_preferences_fragment gets 100, the last id routed to bindLayoutGroup2;
        // standard_sign_up on the next line gets 101 and goes to bindLayoutGroup3.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.signature_preferences_fragment, LAYOUT_SIGNATUREPREFERENCESFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.standard_sign_up, LAYOUT_STANDARDSIGNUP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_tabs_fragment, LAYOUT_STORETABSFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stub_bottom_navigation_banner, LAYOUT_STUBBOTTOMNAVIGATIONBANNER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stub_camera, LAYOUT_STUBCAMERA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stub_inbox_non_native, LAYOUT_STUBINBOXNONNATIVE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stub_inbox_search, LAYOUT_STUBINBOXSEARCH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stub_non_native_banner_320x50_view, LAYOUT_STUBNONNATIVEBANNER320X50VIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.template_npn_options, LAYOUT_TEMPLATENPNOPTIONS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_tml_ad_300x250, LAYOUT_TMLAD300X250);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_tml_ad_320x50, LAYOUT_TMLAD320X50);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_tml_alert, LAYOUT_TMLALERT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_tml_basic_list, LAYOUT_TMLBASICLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_tml_big_card, LAYOUT_TMLBIGCARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_tml_big_counter, LAYOUT_TMLBIGCOUNTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_tml_big_list, LAYOUT_TMLBIGLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_tml_button_layout, LAYOUT_TMLBUTTONLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_tml_carousel, LAYOUT_TMLCAROUSEL);
        // tml_carousel_page sits among the store_tml_ entries and is the one of them without that
        // prefix in its name.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tml_carousel_page, LAYOUT_TMLCAROUSELPAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_tml_cta_card, LAYOUT_TMLCTACARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_tml_details_label, LAYOUT_TMLDETAILSLABEL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_tml_fab_layout, LAYOUT_TMLFABLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_tml_footer_layout, LAYOUT_TMLFOOTERLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_tml_header_content, LAYOUT_TMLHEADERCONTENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_tml_image, LAYOUT_TMLIMAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_tml_imageview, LAYOUT_TMLIMAGEVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_tml_inapp_button, LAYOUT_TMLINAPPBUTTON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_tml_inbox_layout, LAYOUT_TMLINBOXLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_tml_pack_title_textview, LAYOUT_TMLPACKTITLETEXTVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_tml_phone_number_list, LAYOUT_TMLPHONENUMBERLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_tml_price_container, LAYOUT_TMLPRICECONTAINER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_tml_promo_banner, LAYOUT_TMLPROMOBANNER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_tml_search_bar, LAYOUT_TMLSEARCHBAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_tml_section, LAYOUT_TMLSECTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_tml_settings_list, LAYOUT_TMLSETTINGSLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_tml_small_card, LAYOUT_TMLSMALLCARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_tml_small_list, LAYOUT_TMLSMALLLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_tml_store_pack, LAYOUT_TMLSTOREPACK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_tml_text_layout, LAYOUT_TMLTEXTLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_tml_textview, LAYOUT_TMLTEXTVIEW);
        // toolbar_layout is put here once with its single id. Its only accepted tag is the
        // layout-v21 form, both in its case and in InnerLayoutIdLookup.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_layout, LAYOUT_TOOLBARLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_holder_call_log, LAYOUT_VIEWHOLDERCALLLOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_reload_balance, LAYOUT_VIEWRELOADBALANCE);
        // These five entries take ids 143 to 147 and close the table. Since every id is an
        // explicit constant, their position here has no effect on the mapping.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_new_layout, LAYOUT_CHATNEWLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_old_layout, LAYOUT_CHATOLDLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chat2, LAYOUT_FRAGMENTCHAT2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contact_suggestion_view, LAYOUT_CONTACTSUGGESTIONVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_bottom_sheet_layout, LAYOUT_CHATBOTTOMSHEETLAYOUT);
    }

    /**
     * Turns a root view and an R.layout value into a binding. Unknown layouts give null, while a
     * known layout with an untagged root or an unexpected tag throws. Any binding returned is
     * newly constructed by one of the three group methods.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // An R.layout value not put in the static block yields 0. Such a layout goes straight to
        // the final return null without the view's tag being read.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is read only after the id is known, so a view from an unregistered layout
            // may carry any tag or none at all.
            final Object tag = view.getTag();
            // A registered layout with an untagged root throws RuntimeException instead of
            // returning null, so the caller sees a missing tag differently from an unknown layout.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each bindLayoutGroupN handles a block of 50 internal ids, so (id - 1) / 50 picks the
            // block: ids 1..50 give 0, 51..100 give 1 and 101..147 give 2. For example, id 61
            // (fragment_qr_code) gives 60 / 50 = 1 and goes to bindLayoutGroup2. Adding a layout
            // past 150 needs a fourth group and a new case here, or its id falls through and the
            // method returns null.
            switch((localizedLayoutId - 1) / 50) {
                case 0: {
                    // Passes the internal id, not the R.layout value, since the group switches are
                    // keyed on internal ids. The view is passed on as root.
                    return bindLayoutGroup1(bindingComponent, view, localizedLayoutId, tag);
                }
                case 1: {
                    return bindLayoutGroup2(bindingComponent, view, localizedLayoutId, tag);
                }
                // Ids 101..147 arrive here. An id of 151 or more would give 3, match no case here
                // and fall through to the null below.
                case 2: {
                    return bindLayoutGroup3(bindingComponent, view, localizedLayoutId, tag);
                }
            }
        }
        // Reached for an unregistered layout, and for a registered id whose block method has no
        // case for it.
        return null;
    }

    /**
     * Multi-root form. It performs the same lookup and tag check as the single-view form but
     * constructs no binding, so every path that does not throw returns null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup, so views[0] below is never read
        // out of bounds.
        if(views == null || views.length == 0) {
            return null;
        }
        // Same lookup as the single-view form. An unregistered layout skips the tag check and
        // returns null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is examined; the other views are not read.
            final Object tag = views[0].getTag();
            // As in the single-view form, a registered layout whose first view is untagged throws.
            // With a tag present, control falls through to null.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Maps a tag string to its R.layout value, or 0 when the tag is null or not a key.
     */
    @Override
    public int getLayoutId(String tag) {
        // A null tag answers 0, the same value returned for an unknown tag.
        if (tag == null) {
            return 0;
        }
        // Matching is by exact string, folder included. Both "layout-land/fragment_qr_code_0" and
        // "layout/fragment_qr_code_0" return R.layout.fragment_qr_code, while
        // "layout/toolbar_layout_0" returns 0 because only the layout-v21 tag of that layout is a
        // key.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // The Integer is unboxed only when present, so a missing key gives 0 rather than a
        // NullPointerException.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Names a property id through InnerBrLookup; the first call triggers that table's static
     * initializer.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for a missing key, and that null is returned as is. For
        // example, id 37 gives "viewModel" and id 39 gives null.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    /**
     * Returns the mappers this one depends on, here exactly one.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 1 matches the single mapper added. A fresh list and a fresh mapper are built on
        // every call, so a caller may keep or modify the list without affecting later calls.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Nested holder class. Under Java's class initialization rules its table is built on the first
     * access to sKeys, which happens in convertBrIdToString, not when the outer class loads.
     */
    private static class InnerBrLookup {
        /**
         * Capacity 39 matches the 39 ids 0 to 38 put below.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(39);

        static {
            // Keys go in ascending order 0 to 38, so each put lands after every existing key and
            // SparseArray appends without shifting. Id 0 maps to "_all".
            sKeys.put(0, "_all");
            // After "_all" the names ascend in case-sensitive order. For instance, forwardPrice at
            // 18 sorts before forwardingEnabled at 19 because an uppercase letter precedes a
            // lowercase one.
            sKeys.put(1, "actionTitle");
            sKeys.put(2, "buttonLabel");
            sKeys.put(3, "callButtonForwardEnabled");
            sKeys.put(4, "callForwardBg");
            sKeys.put(5, "callForwardButtonTextColor");
            sKeys.put(6, "country");
            sKeys.put(7, "countryImage");
            sKeys.put(8, "currentBalance");
            sKeys.put(9, "description");
            sKeys.put(10, "destinationNumber");
            sKeys.put(11, "divider2Background");
            sKeys.put(12, "enableCallFwdLayoutAlpha");
            sKeys.put(13, "enterPhoneNumberLayoutVisible");
            sKeys.put(14, "entity");
            sKeys.put(15, "errorMesgVisible");
            sKeys.put(16, "errorMessage");
            sKeys.put(17, "forwardLayoutVisible");
            sKeys.put(18, "forwardPrice");
            sKeys.put(19, "forwardingEnabled");
            sKeys.put(20, "giphy");
            sKeys.put(21, "icon");
            sKeys.put(22, "inAppDescription");
            sKeys.put(23, "inAppIcon");
            sKeys.put(24, "inAppPrice");
            sKeys.put(25, "inAppProduct");
            sKeys.put(26, "inAppTitle");
            sKeys.put(27, "obj");
            sKeys.put(28, "page");
            sKeys.put(29, "phoneComposerTextColor");
            sKeys.put(30, "premium");
            sKeys.put(31, "productId");
            sKeys.put(32, "productTemplate");
            sKeys.put(33, "shouldOverride");
            sKeys.put(34, "showInternationalRate");
            sKeys.put(35, "text");
            sKeys.put(36, "vh");
            sKeys.put(37, "viewModel");
            // Id 38 is the highest, so any id above 38 or below 0 makes convertBrIdToString return
            // null.
            sKeys.put(38, "vm");
        }
    }

    /**
     * Nested holder, initialized on the first call of getLayoutId with a non-null tag, since only
     * that path touches sKeys. Its keys must match the literals in the group switches character
     * for character, and each value is the R.layout value that INTERNAL_LAYOUT_ID_LOOKUP maps to
     * the id of that switch case.
     */
    private static class InnerLayoutIdLookup {
        /**
         * This holds 155 tags for 147 layouts, because eight layouts have a second folder variant.
         * The capacity of 150 sits just above that count, so with the default load factor the map
         * resizes once as it fills.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(150);

        static {
            // HashMap(150) rounds up to a table of 256 buckets, allocated on the first put with a
            // threshold of 192, so the 155 puts below fit in that table.
            sKeys.put("layout/about_footer_0", R.layout.about_footer);
            sKeys.put("layout/account_info_view_0", R.layout.account_info_view);
            sKeys.put("layout/activity_app_lock_0", R.layout.activity_app_lock);
            sKeys.put("layout/activity_authentication_0", R.layout.activity_authentication);
            sKeys.put("layout/activity_new_in_call_0", R.layout.activity_new_in_call);
            sKeys.put("layout/alert_banner_0", R.layout.alert_banner);
            sKeys.put("layout/call_survey_bottom_sheet_layout_0", R.layout.call_survey_bottom_sheet_layout);
            sKeys.put("layout/call_survey_reason_layout_0", R.layout.call_survey_reason_layout);
            sKeys.put("layout/chat_bottom_ad_banner_0", R.layout.chat_bottom_ad_banner);
            sKeys.put("layout/chat_bottom_ad_keyboard_0", R.layout.chat_bottom_ad_keyboard);
            sKeys.put("layout/chat_bottom_ad_medium_rect_0", R.layout.chat_bottom_ad_medium_rect);
            sKeys.put("layout/constraint_layout_dialer_view_0", R.layout.constraint_layout_dialer_view);
            sKeys.put("layout/contacts_tabs_fragment_0", R.layout.contacts_tabs_fragment);
            sKeys.put("layout/conversation_gif_left_0", R.layout.conversation_gif_left);
            sKeys.put("layout/conversation_gif_right_0", R.layout.conversation_gif_right);
            sKeys.put("layout/conversation_info_item_people_0", R.layout.conversation_info_item_people);
            sKeys.put("layout/debug_linphone_menu_0", R.layout.debug_linphone_menu);
            sKeys.put("layout/dev_tools_layout_0", R.layout.dev_tools_layout);
            sKeys.put("layout/dev_tools_user_layout_0", R.layout.dev_tools_user_layout);
            sKeys.put("layout/dev_tools_user_setting_item_0", R.layout.dev_tools_user_setting_item);
            sKeys.put("layout/drawer_header_smartphone_0", R.layout.drawer_header_smartphone);
            sKeys.put("layout/dynamic_carousel_template_0", R.layout.dynamic_carousel_template);
            sKeys.put("layout/empty_layout_0", R.layout.empty_layout);
            sKeys.put("layout/fragment_about_0", R.layout.fragment_about);
            sKeys.put("layout/fragment_account_0", R.layout.fragment_account);
            sKeys.put("layout/fragment_applock_manage_pincode_0", R.layout.fragment_applock_manage_pincode);
            sKeys.put("layout/fragment_applock_textmeup_pin_keyboard_0", R.layout.fragment_applock_textmeup_pin_keyboard);
            sKeys.put("layout/fragment_attachment_giphy_0", R.layout.fragment_attachment_giphy);
            sKeys.put("layout/fragment_attachment_library_0", R.layout.fragment_attachment_library);
            sKeys.put("layout/fragment_auth_welcome_0", R.layout.fragment_auth_welcome);
            // A second key for the same layout value. The layout-land tag also answers
            // R.layout.fragment_auth_welcome, so getLayoutId cannot tell the two variants apart;
            // only the switch in bindLayoutGroup1 does, by constructing a different class.
            sKeys.put("layout-land/fragment_auth_welcome_0", R.layout.fragment_auth_welcome);
            sKeys.put("layout/fragment_call_forward_0", R.layout.fragment_call_forward);
            sKeys.put("layout/fragment_call_log_0", R.layout.fragment_call_log);
            sKeys.put("layout/fragment_call_log_tab_host_0", R.layout.fragment_call_log_tab_host);
            sKeys.put("layout/fragment_camera_0", R.layout.fragment_camera);
            sKeys.put("layout/fragment_camerax_0", R.layout.fragment_camerax);
            // Both fragment_camerax tags map to one value, and getDataBinder then reaches id 35
            // for either.
            sKeys.put("layout-land/fragment_camerax_0", R.layout.fragment_camerax);
            sKeys.put("layout/fragment_chat_0", R.layout.fragment_chat);
            sKeys.put("layout/fragment_color_picker_dialog_0", R.layout.fragment_color_picker_dialog);
            sKeys.put("layout/fragment_contact_list_0", R.layout.fragment_contact_list);
            sKeys.put("layout/fragment_conversation_info_0", R.layout.fragment_conversation_info);
            sKeys.put("layout/fragment_dialer_0", R.layout.fragment_dialer);
            sKeys.put("layout/fragment_dialog_overlay_0", R.layout.fragment_dialog_overlay);
            // The layout-sw480dp key gives the same value as the plain one, so both reach id 41.
            sKeys.put("layout-sw480dp/fragment_dialog_overlay_0", R.layout.fragment_dialog_overlay);
            sKeys.put("layout/fragment_dialog_radio_selection_0", R.layout.fragment_dialog_radio_selection);
            sKeys.put("layout/fragment_dialpad_0", R.layout.fragment_dialpad);
            sKeys.put("layout/fragment_dynamic_welcome_0", R.layout.fragment_dynamic_welcome);
            sKeys.put("layout/fragment_edit_text_0", R.layout.fragment_edit_text);
            sKeys.put("layout/fragment_fullscreen_overlay_0", R.layout.fragment_fullscreen_overlay);
            sKeys.put("layout/fragment_inapp_product_detail_0", R.layout.fragment_inapp_product_detail);
            sKeys.put("layout/fragment_inapp_product_detail_item_list_0", R.layout.fragment_inapp_product_detail_item_list);
            sKeys.put("layout/fragment_inbox2_0", R.layout.fragment_inbox2);
            sKeys.put("layout/fragment_incall2_0", R.layout.fragment_incall2);
            // The layout-sw380dp key shares the value of the plain fragment_incall2 key, so both
            // reach id 50.
            sKeys.put("layout-sw380dp/fragment_incall2_0", R.layout.fragment_incall2);
            sKeys.put("layout/fragment_incall_actionpanel_0", R.layout.fragment_incall_actionpanel);
            sKeys.put("layout/fragment_logout_0", R.layout.fragment_logout);
            sKeys.put("layout/fragment_maps_0", R.layout.fragment_maps);
            sKeys.put("layout/fragment_my_phone_number_list_0", R.layout.fragment_my_phone_number_list);
            sKeys.put("layout/fragment_preference_display_name_0", R.layout.fragment_preference_display_name);
            sKeys.put("layout/fragment_preference_email_0", R.layout.fragment_preference_email);
            sKeys.put("layout/fragment_preference_password_0", R.layout.fragment_preference_password);
            sKeys.put("layout/fragment_preference_username_0", R.layout.fragment_preference_username);
            sKeys.put("layout/fragment_preferences_categories_0", R.layout.fragment_preferences_categories);
            sKeys.put("layout/fragment_pstn_conversation_info_0", R.layout.fragment_pstn_conversation_info);
            sKeys.put("layout/fragment_qr_code_0", R.layout.fragment_qr_code);
            // The land key for fragment_qr_code shares the plain key's value, so both reach id 61.
            sKeys.put("layout-land/fragment_qr_code_0", R.layout.fragment_qr_code);
            sKeys.put("layout/fragment_rate_finder_0", R.layout.fragment_rate_finder);
            sKeys.put("layout/fragment_security_prefs_0", R.layout.fragment_security_prefs);
            sKeys.put("layout/fragment_tml_0", R.layout.fragment_tml);
            sKeys.put("layout/fragment_voice_recorder_0", R.layout.fragment_voice_recorder);
            sKeys.put("layout/giphy_grid_item_0", R.layout.giphy_grid_item);
            sKeys.put("layout/inbox_item_option_bottom_sheet_0", R.layout.inbox_item_option_bottom_sheet);
            sKeys.put("layout/inbox_non_native_banner_0", R.layout.inbox_non_native_banner);
            sKeys.put("layout/incall_action_panel_0", R.layout.incall_action_panel);
            sKeys.put("layout/incall_dialpad_layout2_0", R.layout.incall_dialpad_layout2);
            sKeys.put("layout/incall_incoming_actions_layout_0", R.layout.incall_incoming_actions_layout);
            sKeys.put("layout/incall_voicecall_layout_0", R.layout.incall_voicecall_layout);
            sKeys.put("layout/item_inbox_layout_0", R.layout.item_inbox_layout);
            sKeys.put("layout/item_inbox_layout2_0", R.layout.item_inbox_layout2);
            // Both item_preference_categorie keys, layout-v23 and plain, map to one value. Their
            // order here does not matter in a HashMap.
            sKeys.put("layout-v23/item_preference_categorie_0", R.layout.item_preference_categorie);
            sKeys.put("layout/item_preference_categorie_0", R.layout.item_preference_categorie);
            sKeys.put("layout/item_sticker_attachement_0", R.layout.item_sticker_attachement);
            sKeys.put("layout/layout_chathead_view_0", R.layout.layout_chathead_view);
            sKeys.put("layout/layout_composer_selector_smartphone_0", R.layout.layout_composer_selector_smartphone);
            sKeys.put("layout/layout_drawer_header_0", R.layout.layout_drawer_header);
            sKeys.put("layout/layout_permission_template_0", R.layout.layout_permission_template);
            sKeys.put("layout/linphone_call_stats_layout_0", R.layout.linphone_call_stats_layout);
            sKeys.put("layout/linphone_settings_layout_0", R.layout.linphone_settings_layout);
            sKeys.put("layout/lock_screen_view_0", R.layout.lock_screen_view);
            sKeys.put("layout/lock_screen_view2_0", R.layout.lock_screen_view2);
            sKeys.put("layout/material_preference_item_0", R.layout.material_preference_item);
            sKeys.put("layout/medium_rectangle_ad_layout_0", R.layout.medium_rectangle_ad_layout);
            sKeys.put("layout/new_main_activity2_0", R.layout.new_main_activity2);
            sKeys.put("layout/newstore_tabs_fragment_0", R.layout.newstore_tabs_fragment);
            sKeys.put("layout/non_native_banner_300x250_view_0", R.layout.non_native_banner_300x250_view);
            sKeys.put("layout/non_native_banner_300x250_view2_0", R.layout.non_native_banner_300x250_view2);
            sKeys.put("layout/non_native_banner_320x50_view_0", R.layout.non_native_banner_320x50_view);
            sKeys.put("layout/non_native_banner_320x50_view2_0", R.layout.non_native_banner_320x50_view2);
            sKeys.put("layout/non_native_keyboard_ad_0", R.layout.non_native_keyboard_ad);
            sKeys.put("layout/phone_pref_debug_section_0", R.layout.phone_pref_debug_section);
            sKeys.put("layout/phone_preferences_fragment_0", R.layout.phone_preferences_fragment);
            sKeys.put("layout/reverse_pick_number_fragment_0", R.layout.reverse_pick_number_fragment);
            sKeys.put("layout/reverse_sign_up_0", R.layout.reverse_sign_up);
            sKeys.put("layout/reverse_signup_number_layout_0", R.layout.reverse_signup_number_layout);
            sKeys.put("layout/section_0", R.layout.section);
            sKeys.put("layout/signature_preferences_fragment_0", R.layout.signature_preferences_fragment);
            sKeys.put("layout/standard_sign_up_0", R.layout.standard_sign_up);
            sKeys.put("layout/store_tabs_fragment_0", R.layout.store_tabs_fragment);
            sKeys.put("layout/stub_bottom_navigation_banner_0", R.layout.stub_bottom_navigation_banner);
            sKeys.put("layout/stub_camera_0", R.layout.stub_camera);
            sKeys.put("layout/stub_inbox_non_native_0", R.layout.stub_inbox_non_native);
            sKeys.put("layout/stub_inbox_search_0", R.layout.stub_inbox_search);
            sKeys.put("layout/stub_non_native_banner_320x50_view_0", R.layout.stub_non_native_banner_320x50_view);
            sKeys.put("layout/template_npn_options_0", R.layout.template_npn_options);
            sKeys.put("layout/store_tml_ad_300x250_0", R.layout.store_tml_ad_300x250);
            sKeys.put("layout/store_tml_ad_320x50_0", R.layout.store_tml_ad_320x50);
            sKeys.put("layout/store_tml_alert_0", R.layout.store_tml_alert);
            sKeys.put("layout/store_tml_basic_list_0", R.layout.store_tml_basic_list);
            sKeys.put("layout/store_tml_big_card_0", R.layout.store_tml_big_card);
            sKeys.put("layout/store_tml_big_counter_0", R.layout.store_tml_big_counter);
            sKeys.put("layout/store_tml_big_list_0", R.layout.store_tml_big_list);
            // The ldrtl key shares the value of the plain store_tml_big_list key above, so both
            // reach id 115.
            sKeys.put("layout-ldrtl/store_tml_big_list_0", R.layout.store_tml_big_list);
            sKeys.put("layout/store_tml_button_layout_0", R.layout.store_tml_button_layout);
            sKeys.put("layout/store_tml_carousel_0", R.layout.store_tml_carousel);
            sKeys.put("layout/tml_carousel_page_0", R.layout.tml_carousel_page);
            sKeys.put("layout/store_tml_cta_card_0", R.layout.store_tml_cta_card);
            sKeys.put("layout/store_tml_details_label_0", R.layout.store_tml_details_label);
            sKeys.put("layout/store_tml_fab_layout_0", R.layout.store_tml_fab_layout);
            sKeys.put("layout/store_tml_footer_layout_0", R.layout.store_tml_footer_layout);
            sKeys.put("layout/store_tml_header_content_0", R.layout.store_tml_header_content);
            sKeys.put("layout/store_tml_image_0", R.layout.store_tml_image);
            sKeys.put("layout/store_tml_imageview_0", R.layout.store_tml_imageview);
            sKeys.put("layout/store_tml_inapp_button_0", R.layout.store_tml_inapp_button);
            sKeys.put("layout/store_tml_inbox_layout_0", R.layout.store_tml_inbox_layout);
            sKeys.put("layout/store_tml_pack_title_textview_0", R.layout.store_tml_pack_title_textview);
            // The ldrtl and plain keys of store_tml_phone_number_list map to one value, and both
            // reach id 129.
            sKeys.put("layout-ldrtl/store_tml_phone_number_list_0", R.layout.store_tml_phone_number_list);
            sKeys.put("layout/store_tml_phone_number_list_0", R.layout.store_tml_phone_number_list);
            sKeys.put("layout/store_tml_price_container_0", R.layout.store_tml_price_container);
            sKeys.put("layout/store_tml_promo_banner_0", R.layout.store_tml_promo_banner);
            sKeys.put("layout/store_tml_search_bar_0", R.layout.store_tml_search_bar);
            sKeys.put("layout/store_tml_section_0", R.layout.store_tml_section);
            sKeys.put("layout/store_tml_settings_list_0", R.layout.store_tml_settings_list);
            sKeys.put("layout/store_tml_small_card_0", R.layout.store_tml_small_card);
            sKeys.put("layout/store_tml_small_list_0", R.layout.store_tml_small_list);
            sKeys.put("layout/store_tml_store_pack_0", R.layout.store_tml_store_pack);
            sKeys.put("layout/store_tml_text_layout_0", R.layout.store_tml_text_layout);
            sKeys.put("layout/store_tml_textview_0", R.layout.store_tml_textview);
            // The only key for toolbar_layout carries the layout-v21 folder, so the plain-folder
            // tag is not a key and getLayoutId returns 0 for it.
            sKeys.put("layout-v21/toolbar_layout_0", R.layout.toolbar_layout);
            sKeys.put("layout/view_holder_call_log_0", R.layout.view_holder_call_log);
            sKeys.put("layout/view_reload_balance_0", R.layout.view_reload_balance);
            // The last five keys correspond to ids 143 to 147. Their placement at the end has no
            // effect on HashMap lookup.
            sKeys.put("layout/chat_new_layout_0", R.layout.chat_new_layout);
            sKeys.put("layout/chat_old_layout_0", R.layout.chat_old_layout);
            sKeys.put("layout/fragment_chat2_0", R.layout.fragment_chat2);
            sKeys.put("layout/contact_suggestion_view_0", R.layout.contact_suggestion_view);
            sKeys.put("layout/chat_bottom_sheet_layout_0", R.layout.chat_bottom_sheet_layout);
        }
    }
}
