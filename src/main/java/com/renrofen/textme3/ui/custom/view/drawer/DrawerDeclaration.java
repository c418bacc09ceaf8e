package com.renrofen.textme3.ui.custom.view.drawer;

import com.renrofen.textme3.data.local.entity.user.AbstractUser;

import java.util.List;

/**
 * What DrawerManager.init builds a drawer from: the drawer layout and its navigation view, the
 * optional header (and the user it shows), the optional mini drawer with its content container,
 * the menu items and the item selected at start. Ids left unset stay -1 (DrawerManager reads -1 as
 * "none"); the user and the items stay null until set. Setters return this, so a declaration is
 * built in one chain.
 */
public class DrawerDeclaration {

    private final int drawerLayoutId;
    private int navigationViewId = -1;
    private int miniDrawerLayoutId = -1;
    private int contentContainerId = -1;
    private int drawerHeaderId = -1;
    private int preSelectedMenuItemId = -1;
    private int headerMenuItemId = -1;
    private AbstractUser user;
    private List<DrawerItem> drawerItems;

    public DrawerDeclaration(int drawerLayoutId) {
        this.drawerLayoutId = drawerLayoutId;
    }

    public DrawerDeclaration withNavigationView(int navigationViewId) {
        this.navigationViewId = navigationViewId;
        return this;
    }

    public DrawerDeclaration withMiniDrawerLayout(int miniDrawerLayoutId, int contentContainerId) {
        this.miniDrawerLayoutId = miniDrawerLayoutId;
        this.contentContainerId = contentContainerId;
        return this;
    }

    public DrawerDeclaration withHeader(AbstractUser user, int drawerHeaderId) {
        this.user = user;
        this.drawerHeaderId = drawerHeaderId;
        return this;
    }

    public DrawerDeclaration withDrawerItems(List<DrawerItem> drawerItems) {
        this.drawerItems = drawerItems;
        return this;
    }

    public DrawerDeclaration withSelectedItem(int menuItemId) {
        this.preSelectedMenuItemId = menuItemId;
        return this;
    }

    /** The menu item that a click on the header selects. */
    public DrawerDeclaration withHeaderMenuItemId(int headerMenuItemId) {
        this.headerMenuItemId = headerMenuItemId;
        return this;
    }

    public int getDrawerLayoutId() {
        return drawerLayoutId;
    }

    public int getNavigationViewId() {
        return navigationViewId;
    }

    public int getMiniDrawerLayoutId() {
        return miniDrawerLayoutId;
    }

    public int getContentContainerId() {
        return contentContainerId;
    }

    public int getDrawerHeaderId() {
        return drawerHeaderId;
    }

    public AbstractUser getUser() {
        return user;
    }

    public List<DrawerItem> getDrawerItems() {
        return drawerItems;
    }

    public int getPreSelectedMenuItemId() {
        return preSelectedMenuItemId;
    }

    public int getHeaderMenuItemId() {
        return headerMenuItemId;
    }
}
