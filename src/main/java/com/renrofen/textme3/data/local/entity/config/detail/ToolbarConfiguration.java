/*
 * Request from a screen to its host about the screen's own toolbar: which Toolbar view, its title
 * (text or string resource), the navigation button (drawer toggle, back button with an optional
 * icon, or none), colours, whether it is shown at all, and the menu items whose icons are tinted.
 * Posted on the bus (or handed over through LiveData); chained setters return this. Unset values
 * stay null / 0, so a receiver can tell them from set ones with the has* checks.
 */
package com.renrofen.textme3.data.local.entity.config.detail;

import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.Toolbar;

import java.util.Map;

public class ToolbarConfiguration {

    private Toolbar toolbar;

    private String title;

    private int titleResourceId;

    private boolean visible = true;

    private boolean drawer;

    private boolean backButton;

    private int backButtonResourceId;

    private Drawable backButtonDrawable;

    private int backgroundColor;

    private int backgroundColorId;

    private int titleTextColor;

    private boolean bottomBarShown = true;

    /** Menu item id -> drawable id of the icons to tint with {@link #getTintColor()}. */
    private Map<Integer, Integer> toolbarItems;

    /** Colour resource id used to tint the toolbar items. */
    private int tintColor;

    public ToolbarConfiguration withToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
        return this;
    }

    public ToolbarConfiguration withTitle(String title) {
        this.title = title;
        return this;
    }

    public ToolbarConfiguration withTitle(int titleResourceId) {
        this.titleResourceId = titleResourceId;
        return this;
    }

    /** The toolbar is not shown at all. */
    public ToolbarConfiguration hidden() {
        this.visible = false;
        return this;
    }

    /** The navigation button opens the drawer. */
    public ToolbarConfiguration withDrawer() {
        this.drawer = true;
        return this;
    }

    public ToolbarConfiguration withBackButton() {
        this.backButton = true;
        return this;
    }

    public ToolbarConfiguration withoutBackButton() {
        this.backButton = false;
        this.backButtonResourceId = 0;
        this.backButtonDrawable = null;
        return this;
    }

    public ToolbarConfiguration withBackButtonDrawableResourceId(int backButtonResourceId) {
        this.backButtonResourceId = backButtonResourceId;
        return this;
    }

    public ToolbarConfiguration withBackButtonDrawable(Drawable backButtonDrawable) {
        this.backButtonDrawable = backButtonDrawable;
        return this;
    }

    /** Background colour as a colour value. */
    public ToolbarConfiguration withBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    /** Background colour as a colour resource id. */
    public ToolbarConfiguration withBackgroundColorId(int backgroundColorId) {
        this.backgroundColorId = backgroundColorId;
        return this;
    }

    /** Title colour as a colour value. */
    public ToolbarConfiguration withTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
        return this;
    }

    public ToolbarConfiguration showBottomBar(boolean bottomBarShown) {
        this.bottomBarShown = bottomBarShown;
        return this;
    }

    public ToolbarConfiguration withToolbarItems(Map<Integer, Integer> toolbarItems) {
        this.toolbarItems = toolbarItems;
        return this;
    }

    public ToolbarConfiguration withTintColor(int tintColor) {
        this.tintColor = tintColor;
        return this;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean hasTitle() {
        return title != null;
    }

    public String getTitle() {
        return title;
    }

    public boolean hasTitleResourceId() {
        return titleResourceId != 0;
    }

    public int getTitleResourceId() {
        return titleResourceId;
    }

    public boolean hasDrawer() {
        return drawer;
    }

    public boolean hasBackButton() {
        return backButton;
    }

    public boolean hasBackButtonDrawableResourceId() {
        return backButtonResourceId != 0;
    }

    public int getBackButtonResourceId() {
        return backButtonResourceId;
    }

    public Drawable getBackButtonDrawable() {
        return backButtonDrawable;
    }

    public boolean hasBackgroundColor() {
        return backgroundColor != 0;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public boolean hasBackgroundColorId() {
        return backgroundColorId != 0;
    }

    public int getBackgroundColorId() {
        return backgroundColorId;
    }

    public boolean hasTitleTextColor() {
        return titleTextColor != 0;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public boolean isBottomBarShown() {
        return bottomBarShown;
    }

    public Map<Integer, Integer> getToolbarItems() {
        return toolbarItems;
    }

    public int getTintColor() {
        return tintColor;
    }

    @Override
    public String toString() {
        return "ToolbarConfiguration{" +
                "title='" + title + '\'' +
                ", titleResourceId=" + titleResourceId +
                ", visible=" + visible +
                ", drawer=" + drawer +
                ", backButton=" + backButton +
                ", backButtonResourceId=" + backButtonResourceId +
                ", bottomBarShown=" + bottomBarShown +
                '}';
    }
}
