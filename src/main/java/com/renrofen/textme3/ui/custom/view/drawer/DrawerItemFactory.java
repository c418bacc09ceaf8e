/*
 * Turns the item names in the user's UI configuration into DrawerItem entries for either the side
 * drawer or the bottom navigation. buildItems maps each known name to an icon, a numeric item id
 * and a title that titleRes picks for the placement. It stamps each item with the shared static
 * sequence counter. drawerItems and bottomNavigationItems only choose the placement, and
 * containsItemId tests a built list for an id.
 */
package com.renrofen.textme3.ui.custom.view.drawer;

import android.content.Context;

import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.entity.AppUiConfig;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.util.ui.UiConfigFactory;

import java.util.ArrayList;
import java.util.List;

public class DrawerItemFactory {

    /**
     * Shared by all calls and not reset here, so ordering values keep rising from 100 across
     * builds. A first build of INBOX, SETTINGS gets 100 and 101, and the next build starts at 102.
     */
    public static int sequence = 100;

    /**
     * Picks the string resource for an item id. Ids 113, 112, 116, 114 and 119 get a longer drawer
     * title and a shorter bottom navigation title, and any unlisted id falls back to the unknown
     * string. context is read only for the billing check on 113.
     */
    private static int titleRes(Context context, DrawerItem.Placement location, int itemId) {

        switch (itemId) {

            case 111:
                return R.string.inbox;
            case 123:
                return R.string.dialer;
            case 113:

                // In the drawer, the credits title depends on whether billing is enabled. Bottom
                // navigation always uses the short credits label.
                if (location == DrawerItem.Placement.DRAWER) {
                    if (TextMeUp.isBillingEnabled(context)) {
                        return R.string.credits_and_plans;
                    } else {
                        return R.string.earn_free_credits;
                    }
                } else {
                    return R.string.credits_bottom_navigation;
                }
            case 112:
                return location == DrawerItem.Placement.DRAWER ? R.string.my_contacts : R.string.contacts;
            case 120:
                return R.string.settings;
            case 116:
                return location == DrawerItem.Placement.DRAWER ? R.string.my_numbers : R.string.numbers;
            case 114:
                return location == DrawerItem.Placement.DRAWER ? R.string.my_account : R.string.me;
            case 119:
                return location == DrawerItem.Placement.DRAWER ? R.string.get_data : R.string.data;
            case 118:
                return R.string.webapp_login;
            case 126:
                return R.string.dev_menu_title;
            case 125:
                return R.string.calls;
            case 124:
                return R.string.store;
            default:
                return R.string.unknown;
        }
    }

    private static List<DrawerItem> buildItems(Context context, User user, DrawerItem.Placement placement) {

        AppUiConfig appUiConfig = UiConfigFactory.createUiConfig(context, user);

        List<String> itemList;

        // Any placement other than DRAWER reads the bottom navigation list.
        if (placement == DrawerItem.Placement.DRAWER) {
            itemList = appUiConfig.getDrawerItems();
        } else {
            itemList = appUiConfig.getBottomNavigationItems();
        }

        List<DrawerItem> items = new ArrayList<>(10);

        // Add items to drawer depending on configuration
        if (appUiConfig != null && itemList != null) {
            for (String item : itemList) {
                DrawerItem drawerItem = null;
                // Names not matched here, including other letter cases, leave drawerItem null and
                // are skipped. The three DIALER variants differ only by icon and share id 123.
                switch (item) {
                    case "INBOX":
                        // Inbox
                        drawerItem = new DrawerItem(R.drawable.ic_inbox, titleRes(context, placement, 111), 111, sequence);
                        break;
                    case "CONTACTS":
                        // Contacts
                        drawerItem = new DrawerItem(R.drawable.ic_people, titleRes(context, placement, 112), 112, sequence);
                        break;
                    case "DIALER":
                        // Dialer
                        drawerItem = new DrawerItem(R.drawable.ic_drawer_dialer, titleRes(context, placement, 123), 123, sequence);
                        break;
                    case "DIALER1":
                        drawerItem = new DrawerItem(R.drawable.ic_drawer_dialer_1, titleRes(context, placement, 123), 123, sequence);
                        break;
                    case "DIALER2":
                        drawerItem = new DrawerItem(R.drawable.ic_drawer_dialer_2, titleRes(context, placement, 123), 123, sequence);
                        break;
                    case "DIALER3":
                        drawerItem = new DrawerItem(R.drawable.ic_drawer_dialer_3, titleRes(context, placement, 123), 123, sequence);
                        break;
                    case "NUMBERS":
                        // Numbers
                        drawerItem = new DrawerItem(R.drawable.ic_drawer_numbers, titleRes(context, placement, 116), 116, sequence);
                        break;
                    case "DATA":
                        // Data
                        drawerItem = new DrawerItem(R.drawable.ic_drawer_data, titleRes(context, placement, 119), 119, sequence);
                        break;
                    case "SETTINGS":
                        // Settings
                        drawerItem = new DrawerItem(R.drawable.ic_settings, titleRes(context, placement, 120), 120, sequence);
                        break;
                    case "CALLS":
                        // Calls
                        drawerItem = new DrawerItem(R.drawable.ic_drawer_dialer_2, titleRes(context, placement, 125), 125, sequence);
                        break;
                    case "ACCOUNT":
                        // Account
                        drawerItem = new DrawerItem(R.drawable.ic_account, titleRes(context, placement, 114), 114, sequence);
                        break;
                    // Shares id 113 with CREDITS_OLD, so both lead to the same destination while
                    // icon and title differ.
                    case "CREDITS":
                        // Credits, titled as the store
                        drawerItem = new DrawerItem(R.drawable.ic_drawer_store, titleRes(context, placement, 124), 113, sequence);
                        break;
                    case "CREDITS_OLD":
                        drawerItem = new DrawerItem(R.drawable.ic_drawer_credits, titleRes(context, placement, 113), 113, sequence);
                        break;
                    case "WEBLOGIN":
                        // Web login
                        drawerItem = new DrawerItem(R.drawable.ic_drawer_web_login, titleRes(context, placement, 118), 118, sequence);
                        break;
                    case "DEV":
                        // Developer menu
                        drawerItem = new DrawerItem(R.drawable.ic_baseline_developer_mode_24, titleRes(context, placement, 126), 126, sequence);
                        break;
                    default:
                        break;
                }
                // The counter advances for every name, matched or not, so skipped names leave
                // gaps. Starting at 100 with INBOX, FOO, SETTINGS, the two items get 100 and 102.
                sequence++;

                if (drawerItem != null) {
                    // Duplicates, as judged by DrawerItem equality, are dropped, keeping the
                    // position of the first occurrence.
                    if (!items.contains(drawerItem)) {
                        items.add(drawerItem);
                    }
                }
            }
        }
        return items;
    }

    public static List<DrawerItem> drawerItems(Context context, User user) {
        return buildItems(context, user, DrawerItem.Placement.DRAWER);
    }

    public static List<DrawerItem> bottomNavigationItems(Context context, User user) {
        return buildItems(context, user, DrawerItem.Placement.BOTTOM_NAVIGATION);
    }

    /**
     * An empty list returns true, so an empty configuration counts as allowing every id. Otherwise
     * this is a linear search on item id.
     */
    public static boolean containsItemId(int itemId, List<DrawerItem> items) {

        if (items.size() == 0) {
            return true;
        }

        for (DrawerItem item : items) {
            if (itemId == item.getItemId()) {
                return true;
            }
        }
        return false;
    }
}
