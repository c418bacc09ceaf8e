/*
 * Builds the navigation drawer description for the current user: which items appear, in what
 * order, which one is selected, and whether a mini drawer is added. The item list is driven by the
 * drawer item names in the user's UI config, each mapped to an icon, a label and one of the fixed
 * identifiers declared here. getDrawerDeclaration wraps that list with the header, the selection
 * and the layout ids.
 */
package com.renrofen.textme3.feature.drawer;

import android.content.Context;

import com.renrofen.android.sdk.base.feature.drawer.DrawerDeclaration;
import com.renrofen.android.sdk.base.feature.drawer.DrawerItem;
import com.renrofen.android.sdk.model.AppUiConfig;
import com.renrofen.android.sdk.util.device.Device;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.model.User;
import com.renrofen.textme3.util.UiConfigUtil;

import java.util.ArrayList;
import java.util.List;

public class DrawerBuilder {


    /**
     * Each identifier is passed into its DrawerItem, and ACCOUNT_DRAWER_ITEM is also given as the
     * header menu item id, so those two uses must stay in sync.
     */
    public static final int INBOX_DRAWER_ITEM = 111; // Identifier for the Drawer Item Inbox
    public static final int CONTACTS_DRAWER_ITEM = 112; // Identifier for the Drawer Item My Contacts
    public static final int CREDITS_DRAWER_ITEM = 113; // Identifier for the Drawer Item Credits and Plans
    public static final int ACCOUNT_DRAWER_ITEM = 114; // Identifier for the Drawer Item Account and Settings
    public static final int NUMBERS_DRAWER_ITEM = 116; // identifier for the Drawer Item My Numbers

    /**
     * Custom static method to create the Declaration of the Drawer
     */
    public static DrawerDeclaration getDrawerDeclaration(Context context, int currentItemPosition) {

        // currentItemPosition is passed through unchanged; nothing here checks it against the
        // items that were built.
        DrawerDeclaration declaration = new DrawerDeclaration(R.id.drawer_layout)
                .withNavigationView(R.id.navigation_view)
                .withDrawerItems(buildDrawerItemList(context, User.getShared(context)))
                .withHeader(User.getShared(context), R.id.drawer_header)
                .withSelectedItem(currentItemPosition)
                .withHeaderMenuItemId(ACCOUNT_DRAWER_ITEM);

        // Only tablets get the mini drawer layout, tied to the fragment container id; on phones
        // the declaration keeps just the full drawer.
        if (Device.isTablet(context)) {
            declaration.withMiniDrawerLayout(R.id.mini_drawer_layout, R.id.fragment_container);
        }

        return declaration;
    }

    /**
     * Just builds the list of DrawerItem depending on the value of the configuration
     */
    private static List<DrawerItem> buildDrawerItemList(final Context context, User user) {
        // GET CURRENT CONFIGURATION WHEN BUILDING DRAWER
        final AppUiConfig config = UiConfigUtil.getUiConfig(context, user);
        final List<DrawerItem> items = new ArrayList<DrawerItem>();

        // A null config yields an empty list rather than an error, so the drawer is declared with
        // no items.
        if (config != null) {

            DrawerItem item = null;
            // Every config entry uses up one position, even an unrecognised name, so for INBOX,
            // FOO, ACCOUNT the two items get positions 100 and 102.
            int positionHack = 100;

            for (String drawerItem : config.getDrawerItems()) {
                // Names are matched exactly and case-sensitively; an unknown name creates no item.
                switch (drawerItem) {
                    case "INBOX":
                        item = new DrawerItem(R.drawable.ic_drawer_inbox, R.string.inbox, DrawerBuilder.INBOX_DRAWER_ITEM, positionHack);
                        break;
                    case "CONTACTS":
                        item = new DrawerItem(R.drawable.ic_drawer_contacts, R.string.my_contacts, DrawerBuilder.CONTACTS_DRAWER_ITEM, positionHack);
                        break;
                    case "NUMBERS":
                        item = new DrawerItem(R.drawable.ic_drawer_numbers, R.string.my_numbers, DrawerBuilder.NUMBERS_DRAWER_ITEM, positionHack);
                        break;
                    case "CREDITS":
                        // The label depends on the isTextMeUp check, while the identifier stays
                        // CREDITS_DRAWER_ITEM either way.
                        item = new DrawerItem(R.drawable.ic_drawer_credits_plans, (TextMeUp.isTextMeUp(context) ? R.string.credits_and_plans : R.string.earn_free_credits), DrawerBuilder.CREDITS_DRAWER_ITEM, positionHack);
                        break;
                    case "ACCOUNT":
                        item = new DrawerItem(R.drawable.ic_drawer_account_settings, R.string.account_and_settings, DrawerBuilder.ACCOUNT_DRAWER_ITEM, positionHack);
                        break;

                }
                positionHack++;

                // A name repeated in the config is skipped when DrawerItem.equals finds it already
                // in the list; clearing item after an add keeps a following unrecognised name from
                // seeing the last item again.
                if (item != null && !items.contains(item)) {
                    items.add(item);
                    item = null;
                }

            }
        }

        return items;
    }
}
